/*
 * Declares an empty class with no fields or methods.
 */
package com.melrizo.weareneymar.model;

public class SeasonsYearArray {
}
