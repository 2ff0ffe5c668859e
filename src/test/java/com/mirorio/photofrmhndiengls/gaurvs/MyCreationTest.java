/*
 * Tests the creations list and the share screen against real files in the external creations
 * folder. setUp grants the permissions, mounts storage and creates the folder. creation writes
 * JPEGs whose widths tell them apart, and shownWidth reads back the width of the bitmap the share
 * screen displays.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import static com.mirorio.photofrmhndiengls.gaurvs.FrameAndPhotoTest.grant;
import static com.mirorio.photofrmhndiengls.gaurvs.FrameAndPhotoTest.setUpFileProvider;
import static com.mirorio.photofrmhndiengls.gaurvs.StartAndHomeTest.assertStarts;
import static com.mirorio.photofrmhndiengls.gaurvs.StartAndHomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private File folder;

    @Before
    public void setUp() {
        grant();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), AdClass.folder_name);
        // The folder must exist before creation writes into it.
        folder.mkdirs();
    }

    /** Saves a creation of the given width, so that the screens' images can be told apart. */
    private File creation(String name, int width) throws Exception {
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // The height is fixed at 30; only the width varies between creations.
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static int shownWidth(ShareMyCreationImage share) {
        ImageView image = share.findViewById(R.id.my_creation_image);
        // Reads the drawable at once, with no waiting, so the share screen must have set it by the
        // end of setup.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void myCreationListsTheCreationsAndOpensTheTappedOne() throws Exception {
        creation("Image1.jpg", 40);
        creation("Image2.jpg", 60);
        MyCreation myCreation = Robolectric.setupActivity(MyCreation.class);
        // Runs pending main-thread work, so the list is filled and laid out before view holders
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = myCreation.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent share = nextStarted(myCreation);
        assertStarts(ShareMyCreationImage.class, share);
        // The tapped position travels to the share screen as "ImagePOS".
        assertEquals(1, share.getIntExtra("ImagePOS", -1));
        // Compares with the file that MyCreation stored at that position rather than with a fixed
        // name, so the order in which the folder is listed does not matter.
        assertEquals(BitmapFactory.decodeFile(MyCreation.imageFilePath[1]).getWidth(),
                shownWidth(Robolectric.buildActivity(ShareMyCreationImage.class, share).setup().get()));
    }

    @Test
    public void noStorageOrAnEmptyFolderToastsAndBackGoesHome() {
        // With storage unmounted, MyCreation shows a toast instead of reading the folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.setupActivity(MyCreation.class);
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyCreation myCreation = Robolectric.setupActivity(MyCreation.class);
        // Storage is back, and nothing has been written into the folder in this test, so the
        // empty-folder toast shows.
        assertEquals("Folder Empty", ShadowToast.getTextOfLatestToast());
        // Back starts the home screen.
        myCreation.onBackPressed();
        assertStarts(AboutPage.class, nextStarted(myCreation));
    }

    @Test
    public void theShareScreenSharesDeletesAndGoesHome() throws Exception {
        // The share Uri is built by the FileProvider, so its cache is reset first.
        setUpFileProvider();
        File file = creation("Image1.jpg", 40);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(FrameAndPhotoTest.PERMISSIONS);
        // Permissions are denied first, so opening the screen has to request them under code 200;
        // the screen opens on the file named by image_path.
        ShareMyCreationImage share = Robolectric.buildActivity(ShareMyCreationImage.class,
                new Intent().putExtra("shareAnImage", false).putExtra("image_path", file.getPath())).setup().get();
        assertEquals(200, shadowOf(share).getLastRequestedPermission().requestCode);
        grant();
        assertEquals(40, shownWidth(share));

        share.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The send intent must grant read access, carry a content Uri, and open through the
        // content resolver to the same 40-wide image.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }

        // Home and delete are pressed on the same instance one after the other, and each is
        // checked by the screen it starts.
        share.findViewById(R.id.home).performClick();
        assertStarts(AboutPage.class, nextStarted(share));

        share.findViewById(R.id.delete).performClick();
        // Delete removes the file itself, shows a toast and returns to the list.
        assertFalse(file.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertStarts(MyCreation.class, nextStarted(share));
    }
}
