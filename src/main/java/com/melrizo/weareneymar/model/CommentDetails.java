/*
 * Holds one comment's values as strings, each with a setter and, except for PostId, a getter.
 * There is no constructor beyond the default, so every field stays null until it is set.
 */
package com.melrizo.weareneymar.model;

/**
 * One comment on a fan post.
 */
public class CommentDetails {

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getDisplayname() {
		return Displayname;
	}

	public void setDisplayname(String displayname) {
		Displayname = displayname;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}

	public String getUserid() {
		return Userid;
	}

	public void setUserid(String userid) {
		Userid = userid;
	}

	public void setPostId(String postId) {
		PostId = postId;
	}

	public String getProfilepic() {
		return Profilepic;
	}

	public void setProfilepic(String profilepic) {
		Profilepic = profilepic;
	}

	/**
	 * Package-private, so other classes in the model package can read and write these fields
	 * directly without the accessors.
	 */
	String Id;
	String Text;
	String Displayname;
	String Created;
	/**
	 * Userid and Created are kept as the text they were set to; nothing here parses or checks
	 * them.
	 */
	String Userid;
	String PostId;
	String Profilepic;
}
