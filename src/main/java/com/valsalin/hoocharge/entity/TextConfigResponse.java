/*
 * Wraps a TextConfig under data. TextConfigRequest unwraps it by calling getData.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class TextConfigResponse implements Serializable {

    private TextConfig data;

    public TextConfig getData() {
        return data;
    }

    public void setData(TextConfig data) {
        this.data = data;
    }
}
