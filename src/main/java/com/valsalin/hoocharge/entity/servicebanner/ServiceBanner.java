/*
 * Carries no fields or methods, so any instance holds no data.
 */
package com.valsalin.hoocharge.entity.servicebanner;

public class ServiceBanner {
}
