/*
 * Carries three lists, each with a getter and setter: fixtures as Matches, and photos and videos
 * as StatsDetail.
 */
package com.melrizo.weareneymar.model;

import java.util.ArrayList;

public class LiveModel {

	public ArrayList<StatsDetail> getPhoto() {
		return Photo;
	}

	public void setPhoto(ArrayList<StatsDetail> photo) {
		Photo = photo;
	}

	public ArrayList<StatsDetail> getVideos() {
		return Videos;
	}

	public void setVideos(ArrayList<StatsDetail> videos) {
		Videos = videos;
	}

	/**
	 * The fields are public, and each getter returns the stored list itself, so changes made
	 * through it show in the model.
	 */
	public ArrayList<Matches> ActiveFixturesRecord;
    public ArrayList<StatsDetail> Photo;
    public ArrayList<StatsDetail> Videos;
    public ArrayList<Matches> getActiveFixturesRecord() {
        return ActiveFixturesRecord;
    }

    public void setActiveFixturesRecord(ArrayList<Matches> activeFixturesRecord) {
        ActiveFixturesRecord = activeFixturesRecord;
    }
}
