// Stand-in for the crash-report service (stubs/, not the vendor's code): it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
