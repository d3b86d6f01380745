package com.melrizo.weareneymar.rss;

import android.util.Xml;

import com.melrizo.weareneymar.model.GroupRSS;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Parses an RSS 2.0 feed into its items: each item's title, and as its image the url of the first
 * tag inside the item that has one (enclosure, media:content or media:thumbnail).
 */
public class HandleXML {

	public ArrayList<GroupRSS> parse(String xml) throws XmlPullParserException, IOException {
		ArrayList<GroupRSS> items = new ArrayList<>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		GroupRSS item = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (name.equals("item")) {
					item = new GroupRSS();
					item.setPostTitle("");
				} else if (item != null && name.equals("title")) {
					item.setPostTitle(parser.nextText().trim());
				} else if (item != null && item.getPostImage() == null && parser.getAttributeValue(null, "url") != null) {
					item.setPostImage(parser.getAttributeValue(null, "url"));
				}
			} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item") && item != null) {
				items.add(item);
				item = null;
			}
		}
		return items;
	}
}
