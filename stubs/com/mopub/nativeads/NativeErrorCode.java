// Stand-in for the MoPub ad network (com.mopub): no server is reached, every request answers at
// once.
package com.mopub.nativeads;

/**
 * Why a native ad failed. The stand-in never fails, so nothing reports one today.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
