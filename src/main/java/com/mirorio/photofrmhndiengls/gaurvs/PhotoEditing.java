/*
 * Builds a framed photo from a picture and a frame chosen earlier, then saves the whole preview as
 * a JPEG. The camera and gallery buttons open ImagePickerActivity for a 1:1 crop, and the image it
 * returns is shown in image_to_display. The frame drawable is picked from photoframes by the index
 * stored under "FrameSelected". Saving captures photo_editing_relative_layout as a bitmap and
 * writes it twice: once as a fixed-name file at the storage root and once as a new timestamped
 * file in the app folder. Both files are registered with MediaStore, and on success MyCreation
 * opens, where the rescan lists the new file.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirorio.photofrmhndiengls.gaurvs.croping.ImagePickerActivity;
import com.mirorio.photofrmhndiengls.gaurvs.multitouch.MultiTouchListner;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PhotoEditing extends Activity {
    ImageView image_to_display;
    TextView view_camera, view_gallery, view_frame, view_save;
    //the main frame layout i.e. preview in which the camera/gallery images and frame is loaded
    RelativeLayout photo_editing_relative_layout;
    MyPermission myPermission = new MyPermission();
    ImageView image_view_for_frame;
    private boolean isDoneClicked;
    /**
     * Ten frame drawables; the stored frame index is read as a position in this array, so it must
     * lie between 0 and 9.
     */
    static int[] photoframes = {
            R.drawable.frames_1, R.drawable.frames_2, R.drawable.frames_3,
            R.drawable.frames_4, R.drawable.frames_5, R.drawable.frames_6,
            R.drawable.frames_7, R.drawable.frames_8, R.drawable.frames_9,
            R.drawable.frames_10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editing);

        view_camera = findViewById(R.id.view_camera);
        view_gallery = findViewById(R.id.view_gallery);
        view_frame = findViewById(R.id.view_frame);
        view_save = findViewById(R.id.view_save);

        image_to_display = findViewById(R.id.image_to_display);
        image_to_display.setOnTouchListener(new MultiTouchListner());
        image_view_for_frame = findViewById(R.id.image_view_for_frame);
        photo_editing_relative_layout = findViewById(R.id.photo_editing_relative_layout);

        // An index outside 0..9 throws here, before the screen is shown.
        int frame = new AdClass().sharedPreferenceReturningInteger(this, "FrameSelected");
        Picasso.get().load(photoframes[frame]).into(image_view_for_frame);

        /**
         * Launching camera app to capture image
         */
        view_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myPermission.checkPermission(PhotoEditing.this)) {
                    launchCameraIntent();
                } else {
                    myPermission.requestPermission(PhotoEditing.this);
                }
            }
        });

        /**
         * Launching Crop and Zoom Activity
         */
        view_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myPermission.checkPermission(PhotoEditing.this)) {
                    launchGalleryIntent();
                } else {
                    myPermission.requestPermission(PhotoEditing.this);
                }
            }
        });

        /**
         * Go to frame selection
         */
        view_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP reuses a FrameSelection already in the back stack
                // instead of stacking a new one.
                startActivity(
                        new Intent(getApplicationContext(), FrameSelection.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        /**
         * Save the frame-edited photo
         */
        view_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // storeImage returns false without permission or when the timestamped copy fails;
                // in that case this screen stays.
                if (storeImage()) {
                    startActivity(
                            new Intent(getApplicationContext(), MyCreation.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        });
    }

    /**
     * Launching camera app to capture image
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // Value 0 here and 1 in launchGalleryIntent tell ImagePickerActivity which picker path to
        // use.
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        // These keys must match the ones ImagePickerActivity reads, letter case included.
        intent.putExtra("aspect_ratio_x", 1); // 1:1 image
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        // Camera captures are capped at 1000 by 1000 pixels; the gallery path sets no cap.
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        // Both launchers use REQUEST_IMAGE, so onActivityResult handles either result the same
        // way.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Launching Crop and Zoom Activity
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1); // 1:1 image
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Shared by both launchers and checked again in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                Uri uri = null;
                if (data != null) {
                    // The picker returns the chosen image's Uri under "path"; if no data comes
                    // back, the uri stays null.
                    uri = data.getParcelableExtra("path");
                }
                Picasso.get().load(uri).into(image_to_display);
                try {
                    MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores image and the frame at the back of it at Bitmap
     * Stores image and the frame at the back of it in external storage
     */
    public Boolean storeImage() {
        // Capturing needs permission; without it the request is made and false is returned, so the
        // caller stays on this screen.
        if (myPermission.checkPermission(this)) {
            isDoneClicked = true;
            // The drawing cache renders the layout as it appears on screen. createBitmap copies it
            // because switching the cache off next discards the cached bitmap.
            photo_editing_relative_layout.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(photo_editing_relative_layout.getDrawingCache());
            photo_editing_relative_layout.setDrawingCacheEnabled(false);
            // The result of shareImage is not checked; only myImage decides the return value.
            shareImage(bitmap);
            return myImage(bitmap);
        } else {
            myPermission.requestPermission(this);
            return false;
        }
    }

    /**
     * Writes the bitmap to <storage root>/<folder_name>.jpg, replacing the file of that name on
     * every save, and registers it with MediaStore. Every exception is swallowed.
     */
    private void shareImage(Bitmap bitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/");
        if (!myDir.exists()) {

            myDir.mkdir();
        }

        String name = AdClass.folder_name + ".jpg";
        File file = new File(myDir, name);
        try (OutputStream fOutputStream = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
            fOutputStream.flush();
            fOutputStream.close();
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());

            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);

        } catch (Exception e) {

        }
    }

    /**
     * Writes a new file into <storage root>/<folder_name>, the folder MyCreation lists. The name
     * is "Image" plus the current time in milliseconds. It returns whether the JPEG was fully
     * written. If compress fails, it returns false before the toast. If an exception comes during
     * the MediaStore insert, saved is already true, so true is still returned.
     */
    private boolean myImage(Bitmap bitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AdClass.folder_name);
        if (!myDir.exists()) {
            // mkdir creates only this last level, so the storage root must already exist.
            myDir.mkdir();
        }
        String name = "Image" + System.currentTimeMillis() + ".jpg";
        File file = new File(myDir, name);
        boolean saved = false;
        try (OutputStream fOutputStream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream)) {
                return false;
            }
            fOutputStream.flush();
            fOutputStream.close();
            // saved becomes true only after the bytes are flushed and the stream closed, so an
            // exception while writing leaves it false.
            saved = true;
            Toast.makeText(getApplicationContext(), "Saved Your Creation ", Toast.LENGTH_SHORT).show();
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());

            // The insert adds the file's path to the media index so gallery apps can list it;
            // notifyChange then signals observers of the file's Uri.
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);

        } catch (Exception e) {
        }
        return saved;
    }
}
