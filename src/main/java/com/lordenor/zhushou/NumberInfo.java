/*
 * Plain holder pairing an integer id with a number string.
 */
package com.lordenor.zhushou;

public class NumberInfo {
	public int id;
	public String numberString;
}
