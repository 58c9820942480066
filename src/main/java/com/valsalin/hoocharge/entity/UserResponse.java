/*
 * Response envelope whose data is one User object.
 */
package com.valsalin.hoocharge.entity;

public class UserResponse extends BaseResponse {
    private User data;

    public User getData() {
        return data;
    }
}
