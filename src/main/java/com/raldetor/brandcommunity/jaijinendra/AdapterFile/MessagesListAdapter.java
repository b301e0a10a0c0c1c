/*
 * Renders a chat thread from a JSONArray of messages, one row per element. Each row has two pairs
 * of text views, and getView fills one pair with the message text and date and blanks the other,
 * choosing by whether the message's device_id equals the id given to the constructor. New rows are
 * inflated from item_chatting and their views cached in a ViewHolder tag; JSON errors are printed
 * and the row is returned.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesListAdapter extends BaseAdapter {

	private Context context;
	private JSONArray messagesItems;
	/**
	 * Compared with each message's device_id; if it is null, equals never matches and every
	 * message lands on the "you" side.
	 */
	private String device_id;

	public MessagesListAdapter(Context context, JSONArray navDrawerItems , String device_id) {
		this.context = context;
		this.messagesItems = navDrawerItems;
		this.device_id = device_id;
	}

	@Override
	public int getCount() {
		return messagesItems.length();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		View gridView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			viewHolder  = new ViewHolder();
			// Inflated with no parent; the views are looked up once and kept in the tag.
			gridView = inflater.inflate(R.layout.item_chatting,
					null);

			viewHolder.you = gridView.findViewById(R.id.you);
			viewHolder.youDate = gridView.findViewById(R.id.youDate);
			viewHolder.me = gridView.findViewById(R.id.me);
			viewHolder.meDate = gridView.findViewById(R.id.meDate);
			gridView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			gridView = convertView;
		}

		final TextView you = viewHolder.you;
		final TextView youDate = viewHolder.youDate;
		final TextView me = viewHolder.me;
		final TextView meDate = viewHolder.meDate;

		try {
			JSONObject obj = messagesItems.getJSONObject(position);

			// Messages sent from this device are shown on the "me" side
			if (obj.getString("device_id").equals(device_id)){
				me.setText(obj.getString("request_msg"));
				meDate.setText(obj.getString("date"));
				// The other side is blanked explicitly, because a recycled row may still hold an
				// earlier message on that side.
				you.setText("");
				youDate.setText("");


			}else {
				you.setText(obj.getString("request_msg"));
				youDate.setText(obj.getString("date"));
				// Mirror of the branch above: the "me" pair is emptied so only the sender's side
				// shows text.
				me.setText("");
				meDate.setText("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return gridView;
	}

	/**
	 * Cached text views for both sides of one row.
	 */
	class ViewHolder {
		public TextView you,youDate, me,meDate;
	}
}
