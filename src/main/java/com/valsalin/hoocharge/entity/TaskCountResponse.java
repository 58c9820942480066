/*
 * Response envelope whose data is a TaskCount holding one boxed total.
 */
package com.valsalin.hoocharge.entity;

public class TaskCountResponse extends BaseResponse {
    private TaskCount data;

    public TaskCount getData() {
        return data;
    }

    public static class TaskCount {
        private Integer total;

        public Integer getTotal() {
            return total;
        }
    }
}
