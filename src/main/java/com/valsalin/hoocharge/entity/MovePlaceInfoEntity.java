/*
 * Describes one place in the move flow: its id and name, three counts kept as text, and an int
 * type whose values the three TYPE_ constants define. The counts must be parsed before idle can be
 * compared with movable.
 */
package com.valsalin.hoocharge.entity;

/**
 * 车辆移动 - 车位信息实体类
 */

public class MovePlaceInfoEntity {

    /**
     * 没有空车位
     */
    public static final int TYPE_NONE_PLACE = 1001;

    /**
     * 当前为被挪方,选择停车场
     */
    public static final int TYPE_SELECT_PLACE = 1002;
    /**
     * 当前为挪车方,填写归还停车位
     */
    public static final int TYPE_RETURN_PLACE = 1003;

    /**
     * 充电设备总数
     */
    private String charging;

    /**
     * 空车位数
     */
    private String idle;

    /**
     * 可移动车位总数
     */
    private String movable;

    /**
     * 停车场ID
     */
    private Long placeId;

    /**
     * 停车场名称
     */
    private String placeName;

    /**
     * 用于区分是否被挪，还是去挪车 MovePlaceInfoEntity.TYPE_NONE_PLACE：没有空车位
     * MovePlaceInfoEntity.TYPE_SELECT_PLACE : 当前为被挪方,选择停车场
     * MovePlaceInfoEntity.TYPE_RETURN_PLACE : 当前为挪车方,填写归还停车位
     */
    private int type;

    public String getCharging() {
        return charging;
    }

    public String getIdle() {
        return idle;
    }

    public String getMovable() {
        return movable;
    }

    /**
     * Boxed Long, so it may be null, and unboxing it then throws NullPointerException.
     */
    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    /**
     * type starts at 0, which matches none of the constants, so a fresh instance reports no known
     * case until setType runs; nothing rejects other values.
     */
    public int getType() {
        return type;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public void setIdle(String idle) {
        this.idle = idle;
    }

    public void setMovable(String movable) {
        this.movable = movable;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
