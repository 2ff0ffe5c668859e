/*
 * Turns a picked or captured image into a new JPEG in the cache folder. onCreate sends either a
 * camera intent that writes to a cache file through the FileProvider, or a gallery pick.
 * onActivityResult decodes what came back and passes it through cropToAspectRatio and then
 * scaleDown, each switched on by intent extras. It always finishes, with either OK and the file
 * Uri or CANCELED.
 */
package com.mirorio.photofrmhndiengls.gaurvs.croping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo from the camera app (option 0) or the gallery (option 1), crops it about its
 * centre to the locked aspect ratio, scales it down to the maximum size when asked, and returns
 * the JPEG's Uri under "path".
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;
    /**
     * Set only on the camera path; onActivityResult reads the captured photo back from this file.
     */
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other value, including a missing extra, falls to the gallery branch.
        if (getIntent().getIntExtra("image_picker_option", -1) == REQUEST_IMAGE_CAPTURE) {
            captureFile = new File(getCacheDir(), "capture.jpg");
            Uri captureUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", captureFile);
            // The camera app writes the photo through a content Uri from the FileProvider, and the
            // write-grant flag allows that write.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    REQUEST_GALLERY_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri source = null;
        if (resultCode == RESULT_OK) {
            // A camera result carries no data, so the image is read from the capture file; a
            // gallery result must carry a Uri, or the source stays null.
            source = requestCode == REQUEST_IMAGE_CAPTURE ? Uri.fromFile(captureFile) : data == null ? null : data.getData();
        }
        Bitmap bitmap = null;
        if (source != null) {
            // A missing or unreadable source throws here, and a non-image decodes to null; in both
            // cases bitmap stays null and the result is CANCELED.
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            // The timestamp gives every result its own file name.
            File cropped = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(cropped)) {
                scaleDown(cropToAspectRatio(bitmap)).compress(Bitmap.CompressFormat.JPEG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(cropped)));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    private Bitmap cropToAspectRatio(Bitmap bitmap) {
        if (!getIntent().getBooleanExtra("lock_aspect_ratio", false)) {
            return bitmap;
        }
        int x = getIntent().getIntExtra("aspect_ratio_x", 1);
        int y = getIntent().getIntExtra("aspect_ratio_Y", 1);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Compares the two ratios without dividing. For a 300×200 image at 1:1, 300 > 200, so the
        // width becomes 200 and the crop starts at x 50, keeping columns 50 to 249.
        if (width * y > height * x) {
            width = height * x / y;
        } else {
            height = width * y / x;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    private Bitmap scaleDown(Bitmap bitmap) {
        if (!getIntent().getBooleanExtra("set_bitmap_max_width_height", false)) {
            return bitmap;
        }
        float scale = Math.min((float) getIntent().getIntExtra("max_width", bitmap.getWidth()) / bitmap.getWidth(),
                (float) getIntent().getIntExtra("max_height", bitmap.getHeight()) / bitmap.getHeight());
        // Only ever shrinks: a scale of 1 or more keeps the original. A 1200×1200 bitmap with
        // limits of 1000 gets a scale of about 0.833, which gives 1000×1000.
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
