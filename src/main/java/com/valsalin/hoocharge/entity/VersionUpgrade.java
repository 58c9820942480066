/*
 * Describes an upgrade offer and itself extends BaseResponse, so when nested in
 * VersionUpgradeResponse it carries the base response members as well.
 */
package com.valsalin.hoocharge.entity;

public class VersionUpgrade extends BaseResponse {

    /**
     * versionCode : 128
     * versionName : 3.0.1.128
     * content : 版本升级测试
     */

    private String url;
    private Integer versionCode;
    private String versionName;
    private String content;
    //0 强制更新，1，不强制更新。
    private String repeat;

    public String getContent() {
        return content;
    }

    /**
     * repeat is a String, so compare the mode as text, such as "0", not as the number 0.
     */
    public String getRepeat() {
        return repeat;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException when versionCode was never set
     * or arrived as null.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
