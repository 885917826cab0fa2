/*
 * List adapter for shop news rows: each CommonListBean gives a title and an addtime shown as a
 * yyyy-MM-dd date, and a null list shows nothing.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex21829ys.templte.R;

import java.util.List;

/**
 * 店铺新闻: title and date.
 */
public class TeaCultureAdapter2 extends BaseAdapter {

	private List<CommonListBean> list;
	private LayoutInflater inflater;

	public TeaCultureAdapter2(List<CommonListBean> list, Context context) {
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// Each call inflates a new row and ignores convertView, so scrolling recreates views.
		View view = inflater.inflate(R.layout.item_tea_culture2, null);
		TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
		TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
		CommonListBean bean = list.get(position);
		title_tv.setText(bean.getTitle());
		// addtime counts seconds: "86400" becomes 86,400,000 ms before formatting, and an empty or
		// non-numeric value leaves the date text empty.
		time_tv.setText(ToolUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd"));
		return view;
	}
}
