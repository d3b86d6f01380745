/*
 * Puts a Twitter login button under a toolbar with a back arrow. On success, SessionClass stores
 * the user id and user name as a login session marked with the source "twitter", and the activity
 * finishes, returning to whatever opened it. On failure, only a toast is shown and the screen
 * stays open, so the user can try again.
 */
package com.melrizo.weareneymar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.melrizo.weareneymar.SharedData.SessionClass;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

/**
 * Signs in with Twitter, stores the session and closes.
 */
public class LoginActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Login");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TwitterLoginButton loginButton = (TwitterLoginButton) findViewById(R.id.twitter_login_button);
		loginButton.setCallback(new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				// The user id arrives as a long and is stored as decimal text, so 12345 becomes
				// "12345". The third value is stored empty.
				new SessionClass(LoginActivity.this).createLoginSession(String.valueOf(result.data.getUserId()),
						result.data.getUserName(), "", "twitter");
				finish();
			}

			@Override
			public void failure(TwitterException exception) {
				// The exception's detail is not shown, and every failure gets the same message.
				Toast.makeText(LoginActivity.this, "Please try after sometime.", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
