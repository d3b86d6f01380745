package com.melrizo.weareneymar.retrofit;

import com.melrizo.weareneymar.model.DetailData;
import com.melrizo.weareneymar.model.SeasonsData;
import com.melrizo.weareneymar.model.StatsData;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The backend calls that go through Retrofit; each answers on the main thread.
 */
public interface ApiService {

	/** The wallpapers. */
	@GET("/GetPhotosNew")
	void getGetGetPhotosNewObject(Callback<DetailData> callback);

	@GET("/GetPhotos")
	void getGetPhotosObject(Callback<DetailData> callback);

	/** One page of the user's favourite photos. */
	@GET("/GetFavoritePhotos")
	void getGetFavObject(@Query("pageindex") int pageindex, @Query("pagesize") int pagesize,
			@Query("userid") String userid, Callback<DetailData> callback);

	/** The career rows. */
	@GET("/GetStats")
	void getGetStatsObject(Callback<StatsData> callback);

	/** Each season with its years and two teams' figures. */
	@GET("/GetSeasons")
	void getGetSeasonsObject(Callback<ArrayList<SeasonsData>> callback);
}
