/*
 * Builds the main screen: a toolbar over a ViewPager whose adapter makes one fragment for each
 * entry of TITLES. Several fragments receive this activity in newInstance. handleClickeEvent, from
 * LiveFragment.CommunicationChannel, moves the pager to the section whose index it is given.
 */
package com.melrizo.weareneymar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The launcher: a Toolbar over a ViewPager of the app's titled sections.
 */
public class MainActivity extends AppCompatActivity implements LiveFragment.CommunicationChannel {

	/**
	 * The order must match the cases in getItem. The length sets the page count, so a title added
	 * without a matching case becomes a ConnectFragment page.
	 */
	static final String[] TITLES = {"Live", "Matches", "Table", "News", "Feeds", "Stats", "Wallpaper", "Photos", "Connect"};

	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new SectionsAdapter(getSupportFragmentManager()));
	}

	/** Shows section id, in the order of TITLES. */
	@Override
	public void handleClickeEvent(int id) {
		// ViewPager clamps an index past the last page to the last page.
		viewPager.setCurrentItem(id);
	}

	/**
	 * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem runs
	 * only when a page's fragment is not already there.
	 */
	class SectionsAdapter extends FragmentPagerAdapter {
		SectionsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return LiveFragment.newInstance(MainActivity.this);
				case 1:
					return MatchesFragment.newInstance(MainActivity.this);
				case 2:
					return TableFrament.newInstance(MainActivity.this);
				case 3:
					return NewsFragment.newInstance();
				case 4:
					return FeedsFragment.newInstance(MainActivity.this);
				case 5:
					return StatsFragment.newInstance();
				case 6:
					return Wallpaper.newInstance();
				case 7:
					return Photos.newInstance();
				// Position 8, the ninth and last title, lands here. It is the only fragment that
				// receives its position.
				default:
					return ConnectFragment.newInstance(position);
			}
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}
}
