/*
 * String values sent as the action request parameter; changing a phone number takes two separate
 * actions, one for the old number and one for the new.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 后台URL接口参数  action
 */
public class LoginActionConst {
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_BIND_PHONE = "bind_phone";
    public static final String ACTION_SET_PASSWORD = "set_password";
    public static final String ACTION_FORGET = "forget";
    public static final String ACTION_MODIFY_PHONE_OLD = "modify_phone_old";
    public static final String ACTION_MODIFY_PHONE_NEW = "modify_phone_new";
}
