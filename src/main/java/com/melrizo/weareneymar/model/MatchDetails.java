/*
 * Holds one match's fixture list, an Id, start, time and end values for both halves, and two
 * results, each behind a getter and setter. The accessor names copy the field names exactly,
 * spelling included.
 */
package com.melrizo.weareneymar.model;

import java.util.ArrayList;

public class MatchDetails {
	/**
	 * Only this field is public; the String fields are package-private, so other packages reach
	 * them through the accessors.
	 */
	public ArrayList<FixtureModel> FixtureDetails;
	String Id;
	public ArrayList<FixtureModel> getFixtureDetails() {
		return FixtureDetails;
	}

	public void setFixtureDetails(ArrayList<FixtureModel> fixtureDetails) {
		FixtureDetails = fixtureDetails;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * Times and results are kept as plain text; nothing here parses or checks them, and the
	 * setters accept null.
	 */
	String First_Halft_Start;

	public String getFirst_Halft_Start() {
		return First_Halft_Start;
	}

	public void setFirst_Halft_Start(String first_Halft_Start) {
		First_Halft_Start = first_Halft_Start;
	}

	public String getFirst_Half_Time() {
		return First_Half_Time;
	}

	public void setFirst_Half_Time(String first_Half_Time) {
		First_Half_Time = first_Half_Time;
	}

	public String getFirst_Half_End() {
		return First_Half_End;
	}

	public void setFirst_Half_End(String first_Half_End) {
		First_Half_End = first_Half_End;
	}

	public String getSecond_half_Time() {
		return Second_half_Time;
	}

	public void setSecond_half_Time(String second_half_Time) {
		Second_half_Time = second_half_Time;
	}

	public String getSecond_Half_Start() {
		return Second_Half_Start;
	}

	public void setSecond_Half_Start(String second_Half_Start) {
		Second_Half_Start = second_Half_Start;
	}

	public String getSecod_Half_End() {
		return Secod_Half_End;
	}

	public void setSecod_Half_End(String secod_Half_End) {
		Secod_Half_End = secod_Half_End;
	}

	String First_Half_Time;
	String First_Half_End;
	String Second_half_Time;
	String Second_Half_Start;
	String Secod_Half_End;
	String ResultOne;
	
	public String getResultOne() {
		return ResultOne;
	}

	public void setResultOne(String resultOne) {
		ResultOne = resultOne;
	}

	public String getResultTwo() {
		return ResultTwo;
	}

	public void setResultTwo(String resultTwo) {
		ResultTwo = resultTwo;
	}

	/**
	 * No field has an initial value, so each getter returns null until its setter runs.
	 */
	String ResultTwo;
}
