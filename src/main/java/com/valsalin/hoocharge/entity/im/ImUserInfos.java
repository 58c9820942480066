/*
 * Wraps a list of ImUserInfo in rows; ImGroupMemberResponse carries it as its data.
 */
package com.valsalin.hoocharge.entity.im;

import java.util.List;

/**
 * 群成员信息
 */

public class ImUserInfos {
    private List<ImUserInfo> rows;

    public List<ImUserInfo> getRows() {
        return rows;
    }

    public void setRows(List<ImUserInfo> rows) {
        this.rows = rows;
    }
}
