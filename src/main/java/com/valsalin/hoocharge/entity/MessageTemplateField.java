/*
 * Styling record for one keyed template field: text color and size for the value, plus a tip text
 * with its own color and size.
 */
package com.valsalin.hoocharge.entity;

public class MessageTemplateField {

    private String color;
    private String key;
    /**
     * Text sizes are boxed Integer, so an unset size is null rather than 0, and callers must check
     * it before unboxing.
     */
    private Integer textSize;
    /**
     * tip, tipColor and tipTextSize form a second, separate set of display values next to color
     * and textSize.
     */
    private String tip;
    private String tipColor;
    private Integer tipTextSize;

    public String getColor() {
        return color;
    }

    public String getKey() {
        return key;
    }

    public Integer getTextSize() {
        return textSize;
    }

    public String getTip() {
        return tip;
    }

    public String getTipColor() {
        return tipColor;
    }

    public Integer getTipTextSize() {
        return tipTextSize;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTextSize(Integer textSize) {
        this.textSize = textSize;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipColor(String tipColor) {
        this.tipColor = tipColor;
    }

    public void setTipTextSize(Integer tipTextSize) {
        this.tipTextSize = tipTextSize;
    }
}
