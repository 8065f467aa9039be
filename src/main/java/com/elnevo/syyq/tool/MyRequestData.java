/*
 * Declares an empty class with no fields or methods.
 */
package com.elnevo.syyq.tool;

public class MyRequestData {}
