/*
 * Holds one public string constant, used as a lookup key.
 */
package com.valsalin.hoocharge.support.im;

public class RongNotificationHandle {

    public final static String GO_TO_MSG_FRAG_KEY = "goToMessageFragment";
}
