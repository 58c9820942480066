/*
 * Pairs one FestivalFontEntity with a List of FestivaTabImageEntity. The setter stores the given
 * list and the getter returns that same reference, so changes made through either are seen by
 * both.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;
import java.util.List;

public class FestivalTabEntity implements Serializable {
    private FestivalFontEntity font;
    private List<FestivaTabImageEntity> image;

    public FestivalFontEntity getFont() {
        return font;
    }

    public List<FestivaTabImageEntity> getImage() {
        return image;
    }

    public void setFont(FestivalFontEntity font) {
        this.font = font;
    }

    public void setImage(List<FestivaTabImageEntity> image) {
        this.image = image;
    }
}
