/*
 * Builds move-car request texts and action permissions from a request status and an appeal status,
 * seen from the applicant's side or the receiver's side as given by isUserApplicant. The two text
 * methods choose between first-person and "other side" string resources by that flag, and return
 * "" for null or unmatched codes. The boolean methods decide whether cancelling, denying or
 * appealing is open to the current user. No state is kept between calls.
 */
package com.valsalin.hoocharge.biz;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;

public class MoveCarBiz {
    /**
     * Statuses 2 and 5 give the same texts. For 3 and 4 the wording swaps by role: status 4 gives
     * move_car_denied_by_the_other_side to the applicant and move_car_denied to the receiver.
     */
    public String getMoveCarStatusText(Integer status, boolean isUserApplicant) {
        Integer strId = null;
        if (status != null) {
            switch (status) {

                case 1:
                    strId = R.string.move_car_moving;
                    break;
                case 2:
                    strId = isUserApplicant ? R.string.move_car_moved_by_the_other_side : R.string.move_car_moved;
                    break;
                case 3:
                    strId = isUserApplicant ? R.string.move_car_canceled : R.string.move_car_canceled_by_the_other_side;
                    break;
                case 4:
                    strId = isUserApplicant ? R.string.move_car_denied_by_the_other_side : R.string.move_car_denied;
                    break;
                case 5:
                    strId = isUserApplicant ? R.string.move_car_moved_by_the_other_side : R.string.move_car_moved;
                    break;
            }
        }
        return strId == null ? "" : AppContext.getInstance().getString(strId);
    }

    /**
     * Only the applicant may cancel, and only while the status is 1. The null check stops a null
     * status from being unboxed.
     */
    public boolean isApplicantCanCancel(boolean isUserApplicant, Integer status) {
        return isUserApplicant && status != null && status == 1;
    }

    /**
     * The mirror rule: only the receiver may deny, and only while the status is 1.
     */
    public boolean isReceiverCanDeny(boolean isUserApplicant, Integer status) {
        if (isUserApplicant) {
            return false;
        }
        return status != null && status == 1;
    }

    /**
     * && binds tighter than ||. So a receiver may appeal when the status is 3 and no appeal exists
     * yet (null or 0), or whenever appealStatus is 5, whatever the move status. For example,
     * moveCarStatus null with appealStatus 5 gives true.
     */
    public boolean isReceiverCanAppeal(boolean isUserApplicant, Integer moveCarStatus, Integer appealStatus) {
        if (isUserApplicant) {
            return false;
        }
        return moveCarStatus != null && moveCarStatus == 3 && (appealStatus == null || appealStatus == 0) ||
                (appealStatus != null && appealStatus == 5);
    }

    /**
     * The same shape for the applicant: status 5 with no appeal yet (null or 0), or appealStatus 6
     * whatever the move status.
     */
    public boolean isApplicantCanAppeal(boolean isUserApplicant, Integer moveCarStatus, Integer appealStatus) {
        if (!isUserApplicant) {
            return false;
        }
        return (moveCarStatus != null && moveCarStatus == 5 && (appealStatus == null || appealStatus == 0)) ||
                (appealStatus != null && appealStatus == 6);
    }

    /**
     * Appeal codes come in pairs that swap viewpoint. Codes 1, 3 and 5 read first-person for the
     * applicant and as the other side for the receiver, and codes 2, 4 and 6 the reverse. For
     * example, code 2 seen by the receiver gives move_car_appealing.
     */
    public String getAppealStatusText(boolean isUserApplicant, Integer appealStatus) {
        Integer resId = null;
        if (appealStatus != null) {
            switch (appealStatus) {

                case 1:
                    resId = isUserApplicant ? R.string.move_car_appealing : R.string.move_car_the_other_side_appealing;
                    break;
                case 2:
                    resId = isUserApplicant ? R.string.move_car_the_other_side_appealing : R.string.move_car_appealing;
                    break;
                case 3:
                    resId = isUserApplicant ? R.string.move_car_appeal_fail : R.string.move_car_the_other_side_appeal_fail;
                    break;
                case 4:
                    resId = isUserApplicant ? R.string.move_car_the_other_side_appeal_fail : R.string.move_car_appeal_fail;
                    break;
                case 5:
                    resId = isUserApplicant ? R.string.move_car_appeal_success : R.string.move_car_the_other_side_appeal_success;
                    break;
                case 6:
                    resId = isUserApplicant ? R.string.move_car_the_other_side_appeal_success : R.string.move_car_appeal_success;
                    break;
            }
        }

        return resId == null ? "" : AppContext.getInstance().getString(resId);

    }
}
