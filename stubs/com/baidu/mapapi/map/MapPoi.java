// Stand-in for the Baidu map SDK's MapPoi: a labelled place tapped on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    String name;
    LatLng position;

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
