package com.melrizo.weareneymar.rss;

import android.os.AsyncTask;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.GroupRSS;

import java.util.ArrayList;

/**
 * Fetches the RSS feed at params[0], parses it into ArrayConstants.postDataList and then tells its
 * listener "success", or "failure" when the feed could not be fetched or read.
 */
public class RSSAsynckTask extends AsyncTask<String, Void, ArrayList<GroupRSS>> {

	public interface RSSAsynckTasktCompleted {
		void OnRSSAsynckTasktCompleted(String message);
	}

	private RSSAsynckTasktCompleted listener;

	public void setListener(RSSAsynckTasktCompleted listener) {
		this.listener = listener;
	}

	@Override
	protected ArrayList<GroupRSS> doInBackground(String... params) {
		String xml = HttpConnectRequest.getInstanceOfHttpConnectRequest(null).makeHttpGetRequest(params[0]);
		if (xml == null) {
			return null;
		}
		try {
			return new HandleXML().parse(xml);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<GroupRSS> items) {
		if (items != null) {
			ArrayConstants.postDataList.clear();
			ArrayConstants.postDataList.addAll(items);
		}
		if (listener != null) {
			listener.OnRSSAsynckTasktCompleted(items != null ? "success" : "failure");
		}
	}
}
