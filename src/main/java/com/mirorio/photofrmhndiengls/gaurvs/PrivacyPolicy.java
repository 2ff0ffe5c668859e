/*
 * Shows the app's privacy policy page in a WebView loaded from a fixed web address; the back
 * button simply finishes the activity.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyPolicy extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        webView = findViewById(R.id.privacy);
        webView.loadUrl("https://policy.example/privacy");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
