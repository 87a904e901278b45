/*
 * Backs an ExpandableListView of permissions. Each PermissionItem is one group row that shows its
 * icon and title. Each group has exactly one child row, which shows that item's description. Rows
 * reuse the recycled view when one is passed in, and otherwise inflate the platform's simple list
 * layouts, whose root is a TextView.
 */
package com.aldatix.privacysecurity.license.presenter.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.data.entities.PermissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 権限の一覧(グループ: アイコンと権限名、子: 権限の説明)を表示するAdapter
 */
public class PermissionListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private List<PermissionItem> mItems;

    /**
     * Keeps a reference to the caller's list rather than a copy, unlike swap; a null list makes
     * getGroupCount throw.
     */
    public PermissionListAdapter(Context context, int[] rowViews, List<PermissionItem> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
    }

    /**
     * 表示する権限を入れ替える
     */
    public void swap(List<PermissionItem> items) {
        // Copies the items, so later changes to the caller's list do not reach the adapter until
        // the next swap; notifyDataSetChanged then makes the list view rebind its rows.
        mItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The single child of every group is the item's description, read by getChild below.
        return 1;
    }

    @Override
    public PermissionItem getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mItems.get(groupPosition).getDescription();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so an item's id changes when swap reorders the list, which is why
        // hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Each group has one child, so this is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The cast holds because the list view hands back views this method produced, and the
        // inflated layout's root is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : mInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        PermissionItem item = getGroup(groupPosition);
        view.setText(item.getTitle());
        // Draws the icon left of the title at its intrinsic size; the three nulls leave the other
        // sides empty.
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Description rows do not react to taps.
        return false;
    }
}
