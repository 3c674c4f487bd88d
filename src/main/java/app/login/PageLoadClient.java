/*
 * A WebView client that, once a page finishes loading, posts a DispatchTask2 of kind 5 with the
 * WebView, navigator and loading state, to run 100 ms later on the view's message queue.
 */
package app.login;

import android.webkit.WebView;

import android.webkit.WebViewClient;

import app.storage.DispatchTask2;

import compose.BooleanState;

import layout.PageNavigator;

public final class PageLoadClient extends WebViewClient {
    public final PageNavigator navigator;
    public final BooleanState loading;

    public PageLoadClient(PageNavigator navigator, BooleanState booleanState) {
        this.navigator = navigator;
        this.loading = booleanState;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // A null WebView schedules nothing.
        if (webView != null) {
            webView.postDelayed(new DispatchTask2(webView, this.navigator, this.loading, 5), 100L);
        }
    }
}
