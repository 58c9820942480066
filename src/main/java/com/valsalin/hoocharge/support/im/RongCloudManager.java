/*
 * Declares an empty class; it has no fields or methods.
 */
package com.valsalin.hoocharge.support.im;

public class RongCloudManager {
}
