/*
 * Supplies strings to an Android list widget: the constructor copies the given entries into its
 * own list, and getCount and getItem read that copy.
 */
package com.welvezo.own.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlador.common.Util.Utils;

import java.util.LinkedList;
import java.util.List;

public class IDTypeAdapter extends BaseAdapter {
	private List<String> list = new LinkedList<String>();
	private Activity mContext;

	public IDTypeAdapter(List<String> list, Activity context) {
		super();
		if (list.size() > 0) {
			this.list.addAll(list);
		}
		mContext = context;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// A new row is inflated by layout name on every call, and convertView is never reused.
		View view = View.inflate(mContext,
				Utils.getLayoutId(mContext, "lxxd_game_realname_pop_item"),
				null);
		if (list.size() != 0) {
			TextView tv_name = view.findViewById(Utils.getId(
					mContext, "lx_tv_name"));
			tv_name.setText(list.get(pos));
		}
		return view;
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
