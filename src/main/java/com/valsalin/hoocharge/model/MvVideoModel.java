package com.valsalin.hoocharge.model;

import com.valsalin.hoocharge.support.data.local.sp.SPData;

/**
 * Saves the played-video flag through a new SPData on each call.
 */
public class MvVideoModel {
    public void saveHasPlayedVideo() {
        SPData spData = new SPData();
        spData.saveHasPlayedVideo();
    }
}
