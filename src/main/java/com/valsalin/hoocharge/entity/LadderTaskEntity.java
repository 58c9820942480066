/*
 * Plain data holder for one task record: its time windows, status, display texts, energy figure,
 * rule extras and a nested list of sub-task entries. Every field is reachable only through a
 * matching getter and setter, with no validation, defaulting or derived values, so whatever a
 * caller stores comes back unchanged. The nested SubTaskRespsDTO type holds the status, id and
 * rule text of one entry, and the outer subTaskResps list collects those entries.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class LadderTaskEntity {

    /**
     * The claim window and the overall window (start, end) are boxed Long values, so each stays
     * null when not supplied rather than reading as zero.
     */
    private Long claimEnd;
    private Long claimStart;
    private String couponUsageDescription;
    /**
     * createTime is a primitive int, unlike the Long time fields, so it can never be null, an
     * absent value reads as 0, and it cannot hold values above Integer.MAX_VALUE.
     */
    private int createTime;
    private String description;
    private Long end;
    /**
     * Boxed Float, so a missing energy figure is null, and unboxing it into a float would throw
     * NullPointerException.
     */
    private Float energy;
    private String ruleDescription;
    private TaskRuleExtraEntity ruleExtra;
    private Long start;
    private String status;
    /**
     * The setter keeps the caller's list reference as is, so later changes to that list show
     * through getSubTaskResps.
     */
    private List<SubTaskRespsDTO> subTaskResps;
    private String tag;
    private String taskId;
    private String templateStyle;
    private String templateType;
    private Long timestamp;
    private String title;
    /**
     * Primitive int like createTime, so an unset trigger type reads as 0.
     */
    private int triggerType;
    private String userTaskId;

    public Long getClaimEnd() {
        return claimEnd;
    }

    public Long getClaimStart() {
        return claimStart;
    }

    public String getCouponUsageDescription() {
        return couponUsageDescription;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Long getEnd() {
        return end;
    }

    public Float getEnergy() {
        return energy;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public TaskRuleExtraEntity getRuleExtra() {
        return ruleExtra;
    }

    public Long getStart() {
        return start;
    }

    public String getStatus() {
        return status;
    }

    public List<SubTaskRespsDTO> getSubTaskResps() {
        return subTaskResps;
    }

    public String getTag() {
        return tag;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTemplateStyle() {
        return templateStyle;
    }

    public String getTemplateType() {
        return templateType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public String getUserTaskId() {
        return userTaskId;
    }

    public void setClaimEnd(Long claimEnd) {
        this.claimEnd = claimEnd;
    }

    public void setClaimStart(Long claimStart) {
        this.claimStart = claimStart;
    }

    public void setCouponUsageDescription(String couponUsageDescription) {
        this.couponUsageDescription = couponUsageDescription;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    public void setRuleExtra(TaskRuleExtraEntity ruleExtra) {
        this.ruleExtra = ruleExtra;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTaskResps(List<SubTaskRespsDTO> subTaskResps) {
        this.subTaskResps = subTaskResps;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTemplateStyle(String templateStyle) {
        this.templateStyle = templateStyle;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setUserTaskId(String userTaskId) {
        this.userTaskId = userTaskId;
    }

    /**
     * Static nested holder for one sub-task: a status, an id and a rule-extra value kept as a raw
     * String, unlike the outer class, which types its ruleExtra as TaskRuleExtraEntity.
     */
    public static class SubTaskRespsDTO {

        private String status;
        private String subTaskId;
        private String subTaskRuleExtra;

        public String getStatus() {
            return status;
        }

        public String getSubTaskId() {
            return subTaskId;
        }

        public String getSubTaskRuleExtra() {
            return subTaskRuleExtra;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubTaskId(String subTaskId) {
            this.subTaskId = subTaskId;
        }

        public void setSubTaskRuleExtra(String subTaskRuleExtra) {
            this.subTaskRuleExtra = subTaskRuleExtra;
        }
    }
}
