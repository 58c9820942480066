/*
 * Holds a single text, txt, which Weather nests as its suggestion.
 */
package com.valsalin.hoocharge.entity.weather;

public class Suggestion {
    private String txt;

    public String getTxt() {
        return txt;
    }
}
