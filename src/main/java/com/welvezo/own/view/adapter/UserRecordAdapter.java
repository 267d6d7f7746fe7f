/*
 * Feeds saved accounts to a drop-down list and passes row taps to the caller through two
 * callbacks. The constructor or setList fills the adapter's own copy of the entries, and getView
 * binds each row's user text. The name tap and the delete icon each call their listener with the
 * entry at that row. getItem always returns null, so callers get entries only through those
 * callbacks.
 */
package com.welvezo.own.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlador.common.Util.Utils;
import com.welvezo.own.bean.AccountDatas;

import java.util.LinkedList;
import java.util.List;

public class UserRecordAdapter extends BaseAdapter {
	private List<AccountDatas> list = new LinkedList<AccountDatas>();
	private Activity mContext;

	public UserRecordAdapter(List<AccountDatas> list, Activity context) {
		super();
		if (list.size() > 0) {
			this.list.addAll(list);
		}
		mContext = context;
	}

	public void setList(List<AccountDatas> list) {
		// An empty list leaves the current entries in place, since only a non-empty list replaces
		// them, but observers are notified either way.
		if (list.size() > 0) {
			this.list.clear();
			this.list.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports one row when empty, so a placeholder row appears, and otherwise the size capped
		// at five: 3 entries give 3, 8 entries give 5 and none gives 1.
		return list == null || list.size() <= 0 ? 1 : list.size() < 5 ? list
				.size() : 5;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext,
				Utils.getLayoutId(mContext, "lxxd_game_account_pop_item"), null);
		// With no entries the row is returned unfilled, which is the single row getCount reports
		// for an empty list.
		if (list.size() != 0) {
			TextView tv_name = view.findViewById(Utils.getId(
					mContext, "lx_tv_name"));
			ImageView ivDelete = view.findViewById(Utils.getId(
					mContext, "lx_tv_delete"));
			tv_name.setText("" + list.get(pos).getUser());
			tv_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickUserListener != null)
						clickUserListener.onClick(list.get(pos));
				}
			});
			ivDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickDeleteListener != null)
						clickDeleteListener.onClick(list.get(pos));
				}
			});
		}
		return view;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	private ClickUserListener clickUserListener;

	public void setClickUserListener(ClickUserListener clickUserListener) {
		this.clickUserListener = clickUserListener;
	}

	public interface ClickUserListener {
		public void onClick(AccountDatas accountDatas);
	}

	private ClickDeleteListener clickDeleteListener;

	public void setClickDeleteListener(ClickDeleteListener clickDeleteListener) {
		this.clickDeleteListener = clickDeleteListener;
	}

	public interface ClickDeleteListener {
		public void onClick(AccountDatas accountDatas);
	}
}
