/*
 * Carries one Task in data alongside the BaseResponse fields.
 */
package com.valsalin.hoocharge.entity;

public class TaskResponse extends BaseResponse {
  private Task data;

  public Task getData() {
    return data;
  }

  public void setData(Task data) {
    this.data = data;
  }
}
