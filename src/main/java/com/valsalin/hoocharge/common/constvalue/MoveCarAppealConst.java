package com.valsalin.hoocharge.common.constvalue;

/**
 * 挪车申诉状态
 */

public class MoveCarAppealConst {
    /**
     * 未申诉
     */
    public static final int UN_APPEAL = 0;
    /**
     * 申请人发出申诉
     */
    public static final int APPEALING_FROM_APPLICANT = 1;
    /**
     * 接受人发出申诉
     */
    public static final int APPEALING_FROM_RECEIVER = 2;
    /**
     * 申诉失败-申请人
     */
    public static final int APPEAL_FAIL_FROM_APPLICANT = 3;
    /**
     * 申诉失败-接受人
     */
    public static final int APPEAL_FAIL_FROM_RECEIVER = 4;
    /**
     * 申诉成功-申请人
     */
    public static final int APPEAL_SUCCESS_FROM_APPLICANT = 5;
    /**
     * 申诉成功-接受人
     */
    public static final int APPEAL_SUCCESS_FROM_RECEIVER = 6;
}
