package com.valsalin.hoocharge.entity;

/**
 * One of the user's accounts ("HOO" is the personal one).
 */
public class Role {
    private String roleId;
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
