// Stand-in for the crash-report service's start (stubs/, not the vendor's code): with() accepts
// the kits and does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static void with(Context context, Object... kits) {
	}
}
