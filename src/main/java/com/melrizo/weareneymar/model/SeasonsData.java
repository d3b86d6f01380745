/*
 * Pairs a list of SeasonsDetails with a years string; both fields are public and also reachable
 * through accessors.
 */
package com.melrizo.weareneymar.model;

import java.util.ArrayList;

public class SeasonsData {
	public ArrayList<SeasonsDetails> Data;

	public void setData(ArrayList<SeasonsDetails> data) {
		this.Data = data;
	}

	public ArrayList<SeasonsDetails> getData() {
		return Data;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public String years;
}
