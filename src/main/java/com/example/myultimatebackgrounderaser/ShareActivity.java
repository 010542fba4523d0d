/*
 * Shows the image chosen on an earlier screen and sends it to other apps. The Intent's "path"
 * extra is decoded into imageBit on a posted runnable. The WhatsApp, Facebook and Instagram
 * buttons call shareImage, which re-encodes that bitmap to a JPEG file and targets one package.
 * The general share button sends the file at path itself. Back navigation always opens
 * MyCreationActivity and finishes this screen.
 */
package com.example.myultimatebackgrounderaser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrevik.amiraappsdevpaste.R;
import com.example.myulimatebackgrounderaser.constdata.Const;
import com.example.myultimatebackgrounderaser.Utility.Glob;
import com.example.myultimatebackgrounderaser.Utility.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * onCreate runs loadAd, bindview, init and then addlistener, because init and the click wiring use
 * the views that bindview looks up.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView imgshare, imgfb, imgwp, imginsta;

    private ImageView image;
    private LinearLayout main_rel;
    /**
     * Holds the decoded bitmap used by shareImage; it stays null until the runnable posted in init
     * succeeds.
     */
    private Bitmap imageBit;
    /**
     * Path string from the launching Intent, parsed as a Uri for decoding and wrapped in a File
     * for the general share.
     */
    private String path;
    private boolean isPNG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        loadAd();
        bindview();
        init();
        addlistener();
    }

    private void loadAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void bindview() {
        image = (ImageView) findViewById(R.id.image);
        imgshare = (ImageView) findViewById(R.id.imgshare);
        toolbar = (Toolbar) findViewById(R.id.toolbar_share);
        main_rel = (LinearLayout) findViewById(R.id.main_rel);

        imgfb = (ImageView) findViewById(R.id.imgfb);
        imgwp = (ImageView) findViewById(R.id.imgwp);
        imginsta = (ImageView) findViewById(R.id.imginsta);
    }

    /**
     * Reads the extras before the posted decode needs path, and sets the toolbar as the action bar
     * before calling getSupportActionBar so that call does not return null.
     */
    private void init() {
        Intent in = getIntent();
        path = in.getStringExtra("path");
        isPNG = in.getBooleanExtra("showTbg", false);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.icon_back);
        // Tints the back arrow white with SRC_ATOP, so the icon's alpha is kept and its colour is
        // replaced.
        upArrow.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Posting to main_rel delays the decode until the message queue reaches it, after onCreate
        // has returned.
        main_rel.post(new Runnable() {
            @Override
            public void run() {
                try {
                    imageBit = ImageUtils.getResampleImageBitmap(Uri.parse(path), ShareActivity.this);
                    // The view shows Const.bmp_view, while the freshly decoded imageBit is kept
                    // only for shareImage.
                    image.setImageBitmap(Const.bmp_view);
                } catch (IOException e) {
                    // If the decode fails, imageBit stays null, and shareImage only tells the user.
                    e.printStackTrace();
                }
            }
        });
        Utility.applyFontForToolbarTitle(this, toolbar);
        Utility.setStatusBarGradiant(this);
    }

    private void addlistener() {
        imgshare.setOnClickListener(this);
        imgfb.setOnClickListener(this);
        imginsta.setOnClickListener(this);
        imgwp.setOnClickListener(this);
    }

    /**
     * Scales dp by densityDpi / 160 (DENSITY_DEFAULT); for example 10 dp on a 480 dpi screen gives
     * 10 * 3 = 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int density = metrics.densityDpi;
        return (dp * (density / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it opens MyCreationActivity in the
        // same way as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgwp:
                shareImage("com.whatsapp",
                        "Whatsapp");
                break;
            case R.id.imgfb:
                shareImage("com.facebook.katana",
                        "Facebook");
                break;
            case R.id.imginsta:
                shareImage("com.instagram.android",
                        "Instagram");
                break;
            case R.id.imgshare:
                // Lets the user pick any receiving app from a chooser and sends the file at path
                // unchanged, so it does not depend on imageBit having been decoded.
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name  + " Try it NOW! " + Glob.app_link);
                Uri mImageCaptureUri = null;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    mImageCaptureUri = Uri.fromFile(new File(path));
                } else {
                    mImageCaptureUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName()
                            + ".provider", new File(path));
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, mImageCaptureUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            default:
                break;
        }
    }

    /**
     * Compresses imageBit to JPEG, writes it to one fixed file on external storage, turns that
     * file into a Uri, and opens a chooser limited to pkg. appName is used only in the message
     * shown when pkg is missing.
     */
    public void shareImage(String pkg, String appName) {
        if (imageBit == null) {
            Toast.makeText(getApplicationContext(), "Image could not be shared", Toast.LENGTH_LONG).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // JPEG has no alpha channel, so any transparent pixels in the bitmap are not kept in the
        // shared file.
        imageBit.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Create the new file in the external storage
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file" + ".jpg");
        try {
            // createNewFile just returns false when the file already exists; the FileOutputStream
            // then truncates and rewrites it.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // Closing in finally releases the stream even when write throws; the IOException
                // then reaches the outer catch.
                fo.close();
            }
        } catch (IOException e) {
            // No intent is sent with a URI to a missing or stale file.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image could not be shared", Toast.LENGTH_LONG).show();
            return;
        }

        // Add the image to the intent
        Uri mImageCaptureUri = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mImageCaptureUri = Uri.fromFile(f);
        } else {
            mImageCaptureUri = FileProvider
                    .getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider",
                            f);
        }
        share.putExtra(Intent.EXTRA_STREAM, mImageCaptureUri);

        // If application installed open with selected application.
        if (isPackageInstalled(pkg, ShareActivity.this)) {
            // setPackage limits the chooser to activities of that single app.
            share.setPackage(pkg);
            // Start the activity
            startActivity(Intent.createChooser(share, "Share Image"));
        } else {
            // Otherwise ask the user to install the application.
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is the false result.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces this screen with MyCreationActivity instead of returning to whatever activity
        // launched it.
        Intent in = new Intent(this, MyCreationActivity.class);
        startActivity(in);
        finish();
    }
}
