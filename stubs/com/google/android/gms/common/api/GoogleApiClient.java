// Stand-in for the sign-in service's client (stubs/, not the vendor's code): the real one is not
// served here. It only carries a connected flag that the stand-in GameHelper sets on sign-in.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}
