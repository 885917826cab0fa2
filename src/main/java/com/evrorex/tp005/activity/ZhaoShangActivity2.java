/*
 * Shows a pull-to-refresh list of entries for one category, or search results when a keyword comes
 * in the intent extras. Each request goes through HttpFactory with a tag ("list", "list1" or
 * "more"), and onFinish branches on that tag: "list" replaces mList, "list1" replaces mList2, and
 * "more" appends to mList. The fields page, sort and sx are shared by the sort buttons, refresh
 * and load-more. The keyword decides which list an item tap reads. A tap opens
 * ZhaoShangDetailsActivity with the entry's id and thumbnail.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.GoodsListViewAdapter6;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ProductClassfyBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhaoShangActivity2 extends BaseActivity {
	private static String TAG = "CategoryListActivity";
	private TextView title_tv;
	private LikeNeteasePull2RefreshListView lv;
	private GoodsListViewAdapter6 mListViewAdapter;
	private NewsAdapter mNewsAdapter;
	private MCResource res;
	private View view;
	/**
	 * page is the zero-based page index, sent as a string. n keeps the sort-toggle state: 0 or 1
	 * after time(), 2 or 3 after price().
	 */
	private int page = 0, n = 0;
	/**
	 * A "list" response with more than pagesize - 1 items, so 10 or more, turns load-more on.
	 */
	private int pagesize = 10;
	/**
	 * mList holds category entries and is the list that load-more appends to; mList2 holds search
	 * results.
	 */
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();
	private List<CommonListBean> mList2 = new ArrayList<CommonListBean>();
	private List<ProductClassfyBean> mList1;
	private String moduleid, keyword = "", sort = "time", sx = "dx",
			cat, catid, pid, num;
	private int state = 1;
	private Boolean mark = true;

	@Override
	protected void setContentView() {

		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_category_list22_2"));
	}

	@Override
	protected void initView() {
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Cleared for this request; onFinish sets it back to true only after a successful
				// response.
				is_alert_request_dialog = false;
				if (TextUtils.isEmpty(keyword)) {
					page = 0;
					refreshList();

				} else {
					refreshList1();
				}
				// Load-more stays off during a refresh; the "list" branch of onFinish turns it on
				// again when a full page arrives.
				lv.setCanLoadMore(false);

			}
		});
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				is_alert_request_dialog = false;
				// page is raised before the request is sent. If the request fails, onFinish lowers
				// it again, so the next load-more asks for the same page.
				page++;

				loadMoreList();

			}
		});
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));

		Bundle bundle = this.getIntent().getExtras();
		// Without extras, keyword stays "" and the category list is requested.
		if (bundle != null) {
			moduleid = bundle.getString("mpid");
			catid = bundle.getString("catid");// 分类
			keyword = bundle.getString("keyword");
			cat = bundle.getString("cat");
			title_tv.setText(bundle.getString("catname"));
		}
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!TextUtils.isEmpty(keyword)) {
					// position is one ahead of the list index, so a tap at position 1 reads index
					// 0.
					CommonListBean bean = mList2.get(position - 1);
				
					Intent intent = new Intent(ZhaoShangActivity2.this,
							ZhaoShangDetailsActivity.class);
					intent.putExtra("id", bean.getItemid());
					intent.putExtra("imgss", bean.getThumb());
					
					startActivity(intent);

				} else {
					CommonListBean bean = mList.get(position - 1);
				
					Intent intent = new Intent(ZhaoShangActivity2.this,
							ZhaoShangDetailsActivity.class);
	
					intent.putExtra("id", bean.getItemid());
					intent.putExtra("imgss", bean.getThumb());
					// Only category entries pass cat; the details screen uses it to choose its
					// request.
					intent.putExtra("cat", cat);
					
					startActivity(intent);

				}

			}
		});

	}

	public void goBack(View v) {
		this.finish();
	}

	// 按照最新排序
	public void time(View v) {

		// Repeated taps alternate the order: n 0 gives "xd" and n=1, then the next tap gives "dx"
		// and n=0. Coming from price (n 2 or 3) always gives "dx".
		if (n == 0) {

			sx = "xd";
			n = 1;
		} else {

			sx = "dx";
			n = 0;
		}
		sort = "time";

		this.refreshList();
	}

	// 按照价格排序
	public void price(View v) {
		// The first tap, or any tap after time(), gives "xd" and n=2. The next tap gives "dx" and
		// n=3, and a third tap gives "xd" again.
		if (n == 2) {

			sx = "dx";
			n = 3;
		} else {

			sx = "xd";
			n = 2;
		}
		sort = "price";

		this.refreshList();
	}

	public void sales(View v) {

	}

	public void renqi(View v) {

	}

	private void refreshList() {
		page = 0;
		// The category list replaces any search results, so taps read mList from now on.
		keyword = "";
		// Always starts at page "0"; the "list" tag routes the answer to the replacing branch of
		// onFinish.
		request = HttpFactory.getZSList(this, this, cat, page + "", sort, sx,
				moduleid, catid, "list");
		request.setDebug(true);

	}

	private void refreshList1() {
		// Search sends no page or sort and is tagged "list1".
		request = HttpFactory.getSearch2(this, this, "search", keyword,
				moduleid, "list1");
		request.setDebug(true);

	}

	private void loadMoreList() {
		// Same query as refreshList, but with the current page and the "more" tag, so results are
		// appended.
		request = HttpFactory.getZSList(this, this, cat, page + "", sort, sx,
				moduleid, catid, "more");
		request.setDebug(true);
	}

	private void erjifenlei() {
		request = HttpFactory.getClass2(this, this, "chilelist", moduleid,
				"erjiList");
		request.setDebug(true);
	}

	@Override
	protected void processLogic() {
		// Called after initView, so keyword already holds the extra.
		if (TextUtils.isEmpty(keyword)) {
			refreshList();
		} else {
			refreshList1();
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {

			
			if ("list".equals(threadName)) {

				mList = new ArrayList<CommonListBean>();

				// Answers of 6 characters or fewer count as no data; an empty array "[]" has
				// length 2.
				if (respond.length() > 6) {
					mList = JSON.parseArray(respond, CommonListBean.class);
					if (mList.size() > (pagesize - 1)) {
						lv.setCanLoadMore(true);
					} else {
						lv.setCanLoadMore(false);
					}
				} else {
					alertToast("没有数据");
				}

				// A new adapter is built over the new mList, so later appends from "more" show
				// through this adapter.
				mListViewAdapter = new GoodsListViewAdapter6(mList,
						ZhaoShangActivity2.this);
				lv.setAdapter(mListViewAdapter);
				lv.onRefreshComplete();

			}

			else if ("list1".equals(threadName)) {
				mList2 = new ArrayList<CommonListBean>();
				
				if (respond.length() > 6) {
					mList2 = JSON.parseArray(respond, CommonListBean.class);
					// Search results never enable load-more, whatever their size.
					if (mList2.size() > (pagesize - 1)) {

						lv.setCanLoadMore(false);
					} else {
						lv.setCanLoadMore(false);
					}
				} else {
					alertToast("没有数据");
				}

				mListViewAdapter = new GoodsListViewAdapter6(mList2,
						ZhaoShangActivity2.this);
				lv.setAdapter(mListViewAdapter);
				lv.onRefreshComplete();

				mListViewAdapter.notifyDataSetChanged();

			}

			else if ("more".equals(threadName)) {
				if (respond.length() > 6) {
					try {
						// Each field is read by name; getString throws JSONException when a key is
						// missing, which ends the loop.
						JSONArray js = new JSONArray(respond);
						for (int i = 0; i < js.length(); i++) {
							JSONObject jo = (JSONObject) js.get(i);
							CommonListBean bean = new CommonListBean();
							bean.setItemid(jo.getString("itemid"));
							bean.setTitle(jo.getString("title"));
							bean.setLinkurl(jo.getString("linkurl"));
							bean.setAddtime(jo.getString("addtime"));
							bean.setThumb(jo.getString("thumb"));
							bean.setKeyword(jo.getString("keyword"));
							bean.setAddress(jo.getString("address"));
							mList.add(bean);
						}
						lv.onLoadMoreComplete();
						mListViewAdapter.notifyDataSetChanged();
					} catch (JSONException e) {

						e.printStackTrace();
						// The items read before the broken one are in mList, so the list shows them.
						mListViewAdapter.notifyDataSetChanged();
						alertToast("没有更多数据");
						lv.setCanLoadMore(false);
						lv.onLoadMoreComplete();
					}

				} else {
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);
					lv.onLoadMoreComplete();
				}
				lv.onLoadMoreComplete();
			}
			// Restored so the next request behaves as before the pull gesture.
			is_alert_request_dialog = true;
		} else {
			// A failed refresh or load-more closes its bar, and the page that failed is asked
			// for again by the next load-more.
			lv.onRefreshComplete();
			lv.onLoadMoreComplete();
			if ("more".equals(threadName)) {
				page--;
			}
		}

	}

}
