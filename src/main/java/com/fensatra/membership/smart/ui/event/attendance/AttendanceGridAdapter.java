/*
 * Feeds the attendance cells to the grid, one view per AttendanceData in the list the activity
 * hands over. Each getView call resets a possibly recycled row, shows the today marker, stamp and
 * special dot from the cell's flags, and picks the date colour from the cell's column and whether
 * its day has passed.
 */
package com.fensatra.membership.smart.ui.event.attendance;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;

import java.util.ArrayList;

public class AttendanceGridAdapter extends BaseAdapter{

	/**
	 * Owned by the adapter: setData replaces its contents and getData returns this same list, so
	 * flags changed through it show after notifyDataSetChanged.
	 */
	private ArrayList<AttendanceData> mList = new ArrayList<AttendanceData>();
	private LayoutInflater inflater;
	private Context mContext;
	private String stampUrl;
	private String specialUrl;
	
	public AttendanceGridAdapter(Context context) {
		mContext = context;
		inflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(ArrayList<AttendanceData> list) {
		mList.clear();
		mList.addAll(list);
	}
	
	public void setStampUrl(String url) {
		stampUrl = url;
	}

	public void setSpecialUrl(String url) {
		specialUrl = url;
	}
	
	public ArrayList<AttendanceData> getData() {
		return mList; 
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null) {
			// Rows are reused, so every view state below is set on each call, not only when a row
			// is first inflated.
			convertView = inflater.inflate(R.layout.row_attendance_event, null);
		}
		
		AttendanceData item = mList.get(position);
		
		View topMargin = convertView.findViewById(R.id.calendar_top_margin);
		
		if(item.isFirstWeek()) {
			topMargin.setVisibility(View.INVISIBLE);
		} else {
			topMargin.setVisibility(View.VISIBLE);
		}
		
		View today = convertView.findViewById(R.id.event_today);
		ImageView stamp = (ImageView) convertView.findViewById(R.id.event_stamp);
		// The stamp and dot images load into every cell whatever its flags; the visibility set
		// below decides whether they show.
		if (!TextUtils.isEmpty(stampUrl)) {
			Glide.with(mContext).load(stampUrl).into(stamp);
		}
		ImageView dot = (ImageView) convertView.findViewById(R.id.event_dot);
		if (!TextUtils.isEmpty(specialUrl)) {
			Glide.with(mContext).load(specialUrl).into(dot);
		}
		
		// All markers start hidden and are switched on only by the matching flag.
		today.setVisibility(View.GONE);
		stamp.setVisibility(View.GONE);
		dot.setVisibility(View.GONE);
		
		TextView date = (TextView) convertView.findViewById(R.id.calendar_text);
		// Blank cells before the first day have date 0 and show no number.
		if(item.getDate() > 0) {
			date.setText(String.valueOf(mList.get(position).getDate()));
		} else {
			date.setText("");
		}
		if(item.isSpecialDay()) {
			dot.setVisibility(View.VISIBLE);
		}
		if(item.isAttendance()) {
			stamp.setVisibility(View.VISIBLE);
		}
		// The today marker shows only until the day is attended; after that the stamp shows
		// instead.
		if(item.isToday() && !item.isAttendance()) {
			today.setVisibility(View.VISIBLE);
		}
		
		if(item.isPassedDay()) {
			// The column comes from position modulo 7: column 0 is commented as Sunday and column
			// 6 as Saturday. For example, position 13 gives (13-6)%7 = 0, so Saturday. Passed days
			// use the same hues at low alpha.
			if(position == 0 || position%7 == 0) {
				// sunday
				date.setTextColor(0x4DEA5B60); //Color.argb(0x4D, 0xEA, 0x5B, 0x60)
			} else if ((position - 6)%7 == 0 ) {
				// saturday
				date.setTextColor(0x4D1088ED); // Color.argb(0x4D, 0x10, 0x88, 0xED)
			} else {
				// weekday
				date.setTextColor(0x4D4D4D4D); // Color.argb(0x4D, 0x4D, 0x4D, 0x4D)
			}
		} else { 
			if(item.isToday()) {
				if(item.isAttendance()) {
					// sunday
					if(position == 0 || position%7 == 0) {
						date.setTextColor(0xFFEA5B60);
					} else if ((position - 6)%7 == 0 ) {
						// saturday
						date.setTextColor(0xFF1088ED);
					} else {
						// weekday
						date.setTextColor(0xFF4D4D4D);
					}
				} else {
					// Today before check-in gets white text while the today marker is visible.
					date.setTextColor(Color.WHITE);
				}
			} else {
				// sunday
				if(position == 0 || position%7 == 0) {
					date.setTextColor(0xFFEA5B60);
				} else if ((position - 6)%7 == 0 ) {
					// saturday
					date.setTextColor(0xFF1088ED);
				} else {
					// weekday
					date.setTextColor(0xFF4D4D4D);
				}
			}
		}
		return convertView;
	}
	
}
