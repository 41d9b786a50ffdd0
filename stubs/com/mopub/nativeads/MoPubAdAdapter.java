// Stand-in for the MoPub ad network (com.mopub): no server is reached, every request answers at
// once.
package com.mopub.nativeads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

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
    private MoPubNativeAdLoadedListener adLoadedListener;
    private MoPubStaticNativeAdRenderer renderer;
    private boolean destroyed = false;

    public MoPubAdAdapter(Context context, Adapter originalAdapter,
                          MoPubNativeAdPositioning.MoPubServerPositioning positioning) {
        this.originalAdapter = originalAdapter;
        originalAdapter.registerDataSetObserver(observer);
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        this.adLoadedListener = listener;
    }

    /**
     * Asks for ads; the stand-in has none to insert, so the rows stay as they are.
     */
    public void loadAds(String adUnitId, RequestParameters requestParameters) {
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            originalAdapter.unregisterDataSetObserver(observer);
        }
        adLoadedListener = null;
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
    public boolean hasStableIds() {
        return originalAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return originalAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return originalAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return originalAdapter.getViewTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !(originalAdapter instanceof ListAdapter) || ((ListAdapter) originalAdapter).areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return !(originalAdapter instanceof ListAdapter) || ((ListAdapter) originalAdapter).isEnabled(position);
    }
}
