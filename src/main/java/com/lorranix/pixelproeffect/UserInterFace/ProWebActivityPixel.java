/*
 * Shows the privacy policy page from Pixel_Glob.privacy_link in a WebView with JavaScript enabled
 * and the action bar hidden. Errors reported by the WebView appear as a toast with their
 * description.
 */
package com.lorranix.pixelproeffect.UserInterFace;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lorranix.pixelproeffect.R;
import com.lorranix.pixelproeffect.util.Pixel_Glob;

public class ProWebActivityPixel extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_web_pixel);
        getSupportActionBar().hide();
        WebView webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and scripts may also open windows without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the WebView. Any other scheme goes to a system VIEW
                // intent and is not loaded here; without an app for it, a toast says so.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    ProWebActivityPixel.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ProWebActivityPixel.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(ProWebActivityPixel.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl(Pixel_Glob.privacy_link);
    }

    /**
     * Back closes the screen directly instead of stepping back through the pages visited in the
     * WebView.
     */
    public void onBackPressed() {
        finish();
    }
}
