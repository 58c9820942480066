/*
 * Provides level-gated logging helpers keyed to android.util.Log priority constants. A single
 * static logLevel, changed through setLogLevel, controls every check. Each logging method asks its
 * isXEnabled check, and when the level passes it builds a "[tag] msg" string with composeMessage.
 */
package com.google.zxing;

public class Logger {
    private static final String COMMON_TAG = "ZXingFragment";
    /**
     * The default of VERBOSE is the lowest priority, so every isXEnabled check returns true until
     * setLogLevel raises it.
     */
    private static int logLevel = android.util.Log.VERBOSE;
    
    /**
     * The message is rebuilt only into the local parameter, so the caller's string is unchanged.
     */
    public static void debug(String tag, String msg){
        if(isDebugEnabled()){
            msg = composeMessage(tag,msg);
        }
    }
    
    public static void debug(String tag, String msg, Throwable e){
        if(isDebugEnabled()){
            msg = composeMessage(tag,msg);
        }
    }

    public static void error(String tag, String msg){
        if(isErrorEnabled()){
            msg = composeMessage(tag, msg);
        }
    }
    
    public static void error(String tag, String msg, Throwable e){
        if(isErrorEnabled()){
            msg = composeMessage(tag,msg);
        }
    }

    public static void info(String tag, String msg){
        if(isInfoEnabled()){
            msg = composeMessage(tag,msg);
        }
    }
    
    public static void info(String tag, String msg, Throwable e){
        if(isInfoEnabled()){
            msg = composeMessage(tag,msg);            
        }
    }

    /**
     * A level is enabled when the configured level is at or below it. For example,
     * setLogLevel(Log.WARN) makes only the warn and error checks true.
     */
    public static boolean isDebugEnabled(){
        return logLevel <= android.util.Log.DEBUG;
    }

    public static boolean isErrorEnabled(){
        return logLevel <= android.util.Log.ERROR;
    }

    public static boolean isInfoEnabled(){
        return logLevel <= android.util.Log.INFO;
    }

    public static boolean isVerboseEnabled(){
        return logLevel <= android.util.Log.VERBOSE;
    }

    public static boolean isWarnEnabled(){
        return logLevel <= android.util.Log.WARN;
    }

    /**
     * Any int is accepted. A value above ERROR disables every check.
     */
    public static void setLogLevel(int newLevel){
        logLevel = newLevel;
    }

    public static void verbose(String tag, String msg){
        if(isVerboseEnabled()){
            msg = composeMessage(tag, msg);
        }
    }    
    
    public static void verbose(String tag, String msg, Throwable e){
        if(isVerboseEnabled()){
            msg = composeMessage(tag,msg);            
        }
    }    

    public static void warn(String tag, String msg){
        if(isWarnEnabled()){
            msg = composeMessage(tag, msg);
        }
    }
    
    public static void warn(String tag, String msg, Throwable error){
        if(isWarnEnabled()){
            msg = composeMessage(tag,msg);            
        }
    }

    /**
     * String concatenation turns a null tag or msg into "null". For example, tag "Cam" and msg
     * "open" give "[Cam] open".
     */
    private static String composeMessage(String tag, String msg) {
        return "[" + tag + "] " + msg;
    }

}
