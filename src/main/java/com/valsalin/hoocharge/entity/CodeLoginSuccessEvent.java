/*
 * Has no fields or methods, so an instance carries nothing beyond its class.
 */
package com.valsalin.hoocharge.entity;

public class CodeLoginSuccessEvent {
}
