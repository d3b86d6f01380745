package com.melrizo.weareneymar.model;

/**
 * One item of the RSS feed: its title and image.
 */
public class GroupRSS {

	public String getPostTitle() {
		return PostTitle;
	}

	public void setPostTitle(String postTitle) {
		PostTitle = postTitle;
	}

	public String getPostImage() {
		return PostImage;
	}

	public void setPostImage(String postImage) {
		PostImage = postImage;
	}

	String PostTitle;
	String PostImage;
}
