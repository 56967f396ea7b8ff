/*
 * Subclasses WebViewClient without overriding anything, so every callback keeps WebViewClient's
 * default behaviour.
 */
package com.example.yiyuan.ui;

import android.webkit.WebViewClient;

public class VersionWebClient extends WebViewClient {
}
