/*
 * Wires each of the four home-screen buttons to open its own screen, through two parallel arrays
 * in which the button at index i opens the screen at the same index.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The home screen: starts a creation, or opens My Creation, the previews or the privacy policy.
 */
public class AboutPage extends Activity {
    private int[] buttons = {R.id.start, R.id.my_creation, R.id.preview, R.id.privacy_policy};
    private Class<?>[] screens = {FrameSelection.class, MyCreation.class, PreviewScreens.class, PrivacyPolicy.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_page);
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so that each listener keeps the screen from its own pass
            // of the loop.
            final Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), screen));
                }
            });
        }
    }
}
