/*
 * Public-field holder for a title, a user type and a list of MapPlaceItemEntity, with no
 * accessors.
 */
package com.valsalin.hoocharge.entity.activity;

import java.util.List;

public class MapPlaceInfoEntity {
    public String title;
    public String userType;
    public List<MapPlaceItemEntity> list;
}
