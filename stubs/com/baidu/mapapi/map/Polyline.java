// Stand-in for the Baidu map SDK's Polyline (the app draws none; its click listener names it).
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
}
