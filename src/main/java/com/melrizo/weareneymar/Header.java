package com.melrizo.weareneymar;

/**
 * The text of a list header.
 */
public class Header {
	private String header;

	public void setHeader(String header) {
		this.header = header;
	}
}
