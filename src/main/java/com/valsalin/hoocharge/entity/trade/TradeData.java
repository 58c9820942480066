/*
 * Carries the detail of one account transaction in nullable boxed fields, with plain getters and
 * setters and no logic between them. The amounts are Float, the identifiers mix String, Long and
 * Integer, and the begin, end, pay and prepaid times are strings rather than dates.
 * TradeDataRecord nests an instance of it next to the transaction's balance, type and timestamp.
 */
package com.valsalin.hoocharge.entity.trade;

/**
 * 交易账户记录
 */

public class TradeData {
    /**
     * 车位号
     */
    private String carportNo;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     *  支付ID
     */
    private String payId;
    /**
     *  串码
     */
    private String pid;
    /**
     * Stored exactly as given, with no parsing. Because discountView is a String, any discount it
     * describes is not available as a number here.
     */
    private String placeName;
    private String goodsName;
    private String payTypeName;
    private String discountView;
    /**
     *  充电时长
     */
    private Integer elapsedTime;
    /**
     * 预付费时间
     */
    private String prepaidTime;
    /**
     * 金额
     */
    private Float money;
    /**
     * 电量
     */
    private Float energy;
    /**
     *  型号名称
     */
    private String modelName;
    /**
     * 开始时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * This is a Long, while packageId below is an Integer. A call such as setActivityId(5) does
     * not compile, because Java will not box an int into a Long; it needs 5L.
     */
    private Long activityId;
    /**
     *  商品图片
     */
    private String goodsImage;
    /**
     * Like the other money fields this is a Float, which keeps only about seven significant
     * digits. For example, 123456.78 is stored as 123456.78125.
     */
    private Float packageConsumeMoney;
    private Integer packageId;
    /**
     *  支付类型
     */
    private Integer payType;
    /**
     * 支付金额
     */
    private Float payMoney;
    /**
     * 积分
     */
    private Integer integral;
    /**
     * 支付时间
     */
    private String payTime;
    /**
     * Nothing in this class gives these identifiers a meaning. rid and chargeRecordId are Long,
     * consumeOperatorId is a String, and all three start as null.
     */
    private Long rid;
    private String consumeOperatorId;
    private Long chargeRecordId;
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     *  用户消费金额
     */
    private Float userConsumeMoney;
    /**
     * Kept as a plain string with no format check.
     */
    private String detailUrl;

    /**
     * Getters and setters appear in alphabetical order, not field order. Each one returns or
     * assigns its field directly, so an unset field comes back as null, and unboxing it into a
     * primitive throws NullPointerException.
     */
    public Long getActivityId() {
        return activityId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCarportNo() {
        return carportNo;
    }

    public Long getChargeRecordId() {
        return chargeRecordId;
    }

    public String getConsumeOperatorId() {
        return consumeOperatorId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDiscountView() {
        return discountView;
    }

    /**
     * An Integer with no unit stated in this class. prepaidTime is a String, so comparing the two
     * durations requires parsing first.
     */
    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Float getEnergy() {
        return energy;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getIntegral() {
        return integral;
    }

    public String getModelName() {
        return modelName;
    }

    public Float getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Float getPackageConsumeMoney() {
        return packageConsumeMoney;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public String getPayId() {
        return payId;
    }

    public Float getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    /**
     * Returns the raw numeric code. Nothing here links it to payTypeName, so the two stay
     * consistent only if whoever fills the object sets both.
     */
    public Integer getPayType() {
        return payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getPid() {
        return pid;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPrepaidTime() {
        return prepaidTime;
    }

    public Long getRid() {
        return rid;
    }

    public Float getUserConsumeMoney() {
        return userConsumeMoney;
    }

    /**
     * Setters accept null and do no checking, so passing null clears a field.
     */
    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCarportNo(String carportNo) {
        this.carportNo = carportNo;
    }

    public void setChargeRecordId(Long chargeRecordId) {
        this.chargeRecordId = chargeRecordId;
    }

    public void setConsumeOperatorId(String consumeOperatorId) {
        this.consumeOperatorId = consumeOperatorId;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDiscountView(String discountView) {
        this.discountView = discountView;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackageConsumeMoney(Float packageConsumeMoney) {
        this.packageConsumeMoney = packageConsumeMoney;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayMoney(Float payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPrepaidTime(String prepaidTime) {
        this.prepaidTime = prepaidTime;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setUserConsumeMoney(Float userConsumeMoney) {
        this.userConsumeMoney = userConsumeMoney;
    }
}
