/*
 * The root of the festival configuration tree: lightning holds two images, and tab holds the font
 * settings and the list of per-tab images. Each part is reached through its getter and is null
 * until set.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class FestivalConfigEntity implements Serializable {

    private FestivalLightningEntity lightning;
    private FestivalTabEntity tab;

    public FestivalLightningEntity getLightning() {
        return lightning;
    }

    public FestivalTabEntity getTab() {
        return tab;
    }

    public void setLightning(FestivalLightningEntity lightning) {
        this.lightning = lightning;
    }

    public void setTab(FestivalTabEntity tab) {
        this.tab = tab;
    }
}
