package com.melrizo.weareneymar.rss;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the app's plain HTTP GET calls. One instance serves the whole process.
 */
public class HttpConnectRequest {

	/**
	 * The system property that points every URL written in the code at another server, e.g.
	 * -Dweareneymar.server=http://127.0.0.1:8080. Without it the URLs stay as written.
	 */
	public static final String SERVER_PROPERTY = "weareneymar.server";

	private static HttpConnectRequest httpConnectRequest;

	private HttpConnectRequest() {
	}

	public static synchronized HttpConnectRequest getInstanceOfHttpConnectRequest(Context context) {
		if (httpConnectRequest == null) {
			httpConnectRequest = new HttpConnectRequest();
		}
		return httpConnectRequest;
	}

	/**
	 * Replaces the scheme and host of the url with the server that SERVER_PROPERTY names.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.isEmpty()) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	/**
	 * Returns the response body, or null when the call fails or answers anything but 200.
	 */
	public String makeHttpGetRequest(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
