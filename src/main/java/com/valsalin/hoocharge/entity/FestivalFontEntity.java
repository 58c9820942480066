/*
 * Holds two Strings named normal and select, matching the normal and select images in
 * FestivaTabImageEntity; no format is checked and both start null.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class FestivalFontEntity  implements Serializable {
    private String normal;
    private String select;

    public String getNormal() {
        return normal;
    }

    public String getSelect() {
        return select;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
