package com.example.myultimatebackgrounderaser.Utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrevik.amiraappsdevpaste.R;

public class Utility {
	/**
	 * The photo's URI, kept by EditingActivity for its back.
	 */
	public static Uri myuri;

	/**
	 * Sets the app font on the toolbar's title view.
	 */
	public static void applyFontForToolbarTitle(Activity context, Toolbar toolbar) {
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View view = toolbar.getChildAt(i);
			if (view instanceof TextView && ((TextView) view).getText().equals(toolbar.getTitle())) {
				((TextView) view).setTypeface(TypeFaceUtil.TEXTSTYLE.getTypeFace());
				break;
			}
		}
	}

	/**
	 * Lets the gradient show behind a transparent status bar, from Lollipop up.
	 */
	public static void setStatusBarGradiant(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient));
		}
	}

	public static SpannableString progMsg(Context context, String msg) {
		SpannableString s = new SpannableString(msg);
		s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, s.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}
}
