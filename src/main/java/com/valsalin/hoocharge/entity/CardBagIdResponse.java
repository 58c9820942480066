/*
 * Response envelope adding no data field; only the base fields are read.
 */
package com.valsalin.hoocharge.entity;

public class CardBagIdResponse extends BaseResponse {
}
