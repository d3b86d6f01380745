package com.melrizo.weareneymar.model;

/**
 * One shop entry: its name, price, photo and the page it links to.
 */
public class NewsModel {

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhotoLink() {
		return PhotoLink;
	}

	public void setPhotoLink(String photoLink) {
		PhotoLink = photoLink;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	String Id;
	String Name;
	String PhotoLink;
	String Price;
	String Url;
}
