/*
 * Shows web content in a WebView with pull-to-refresh. When the flavour lookup returns 7 or 9, one
 * of two store pages is loaded, and a chrome client ends the refresh spinner at full progress.
 * Otherwise a fixed page is loaded with a query string built from the stored settings, and a
 * WebViewClient hands URLs containing a marker string to an external app. Both paths wire the
 * swipe gesture to reloadWebView, and all WebView setup happens in onActivityCreated, after the
 * view exists.
 */
package com.torvevan.homee.smartphone.fragments;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

public class homeeWorld extends Fragment{
	View rootView;
	private WebView webView;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Set only in onActivityCreated, from the flavour lookup.
	 */
	private boolean isNVBApp = false;

	public static homeeWorld newInstance() {
		return new homeeWorld();
	}

	public homeeWorld() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.homee_world_webview, container, false);
       // getActionBar() returns the framework action bar, which is null when the activity has
       // none, so elevation is set only when one exists.
       if (getActivity() != null) {
            ActionBar supportActionBar = getActivity().getActionBar();
            if (supportActionBar != null) {
                supportActionBar.setElevation(8f);
            }
        }

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		webView = (WebView) rootView.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is enabled before either path loads its page.
		webSettings.setJavaScriptEnabled(true);

        // The same lookup is called twice with the same argument; a result of 7 or 9 selects the
        // store path.
        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 7 || AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 9) {
            isNVBApp = true;
        }

        if (isNVBApp) {
            // This branch sets no WebViewClient; loadNVBContent sets its own refresh listener.
            loadNVBContent();
        } else {
            loadHomeeWorldContent();
        }
	}

    private void loadHomeeWorldContent(){

        // Open shopify links in an external app, everything else in the WebView
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A matching URL is opened through ACTION_VIEW in another app, and the WebView
                // reloads its current page. Returning true stops the WebView from loading it;
                // returning false lets the WebView load the URL itself.
                if (url != null && url.contains("shopify")) {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
					viewIntent.setData(Uri.parse(url));
                    startActivity(viewIntent);
                    webView.reload();

                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // refreshLayout is assigned later in this method, but page callbacks only arrive
                // after loadUrl has returned, by then it is set.
                refreshLayout.setRefreshing(false);
                super.onPageFinished(view, url);
            }
        });

        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        String queryString = "";
        // getCountryCode() and getB2bPartner() must be non-null, since length() is called on them.
        if (homeeSettings.getCountryCode().length() > 0) {
            queryString = "?country=" + homeeSettings.getCountryCode();
        }

        // The first parameter starts with "?" and any later one with "&". Example: country "DE"
        // and partner "p" give "?country=DE&b2b_partner=p"; partner alone gives "?b2b_partner=p".
        if (homeeSettings.getB2bPartner().length() > 0) {
            if (queryString.length() > 0) {
                queryString += "&b2b_partner=" + homeeSettings.getB2bPartner();
            } else {
                queryString += "?b2b_partner=" + homeeSettings.getB2bPartner();
            }
        }

        // With no parameters, the bare address is loaded.
        if (queryString.length() > 0) {
            webView.loadUrl("https://world.example" + queryString);
        } else {
            webView.loadUrl("https://world.example");
        }



        refreshLayout = rootView.findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadWebView();
            }
        });
    }

    private void loadNVBContent() {
        // A lookup result of 7 picks the first store address, and any other value (here 9) picks
        // the second.
        String url = AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 7 ? "https://store-one.example/store/shop/" : "https://store-two.example";
        refreshLayout = rootView.findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadWebView();
            }
        });
        // No WebViewClient is set on this path, so reaching 100 percent progress is used as the
        // signal that loading has finished.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Shared by both swipe listeners; it reloads whatever page is currently shown.
     */
    private void reloadWebView() {
		webView.reload();
	}
	
}
