/*
 * Feeds a RecyclerView from a list of NewsModel items: each row is inflated from group_list_item
 * and shows a title plus an image loaded through the shared Universal Image Loader singleton. The
 * constructor builds the display options and initialises that singleton. RecyclerView then calls
 * getItemCount, onCreateViewHolder and onBindViewHolder. Adapter position p shows list item p - 1,
 * and position 0 binds no data. Tapping a row's image opens GroupDetails with that item's list
 * index.
 */
package com.melrizo.weareneymar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrizo.weareneymar.GroupDetails;
import com.melrizo.weareneymar.R;
import com.melrizo.weareneymar.TermsAndConditions;
import com.melrizo.weareneymar.model.NewsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The caller's list is stored by reference, so later changes to it show up here once the
	 * adapter is notified.
	 */
	ArrayList<NewsModel> _postGropDataList;
	ArrayList<NewsModel> mainUpdateInfosList = new ArrayList<NewsModel>();
	private Activity _context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions activityImageOptions;

	public MyRecyclerAdapter(Activity context,
			ArrayList<NewsModel> postGropDataList) {
		_postGropDataList = postGropDataList;
		_context = context;
		// These options also become the loader's default below, so other display calls get the
		// same dummy fallback and caching.
		activityImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.dummy)
				.showImageForEmptyUri(R.drawable.dummy)
				.showImageOnFail(R.drawable.dummy).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// With a null context the singleton is left as it was.
		if (_context != null) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					_context).defaultDisplayImageOptions(activityImageOptions)
					.build();
			ImageLoader.getInstance().init(config);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
			final int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.group_list_item, parent, false);
		return new VHItem(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// Adapter positions are shifted by one relative to the list
		if (_postGropDataList.size() > 0 && _postGropDataList != null
				&& position > 0 && position <= _postGropDataList.size()) {
			// With three items getItemCount gives 4: position 3 reads index 2, and position 0
			// fails the position > 0 test, so that row keeps its layout defaults.
			final NewsModel currentItem = _postGropDataList.get(position - 1);

			VHItem VHitem = (VHItem) holder;
			VHitem.groupTitleTxt.setText(currentItem.getName());
			imageLoader.displayImage(currentItem.getPhotoLink(),
					VHitem.groupImg, activityImageOptions);
			// Each bind sets a new listener over the one from the holder's previous bind, and the
			// final position makes the intent carry the index that was bound.
			VHitem.groupImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent groupDetaiil = new Intent(_context,
							GroupDetails.class);
					groupDetaiil.putExtra("ITEMPOSITION", position - 1);
					_context.startActivity(groupDetaiil);
				}
			});

		}

	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports its own view type, so RecyclerView reuses a holder only for that
		// same position.
		return position;
	}

	@Override
	public int getItemCount() {
		// The extra slot is position 0, which carries no item.
		return _postGropDataList.size() + 1;
	}

	/**
	 * Both child views are looked up once at creation, so binding does not search the view tree
	 * again.
	 */
	class VHItem extends RecyclerView.ViewHolder {
		TextView groupTitleTxt;
		ImageView groupImg;

		public VHItem(View itemView) {
			super(itemView);
			groupTitleTxt = (TextView) itemView
					.findViewById(R.id.groupTitleTxt);
			groupImg = (ImageView) itemView.findViewById(R.id.groupImg);
		}
	}

	private void moveToTermsAndConditionsScreen(int screenInt,
			String webAppUrl, String screenName) {
		Intent termsConditions = new Intent(_context, TermsAndConditions.class);
		// screenInt is sent as a string extra, not an int.
		termsConditions.putExtra("PRIVACY_POLICY", "" + screenInt);
		termsConditions.putExtra("WEB_APP_URL", webAppUrl);
		termsConditions.putExtra("SCREEN_NAME", screenName);
		_context.startActivity(termsConditions);
	}
}
