/*
 * Wraps the invitation list in a rows field; the same list reference is stored and returned.
 */
package com.valsalin.hoocharge.entity.im;

import java.util.List;

/**
 * 群邀请列表
 */

public class ImGroupInvitationRows {
    private List<ImGroupInvitation> rows;

    public List<ImGroupInvitation> getRows() {
        return rows;
    }

    public void setRows(List<ImGroupInvitation> rows) {
        this.rows = rows;
    }
}
