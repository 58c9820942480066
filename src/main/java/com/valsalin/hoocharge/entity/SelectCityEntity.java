/*
 * Holds either a letter or a City, with type telling which: TYPE_LETTER (0) or TYPE_CITY (1).
 */
package com.valsalin.hoocharge.entity;

public class SelectCityEntity {

    public static final int TYPE_LETTER = 0;
    public static final int TYPE_CITY = 1;

    private String letter;
    private City city;
    /**
     * type is a plain int that defaults to 0, which equals TYPE_LETTER, so an instance whose type
     * is never set reads as a letter entry even if city is filled.
     */
    private int type;
    
    public City getCity() {
        return city;
    }
    public String getLetter() {
        return letter;
    }
    public int getType() {
        return type;
    }
    public void setCity(City city) {
        this.city = city;
    }
    public void setLetter(String letter) {
        this.letter = letter;
    }
    public void setType(int type) {
        this.type = type;
    }

    
}
