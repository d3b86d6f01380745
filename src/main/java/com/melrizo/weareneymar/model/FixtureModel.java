/*
 * Holds one timeline event as strings. Id, Team, Type and FixtureID have setters only, while time,
 * players, icon and TeamNo can also be read back.
 */
package com.melrizo.weareneymar.model;

/**
 * One event of a match's timeline; teamNo tells which team's side it stands on.
 */
public class FixtureModel {

	public void setId(String id) {
		Id = id;
	}

	public void setTeam(String team) {
		Team = team;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getPlayerOne() {
		return PlayerOne;
	}

	public void setPlayerOne(String playerOne) {
		PlayerOne = playerOne;
	}

	public String getPlayertwo() {
		return Playertwo;
	}

	public void setPlayertwo(String playertwo) {
		Playertwo = playertwo;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public void setFixtureID(String fixtureID) {
		FixtureID = fixtureID;
	}

	/**
	 * TeamNo is text, so callers compare strings such as "1" rather than numbers.
	 */
	public String getTeamNo() {
		return TeamNo;
	}

	public void setTeamNo(String teamNo) {
		TeamNo = teamNo;
	}

	/**
	 * Package-private and null until set; nothing here converts or validates them.
	 */
	String Id;
	String Team;
	String Time;
	String PlayerOne;
	String Playertwo;
	String Type;
	String Icon;
	String FixtureID;
	String TeamNo;
}
