/*
 * Declares a class with no fields and no methods.
 */
package com.valsalin.hoocharge.support.push.receiver;

public class HWPushReceiver {
}
