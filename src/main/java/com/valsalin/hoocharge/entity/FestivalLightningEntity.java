/*
 * Holds exactly two FestivalImageEntity references, reached through
 * FestivalConfigEntity.getLightning. There is no list, so a third image has no slot, and either
 * reference may be null.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class FestivalLightningEntity implements Serializable {
    private FestivalImageEntity firstImage;
    private FestivalImageEntity secondImage;

    public FestivalImageEntity getFirstImage() {
        return firstImage;
    }

    public FestivalImageEntity getSecondImage() {
        return secondImage;
    }

    public void setFirstImage(FestivalImageEntity firstImage) {
        this.firstImage = firstImage;
    }

    public void setSecondImage(FestivalImageEntity secondImage) {
        this.secondImage = secondImage;
    }

}
