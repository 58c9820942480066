/*
 * Empty class with no fields; its instances carry no data.
 */
package com.valsalin.hoocharge.entity;

public class MallAd {
}
