/*
 * Declares no fields or methods, so an instance conveys nothing beyond its class.
 */
package com.valsalin.hoocharge.entity;

public class LockRefreshEvent {
}
