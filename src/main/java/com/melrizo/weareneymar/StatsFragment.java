/*
 * Fills the stats screen from two independent Retrofit calls, started when the view is created.
 * The stats call adds one row for each career entry, with title, games, goals, assists and an
 * icon, when Success is true. The seasons call stores its whole list in
 * ArrayConstants.seasonsDetailsArrayList and adds a clickable row with the years for each season.
 * Both callbacks check getActivity before inflating anything. The two answers may arrive in either
 * order.
 */
package com.melrizo.weareneymar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.SatetsModel;
import com.melrizo.weareneymar.model.SeasonsData;
import com.melrizo.weareneymar.model.StatsData;
import com.melrizo.weareneymar.retrofit.RestClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The career rows and the seasons; a season opens SeasonsDetailActivity with its index in
 * ArrayConstants.seasonsDetailsArrayList.
 */
public class StatsFragment extends Fragment {
	private LinearLayout statsLinearLayout, seasonsLinearLayout;
	/**
	 * Kept from onCreateView because the callbacks run later and need it to inflate rows.
	 */
	private LayoutInflater inflater;

	public static StatsFragment newInstance() {
		return new StatsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.stats_layout, container, false);
		this.inflater = inflater;
		statsLinearLayout = (LinearLayout) rootView.findViewById(R.id.stats_list);
		seasonsLinearLayout = (LinearLayout) rootView.findViewById(R.id.seasons_list);
		// Configures the shared ImageLoader with default settings before any displayImage call
		// below.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
		// RestClient passes this endpoint through HttpConnectRequest.serverUrl before building the
		// adapter.
		RestClient restClient = new RestClient("http://api-host.example/api/messi/");
		restClient.getService().getGetStatsObject(new Callback<StatsData>() {
			@Override
			public void success(StatsData statsData, Response response) {
				// Success is compared ignoring case, so "TRUE" also counts. A null body adds no
				// rows.
				if (statsData != null && statsData.Success.equalsIgnoreCase("true") && getActivity() != null) {
					for (SatetsModel stats : statsData.Data) {
						View row = StatsFragment.this.inflater.inflate(R.layout.stats_items, statsLinearLayout, false);
						((TextView) row.findViewById(R.id.statsTitleTxt)).setText(stats.getTitle());
						((TextView) row.findViewById(R.id.gamesScoreTxt)).setText(stats.getGames());
						((TextView) row.findViewById(R.id.golsScoreTxt)).setText(stats.getGoals());
						((TextView) row.findViewById(R.id.assistsScoreTxt)).setText(stats.getAssists());
						ImageLoader.getInstance().displayImage(stats.getIconUrl(), (ImageView) row.findViewById(R.id.profile_img));
						// Rows are added in the order the server lists them, below any rows
						// already in the layout.
						statsLinearLayout.addView(row);
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// A failed stats call shows a retry toast. A failed seasons call, below, shows
				// nothing.
				Toast.makeText(getActivity(), "Please try after sometime.", Toast.LENGTH_SHORT).show();
			}
		});
		restClient.getService().getGetSeasonsObject(new Callback<ArrayList<SeasonsData>>() {
			@Override
			public void success(ArrayList<SeasonsData> seasons, Response response) {
				if (seasons == null || getActivity() == null) {
					return;
				}
				// The list is replaced before any row is added, so each index a row sends refers
				// to this same list.
				ArrayConstants.seasonsDetailsArrayList = seasons;
				for (int i = 0; i < seasons.size(); i++) {
					// Copied into a final local because the anonymous listener can only capture
					// effectively final values. With three seasons, the rows send 0, 1 and 2.
					final int position = i;
					View row = StatsFragment.this.inflater.inflate(R.layout.season_items, seasonsLinearLayout, false);
					((TextView) row.findViewById(R.id.yearsTxt)).setText(seasons.get(i).getYears());
					row.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), SeasonsDetailActivity.class);
							intent.putExtra("position", position);
							startActivity(intent);
						}
					});
					seasonsLinearLayout.addView(row);
				}
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
		return rootView;
	}
}
