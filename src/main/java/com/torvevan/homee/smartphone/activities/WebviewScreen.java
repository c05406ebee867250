/*
 * Shows the page named by the "url" extra in a full-screen WebView with JavaScript enabled, under
 * a login-titled action bar whose up arrow closes the screen.
 */
package com.torvevan.homee.smartphone.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;

public class WebviewScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.node_add_new_netatmo_webview);
        // Null when the extra is missing; the value is passed to loadUrl as is.
        String url = getIntent().getStringExtra("url");

        WebView mywebview = (WebView) findViewById(R.id.webview);
        mywebview.setVisibility(View.VISIBLE);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        mywebview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mywebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mywebview.loadUrl(url);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.node_cubetype_http_color)));
            actionBar.setTitle(R.string.GENERAL_LOGIN);
            actionBar.setDisplayShowHomeEnabled(false);

            actionBar.setElevation(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up arrow finishes the activity; every other item is also reported as handled.
        if (id == android.R.id.home) {
            finish();

            return true;
        }

        return true;
    }
}
