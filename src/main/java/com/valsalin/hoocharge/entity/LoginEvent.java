/*
 * Two-valued enum, LOGIN_SUCCESS and LOGIN_OUT; the trailing comma after the last constant is
 * legal Java.
 */
package com.valsalin.hoocharge.entity;

public enum LoginEvent {
    LOGIN_SUCCESS,
    LOGIN_OUT,
}
