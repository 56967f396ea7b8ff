/*
 * Declares a class with no fields and no methods beyond the default constructor.
 */
package com.example.yiyuan.version;

public class VersionCompare {
}
