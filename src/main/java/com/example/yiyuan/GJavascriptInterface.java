/*
 * Empty class whose constructor takes the main activity and keeps nothing.
 */
package com.example.yiyuan;

public class GJavascriptInterface {
    public GJavascriptInterface(MainActivity activity) {
    }
}
