/*
 * List adapter for lesson rows, each showing a 16:9 thumbnail area, title, rdate text, a time
 * label and play controls whose state comes from the lesson's statusPlay. Row views are recycled
 * through a ViewHolder kept in the view's tag. Taps are not handled here but passed to a
 * LessonListener. The title, the date and the row itself report click_item, while the play area,
 * seek bar and play icon report click_play_audio.
 */
package com.garleren.bbc6min.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garleren.bbc6min.R;
import com.garleren.bbc6min.activity.BaseActivity;
import com.garleren.bbc6min.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LessonAdapter extends ArrayAdapter<LessonObj> {
	/**
	 * A separate copy of the constructor's list; getItem, and so getView and getItemId, read the
	 * list handed to super, so setListData does not change what rows show.
	 */
	public ArrayList<LessonObj> 	items = null;
	private LayoutInflater li;
	private int resource;
	public Context context = null;
	private LessonListener listener = null;

	public LessonAdapter(Context context, int resource, List<LessonObj> lstData, LessonListener listener) {
		super(context, resource, lstData);
		items = new ArrayList<LessonObj>();
		setListData(lstData);
		this.resource 	= resource;
		this.context 	= context;
		this.listener 	= listener;
		li 				= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListData(List<LessonObj> listData) {
		items.clear();
		items.addAll(listData);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LessonObj item;
		ViewHolder holder;
		item 		= getItem(position);
		if (convertView == null) {
			convertView 		= li.inflate(resource, parent, false);
			holder 				= new ViewHolder();
			RelativeLayout  viewTop 			= (RelativeLayout) convertView.findViewById(R.id.view1);
			// Height is 9/16 of the screen width, so a width of 1080 gives 9720 / 16 = 607 after
			// integer division.
			viewTop.getLayoutParams().height 	= BaseActivity.SCREEN_WIDTH * 9 / 16;
			holder.title 		= (TextView) convertView.findViewById(R.id.lesson_title);
			holder.title.setTypeface(BaseActivity.fontBold);
			holder.desc 		= (TextView) convertView.findViewById(R.id.lesson_desc);
			holder.desc.setTypeface(BaseActivity.fontThin);
			holder.duration 	= (TextView) convertView.findViewById(R.id.lesson_duration);
			holder.duration.setTypeface(BaseActivity.fontBold);
			holder.imgThumb 	= (ImageView) convertView.findViewById(R.id.lesson_thumb);
			holder.viewPlay 	= (RelativeLayout) convertView.findViewById(R.id.view_play);
			holder.iconPlay 	= (ImageButton) convertView.findViewById(R.id.icon_play);
			holder.seekbar 		= (SeekBar) convertView.findViewById(R.id.seekbar);
			holder.progress		= (ProgressBar) convertView.findViewById(R.id.progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (item != null) {
			holder.title.setText(item.title);
			holder.desc.setText(item.rdate);
			// Stopped and loading rows show the full duration; playing and paused rows show what
			// is left, so duration 360 with timePlay 100 shows 260.
			int t = item.duration;
			if (item.bmThumb != null) holder.imgThumb.setImageBitmap(item.bmThumb);
			else holder.imgThumb.setImageDrawable(null);
			// Each case sets all four controls because a recycled row may still show another
			// lesson's state; a statusPlay outside 0 to 3 leaves the recycled row's controls as
			// they were.
			switch (item.statusPlay) {
				case 0:
					holder.seekbar.setVisibility(View.GONE);
					holder.iconPlay.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
					holder.iconPlay.setSelected(false);
					break;
				case 1:
					holder.seekbar.setVisibility(View.GONE);
					holder.iconPlay.setVisibility(View.GONE);
					holder.progress.setVisibility(View.VISIBLE);
					holder.iconPlay.setSelected(false);
					break;
				case 2:
					holder.seekbar.setVisibility(View.VISIBLE);
					holder.iconPlay.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
					// Only the playing state selects the icon; paused rows show the same seek bar
					// with the icon unselected.
					holder.iconPlay.setSelected(true);
					holder.seekbar.setProgress(item.playPercent);
					t = item.duration - item.timePlay;
					break;
				case 3:
					holder.seekbar.setVisibility(View.VISIBLE);
					holder.iconPlay.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
					holder.iconPlay.setSelected(false);
					holder.seekbar.setProgress(item.playPercent);
					t = item.duration - item.timePlay;
					break;
			}
			holder.duration.setText(StringUtil.getStringforTime(t));
		}

		// Listeners are set on every call, not only at inflation, so a recycled row reports the
		// item and position it now shows.
		holder.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LessonAdapter.this.listener.click_item(item, position);
			}
		});

		holder.desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LessonAdapter.this.listener.click_item(item, position);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LessonAdapter.this.listener.click_item(item, position);
			}
		});

		holder.viewPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LessonAdapter.this.listener.click_play_audio(item, position);
			}
		});

		holder.seekbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LessonAdapter.this.listener.click_play_audio(item, position);
			}
		});

		holder.iconPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LessonAdapter.this.listener.click_play_audio(item, position);
			}
		});
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Row IDs come from the lesson Id, and hasStableIds is true, so Ids must be unique across
		// the list for the list view to track rows.
		LessonObj item = getItem(position);
		return item.Id;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	private static class ViewHolder {
		TextView title;
		TextView desc;
		TextView duration;
		ImageView imgThumb;
		RelativeLayout viewPlay;
		ImageButton iconPlay;
		SeekBar seekbar;
		ProgressBar progress;
	}

	/**
	 * Callbacks for row taps; the adapter calls them without a null check, so a listener must be
	 * supplied.
	 */
	public abstract static class LessonListener {
		public abstract void click_item(LessonObj item, int position);
		public abstract void click_play_audio(LessonObj item, int position);
	}
}
