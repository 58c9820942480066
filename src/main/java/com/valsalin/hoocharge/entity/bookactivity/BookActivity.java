/*
 * Empty class with no fields or methods.
 */
package com.valsalin.hoocharge.entity.bookactivity;

public class BookActivity {
}
