/*
 * Reads the EXIF orientation tag of an image file and maps it to a clockwise rotation in degrees.
 * Only the three pure-rotation tags give 90, 180 or 270. Mirrored orientations, a normal
 * orientation, a missing tag, a non-numeric value and an unreadable file all give 0.
 */
package com.example.myultimatebackgrounderaser;

import android.media.ExifInterface;
import android.text.TextUtils;

public class ExifUtils {
    private ExifUtils(){}

    public static int getExifRotation(String imgPath){
        try {
            ExifInterface exif=new ExifInterface(imgPath);

            // We only recognize a subset of orientation tag values
            String amount = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(amount)) {
                // A non-numeric tag value makes parseInt throw, and the catch below turns that
                // into 0.
                switch (Integer.parseInt(amount)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;

                    case ExifInterface.ORIENTATION_NORMAL:
                    // Flip and transpose values contain a mirror, which a rotation angle alone
                    // cannot express, so they are reported as 0.
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        return 0;
                    default:
                        return 0;
                }
            }
        } catch (Exception e) {
            // We ignore all errors
        }

        return 0;
    }
}
