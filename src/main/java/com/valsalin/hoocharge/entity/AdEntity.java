/*
 * Holds advertising content grouped by placement, as seven lists of CommonBean items: activity
 * links, banners, icons, images, popups, splash screens and ad words. Each CommonBean carries
 * display data such as image, text, background colour and link, plus an optional list of Rule
 * objects that schedule it by start and end time, cycle and times. BtnExtra describes a button
 * whose jump detail is a JumpExtra, but no field in this file has the type BtnExtra. The class
 * only stores values: no list is initialised or copied, so each getter returns null until set and
 * otherwise the very list the setter received.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class AdEntity {
    /**
     * 活动
     */
    private List<CommonBean> activityLink;

    /**
     * 轮播
     */
    private List<CommonBean> banner;

    /**
     * icon
     */
    private List<CommonBean> icon;

    /**
     * 广告图
     */
    private List<CommonBean> image;

    /**
     * Popup ads, stored as the same CommonBean items as the other placements.
     */
    private List<CommonBean> popup;

    /**
     * 开屏
     */
    private List<CommonBean> screen;

    /**
     * 广告词
     */
    private List<CommonBean> word;


    /**
     * Getters hand back the stored list itself, so changes a caller makes to it are seen by every
     * other holder of this entity.
     */
    public List<CommonBean> getActivityLink() {
        return activityLink;
    }

    public List<CommonBean> getBanner() {
        return banner;
    }

    public List<CommonBean> getIcon() {
        return icon;
    }

    public List<CommonBean> getImage() {
        return image;
    }

    public List<CommonBean> getPopup() {
        return popup;
    }

    public List<CommonBean> getScreen() {
        return screen;
    }

    public List<CommonBean> getWord() {
        return word;
    }

    public void setActivityLink(List<CommonBean> activityLink) {
        this.activityLink = activityLink;
    }

    public void setBanner(List<CommonBean> banner) {
        this.banner = banner;
    }

    public void setIcon(List<CommonBean> icon) {
        this.icon = icon;
    }

    public void setImage(List<CommonBean> image) {
        this.image = image;
    }

    public void setPopup(List<CommonBean> popup) {
        this.popup = popup;
    }

    public void setScreen(List<CommonBean> screen) {
        this.screen = screen;
    }

    public void setWord(List<CommonBean> word) {
        this.word = word;
    }


    /**
     * One ad item. Every field except rules is a String, so times, countdown and colour stay as
     * text and any parsing is left to the caller.
     */
    public static class CommonBean {
        private String activityId;
        private String adid;
        private String bgColor;
        private String countdown;
        private String endTime;
        private String event;
        private String extra;
        private String img;
        private String jumpMode;
        private String link;
        private String linkTips;
        /**
         * Scheduling rules for this item; may be null or empty, and nothing here orders or checks
         * them.
         */
        private List<Rule> rules;
        private String spTimeKey;
        private String startTime;
        private String text;

        public String getActivityId() {
            return activityId;
        }

        public String getAdid() {
            return adid;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getCountdown() {
            return countdown;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEvent() {
            return event;
        }

        public String getExtra() {
            return extra;
        }

        public String getImg() {
            return img;
        }

        public String getJumpMode() {
            return jumpMode;
        }

        public String getLink() {
            return link;
        }

        public String getLinkTips() {
            return linkTips;
        }

        public List<Rule> getRules() {
            return rules;
        }

        public String getSpTimeKey() {
            return spTimeKey;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getText() {
            return text;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setJumpMode(String jumpMode) {
            this.jumpMode = jumpMode;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkTips(String linkTips) {
            this.linkTips = linkTips;
        }

        public void setRules(List<Rule> rules) {
            this.rules = rules;
        }

        public void setSpTimeKey(String spTimeKey) {
            this.spTimeKey = spTimeKey;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * One scheduling rule. cycle is a boxed Float that may be null, while the start and end times
     * are kept as text.
     */
    public static class Rule {
        /**
         * 循环周期
         */
        private Float cycle;
        /**
         * 广告结束时间
         */
        private String endTime;
        /**
         * 广告开始时间
         */
        private String startTime;
        /**
         * Kept as text, like startTime and endTime, so any count it holds must be parsed by the
         * caller.
         */
        private String times;

        public Float getCycle() {
            return cycle;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTimes() {
            return times;
        }

        public void setCycle(Float cycle) {
            this.cycle = cycle;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }

    /**
     * A button with its own name, jump mode and link, plus an optional mini-program jump target in
     * mpJumpDetail.
     */
    public static class BtnExtra {
        private String buttonName;
        private String jumpMode;
        private String link;
        /**
         * Null when the button has no mini-program target.
         */
        private JumpExtra mpJumpDetail;

        public String getButtonName() {
            return buttonName;
        }

        public String getJumpMode() {
            return jumpMode;
        }

        public String getLink() {
            return link;
        }

        public JumpExtra getMpJumpDetail() {
            return mpJumpDetail;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setJumpMode(String jumpMode) {
            this.jumpMode = jumpMode;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMpJumpDetail(JumpExtra mpJumpDetail) {
            this.mpJumpDetail = mpJumpDetail;
        }
    }

    public static class JumpExtra {
        /**
         * appId : 微信小程序的ID
         * mid: 微信小程序原始ID
         * path : 小程序地址
         */

        private String appId;
        /**
         * Both IDs and the path are plain text and are not checked here.
         */
        private String mid;
        private String path;

        public String getAppId() {
            return appId;
        }

        public String getMid() {
            return mid;
        }

        public String getPath() {
            return path;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
