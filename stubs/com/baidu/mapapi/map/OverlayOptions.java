// Stand-in for the Baidu map SDK's OverlayOptions: the recipe for one overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
