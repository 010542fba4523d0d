package com.example.myultimatebackgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myulimatebackgrounderaser.constdata.Const;
import com.example.myultimatebackgrounderaser.Utility.EPreferences;
import com.example.myultimatebackgrounderaser.Utility.Glob;
import com.example.myultimatebackgrounderaser.Utility.ImagePath;
import com.example.myultimatebackgrounderaser.Utility.TypeFaceUtil;
import com.jalrevik.amiraappsdevpaste.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The app's flows as a user runs them, then the rules that they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    private static final String AUTHORITY = "com.jalrevik.amiraappsdevpaste.provider";
    private final Context context = RuntimeEnvironment.getApplication();
    private final File folder = new File(Glob.FOLDER_PATH);

    @Before
    public void emptyCreationsFolder() {
        // Glob's folder is fixed when the class loads: keep external storage, and so the
        // FileProvider's root, where it lies for every test.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    static File jpeg(File file, int width, int height, int color, int orientation) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    private EditingActivity editingWithRedPhoto(Uri uri) {
        Const.bmp_view = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Const.bmp_view.eraseColor(Color.RED);
        return Robolectric.buildActivity(EditingActivity.class, new Intent().setData(uri)).setup().get();
    }

    private static void tapSecondEffect(EditingActivity editing) {
        ((ViewGroup) editing.getSupportFragmentManager().findFragmentByTag("MY_FRAGMENT").getView()).getChildAt(1)
                .performClick();
    }

    private MyCreationActivity galleryOf(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            jpeg(new File(folder, "2024010" + i + "_120000.jpeg"), 20, 20, i == 1 ? Color.RED : Color.BLUE, 0);
        }
        MyCreationActivity gallery = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        waitFor(() -> grid(gallery).getAdapter() != null);
        return gallery;
    }

    private static GridView grid(MyCreationActivity gallery) {
        return (GridView) gallery.findViewById(R.id.gvCreationtList);
    }

    private static void longPress(MyCreationActivity gallery, int position) {
        grid(gallery).getOnItemLongClickListener().onItemLongClick(grid(gallery), null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(MyCreationActivity gallery, int position) {
        grid(gallery).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensLauncherWithAppFontInToolbar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getApplication() instanceof AppStarting);
        TextView title = (TextView) ((Toolbar) main.findViewById(R.id.toolbar)).getChildAt(0);
        assertEquals("Photo Effects", title.getText().toString());
        assertSame(TypeFaceUtil.TEXTSTYLE.getTypeFace(), title.getTypeface());
    }

    @Test
    public void pickedPhotoShowsUprightThenDoneOpensEditing() throws Exception {
        File photo = jpeg(new File(context.getCacheDir(), "photo.jpg"), 40, 20, Color.RED,
                ExifInterface.ORIENTATION_ROTATE_90);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent open = next(main, BackgroundActivity.class);
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, open).setup().get();
        Bitmap photoShown = shown(background, R.id.ivImage);
        assertEquals(20, photoShown.getWidth());
        assertEquals(40, photoShown.getHeight());
        shadowOf(background).clickMenuItem(R.id.menu_done);
        assertSame(photoShown, Const.bmp_view);
        assertEquals(Uri.fromFile(photo), next(background, EditingActivity.class).getData());
    }

    @Test
    public void effectChangesShownImageAndBackKeepsUri() {
        Uri uri = Uri.parse("file:///photo.jpg");
        EditingActivity editing = editingWithRedPhoto(uri);
        assertColor(Color.RED, shown(editing, R.id.ivEffect).getPixel(0, 0));
        tapSecondEffect(editing);
        assertNotEquals(Color.RED, shown(editing, R.id.ivEffect).getPixel(0, 0));
        editing.onBackPressed();
        assertEquals(uri, next(editing, BackgroundActivity.class).getData());
    }

    @Test
    public void doneSavesEffectAsJpegInCreationsAndOpensShare() throws Exception {
        EditingActivity editing = editingWithRedPhoto(null);
        tapSecondEffect(editing);
        int effectColor = shown(editing, R.id.ivEffect).getPixel(5, 5);
        shadowOf(editing).clickMenuItem(R.id.menu_done);
        waitFor(() -> shadowOf(editing).peekNextStartedActivity() != null);

        File saved = new File(next(editing, ShareActivity.class).getStringExtra("path"));
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertTrue(Glob.IMAGEALLARY.contains(saved.getAbsolutePath()));
        assertColor(effectColor, BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5));
    }

    @Test
    public void shareSendsImageThroughChooserOrAsksToInstallApp() throws Exception {
        File image = jpeg(new File(folder, "20240101_120000.jpeg"), 20, 20, Color.RED, 0);
        ShareActivity share = Robolectric
                .buildActivity(ShareActivity.class, new Intent().putExtra("path", image.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        share.findViewById(R.id.imgshare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(context, AUTHORITY, image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Glob.app_name + " Try it NOW! " + Glob.app_link, send.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.imgwp).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(context.getPackageManager()).installPackage(facebook);
        share.findViewById(R.id.imgfb).performClick();
        Intent sendToApp = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", sendToApp.getPackage());
        assertEquals(AUTHORITY, ((Uri) sendToApp.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        share.onBackPressed();
        next(share, MyCreationActivity.class);
    }

    @Test
    public void shareToAppOfUndecodableImageTellsInsteadOfCrashing() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("path", new File(folder, "missing.jpeg").getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.imgwp).performClick();
        assertEquals("Image could not be shared", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void galleryListsOnlyJpegsNewestFirstAndBackGoesHome() throws Exception {
        jpeg(new File(folder, "20240109_120000.jpg"), 20, 20, Color.GREEN, 0);
        MyCreationActivity gallery = galleryOf(2);
        assertEquals(2, grid(gallery).getAdapter().getCount());
        assertTrue(((ImagePath) grid(gallery).getAdapter().getItem(0)).getPath().endsWith("20240102_120000.jpeg"));
        assertEquals(View.GONE, gallery.findViewById(R.id.imgNoImg).getVisibility());

        assertTrue(gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        next(gallery, MainActivity.class);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void rescanLeavesShownListAloneUntilGridTakesTheNewOne() throws Exception {
        MyCreationActivity gallery = galleryOf(2);
        new File(folder, "20240101_120000.jpeg").delete();
        gallery.new getAllImages().execute().get();
        assertEquals(grid(gallery).getCount(), grid(gallery).getAdapter().getCount());
        waitFor(() -> grid(gallery).getAdapter().getCount() == 1);
    }

    @Test
    public void galleryOfMissingFolderShowsNoImage() throws Exception {
        folder.delete();
        MyCreationActivity gallery = galleryOf(0);
        assertEquals(0, grid(gallery).getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.imgNoImg).getVisibility());
    }

    @Test
    public void tapOpensPreviewOfTappedImage() throws Exception {
        MyCreationActivity gallery = galleryOf(2);
        tap(gallery, 1);
        Intent preview = next(gallery, ImagePreviewActivity.class);
        assertEquals(1, preview.getIntExtra("position", -1));
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertColor(Color.RED, shown(activity, R.id.ivImage).getPixel(10, 10));
    }

    @Test
    public void longPressSelectsTapsToggleAndLastUncheckOrBackLeaves() throws Exception {
        MyCreationActivity gallery = galleryOf(2);
        Toolbar toolbar = (Toolbar) gallery.findViewById(R.id.toolbar);
        longPress(gallery, 0);
        assertEquals("1", toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        View cell = grid(gallery).getAdapter().getView(0, null, grid(gallery));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.imgCheck).getVisibility());
        tap(gallery, 1);
        assertEquals("2", toolbar.getTitle().toString());

        tap(gallery, 0);
        tap(gallery, 1);
        assertFalse(gallery.isSelect);
        assertEquals("My Creation", toolbar.getTitle().toString());
        assertFalse(toolbar.getMenu().findItem(R.id.action_share).isVisible());

        longPress(gallery, 1);
        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(gallery.isSelect);
        assertFalse(MyCreationActivity.allImageList.get(1).isCheck());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void shareSelectedSendsEverySelectedFile() throws Exception {
        MyCreationActivity gallery = galleryOf(2);
        longPress(gallery, 0);
        tap(gallery, 1);
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(FileProvider.getUriForFile(context, AUTHORITY, new File(folder, "20240102_120000.jpeg")), uris.get(0));
        assertEquals(FileProvider.getUriForFile(context, AUTHORITY, new File(folder, "20240101_120000.jpeg")), uris.get(1));
    }

    @Test
    public void deleteAfterYesRemovesFilesAndShowsNoImageWhenEmpty() throws Exception {
        MyCreationActivity gallery = galleryOf(2);
        longPress(gallery, 0);
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !new File(folder, "20240102_120000.jpeg").exists() && grid(gallery).getAdapter().getCount() == 1);
        assertTrue(new File(folder, "20240101_120000.jpeg").exists());
        assertEquals(View.GONE, gallery.findViewById(R.id.imgNoImg).getVisibility());

        longPress(gallery, 0);
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> gallery.findViewById(R.id.imgNoImg).getVisibility() == View.VISIBLE);
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void preferencesKeepValuesInOneFileAcrossInstances() {
        EPreferences.getInstance(context).setPreferencesStr("name", "value");
        EPreferences.getInstance(context).setPreferencesInt("count", 3);
        EPreferences other = new EPreferences(context, EPreferences.KEY_PREF_START, Context.MODE_PRIVATE);
        assertEquals("value", other.getPreferencesStr("name", null));
        assertEquals(3, other.getPreferencesInt("count", 0));
    }

    @Test
    public void exifRotationIsDegreesForRotationsAndZeroOtherwise() throws Exception {
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_90, 90}, {ExifInterface.ORIENTATION_ROTATE_180, 180},
                {ExifInterface.ORIENTATION_ROTATE_270, 270}, {ExifInterface.ORIENTATION_NORMAL, 0},
                {ExifInterface.ORIENTATION_FLIP_HORIZONTAL, 0}, {ExifInterface.ORIENTATION_TRANSPOSE, 0}, {0, 0}};
        for (int[] c : cases) {
            File file = jpeg(new File(context.getCacheDir(), "exif" + c[0] + ".jpg"), 4, 4, Color.RED, c[0]);
            assertEquals("orientation " + c[0], c[1], ExifUtils.getExifRotation(file.getPath()));
        }
        assertEquals(0, ExifUtils.getExifRotation(new File(context.getCacheDir(), "missing.jpg").getPath()));
    }

    @Test
    public void resampleDecodesPathsAndContentScalesDownAndThrowsOnMissing() throws Exception {
        File turned = jpeg(new File(folder, "turned.jpg"), 40, 20, Color.RED, ExifInterface.ORIENTATION_ROTATE_90);
        Bitmap fromPath = ImageUtils.getResampleImageBitmap(Uri.parse(turned.getPath()), context);
        assertEquals(20, fromPath.getWidth());
        assertEquals(40, fromPath.getHeight());

        File wide = jpeg(new File(folder, "wide.jpg"), 4000, 100, Color.BLUE, 0);
        Bitmap fromContent = ImageUtils.getResampleImageBitmap(FileProvider.getUriForFile(context, AUTHORITY, wide), context);
        assertTrue(fromContent.getWidth() < 4000);
        assertColor(Color.BLUE, fromContent.getPixel(0, 0));

        try {
            ImageUtils.getResampleImageBitmap(Uri.parse(new File(folder, "missing.jpg").getPath()), context);
            fail();
        } catch (IOException expected) {
        }
    }
}
