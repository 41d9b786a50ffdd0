/*
 * Builds the menu list rows in code, with no layout file: each row is a RelativeLayout sized width
 * by rowHeight, with the name pinned left and the sub name pinned right. A holder stored in the
 * row's tag lets a recycled row be refilled without rebuilding its views.
 */
package com.norrolin.ppclinkads.sample.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolin.ppclinkads.sample.android.data.ObjectMenu;

import java.util.ArrayList;

/**
 * Rows of the sample menu: each shows its name on the left and its sub name on the right.
 */
public class MenuAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Items are typed Object, but getView casts each one to ObjectMenu, so the list must hold only
     * ObjectMenu entries.
     */
    private final ArrayList<Object> arrMenus;
    private final int width;
    private final int rowHeight;

    public MenuAdapter(Context context, ArrayList<Object> arrMenus, int width, int rowHeight) {
        this.mContext = context;
        this.arrMenus = arrMenus;
        this.width = width;
        this.rowHeight = rowHeight;
    }

    @Override
    public int getCount() {
        return arrMenus.size();
    }

    @Override
    public Object getItem(int position) {
        return arrMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout row = (RelativeLayout) convertView;
        RowHolder holder;
        // A null convertView means there is no row to recycle; any other row was built here and
        // already carries a RowHolder tag.
        if (row == null) {
            row = new RelativeLayout(mContext);
            row.setLayoutParams(new AbsListView.LayoutParams(width, rowHeight));
            // Padding and text size scale with the row height: a rowHeight of 120 gives 30 px side
            // padding and 40 px text.
            int padding = rowHeight / 4;
            row.setPadding(padding, 0, padding, 0);

            TextView tvName = new TextView(mContext);
            tvName.setTextColor(Color.BLACK);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight / 3f);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams lpName = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lpName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            row.addView(tvName, lpName);

            TextView tvSubName = new TextView(mContext);
            tvSubName.setTextColor(Color.GRAY);
            tvSubName.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight / 3f);
            tvSubName.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams lpSubName = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lpSubName.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            row.addView(tvSubName, lpSubName);

            holder = new RowHolder(tvName, tvSubName);
            row.setTag(holder);
        } else {
            holder = (RowHolder) row.getTag();
        }

        // Both texts are set on every call, because a recycled row still shows the item it held
        // before.
        ObjectMenu menu = (ObjectMenu) arrMenus.get(position);
        holder.tvName.setText(menu.getName());
        holder.tvSubName.setText(menu.getSubName());
        return row;
    }

    private static class RowHolder {
        final TextView tvName;
        final TextView tvSubName;

        RowHolder(TextView tvName, TextView tvSubName) {
            this.tvName = tvName;
            this.tvSubName = tvSubName;
        }
    }
}
