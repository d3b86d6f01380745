package com.melrizo.weareneymar.retrofit;

import com.melrizo.weareneymar.rss.HttpConnectRequest;

import retrofit.RestAdapter;

/**
 * Retrofit client for one endpoint; the endpoint goes through the same server setting as
 * HttpConnectRequest.
 */
public class RestClient {

	private final ApiService service;

	public RestClient(String endpoint) {
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setEndpoint(HttpConnectRequest.serverUrl(endpoint))
				.build();
		service = restAdapter.create(ApiService.class);
	}

	public ApiService getService() {
		return service;
	}
}
