/*
 * Holds one fixture as plain strings, with a getter and setter for every field except Number,
 * which only has a setter. There is no constructor beyond the default, so each field is null until
 * set, and a getter on an unset field returns null.
 */
package com.melrizo.weareneymar.model;

/**
 * One fixture, as the fixture and live calls give it. Every value is kept as the server sent it.
 */
public class Matches {

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * Team1 and Team2 go with Result1 and Result2, Icon1 and Icon2, and ActiveOne and ActiveTwo by
	 * their matching suffixes.
	 */
	public String getTeam1() {
		return Team1;
	}

	public void setTeam1(String team1) {
		Team1 = team1;
	}

	public String getTeam2() {
		return Team2;
	}

	public void setTeam2(String team2) {
		Team2 = team2;
	}

	public String getDateStr() {
		return DateStr;
	}

	public void setDateStr(String dateStr) {
		DateStr = dateStr;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getLegues() {
		return Legues;
	}

	public void setLegues(String legues) {
		Legues = legues;
	}

	/**
	 * Results are text, so a score has to be parsed before it is compared or added, for example
	 * "2" to 2.
	 */
	public String getResult1() {
		return Result1;
	}

	public void setResult1(String result1) {
		Result1 = result1;
	}

	public String getResult2() {
		return Result2;
	}

	public void setResult2(String result2) {
		Result2 = result2;
	}

	public String getIcon1() {
		return Icon1;
	}

	public void setIcon1(String icon1) {
		Icon1 = icon1;
	}

	public String getIcon2() {
		return Icon2;
	}

	public void setIcon2(String icon2) {
		Icon2 = icon2;
	}

	/**
	 * Status is returned exactly as it was stored; nothing here maps it to fixed values.
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getStadium() {
		return Stadium;
	}

	public void setStadium(String stadium) {
		Stadium = stadium;
	}

	public String getActiveOne() {
		return ActiveOne;
	}

	public void setActiveOne(String activeOne) {
		ActiveOne = activeOne;
	}

	public String getActiveTwo() {
		return ActiveTwo;
	}

	public void setActiveTwo(String activeTwo) {
		ActiveTwo = activeTwo;
	}

	/**
	 * Each half has three fields, Start, Time and End, all kept as text with no parsing or
	 * ordering checks between them.
	 */
	public String getFirst_half_Start() {
		return First_half_Start;
	}

	public void setFirst_half_Start(String first_half_Start) {
		First_half_Start = first_half_Start;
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

	public String getSecond_half_Start() {
		return Second_half_Start;
	}

	public void setSecond_half_Start(String second_half_Start) {
		Second_half_Start = second_half_Start;
	}

	public String getSecond_Half_Time() {
		return Second_Half_Time;
	}

	public void setSecond_Half_Time(String second_Half_Time) {
		Second_Half_Time = second_Half_Time;
	}

	public String getSecond_Half_End() {
		return Second_Half_End;
	}

	public void setSecond_Half_End(String second_Half_End) {
		Second_Half_End = second_Half_End;
	}

	/**
	 * Package-private, so classes in the model package can reach these fields directly as well as
	 * through the accessors.
	 */
	String Id;
	String Team1;
	String Team2;
	String DateStr;
	String Time;
	String Legues;
	String Result1;
	String Result2;
	String Icon1;
	String Icon2;
	String Status;
	String Number;
	String Stadium;
	String ActiveOne;
	String ActiveTwo;
	/**
	 * The capital letters in these names differ between the halves (half and Half); the accessors
	 * follow each field's exact spelling.
	 */
	String First_half_Start;
	String First_Half_Time;
	String First_Half_End;
	String Second_half_Start;
	String Second_Half_Time;
	String Second_Half_End;
}
