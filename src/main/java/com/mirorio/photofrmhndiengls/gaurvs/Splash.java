package com.mirorio.photofrmhndiengls.gaurvs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class Splash extends Activity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        if (AppStatus.getInstance(this).isOnline()) {
            AdClass.StartAppWall(this);
            AdClass.ExitAppWall(this);
        }

        // Waits 5000 ms, 5 seconds, before moving to AboutPage and finishing, so the splash is not
        // left on the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                startActivity(new Intent(getApplicationContext(), AboutPage.class));
                finish();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Left empty so Back does nothing during the delay.
     */
    @Override
    public void onBackPressed() {
        //Donot allow the User to press the back button on the splash screen.
    }
}
