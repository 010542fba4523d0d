package com.example.myultimatebackgrounderaser.Utility;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * App-wide values: the creations folder, the saved paths and the text that goes with a share.
 */
public class Glob {
	public static String app_name = "Photo Effects";
	public static String app_link = "https://play.google.com/store/apps/details?id=com.jalrevik.amiraappsdevpaste";
	/**
	 * EditingActivity saves into this folder and MyCreationActivity lists it, so both name the same one.
	 */
	public static String Edit_Folder_name = Environment.getExternalStorageDirectory().getPath() + "/" + app_name;
	public static String FOLDER_PATH = Edit_Folder_name;
	public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
	public static boolean isRefresh = false;

	public static void deleteFile(File file) {
		file.delete();
	}
}
