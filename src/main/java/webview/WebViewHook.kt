package webview

import android.webkit.WebView

/** A step run on the web UI's WebView: PlayerWebController runs one after making the view and one before destroying it. */
typealias WebViewHook = (WebView) -> Unit
