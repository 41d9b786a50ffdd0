// Stand-in for the sign-in service's helper (stubs/, not the vendor's code): it never reaches a
// server. There is no automatic sign-in; a user-started sign-in succeeds at once and calls
// onSignInSucceeded. Being signed in is shared by every helper in the process, like an account.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 0x01;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private static boolean signedIn;

	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setMaxAutoSignInAttempts(int max) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public GoogleApiClient getApiClient() {
		apiClient.setConnected(signedIn);
		return apiClient;
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		apiClient.setConnected(true);
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}

	public void signOut() {
		signedIn = false;
		apiClient.setConnected(false);
	}
}
