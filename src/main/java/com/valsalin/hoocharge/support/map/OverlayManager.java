/*
 * Keeps a set of overlays on a BaiduMap in step with the options a subclass supplies. addToMap
 * removes the previous drawing, asks getOverlayOptions for the new set, and adds each one, storing
 * the returned Overlay at the same index as its option. removeFromMap takes all of them off and
 * empties both lists. zoomToSpan fits the view around the markers among them. Each public method
 * does nothing when the map is null.
 */
package com.valsalin.hoocharge.support.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理在BaiduMap 中的覆盖物，<br> <p> 您需要继承此类，并实现 getOverlayOptions() 方法<br> 来设置overlay
 * </p>
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    /**
     * 用于 BaiduMap 的绘制覆盖物
     */
    BaiduMap baiduMap = null;

    /**
     * 覆盖物选项 <br> 一个OverlayOptions 对应一个覆盖物，您需要实现getOverlayOptions() 方法向该list中添加OverlayOptions
     */
    private List<OverlayOptions> overlayOptions = null;

    /**
     * 已添加到地图中的覆盖物 <br> 与 overlayOptions 中的Options一一对应
     */
    List<Overlay> overlays = null;

    /**
     * 构造覆盖物管理器
     *
     * @param baiduMap 待管理的覆盖物所在的地图
     */
    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        // The fields are still null when the constructor body runs, so both lists are always
        // created here.
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }

    }

    /**
     * 覆写此方法以设置覆盖物
     *
     * @return 覆盖物列表
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 添加覆盖物到地图,成对出现<br>
     * OverlayOptions和Overlay添加完一个后再添加下一个
     */
    public final void addToMap() {
        if (baiduMap == null) {
            return;
        }

        // Clearing first keeps the two lists index-aligned and stops repeated calls from drawing
        // the same overlays twice.
        removeFromMap();
        // getOverlayOptions is called once for the null check and again for the contents, so an
        // implementation should return the same result on consecutive calls.
        if (getOverlayOptions() != null) {
            overlayOptions.addAll(getOverlayOptions());
        }

        for (OverlayOptions option : overlayOptions) {
            // The Overlay returned by the map is kept so it can later be removed and used to
            // compute the marker bounds.
            Overlay overlay = baiduMap.addOverlay(option);
            overlays.add(overlay);
        }


    }


    /**
     * 将所有Overlay 从 地图上消除
     */
    public final void removeFromMap() {
        if (baiduMap == null) {
            return;
        }
        for (Overlay marker : overlays) {
            marker.remove();
        }
        // Both lists are emptied only after every overlay has been taken off the map, so a later
        // addToMap starts from an empty state.
        overlayOptions.clear();
        overlays.clear();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内<br> 注： 该方法只对Marker类型的overlay有效
     */
    public void zoomToSpan() {
        if (baiduMap == null) {
            return;
        }

        // The bounds are only applied when something has been drawn, so the map view is left
        // unchanged after removeFromMap or before any addToMap.
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                // 只按照Marker 做缩放
                if (overlay instanceof Marker) {
                    // Only Marker positions go into the bounds, so polylines and other overlays do
                    // not affect how far the map zooms.
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

}
