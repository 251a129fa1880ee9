/*
 * List adapter for a menu that mixes ordinary entries with section headers, a header being a
 * MenuObj whose ID is -1. getView reuses rows through a ViewHolder, restyles each row for its
 * kind, and wires taps on the icon, name and row to MenuListener.click_item. Only entries get
 * those click listeners, so tapping a header does nothing.
 */
package com.garleren.bbc6min.models;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuObj> {
	/**
	 * A copy of the constructor's list; getView and getItemId read through getItem, which uses the
	 * list handed to super.
	 */
	public ArrayList<MenuObj> items = null;
	private LayoutInflater li;
	private int resource;
	public Context context = null;
	private MenuListener listener = null;

	public MenuAdapter(Context context, int resource, List<MenuObj> lstData, MenuListener listener) {
		super(context, resource, lstData);
		items = new ArrayList<MenuObj>();
		setListData(lstData);
		this.resource = resource;
		this.context = context;
		this.listener = listener;
		li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListData(List<MenuObj> listData) {
		items.clear();
		items.addAll(listData);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MenuObj item;
		ViewHolder holder;
		item = getItem(position);
		if (convertView == null) {
			convertView = li.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_menu_name);
			holder.name.setTypeface(BaseActivity.font);
			holder.imgMenu = (ImageView) convertView.findViewById(R.id.item_menu_icon);
			holder.imgNext = (ImageView) convertView.findViewById(R.id.item_menu_next);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.menu_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (item != null) {
			holder.name.setText(item.name);
			if (item.bitmap != null) holder.imgMenu.setImageBitmap(item.bitmap);
			// An ID of -1 marks a section header row
			if (item.ID == -1) {
				// Both branches set visibility, background, text color, size and typeface, since a
				// recycled view may come from a row of the other kind.
				holder.imgMenu.setVisibility(View.GONE);
				holder.imgNext.setVisibility(View.GONE);
				holder.layout.setBackgroundColor(Color.parseColor("#000000"));
				holder.name.setTextColor(Color.parseColor("#129b8e"));
				holder.name.setTextSize(19);
				holder.name.setTypeface(BaseActivity.fontBold);
			} else {
				holder.imgMenu.setVisibility(View.VISIBLE);
				holder.imgNext.setVisibility(View.VISIBLE);
				holder.layout.setBackgroundColor(Color.parseColor("#101010"));
				holder.name.setTextColor(Color.parseColor("#ffffff"));
				holder.name.setTextSize(15);
				holder.name.setTypeface(BaseActivity.font);
			}
		}

		// Headers clear all three listeners rather than just skipping them, because a recycled
		// entry row would otherwise keep firing click_item for its old item.
		if (item.ID != -1) {
			holder.imgMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MenuAdapter.this.listener.click_item(item, position);
				}
			});

			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MenuAdapter.this.listener.click_item(item, position);
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MenuAdapter.this.listener.click_item(item, position);
				}
			});
		} else {
			holder.imgMenu.setOnClickListener(null);
			holder.name.setOnClickListener(null);
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		MenuObj item = getItem(position);
		// IDs come from MenuObj.ID and are declared stable, so an entry's ID must not change while
		// the list is shown.
		return item.ID;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	private static class ViewHolder {
		TextView name;
		ImageView imgMenu;
		ImageView imgNext;
		RelativeLayout layout;
	}

	/**
	 * Receives taps on entry rows with the item and its position, and is called without a null
	 * check.
	 */
	public abstract static class MenuListener {
		public abstract void click_item(MenuObj item, int position);
	}
}
