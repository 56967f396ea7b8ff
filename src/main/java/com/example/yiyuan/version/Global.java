/*
 * Holds one static main-activity reference, shared process-wide and null until assigned.
 */
package com.example.yiyuan.version;

import com.example.yiyuan.MainActivity;

public class Global {
    public static MainActivity main;
}
