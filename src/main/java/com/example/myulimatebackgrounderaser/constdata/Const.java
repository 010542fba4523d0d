/*
 * Static fields shared between activities: EditingActivity shows and overwrites bmp_view, and
 * mBitmap has a plain getter and setter.
 */
package com.example.myulimatebackgrounderaser.constdata;

import android.graphics.Bitmap;
import android.net.Uri;

public class Const {
	public static Bitmap bmp_view;
	public static Bitmap mBitmap;
	public static Uri imguri=null;

	public static Bitmap getBitmap() {
		return mBitmap;
	}

	public static void setBitmap(Bitmap bitmap) {
		Const.mBitmap = bitmap;
	}

}
