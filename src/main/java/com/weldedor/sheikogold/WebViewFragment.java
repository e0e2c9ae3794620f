/*
 * Shows a web page in an AdvancedWebView under the shared action bar, with Back wired to the
 * activity's back handling. onCreateView sets up the progress bar and the web view, installs
 * clients that toast when a page finishes and feed load progress to the bar, then loads homeUrl.
 * Resume, pause, destroy and activity results are passed on to the web view. That view is assigned
 * in onCreateView, so these calls assume the view has already been created. The
 * AdvancedWebView.Listener callbacks are left empty.
 */
package com.weldedor.sheikogold;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import im.delight.android.webview.AdvancedWebView;

public class WebViewFragment extends Fragment implements AdvancedWebView.Listener {

    public AdvancedWebView webView;
    public ProgressBar progressBar;
    /**
     * Loaded once per onCreateView; changing it later takes effect only when the view is next
     * created.
     */
    public String homeUrl = "https://www.example.org/";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        androidx.appcompat.app.ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        TextView actionBarTitle = (TextView)actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button actionBarLeft = (MaterialButton)actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button actionBarRight = (MaterialButton)actionBar.getCustomView().findViewById(R.id.action_bar_right_button);

        // The action bar is shared, so setting an empty title clears whatever text another screen
        // left there.
        actionBarTitle.setText("");
        actionBarTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));

        actionBarLeft.setVisibility(View.VISIBLE);
        actionBarLeft.setText("Back");
        actionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        actionBarRight.setVisibility(View.INVISIBLE);

        progressBar = (ProgressBar)view.findViewById(R.id.awv_progressBar);
        progressBar.setMax(100);
        // A max of 100 matches the 0–100 range of onProgressChanged; starting at 1 shows a sliver
        // before the first update arrives.
        progressBar.setProgress(1);

        webView = (AdvancedWebView) view.findViewById(R.id.webview);
        // Registers this fragment for AdvancedWebView's page events, with the activity as host.
        webView.setListener(getActivity(), this);
        webView.setGeolocationEnabled(false);
        // Lets http resources load inside https pages, and accepts cookies, third-party ones
        // included.
        webView.setMixedContentAllowed(true);
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Toast.makeText(getActivity(), "Finished loading", Toast.LENGTH_SHORT).show();
            }
        });

        // This will display title of the webpage in the Toast
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Toast.makeText(getActivity(), title, Toast.LENGTH_SHORT).show();

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The 0–100 progress value goes straight into the bar, whose max was set to 100.
                progressBar.setProgress(progress);
            }
        });

        // send an empty X-Requested-With header with requests
        webView.addHttpHeader("X-Requested-With", "");

        // load home url
        webView.loadUrl(homeUrl);



        return view;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // The web view is paused before super.onPause, the reverse of onResume, which calls super
        // first.
        webView.onPause();
        super.onPause();
    }

    // AdvancedWebView.Listener: the page events need nothing beyond the clients set in
    // onCreateView.
    @Override
    public void onPageStarted(String url, android.graphics.Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    /**
     * Empty body, so a download request leads to nothing being downloaded.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                    String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the fragment's own teardown runs.
        webView.onDestroy();
        super.onDestroy();
    }

}
