/*
 * Shows a web page whose address and title arrive as intent extras, inside a WebView under a
 * green-tinted toolbar whose back arrow closes the screen. onCreate reads the extras, binds and
 * installs the toolbar, tints the status bar, sets up the action bar, and then loads the URL with
 * JavaScript enabled. A WebViewClient keeps link clicks inside the view, and it shows a progress
 * dialog on the first resource load and dismisses it when the page finishes. The banner ad view is
 * hidden.
 */
package com.melrizo.weareneymar;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class TermsAndConditions extends AppCompatActivity {
    private String privacy_policy = "1", weburl, screenName;
    private AdView adViewTermAndConditions;
    private ProgressDialog progressDialog;
    private SystemBarTintManager mTintManager;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_conditions);
        ButterKnife.inject(this);
        // Without extras, weburl and screenName stay null and privacy_policy keeps its default of
        // "1".
        if (getIntent().getExtras() != null) {
            privacy_policy = getIntent().getExtras().getString("PRIVACY_POLICY");
            weburl = getIntent().getExtras().getString("WEB_APP_URL");
            screenName = getIntent().getExtras().getString("SCREEN_NAME");
        }
        // The toolbar must be injected and installed as the action bar before setUpActionBar,
        // which calls getSupportActionBar() on it.
        setSupportActionBar(toolbar);
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        setUpActionBar();
        WebView terms_conditions_webView = (WebView) findViewById(R.id.terms_conditions_webView);
        terms_conditions_webView.getSettings().setJavaScriptEnabled(true);
        terms_conditions_webView.loadUrl(weburl);

        terms_conditions_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the clicked link in this same WebView, so links don't open in an outside
                // browser.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The null check gives one dialog per page load: it is created on the first
                // resource, and later resources reuse it until onPageFinished clears the field.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(TermsAndConditions.this);
                    progressDialog.setMessage("Loading...");
                    // show() can throw if the activity window is gone; the exception is swallowed
                    // and the page still loads.
                    try {
                        progressDialog.show();
                    } catch (Exception exception) {

                    }

                }
            }

            // Dismisses the dialog and nulls the field, so the next page load creates a fresh one;
            // if no dialog was ever created, the resulting exception is caught and printed.
            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        adViewTermAndConditions = (AdView) findViewById(R.id.adViewTermAndConditions);
        // The ad view stays in the layout but is hidden and takes no space.
        adViewTermAndConditions.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setUpActionBar() {
        mTintManager.setTintColor(getResources().getColor(R.color.green));
        Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.green));
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        // Layers the green colour over a transparent layer to form the action bar background.
        LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, bottomDrawable});
        getSupportActionBar().setBackgroundDrawable(ld);
        getSupportActionBar().setTitle(screenName);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The home/up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
