/*
 * Shows a single web page in a dialog, with JavaScript enabled and navigation kept inside the
 * WebView. When isClose is true, the dialog is cancelable and gets a close button above the page.
 * The constructor only builds the views; showDia loads the stored URL and then shows the dialog.
 * webView is protected so subclasses such as PayWebViewDialog can add JavaScript bridges before
 * showDia.
 */
package com.norbenix.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 显示一个网页的弹框, isClose 为 true 时可以关闭
 */
public class WebViewEmptyDialog extends Dialog {
    protected final WebView webView;
    private final String loadUrl;

    protected WebViewEmptyDialog(Activity activity, String title, String loadUrl, boolean isClose) {
        super(activity);
        this.loadUrl = loadUrl;
        setTitle(title);
        // With isClose false, back press and outside taps do nothing and no button is added, so
        // only a dismiss() call from code can close the dialog.
        setCancelable(isClose);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (isClose) {
            Button close = new Button(activity);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            layout.addView(close);
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes navigations load in this WebView instead of being handed to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // The page fills all the space below the close button.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }

    public static WebViewEmptyDialog getIntence(Activity activity, String title, String loadUrl, boolean isClose) {
        return new WebViewEmptyDialog(activity, title, loadUrl, isClose);
    }

    public WebViewEmptyDialog showDia() {
        // The load starts just before the dialog shows, so a dialog that is built but never shown
        // makes no request; each showDia call reloads the page.
        webView.loadUrl(loadUrl);
        show();
        return this;
    }
}
