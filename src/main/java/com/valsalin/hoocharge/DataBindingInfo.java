/*
 * Empty public class with no fields, methods or behavior.
 */
package com.valsalin.hoocharge;

public class DataBindingInfo {

}
