/*
 * Holds one static resource path string, null until some code assigns it.
 */
package com.example.yiyuan.version;

public class ResManager {
    public static String resPath;
}
