package com.mirorio.photofrmhndiengls.gaurvs;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Steps through the two preview images by horizontal swipes.
 */
public class PreviewScreens extends Activity {

    ImageSwitcher imageSwitcher;
    ImageView imageView;
    float start;
    private int position = 0;
    private static int[] preview = {R.drawable.preview_screen_1, R.drawable.preview_screen_2};
    /**
     * This is the last valid index, not a count: 1 for two previews.
     */
    private int lastPreviewIndex = preview.length - 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_screen);

        imageSwitcher = findViewById(R.id.imageSwitcher);
        imageView = findViewById(R.id.imageView);
        imageView.setBackgroundResource(preview[position]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //event control what the user input is on the touch screen
        switch (event.getAction()) { ///event.getAction is used to control the action of the event that the user is doing,
            // i.e. in this case we are doing a swipe which is 3 control i.e. ACTION_DOWN, ACTION_MOVE,ACTION_UP
            case MotionEvent.ACTION_DOWN:
                start = event.getX(); // where we press our finger down is stored
                break;
            case MotionEvent.ACTION_UP: // when finger is lifted
                float end = event.getX();
                // Any touch that ends to the left of where it began counts as next, one that ends
                // to the right as previous; a tap in place changes nothing.
                if (start > end) {
                    //for next preview
                    if (position < lastPreviewIndex) {
                        imageSwitcher.showNext();
                        position++;
                        imageView.setBackgroundResource(preview[position]);
                    } else {
                        Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();
                    }

                } else if (start < end) {
                    //for previous preview
                    if (position > 0) {
                        imageSwitcher.showPrevious();
                        position--;
                        imageView.setBackgroundResource(preview[position]);
                    } else {
                        Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // Returning false gives up the gesture after ACTION_DOWN, so this may never get ACTION_UP
        // and may not change the page.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
