/*
 * Wraps a BookActivityRows payload in the data field of a BaseResponse subclass, so book
 * activities arrive as getData().getRows().
 */
package com.valsalin.hoocharge.entity.bookactivity;

import com.valsalin.hoocharge.entity.BaseResponse;

public class BookActivityResponse extends BaseResponse {
    private BookActivityRows data;

    public BookActivityRows getData() {
        return data;
    }

    public void setData(BookActivityRows data) {
        this.data = data;
    }
}
