/*
 * Loads typefaces from the app's assets the first time each enum constant asks for one and then
 * caches them. TEXTSTYLE is the only constant.
 */
package com.example.myultimatebackgrounderaser.Utility;

import android.graphics.Typeface;

import com.example.myultimatebackgrounderaser.AppStarting;

import java.util.HashMap;

public enum TypeFaceUtil {

    TEXTSTYLE {
        @Override
        public Typeface getTypeFace() {
            Typeface typeface = typefaceCache.get(TEXTSTYLE);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(AppStarting
                        .getInstance().getAssets(), "AvenirLTStd-Light.ttf");
                typefaceCache.put(TEXTSTYLE, typeface);
            }
            return typeface;
        }
    };

    TypeFaceUtil() {
    }

    /**
     * This is an instance field, so each constant holds its own map and TEXTSTYLE only ever stores
     * itself there.
     */
    HashMap<TypeFaceUtil, Typeface> typefaceCache = new HashMap<TypeFaceUtil, Typeface>();

    public abstract Typeface getTypeFace();

}
