/*
 * Holds one post's values as strings, each with a getter and a setter. Nothing is checked or
 * converted, and every field stays null until it is set.
 */
package com.melrizo.weareneymar.model;

/**
 * One fan post of the feed, with the like state of the user who asked for it.
 */
public class FeedsModel {

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getUserid() {
		return Userid;
	}

	public void setUserid(String userid) {
		Userid = userid;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}

	/**
	 * Isliked is a string, so callers compare its text rather than testing a boolean.
	 */
	public String getIsliked() {
		return Isliked;
	}

	public void setIsliked(String isliked) {
		Isliked = isliked;
	}

	/**
	 * The counts are strings as well, so they must be parsed before any arithmetic: "4" has to
	 * become 4 before adding one for a new like.
	 */
	public String getLikecount() {
		return Likecount;
	}

	public void setLikecount(String likecount) {
		Likecount = likecount;
	}

	public String getCommentcount() {
		return Commentcount;
	}

	public void setCommentcount(String commentcount) {
		Commentcount = commentcount;
	}

	public String getProfilepic() {
		return Profilepic;
	}

	public void setProfilepic(String profilepic) {
		Profilepic = profilepic;
	}

	public String getDisplayname() {
		return Displayname;
	}

	public void setDisplayname(String displayname) {
		Displayname = displayname;
	}

	/**
	 * Package-private, so other classes in the model package can set these fields without the
	 * accessors. A new instance has all ten fields null.
	 */
	String Id;
	String Content;
	String Url;
	String Userid;
	String Created;
	String Isliked;
	String Likecount;
	String Commentcount;
	String Profilepic;
	String Displayname;
}
