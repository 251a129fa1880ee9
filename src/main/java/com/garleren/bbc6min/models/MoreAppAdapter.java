/*
 * Binds MoreAppObj entries to list rows that show a name and an icon, and filters them by a
 * case-insensitive substring of the name. setListData keeps two lists: items, the full master list
 * that filtering always searches, and filtered, the latest result. publishResults replaces the
 * adapter's own backing contents with the matches, so getItem and getView only see filtered rows
 * until an empty constraint brings every entry back.
 */
package com.garleren.bbc6min.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreAppAdapter extends ArrayAdapter<MoreAppObj> {

	public Context context;
	private int resource;
	private LayoutInflater li;
	private Filter filter;
	/**
	 * Full unfiltered list; filtering never removes from it, so clearing the constraint restores
	 * every entry.
	 */
	public ArrayList<MoreAppObj> items = null;
	private ArrayList<MoreAppObj> filtered = null;
	public int indexSelected = -1;

	private static class ViewHolder {
		TextView name;
		ImageView icon;
	}

	public MoreAppAdapter(Context context, int resource, List<MoreAppObj> lstData) {
		super(context, resource, lstData);
		items = new ArrayList<MoreAppObj>();
		filtered = new ArrayList<MoreAppObj>();
		setListData(lstData);
		this.resource = resource;
		this.context = context;
		li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Both lists are refilled from the same source, so filtered starts equal to items; the
	 * ArrayAdapter's own contents are not touched here.
	 */
	public void setListData(List<MoreAppObj> listData) {
		items.clear();
		filtered.clear();
		items.addAll(listData);
		filtered.addAll(items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MoreAppObj item = getItem(position);

		ViewHolder holder;
		// A new row is inflated and its lookups cached in a holder; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = li.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_app_name);
			holder.name.setTypeface(BaseActivity.font);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_app_icon);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (item != null) {
			holder.name.setText(item.appName);
			// A null icon leaves whatever bitmap the recycled view showed before.
			if (item.appIcon != null) {				
				holder.icon.setImageBitmap(item.appIcon);
			}
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		MoreAppObj item = getItem(position);
		// The row id is the app's id, which is -1 when the JSON had no "id", so entries without an
		// id share one row id.
		return item.appID.intValue();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ComplexFilter();
		}
		return filter;
	}

	private class ComplexFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults retval = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {

				// Both sides are upper-cased, so "english" matches "Learn English" because "LEARN
				// ENGLISH" contains "ENGLISH".
				String s = constraint.toString().toUpperCase();
				ArrayList<MoreAppObj> filt = new ArrayList<MoreAppObj>();

				for (int i = 0; i < items.size(); i++) {

					MoreAppObj it = items.get(i);

					if (it.appName.toUpperCase().contains(s)) {
						filt.add(it);
					}
				}
				retval.count = filt.size();
				retval.values = filt;

			} else {
				synchronized (this) {
					// An empty or null constraint returns the master list itself, not a copy.
					retval.values = items;
					retval.count = items.size();
				}
			}
			return retval;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			filtered = (ArrayList<MoreAppObj>) results.values;
			notifyDataSetChanged();
			// Clears the adapter's backing list and refills it with the matches, in master-list
			// order.
			clear();
			int l = filtered.size();

			for (int i = 0; i < l; i++) {
				add(filtered.get(i));
			}
			notifyDataSetInvalidated();
		}

	}
}
