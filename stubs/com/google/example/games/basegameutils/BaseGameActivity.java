// Stand-in for the sign-in service's base activity (stubs/, not the vendor's code): it only owns
// a stand-in GameHelper and hands its sign-in results to the subclass.
package com.google.example.games.basegameutils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends AppCompatActivity implements GameHelper.GameHelperListener {
	private GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGameHelper();
	}

	public GameHelper getGameHelper() {
		if (mHelper == null) {
			mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			mHelper.setup(this);
		}
		return mHelper;
	}

	protected GoogleApiClient getApiClient() {
		return getGameHelper().getApiClient();
	}

	protected boolean isSignedIn() {
		return getGameHelper().isSignedIn();
	}

	@Override
	public abstract void onSignInFailed();

	@Override
	public abstract void onSignInSucceeded();
}
