/*
 * Holds one row of figures as strings with getters and setters: Id, Title, Games, Goals, Assists
 * and IconUrl.
 */
package com.melrizo.weareneymar.model;

public class SatetsModel {

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getGames() {
		return Games;
	}

	public void setGames(String games) {
		Games = games;
	}

	public String getGoals() {
		return Goals;
	}

	public void setGoals(String goals) {
		Goals = goals;
	}

	public String getAssists() {
		return Assists;
	}

	public void setAssists(String assists) {
		Assists = assists;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	/**
	 * Every field starts as the empty string, so a getter returns null only after its setter
	 * stores null.
	 */
	public String Id = "";
	public String Title = "";
	public String Games = "";
	public String Goals = "";
	public String Assists = "";
	public String IconUrl = "";
}
