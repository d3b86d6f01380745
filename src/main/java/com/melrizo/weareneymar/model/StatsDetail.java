package com.melrizo.weareneymar.model;

import java.io.Serializable;

/**
 * One photo, wallpaper or video. The field names are the JSON keys, since Gson fills it, and it travels
 * in an Intent, so it is Serializable.
 */
public class StatsDetail implements Serializable {

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGoals(String goals) {
		this.goals = goals;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImage_path() {
		return Image_path;
	}

	public void setImage_path(String image_path) {
		Image_path = image_path;
	}

	public void setIsLike(String isLike) {
		IsLike = isLike;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public void setIsFavorite(String isFavorite) {
		IsFavorite = isFavorite;
	}

	public String id;
	public String goals;
	public String Name;
	public String Image_path;
	public String IsLike;
	public String LikeCount;
	public String IsFavorite;
}
