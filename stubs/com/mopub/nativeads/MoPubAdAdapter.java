// Stand-in for the MoPub ad network (com.mopub): no server is reached, every request answers at
// once.
package com.mopub.nativeads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

/**
 * Wraps a list adapter to put ad rows among its rows. The stand-in puts none: the wrapped
 * adapter's rows pass through unchanged, and its changes are passed on.
 */
public class MoPubAdAdapter extends BaseAdapter {
    private final Adapter originalAdapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public MoPubAdAdapter(Context context, Adapter originalAdapter,
                          MoPubNativeAdPositioning.MoPubServerPositioning positioning) {
        this.originalAdapter = originalAdapter;
        originalAdapter.registerDataSetObserver(observer);
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
    }

    /**
     * Asks for ads; the stand-in has none to insert, so the rows stay as they are.
     */
    public void loadAds(String adUnitId, RequestParameters requestParameters) {
    }

    public void destroy() {
        originalAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return originalAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return originalAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return originalAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return originalAdapter.getView(position, convertView, parent);
    }
}
