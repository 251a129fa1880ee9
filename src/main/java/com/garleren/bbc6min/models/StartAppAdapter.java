/*
 * Shows StartApp native ad entries as list rows with a title, a description and an image, and
 * reports taps to a caller-supplied MyListener. Every time a row is bound to an ad, an impression
 * is sent for that ad. Click handlers are reattached on each bind, so a recycled row always
 * reports the ad it currently shows.
 */
package com.garleren.bbc6min.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.activity.BaseActivity;
import com.startapp.android.publish.nativead.NativeAdDetails;

import java.util.ArrayList;
import java.util.List;

public class StartAppAdapter extends ArrayAdapter<NativeAdDetails> {

	public Context context;
	private int resource;
	private LayoutInflater li;
	/**
	 * Filled by setListData; getView reads rows through getItem, which uses the list given to the
	 * superclass.
	 */
	public ArrayList<NativeAdDetails> items = null;

	/**
	 * Callback for taps; it receives the ad shown in the tapped row.
	 */
	public abstract static class MyListener {
		public abstract void clickitem(NativeAdDetails ad);
	}

	private MyListener listener;

	private static class ViewHolder {
		TextView name;
		TextView desc;
		ImageView icon;
	}

	public StartAppAdapter(Context context, int resource, List<NativeAdDetails> lstData, MyListener mylisstner) {
		super(context, resource, lstData);
		items = new ArrayList<NativeAdDetails>();
		setListData(lstData);
		this.resource = resource;
		this.context = context;
		listener = mylisstner;
		li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListData(List<NativeAdDetails> listData) {
		items.clear();
		items.addAll(listData);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final NativeAdDetails item = getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = li.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.name.setTypeface(BaseActivity.font);
			holder.desc = (TextView) convertView.findViewById(R.id.app_Desc);
			holder.desc.setTypeface(BaseActivity.fontThin);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (item != null) {
			holder.name.setText(item.getTitle());
			holder.desc.setText(item.getDescription());
			// A null image clears the recycled row's previous picture.
			if (item.getImageBitmap() != null)
				holder.icon.setImageBitmap(item.getImageBitmap());			
			else
				holder.icon.setImageDrawable(null);
			// Runs on every bind, so scrolling a row away and back sends another impression.
			item.sendImpression(context);
		}		
		// The name, icon, description and the row itself all route to the same callback; listener
		// must be non-null, since onClick calls it without a check.
		holder.name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.clickitem(item);
			}
		});
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.clickitem(item);
			}
		});
		holder.desc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.clickitem(item);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.clickitem(item);
			}
		});
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an ad's id depends on where it sits in the list.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
