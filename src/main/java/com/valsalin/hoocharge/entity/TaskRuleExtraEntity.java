/*
 * Holds the subtitle texts for each state of a charging task and a list of sub-task coupon
 * entries. The subtitles are plain strings; the documented examples contain \n breaks and #...#
 * placeholders. Nothing here substitutes them, so a caller showing a subtitle replaces them
 * itself. Nothing here picks which subtitle applies to a state either; the class only stores and
 * returns them, and every field is null until its setter runs.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class TaskRuleExtraEntity {



    /**
     * 没有参与充电奖再战一场
     */
    private String taskEndNotParticipatedSubtitle;

    /**
     * 任务活动被终止返还1积分\n任务活动被终止被终止
     */
    private String taskEndHasDataSubtitle;

    /**
     * 成立
     */
    private String allAchievedSubtitle;

    /**
     * 试试单次满电一起领6元券
     */
    private String notParticipatedSubtitle;

    /**
     * 单次满电还差: #CHARGEDESIRED#\n点击屏幕去充电！\n预计时间: #CHARGETIME#小时
     */
    private String participatedNotAchievedSubtitle;

    /**
     * 已完成
     */
    private String taskEndAllAchievedSubtitle;



    /**
     * Each entry is an inner CouponEntity bound to an outer TaskRuleExtraEntity. The list is
     * stored and returned by reference and is null until set.
     */
    private List<CouponEntity> couponList;

    public String getAllAchievedSubtitle() {
        return allAchievedSubtitle;
    }

    public List<CouponEntity> getCouponList() {
        return couponList;
    }

    public String getNotParticipatedSubtitle() {
        return notParticipatedSubtitle;
    }

    /**
     * Returned unchanged, placeholders included; a caller would swap #CHARGEDESIRED# and
     * #CHARGETIME# for computed values before showing it.
     */
    public String getParticipatedNotAchievedSubtitle() {
        return participatedNotAchievedSubtitle;
    }

    public String getTaskEndAllAchievedSubtitle() {
        return taskEndAllAchievedSubtitle;
    }

    public String getTaskEndHasDataSubtitle() {
        return taskEndHasDataSubtitle;
    }

    public String getTaskEndNotParticipatedSubtitle() {
        return taskEndNotParticipatedSubtitle;
    }

    public void setAllAchievedSubtitle(String allAchievedSubtitle) {
        this.allAchievedSubtitle = allAchievedSubtitle;
    }

    public void setCouponList(List<CouponEntity> couponList) {
        this.couponList = couponList;
    }

    public void setNotParticipatedSubtitle(String notParticipatedSubtitle) {
        this.notParticipatedSubtitle = notParticipatedSubtitle;
    }

    public void setParticipatedNotAchievedSubtitle(String participatedNotAchievedSubtitle) {
        this.participatedNotAchievedSubtitle = participatedNotAchievedSubtitle;
    }

    public void setTaskEndAllAchievedSubtitle(String taskEndAllAchievedSubtitle) {
        this.taskEndAllAchievedSubtitle = taskEndAllAchievedSubtitle;
    }

    public void setTaskEndHasDataSubtitle(String taskEndHasDataSubtitle) {
        this.taskEndHasDataSubtitle = taskEndHasDataSubtitle;
    }

    public void setTaskEndNotParticipatedSubtitle(String taskEndNotParticipatedSubtitle) {
        this.taskEndNotParticipatedSubtitle = taskEndNotParticipatedSubtitle;
    }

    /**
     * An inner class, not static, so outside code creates one with outer.new CouponEntity(), and
     * each instance keeps a reference to the TaskRuleExtraEntity it was made from.
     */
    public class CouponEntity {

        /**
         * 当前充电量
         */
        private Float chargeRecordEnergy;

        /**
         * 是否完成
         */
        private String status;

        /**
         * 子任务ID
         */
        private String subTaskId;

        /**
         * 提示
         */
        private String title;

        /**
         * A Float wrapper that may be null; a comparison such as energy >= target unboxes it and
         * throws when unset. Float sums round, for example 0.1f + 0.2f is not exactly 0.3f.
         */
        public Float getChargeRecordEnergy() {
            return chargeRecordEnergy;
        }

        /**
         * Completion is a String, not a Boolean, so callers compare text; null means it was never
         * set.
         */
        public String getStatus() {
            return status;
        }

        public String getSubTaskId() {
            return subTaskId;
        }

        public String getTitle() {
            return title;
        }

        public void setChargeRecordEnergy(Float chargeRecordEnergy) {
            this.chargeRecordEnergy = chargeRecordEnergy;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubTaskId(String subTaskId) {
            this.subTaskId = subTaskId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
