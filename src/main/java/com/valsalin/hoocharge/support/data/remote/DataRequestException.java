/*
 * Exception passed to DataRequestListener error callbacks, carrying an integer code beside the
 * message. The code defaults to HttpCodes.CODE_CUSTOM_DEFAULT unless a constructor or setCode
 * supplies one.
 */
package com.valsalin.hoocharge.support.data.remote;

import com.android.volley.VolleyError;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.entity.BaseResponse;

public class DataRequestException extends Exception {

    private int code = HttpCodes.CODE_CUSTOM_DEFAULT;

    public static final int CODE_NETWORK = -1;

    public static final int CODE_SERVER_ERROR = -2;

    public DataRequestException() {
        super();
    }

    public DataRequestException(int code) {
        super();
        this.code = code;
    }

    public DataRequestException(String message) {
        super(message);
    }

    public DataRequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Copies the server's own code and message from a parsed response.
     */
    public static DataRequestException fromResponse(BaseResponse response) {
        return new DataRequestException(response.getCode(), response.getMessage());
    }

    public static DataRequestException fromVolleyError(VolleyError volleyError) {
        // Volley failures always map to CODE_SERVER_ERROR, whatever kind of failure it was, and
        // keep only Volley's message.
        return new DataRequestException(CODE_SERVER_ERROR, volleyError.getMessage());
    }
}
