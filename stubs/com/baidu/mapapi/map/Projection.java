// Stand-in for the Baidu map SDK's Projection: metres to screen pixels at the map's zoom (Web Mercator).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

public final class Projection {
    /** Metres that one pixel covers at the equator at zoom 0 (256-pixel tiles). */
    private static final double METERS_PER_PIXEL_ZOOM0 = 156543.03392;
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final float zoom;

    Projection(float zoom) {
        this.zoom = zoom;
    }

    public float metersToEquatorPixels(float meters) {
        return (float) (meters / (METERS_PER_PIXEL_ZOOM0 / Math.pow(2, zoom)));
    }

    static float zoomToFit(LatLngBounds bounds, int width, int height, float fallback) {
        double span = DistanceUtil.getDistance(bounds.northeast, bounds.southwest);
        int pixels = Math.min(width, height);
        if (span <= 0 || pixels <= 0) {
            return fallback;
        }
        double zoom = Math.log(METERS_PER_PIXEL_ZOOM0 * pixels / span) / Math.log(2);
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
