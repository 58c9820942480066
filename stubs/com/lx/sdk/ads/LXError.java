// Stand-in for the lx ad SDK's LXError.
package com.lx.sdk.ads;

public class LXError {
    private final int errorCode;
    private final String errorMsg;

    public LXError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
