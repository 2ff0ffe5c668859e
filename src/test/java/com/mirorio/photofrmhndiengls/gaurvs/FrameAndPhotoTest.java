/*
 * Drives the frame grid, the image picker and the editing screen under Robolectric. The helpers
 * grant the three permissions, reset the FileProvider and wait for Picasso's background loads.
 * They also launch the picker from an editing-screen button with the very intent that screen
 * started, so the picker sees the same extras. Each test then feeds results back by hand and
 * checks pixels, sizes, flags and saved files.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import static com.mirorio.photofrmhndiengls.gaurvs.StartAndHomeTest.assertStarts;
import static com.mirorio.photofrmhndiengls.gaurvs.StartAndHomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorio.photofrmhndiengls.gaurvs.croping.ImagePickerActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FrameAndPhotoTest {
    /**
     * The same three permissions in the order MyPermission asks for them; the other test classes
     * reuse this array.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // Registers Picasso's content provider, so that Picasso has a context before any screen
        // loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Storage is reported as mounted, so the paths that read or write external files run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static void grant() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** FileProvider keeps each test's storage roots in a static cache: it starts empty here. */
    static void setUpFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Registered after the cache is cleared, so that content Uris built with it can be opened
        // through the content resolver in this test.
        Robolectric.setupContentProvider(FileProvider.class);
    }

    /** Waits for Picasso, which loads on its own thread, to put a bitmap into the view. */
    static Bitmap shownBitmap(ImageView view) throws InterruptedException {
        // Runs up to 100 rounds, each advancing the main looper by 100 ms and sleeping 10 ms so
        // Picasso's thread can hand over. If no bitmap arrives, the line below fails instead of
        // the test hanging.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap pickedImage(Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Uri path = shadowOf(picker).getResultIntent().getParcelableExtra("path");
        // The result is a file Uri, so its path is a plain file path that can be decoded.
        return BitmapFactory.decodeFile(path.getPath());
    }

    private static ImagePickerActivity startPicker(PhotoEditing editing, int button) {
        editing.findViewById(button).performClick();
        Intent intent = nextStarted(editing);
        assertStarts(ImagePickerActivity.class, intent);
        // Built from the intent the button started, so the option and size extras set by the
        // editing screen reach the picker; setup runs onCreate, which starts the camera or gallery
        // request.
        return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
    }

    @Test
    public void tappingTheFourthFrameStoresItAndPhotoEditingShowsIt() throws Exception {
        FrameSelection selection = Robolectric.setupActivity(FrameSelection.class);
        RecyclerView frames = selection.findViewById(R.id.recyclerView);
        // Lets the grid lay out, so that view holders exist for the clicked position.
        shadowOf(Looper.getMainLooper()).idle();
        frames.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, new AdClass().sharedPreferenceReturningInteger(selection, "FrameSelected"));

        Intent intent = nextStarted(selection);
        assertStarts(PhotoEditing.class, intent);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Building from the returned intent imitates the recreation that the clear-top flag
        // causes.
        PhotoEditing editing = Robolectric.buildActivity(PhotoEditing.class, intent).setup().get();
        Bitmap frame = shownBitmap(editing.image_view_for_frame);
        // The frame's colour shows at its corner, while its centre stays transparent for the photo
        // underneath.
        assertEquals(Color.parseColor("#43A047"), frame.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
    }

    @Test
    public void aGalleryImageIsCroppedAboutItsCentreAndShownUnderTheFrame() throws Exception {
        grant();
        PhotoEditing editing = Robolectric.setupActivity(PhotoEditing.class);
        ImagePickerActivity picker = startPicker(editing, R.id.view_gallery);
        Intent pick = nextStarted(picker);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 300×200 red image with a green band over columns 50 to 249. A 1:1 centre crop keeps
        // exactly the band, so both edges of the result must be green.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 50; x < 250; x++) {
            for (int y = 0; y < 200; y++) {
                source.setPixel(x, y, Color.GREEN);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Bitmap picked = pickedImage(picker);
        assertEquals(200, picked.getWidth());
        assertEquals(200, picked.getHeight());
        for (int x : new int[]{0, 199}) {
            // Thresholds are used rather than exact colours because the picker saves as JPEG.
            assertTrue(Color.red(picked.getPixel(x, 100)) < 40 && Color.green(picked.getPixel(x, 100)) > 200);
        }

        // Passes the picker's result back to the editing screen as if the picker had returned
        // normally.
        shadowOf(editing).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(200, shownBitmap(editing.image_to_display).getWidth());
    }

    @Test
    public void aCameraCaptureIsScaledDownAndACancelChangesNothing() throws Exception {
        grant();
        setUpFileProvider();
        PhotoEditing editing = Robolectric.setupActivity(PhotoEditing.class);
        ImagePickerActivity picker = startPicker(editing, R.id.view_camera);
        Intent capture = nextStarted(picker);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output is a content Uri from the FileProvider, and the photo is written through it
        // as a camera app would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        Bitmap photo = Bitmap.createBitmap(1500, 1200, Bitmap.Config.ARGB_8888);
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // There is no data intent; a camera result is read from the capture file.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        Bitmap captured = pickedImage(picker);
        // The 1500×1200 photo is cropped to 1200×1200 and then shrunk to the 1000 limit, hence a
        // 1000 square.
        assertEquals(1000, captured.getWidth());
        assertEquals(1000, captured.getHeight());

        picker = startPicker(editing, R.id.view_camera);
        // A cancelled capture still finishes the picker, with CANCELED.
        shadowOf(picker).receiveResult(nextStarted(picker), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        picker = startPicker(editing, R.id.view_gallery);
        // A gallery Uri to a file that does not exist fails to open and also ends as CANCELED.
        File missing = new File(picker.getCacheDir(), "missing.jpg");
        shadowOf(picker).receiveResult(nextStarted(picker), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per pointer, and pointer ids run 0, 1 and so on
        // in the given order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Precision is 1 on both axes and every other field is 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoFingersZoomAndTurnIt() {
        PhotoEditing editing = Robolectric.setupActivity(PhotoEditing.class);
        View image = editing.image_to_display;
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A one-finger move from (10, 10) to (60, 40) shifts the view by 50 and 30.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        assertEquals(50, image.getTranslationX(), 0.01);
        assertEquals(30, image.getTranslationY(), 0.01);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));

        // Translation is reset, so the two-finger check starts from zero.
        image.setTranslationX(0);
        image.setTranslationY(0);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Pointer index 1 goes down, and the fingers start 100 apart at angle 0. Moving the second
        // finger to (100, 300) puts them 200 apart, straight down, so the scale is 2 and the
        // rotation 90 degrees. The first finger stays put, so the translation stays at 0.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        assertEquals(2, image.getScaleX(), 0.01);
        assertEquals(2, image.getScaleY(), 0.01);
        assertEquals(90, image.getRotation(), 0.01);
        assertEquals(0, image.getTranslationX(), 0.01);
    }

    @Test
    public void saveWritesTheCreationOnlyWithThePermissionsAndAWritableFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AdClass.folder_name);
        PhotoEditing editing = Robolectric.setupActivity(PhotoEditing.class);
        editing.findViewById(R.id.view_save).performClick();
        // Without the permissions, the save button only asks for them, with code 200, and writes
        // nothing.
        assertEquals(200, shadowOf(editing).getLastRequestedPermission().requestCode);
        assertTrue(!folder.exists() || folder.list().length == 0);

        grant();
        shadowOf(editing).clearNextStartedActivities();
        // A plain file takes the folder's name, so the folder cannot be made and saving must start
        // no screen.
        folder.delete();
        assertTrue(folder.createNewFile());
        editing.findViewById(R.id.view_save).performClick();
        assertEquals(null, nextStarted(editing));

        // With that file gone, the folder can be created and exactly one creation is written.
        assertTrue(folder.delete());
        editing.findViewById(R.id.view_save).performClick();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
        // The saved image is as wide as the editing layout, since the layout itself is drawn into
        // it.
        assertEquals(editing.photo_editing_relative_layout.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("Saved Your Creation ", ShadowToast.getTextOfLatestToast());
        assertStarts(MyCreation.class, nextStarted(editing));
    }
}
