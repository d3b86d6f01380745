/*
 * Exposes each season figure through a getter and has no setters, so these values are only ever
 * written through the public fields.
 */
package com.melrizo.weareneymar.model;

/**
 * One team's figures for a season. The field names are the JSON keys, since Gson fills it.
 */
public class SeasonsDetails {

	public String getSeason() {
		return Season;
	}

	public String getTeamName() {
		return TeamName;
	}

	public String getGames() {
		return Games;
	}

	public String getGoals() {
		return Goals;
	}

	public String getAssists() {
		return Assists;
	}

	public String getWon() {
		return Won;
	}

	public String getDraw() {
		return Draw;
	}

	public String getLost() {
		return Lost;
	}

	public String getFK() {
		return FK;
	}

	public String getPenalties() {
		return Penalties;
	}

	public String getIcon() {
		return Icon;
	}

	/**
	 * The fields are public and not final, so any code holding an instance can change them
	 * directly. The getters return them as they are, with no defaults, so an absent value reads as
	 * null.
	 */
	public String Season;
	public String TeamName;
	public String Games;
	public String Goals;
	public String Assists;
	public String Won;
	public String Draw;
	public String Lost;
	public String FK;
	public String Penalties;
	public String Icon;
}
