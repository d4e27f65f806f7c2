// Stand-in for the videowebview library, which no registry serves here: a WebView with JavaScript
// on, whose HTML5 video can go full screen into a given FrameLayout.
package com.rw.videowebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

public class VideoWebview extends WebView {

    public VideoWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public WebView getWebView() {
        return this;
    }

    /**
     * Full screen video is shown in container, over a hidden web view, with the action bar (may be
     * null) hidden; leaving full screen reverses both.
     */
    public void setFullScreenView(final ActionBar actionBar, final FrameLayout container) {
        setWebChromeClient(new WebChromeClient() {
            private View customView;
            private CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                if (customView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                customView = view;
                callback = customViewCallback;
                container.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                VideoWebview.this.setVisibility(View.GONE);
                if (actionBar != null) {
                    actionBar.hide();
                }
            }

            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                }
                container.removeView(customView);
                customView = null;
                VideoWebview.this.setVisibility(View.VISIBLE);
                if (actionBar != null) {
                    actionBar.show();
                }
                callback.onCustomViewHidden();
                callback = null;
            }
        });
    }
}
