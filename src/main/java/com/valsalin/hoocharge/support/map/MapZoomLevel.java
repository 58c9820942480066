package com.valsalin.hoocharge.support.map;

/**
 * 地图上level的定义<br>
 */
public class MapZoomLevel {

	/****************************原始级别值**************************/

	/**
	 * 地图尺寸为2000公里时 zoom level 为3<br>
	 */
	public static final float ZOOM_LEVEL_KM_2000 = 3;
	/**
	 * 地图尺寸为1000公里时 zoom level 为4<br>
	 */
	public static final float ZOOM_LEVEL_KM_1000 = 4;
	/**
	 * 地图尺寸为500公里时 zoom level 为5<br>
	 */
	public static final float ZOOM_LEVEL_KM_500 = 5;
	/**
	 * 地图尺寸为200公里时 zoom level 为6<br>
	 */
	public static final float ZOOM_LEVEL_KM_200 = 6;
	/**
	 * 地图尺寸为100公里时 zoom level 为7<br>
	 */
	public static final float ZOOM_LEVEL_KM_100 = 7;
	/**
	 * 地图尺寸为50公里时 zoom level 为8<br>
	 */
	public static final float ZOOM_LEVEL_KM_50 = 8;
	/**
	 * 地图尺寸为25公里时 zoom level 为9<br>
	 */
	public static final float ZOOM_LEVEL_KM_25 = 9;
	/**
	 * 地图尺寸为20公里时 zoom level 为10<br>
	 */
	public static final float ZOOM_LEVEL_KM_20 = 10;
	/**
	 * 地图尺寸为10公里时 zoom level 为11<br>
	 */
	public static final float ZOOM_LEVEL_KM_10 = 11;
	/**
	 * 地图尺寸为5公里时 zoom level 为12<br>
	 */
	public static final float ZOOM_LEVEL_KM_5 = 12;
	/**
	 * 地图尺寸为2公里时 zoom level 为13<br>
	 */
	public static final float ZOOM_LEVEL_KM_2 = 13;
	/**
	 * 地图尺寸为1公里时 zoom level 为14<br>
	 */
	public static final float ZOOM_LEVEL_KM_1 = 14;
	/**
	 * 地图尺寸为0.5公里时 zoom level 为15<br>
	 */
	public static final float ZOOM_LEVEL_KM_05 = 15;
	/**
	 * 地图尺寸为0.2公里时 zoom level 为16<br>
	 */
	public static final float ZOOM_LEVEL_KM_02 = 16;
	/**
	 * 地图尺寸为0.1公里时 zoom level 为17<br>
	 */
	public static final float ZOOM_LEVEL_KM_01 = 17;
	/**
	 * 地图尺寸为0.05公里时 zoom level 为18<br>
	 */
	public static final float ZOOM_LEVEL_KM_005 = 18;
	/**
	 * 地图尺寸为0.02公里时 zoom level 为19<br>
	 */
	public static final float ZOOM_LEVEL_KM_002 = 19;

	/**
	 * 地图尺寸为一个城市时 zoom level 为11.3<br>
	 */
	public static final float ZOOM_LEVEL_CITY = 11.3f;

	/****************************==抽象级别===**************************/
	
	/**
	 * zoom level大于等于6时合并为city级别 <br>
	 */
	public static final float MERGE_LEVEL_CITY = 6.0f;
	
	/**
	 * zoom level大于等于8时合并为distance级别 <br>
	 */	
	public static final float MERGE_LEVEL_DISTANCE = 8.0f;

	
	/**
	 * zoom level大于等于16时合并为single级别 <br>
	 */	
	public static final float MERGE_LEVEL_SINGLE = 16.0f;

	
	/**
	 * 合并级别
	 */
	public enum ZoomMergeLevel {
		/*
		 * 省、市都合并为一个点
		 */
		SINGLE,
		/*
		 * 市级内小尺度时依据扁平距离合并数据, 省不合并
		 */
		DISTANCE,
		/*
		 * 市级以上地图展示合并点
		 */
		CITY,
		/*
		 * 省级地图，合并点相距比较远
		 */
		PROVINCE;
	}

    /**
     * 根据地图级别，计算合并点 <br>
     *
     * @param zoom 地图级别<br>
     * @return 返回ZoomMergeLevel
     */
    public static ZoomMergeLevel computeZoomMergerLevel(float zoom) {
        ZoomMergeLevel level;

        // Thresholds are tested from highest to lowest, so each zoom lands in the first band it
        // reaches: 16 and above is SINGLE, 8 to below 16 is DISTANCE, 6 to below 8 is CITY, below
        // 6 is PROVINCE. Testing a lower threshold first would swallow higher zooms, since 17 is
        // also at least 8. For example, ZOOM_LEVEL_CITY (11.3) gives DISTANCE, 7.5 gives CITY and
        // 5.9 gives PROVINCE. NaN fails every comparison and falls through to PROVINCE.
        if (zoom >= MapZoomLevel.MERGE_LEVEL_SINGLE) {
            level = ZoomMergeLevel.SINGLE;
        } else if (zoom >= MapZoomLevel.MERGE_LEVEL_DISTANCE) {// 按距离合并
            level = ZoomMergeLevel.DISTANCE;
        } else if (zoom >= MapZoomLevel.MERGE_LEVEL_CITY) {// 按市合并
            level = ZoomMergeLevel.CITY;
        } else {// 按省合并
            level = ZoomMergeLevel.PROVINCE;
        }
        return level;
    }
}
