/*
 * Mutable pair of a string name and an int value; fields are package-private, so same-package code
 * can bypass the accessors.
 */
package com.unicom.wotv.model;

public class NameValueItem {
	String name;
	int value;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	
}
