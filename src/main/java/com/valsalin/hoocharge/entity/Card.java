package com.valsalin.hoocharge.entity;

/**
 * A package card offered with code 2233 when a charge starts; the same fields as CardEntity.
 */
public class Card extends CardEntity {
}
