/*
 * Wraps one SharedPreferences file with typed getters and setters for boolean, int, long and
 * String values. getInstance keeps a single shared instance bound to the private "start" file. The
 * public constructors can open any file name and mode. Each write goes through commit, so it is
 * stored synchronously before the method returns.
 */
package com.example.myultimatebackgrounderaser.Utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class EPreferences {
	
	static EPreferences pref;
	
	public static final String KEY_PREF_START = "start";
	private SharedPreferences m_csPref;

	/**
	 * Lazy singleton: the Context passed on the first call opens the file, and later calls return
	 * that instance and ignore their argument.
	 */
	public static EPreferences getInstance(Context c){
		if(pref == null){
			pref = new EPreferences(c, KEY_PREF_START, Context.MODE_PRIVATE);
		}
		
		return pref;
	}
	
	public EPreferences(Activity ActPref, String strPrefName, int Mode) {
		m_csPref = ActPref.getSharedPreferences(strPrefName, Mode);
	}
	
	public EPreferences(Context ctx, String strPrefName, int Mode) {
		m_csPref = ctx.getSharedPreferences(strPrefName, Mode);
	}
	
	/**
	 * Removes every key in this file at once and commits right away.
	 */
	public void clear() {
		m_csPref.edit().clear().commit();
	}
	
	public boolean getPreferencesBoolean(String strKeyValue, boolean bDefaultValue)
	{
		return m_csPref.getBoolean(strKeyValue, bDefaultValue);
	}
	
	public int getPreferencesInt(String strKeyValue, int nDefaultValue)
	{
		return m_csPref.getInt(strKeyValue, nDefaultValue);
	}
	
	public long getPreferencesLong(String strKeyValue, long lDefaultValue)
	{
		return m_csPref.getLong(strKeyValue, lDefaultValue);
	}
	
	public String getPreferencesStr(String strKeyValue, String strDefaultValue)
	{
		return m_csPref.getString(strKeyValue, strDefaultValue);
	}
	
	/**
	 * Each setter opens its own editor and commits it, blocking until the write finishes; the
	 * returned 0 is a constant.
	 */
	public int setPreferencesBoolean(String strKeyValue, boolean bPointValue)
	{
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putBoolean(strKeyValue, bPointValue);
		editor.commit();
		
		return 0;
	}
	
	public int setPreferencesInt(String strKeyValue, int nPointValue)
	{
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putInt(strKeyValue, nPointValue);
		editor.commit();
		
		return 0;
	}
	
	public int setPreferencesLong(String strKeyValue, long lPointValue)
	{
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putLong(strKeyValue, lPointValue);
		editor.commit();
		
		return 0;
	}
	
	public int setPreferencesStr(String strKeyValue, String strPointValue)
	{
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putString(strKeyValue, strPointValue);
		editor.commit();
		
		return 0;
	}
	
	/**
	 * Deletes one key, so later getters return the default passed to them.
	 */
	public void remove(String strKeyValue)
	{
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.remove(strKeyValue).commit();
	}
	
	public int setPreferencesArrayList(String setThemeName, ArrayList<String> themeName) {
		return 0;
	}

	@SuppressLint("NewApi")
	public List<String> getPreferencesArrayList(String setThemeName) {
		List<String> sample = new ArrayList<String>();
		return sample;
	}
}
