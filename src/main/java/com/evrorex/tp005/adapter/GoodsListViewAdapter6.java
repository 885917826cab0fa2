/*
 * List adapter over CommonListBean items: each row inflates a fresh layout, loads the thumb
 * through ImageLoadUtil with the loading colour as placeholder, and fills title, address and a
 * yyyy-MM-dd date taken from addtime.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.util.ImageLoadUtil;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex21829ys.templte.R;

import java.util.List;

/**
 * 信息列表: thumb, title, address and date.
 */
public class GoodsListViewAdapter6 extends BaseAdapter {

	private List<CommonListBean> list;
	private LayoutInflater inflater;
	/**
	 * One helper serves all rows; it builds new display options on each call.
	 */
	private ImageLoadUtil loadUtil = new ImageLoadUtil();

	public GoodsListViewAdapter6(List<CommonListBean> list, Context context) {
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean; code that needs the data must index
		// the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call inflates a new row; passing null as root
		// leaves attaching it to the list view.
		View view = inflater.inflate(R.layout.item_goods_list6, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
		TextView address_tv = (TextView) view.findViewById(R.id.address_tv);
		TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
		CommonListBean bean = list.get(position);
		loadUtil.display(bean.getThumb(), img, R.color.loading);
		title_tv.setText(bean.getTitle());
		address_tv.setText(bean.getAddress());
		time_tv.setText(ToolUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd"));
		return view;
	}
}
