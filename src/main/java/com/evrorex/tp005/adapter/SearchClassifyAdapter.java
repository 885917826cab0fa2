/*
 * List adapter over ClassBean entries that shows each entry's area name in a single text view row;
 * a null list yields no rows.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.bean.ClassBean;
import com.evrorex21829ys.templte.R;

import java.util.List;

/**
 * 地区列表
 */
public class SearchClassifyAdapter extends BaseAdapter {

	private List<ClassBean> list;
	private LayoutInflater inflater;

	public SearchClassifyAdapter(List<ClassBean> list, Context context) {
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// The position is returned in place of the item, so callers read the ClassBean from the
		// list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, since convertView is not reused.
		View view = inflater.inflate(R.layout.diqu_classify_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setText(list.get(position).getAreaname());
		return view;
	}
}
