/*
 * Holds one team row as strings behind getter and setter pairs: Id, TeamName, Played, Number,
 * Points, Win, draw, Loss, GD and Icon.
 */
package com.melrizo.weareneymar.model;

public class Tables {
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTeamName() {
		return TeamName;
	}

	public void setTeamName(String teamName) {
		TeamName = teamName;
	}

	public String getPlayed() {
		return Played;
	}

	public void setPlayed(String played) {
		Played = played;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getPoints() {
		return Points;
	}

	public void setPoints(String points) {
		Points = points;
	}

	public String getWin() {
		return Win;
	}

	public void setWin(String win) {
		Win = win;
	}

	public String getDraw() {
		return draw;
	}

	public void setDraw(String draw) {
		// The lowercase field shares its name with the parameter, so this. is required here,
		// unlike in the capitalised setters.
		this.draw = draw;
	}

	public String getLoss() {
		return Loss;
	}

	public void setLoss(String loss) {
		Loss = loss;
	}

	public String getGD() {
		return GD;
	}

	public void setGD(String gD) {
		GD = gD;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	/**
	 * No field has an initial value, so each getter returns null until its setter runs.
	 */
	String Id;
	String TeamName;
	String Played;
	String Number;
	String Points;
	String Win;
	String draw;
	String Loss;
	String GD;
	String Icon;
}
