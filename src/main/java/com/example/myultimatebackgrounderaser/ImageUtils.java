package com.example.myultimatebackgrounderaser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    private ImageUtils(){}

    /**
     * Decodes the image scaled down by a power of two to about the screen's size, turned upright
     * by its EXIF orientation where a file path is known. Takes plain paths, file:// and
     * content:// URIs; a missing or undecodable image throws IOException.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context) throws IOException {
        String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        decode(uri, path, context, options);
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(uri, path, context, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }

        int rotation = path == null ? 0 : ExifUtils.getExifRotation(path);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private static Bitmap decode(Uri uri, String path, Context context, BitmapFactory.Options options)
            throws IOException {
        InputStream in = path != null ? new FileInputStream(path) : context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
