/*
 * Holds one user account record as a plain bean: private fields, each with a public getter and
 * setter that read or write it directly, with no checks, defaults or derived values. Every field
 * uses a wrapper or reference type, so a field left unset reads as null rather than 0 or false.
 * The car record and the role list are stored and returned by reference, exactly as given.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class User {

    /**
     * uid is a Long, so ids beyond the int range fit; it reads null until setUid is called.
     */
    private Long uid;
    private String nickname;
    private String password;
    /**
     * registerTime and lastModified are plain strings; nothing here parses or checks them, so any
     * date text passes through as given.
     */
    private String registerTime;
    /**
     * loginWay, registerChannel, registerWay, state, carHide and autoModelHide are integer codes;
     * the class gives them no meaning or range and stores any value, null included.
     */
    private Integer loginWay;
    private String mobile;

    /**
     * Marked deprecated on the field, getter and setter, so each use of the accessors draws a
     * compiler deprecation warning; the value is still stored and returned like any other field.
     */
    @Deprecated
    private Integer autoModelId;
    private String refresh;
    private Integer registerChannel;
    private String lastModified;
    private String photo;
    /**
     * pwdLength is kept apart from password; setPassword does not update it, so set both together
     * to keep them consistent.
     */
    private Integer pwdLength;
    private Integer registerWay;
    private String account;
    private Integer state;
    /**
     * actived and newUserOrNot are Boolean objects, so they can be null; unboxing a null one in a
     * condition throws NullPointerException.
     */
    private Boolean actived;
    private CarInfo userCar;
    private String unionid;
    private String token;
    private String consumeOperatorId;
    private Boolean newUserOrNot;
    private Integer carHide;
    private List<Role> roleList;
    private Integer autoModelHide;


    public String getAccount() {
        return account;
    }

    public Boolean getActived() {
        return actived;
    }

    public Integer getAutoModelHide() {
        return autoModelHide;
    }

    @Deprecated
    public Integer getAutoModelId() {
        return autoModelId;
    }

    public Integer getCarHide() {
        return carHide;
    }

    public String getConsumeOperatorId() {
        return consumeOperatorId;
    }

    public String getLastModified() {
        return lastModified;
    }

    public Integer getLoginWay() {
        return loginWay;
    }

    public String getMobile() {
        return mobile;
    }

    public Boolean getNewUserOrNot() {
        return newUserOrNot;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getPwdLength() {
        return pwdLength;
    }

    public String getRefresh() {
        return refresh;
    }

    public Integer getRegisterChannel() {
        return registerChannel;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public Integer getRegisterWay() {
        return registerWay;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * every holder of this User.
     */
    public List<Role> getRoleList() {
        return roleList;
    }

    public Integer getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public Long getUid() {
        return uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public CarInfo getUserCar() {
        return userCar;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActived(Boolean actived) {
        this.actived = actived;
    }

    public void setAutoModelHide(Integer autoModelHide) {
        this.autoModelHide = autoModelHide;
    }

    @Deprecated
    public void setAutoModelId(Integer autoModelId) {
        this.autoModelId = autoModelId;
    }

    public void setCarHide(Integer carHide) {
        this.carHide = carHide;
    }

    public void setConsumeOperatorId(String consumeOperatorId) {
        this.consumeOperatorId = consumeOperatorId;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setLoginWay(Integer loginWay) {
        this.loginWay = loginWay;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewUserOrNot(Boolean newUserOrNot) {
        this.newUserOrNot = newUserOrNot;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPwdLength(Integer pwdLength) {
        this.pwdLength = pwdLength;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public void setRegisterChannel(Integer registerChannel) {
        this.registerChannel = registerChannel;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRegisterWay(Integer registerWay) {
        this.registerWay = registerWay;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getRoleList.
     */
    public void setRoleList(List<Role> roleList) {
        this.roleList = roleList;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserCar(CarInfo userCar) {
        this.userCar = userCar;
    }
}
