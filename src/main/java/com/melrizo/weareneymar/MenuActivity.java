/*
 * A menu screen with a back arrow and two text entries. Favourites opens FavouriteActivity when
 * SessionClass reports a login and LoginActivity otherwise. The login entry logs the user out when
 * logged in and otherwise opens LoginActivity. Its label is refreshed in onResume, so it reads
 * Logout after a successful login returns here.
 */
package com.melrizo.weareneymar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melrizo.weareneymar.SharedData.SessionClass;

/**
 * Offers the user's favourites and login or logout.
 */
public class MenuActivity extends AppCompatActivity {
	/**
	 * Created once in onCreate and queried on each click, so every choice uses the login state at
	 * the moment of the click.
	 */
	private SessionClass sessionClass;
	private TextView loginTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Menu");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		sessionClass = new SessionClass(this);
		loginTextView = (TextView) findViewById(R.id.loginTxt);
		findViewById(R.id.favouritesTxt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MenuActivity.this,
						sessionClass.isLoggedIn() ? FavouriteActivity.class : LoginActivity.class));
			}
		});
		loginTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sessionClass.isLoggedIn()) {
					// Logging out keeps this screen open, and onResume will not run, so the label
					// must be updated here.
					sessionClass.logoutUser();
					showLoginState();
				} else {
					startActivity(new Intent(MenuActivity.this, LoginActivity.class));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from LoginActivity lands here, which is how a new login shows up in the
		// label.
		showLoginState();
	}

	private void showLoginState() {
		loginTextView.setText(sessionClass.isLoggedIn() ? "Logout" : "Login");
	}
}
