/*
 * Reads an index from the launching Intent and shows that entry of the shared
 * ArrayConstants.postGropDataList: its title as text and its image loaded by URL. The toolbar's
 * back arrow behaves like the back key.
 */
package com.melrizo.weareneymar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrizo.weareneymar.SharedData.ArrayConstants;
import com.melrizo.weareneymar.model.GroupRSS;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one item of the group list, at the ITEMPOSITION extra.
 */
public class GroupDetails extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_details);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// A missing extra gives 0. An index at or past the list size leaves the title and image
		// empty instead of throwing.
		int position = getIntent().getIntExtra("ITEMPOSITION", 0);
		if (position < ArrayConstants.postGropDataList.size()) {
			GroupRSS group = ArrayConstants.postGropDataList.get(position);
			((TextView) findViewById(R.id.groupTitleTxt)).setText(group.getPostTitle());
			// The shared ImageLoader singleton loads the image asynchronously into the view.
			ImageLoader.getInstance().displayImage(group.getPostImage(), (ImageView) findViewById(R.id.groupImg));
		}
	}
}
