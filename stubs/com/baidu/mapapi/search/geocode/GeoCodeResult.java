// Stand-in for the Baidu search SDK's GeoCodeResult (address to point; the app never asks for one).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
