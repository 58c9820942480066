// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: what lies at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {
    private final LatLng location;
    private final List<PoiInfo> poiList;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(LatLng location, List<PoiInfo> poiList, AddressComponent addressDetail) {
        this.location = location;
        this.poiList = poiList;
        this.addressDetail = addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /**
     * Holds only four fields here; the Baidu SDK's also gives street number, country and more.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }
}
