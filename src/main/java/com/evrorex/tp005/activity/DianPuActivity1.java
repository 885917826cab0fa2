/*
 * Shows a grid of shops fetched page by page, with drop-down panels that filter by area and by
 * shop type. processLogic asks for the area options and the first page, and each request carries a
 * tag ("diqu", "list" or "more") on which onFinish dispatches to store the areas, replace the shop
 * list or append to it. page, areaid and type are the shared request state: a refresh resets page
 * to 0, load-more raises it, and the area and type handlers change a filter and then refresh. mark
 * and mark1 record which panel is open, so that opening one panel closes the other.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.GoodsListViewAdapter1;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.adapter.SearchClassifyAdapter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ImageLoadUtil;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;
import com.evrorex21829ys.templte.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺
 */
public class DianPuActivity1 extends BaseActivity {
	
	private static String TAG = "CategoryListActivity";
	
	private MCResource res;
	private TextView title_tv; // 标题
	private TextView time_tv; // 类型
    private LinearLayout diqu_lin; // 地区
    private LinearLayout hangye_lin; // 行业
    private LinearLayout time_lin;
    private LinearLayout shunxu_lin;
    private LinearLayout type_lin; // 类型
    private LinearLayout classfy_lin; // 地区
    private ListView classfy_lv; // 地区

    private View view;
    private LikeNeteasePull2RefreshListView refresh_lv;
    private GoodsListViewAdapter1 mListViewAdapter;
    private NewsAdapter mNewsAdapter;
    private ClassfyAdapter mTOPAdapter;
    private GridView mgv;
    
    private TextView renqi_tv;
    private TextView sales_tv;
    private TextView price_tv;

    /**
     * Shop-type filter sent with every list request; it starts empty and is set by the type0 to
     * type4 handlers.
     */
    private String type=""; 
    
    /**
     * Area filter sent with every list request; it stays empty until an entry in the area panel is
     * tapped.
     */
    private String areaid="";
    /**
     * True while the area panel classfy_lin is closed; renqi and the panel's item click flip it,
     * and leixing sets it back to true when it opens the type panel.
     */
    private Boolean mark = true;
    /**
     * Same role for the type panel type_lin: true while that panel is closed.
     */
    private Boolean mark1 = true;
    private int screenWidth;
    private int screenHeight;
    private FrameLayout fL;
    
    /**
     * Area options from the "diqu" response; the list stays empty when that response is 6
     * characters or fewer, and renqi then only shows a toast.
     */
    private List<ClassBean> mDiqu = new ArrayList<ClassBean>(); // 地区
    /**
     * Page index sent with list requests: 0 for a refresh, raised by load-more and lowered again
     * when a load-more fails.
     */
    private int page = 0;
	/**
	 * Shared by time and price to remember the last sort direction; those methods describe the
	 * cycle.
	 */
	private int n =0;
	private String catid;
	private String moduleid;
	private String pid;
	private String num;
	private String area;
	private int pagesize = 10;
    /**
     * Backing list for the grid adapter. A "list" response replaces it and binds a new adapter,
     * while a "more" response appends to the same list object the adapter holds, so
     * notifyDataSetChanged alone is enough to show the new entries.
     */
    private List<CommonListBean> mList = new ArrayList<CommonListBean>(); // 店铺列表
    private String sort="time";
    private String sx="dx";
    private int state = 1;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(R.layout.activity_category_list15);
		
	}

	@Override
	protected void initView() {
	    refresh_lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("refresh_lv"));
	    view = LayoutInflater.from(this).inflate(res.getLayoutId("lv_inc_top4"), null);
	    refresh_lv.addHeaderView(view);
	    // The pull-to-refresh list reports zero rows, so it shows only the header inflated above;
	    // the shops themselves are shown by the GridView mgv.
	    refresh_lv.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return 0;
			}
		});
	    time_lin = (LinearLayout) findViewById(res.getViewId("time_lin"));
	    shunxu_lin = (LinearLayout) findViewById(res.getViewId("shunxu_lin"));
	    hangye_lin = (LinearLayout) findViewById(res.getViewId("hangye_lin"));
	    diqu_lin = (LinearLayout) findViewById(res.getViewId("diqu_lin"));
	    classfy_lin = (LinearLayout) findViewById(res.getViewId("classfy_lin"));
	    classfy_lv = (ListView) findViewById(res.getViewId("classfy_lv"));
	    type_lin = (LinearLayout) findViewById(res.getViewId("type_lin"));
	    time_tv = (TextView) findViewById(res.getViewId("time_tv"));
	    sales_tv = (TextView) findViewById(res.getViewId("sales_tv"));
	    price_tv = (TextView) findViewById(res.getViewId("price_tv"));
	    renqi_tv = (TextView) findViewById(res.getViewId("renqi_tv"));
	    title_tv = (TextView) findViewById(res.getViewId("title_tv"));
	    refresh_lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// 刷新的回调
				is_alert_request_dialog = false;
				page = 0 ;
				refreshList();
				// Load-more is switched off here and comes back on only when a "list" response
				// holds at least pagesize entries.
				refresh_lv.setCanLoadMore(false);
			}
		});
	    refresh_lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// 加载更多的回调
				is_alert_request_dialog = false;
				// The page is advanced before the request is sent, so the first load-more asks for
				// page 1 after refreshList has sent page 0. A failed request lowers it again.
				page++ ;
				loadMoreList();
			}
		});
	    mgv = (GridView) findViewById(res.getViewId("mgv"));
	    fL = (FrameLayout) findViewById(res.getViewId("fl"));
	    fL.setVisibility(View.GONE);
	    // The extras are optional; without them catid, moduleid and the title text stay unset.
	    Bundle bundle = this.getIntent().getExtras();
	    if (bundle!=null) {
	    	catid=bundle.getString("cat_id");
			moduleid=bundle.getString("pid");
		    title_tv.setText(bundle.getString("cat_name"));
		}
	}

	@Override
	protected void setOnClickListener() {
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mList directly, which works because the grid has no header rows.
				CommonListBean bean = mList.get(position);
				
				Intent intent = new Intent(DianPuActivity1.this, DianPuDetailsActivity.class);
				intent.putExtra("id", bean.getUserid());
				startActivity(intent);		
			}
		
		});
		classfy_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped area becomes the filter and its name becomes the text of renqi_tv;
				// the list reloads from page 0, and mark is reset because the panel has just been
				// closed.
				renqi_tv.setText(mDiqu.get(position).getAreaname());
				areaid = mDiqu.get(position).getAreaid();
			    classfy_lin.setVisibility(View.GONE);
			    refreshList();
			    mark = true;
			}
		});
		classfy_lin.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 拦截触摸，不让事件传到下层
				return true;
			}
		});
	}

	
    public void goBack(View v) {
		finish();
	}
    /**
     * Flips the sort direction through n: with n at 0 it sets "xd" and n to 1, otherwise it sets
     * "dx" and n to 0. Because price also writes n, a time tap that follows a price tap (n is 2 or
     * 3) always gives "dx".
     */
    public void time(View v){
    	if (n==0) {
    		sx ="xd";
    		n=1;
		}else {
			sx ="dx";
			n=0;
		}
    	sort ="time";
    	refreshList();
    }
    /**
     * Mirror of time using the values 2 and 3: n at 2 gives "dx" and n = 3, any other value gives
     * "xd" and n = 2. So the first price tap after a time tap (n is 0 or 1) is always "xd".
     */
    public void price(View v){
    	if (n==2) {
    		sx="dx";
    		n=3;
		}else {
			sx="xd";
			n=2;
		}
    	sort="price";
    	refreshList();
    	
    }
    public void sales(View v){
    }
    
    /**
     * Toggles the area panel. Opening it rebuilds the panel's adapter from mDiqu, hides the type
     * panel and sets mark1, so the next leixing opens that panel instead of closing it. With no
     * area options it only shows a toast and leaves both flags unchanged.
     */
    public void renqi(View v){
        if(mDiqu.size()>0){
          if(mark){
            SearchClassifyAdapter adapter = new SearchClassifyAdapter(mDiqu, DianPuActivity1.this);
   		    classfy_lv.setAdapter(adapter);
  	        classfy_lin.setVisibility(View.VISIBLE);
  	        type_lin.setVisibility(View.GONE);
  	        mark=false;
  	        mark1=true;
          } else {
        	    classfy_lin.setVisibility(View.GONE);
        	    mark=true;
          }
       }else{
    	   alertToast("当前无地区选项");
       }
    }
    
    
    /**
     * 地区数据
     */
    private void diquList(){
        // The response comes back to onFinish under the tag "diqu".
        request = HttpFactory.getDiqu(DianPuActivity1.this, this, "area", "diqu");
        request.setDebug(true);
    }
    
	/**
	 * 刷新
	 */
	private void refreshList() {
		// Each refresh restarts at page 0 with the current areaid and type; the response comes
		// back under "list".
		page = 0 ;
		request = HttpFactory.getDianPuList1(DianPuActivity1.this, DianPuActivity1.this, "shangpu", page+"", 
				areaid,type, "list");
		request.setDebug(true);
	}
	
	private void loadMoreList() {
		// Uses the page that onLoadMore has already raised; the response comes back under "more".
		request = HttpFactory.getDianPuList1(DianPuActivity1.this, DianPuActivity1.this, "shangpu", page+"", 
				areaid,type, "more");
		request.setDebug(true);
	}
	@Override
	protected void processLogic() {
	    // Both calls assign request, so only the shop-list request remains in that field once this
	    // returns.
	    diquList();
	    refreshList();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if("list".equals(threadName)){
        	
    		// Starting from an empty list means that a response of 6 characters or fewer clears
    		// the grid instead of keeping the old shops.
    		mList = new ArrayList<CommonListBean>();
    		if(respond.length() > 6){
    			mList = JSON.parseArray(respond, CommonListBean.class);
    			// A page of at least pagesize entries suggests that another page may exist.
    			if(mList.size() > (pagesize - 1)){
    				refresh_lv.setCanLoadMore(true);
    			}else{
    				refresh_lv.setCanLoadMore(false);
    			}
    		}else{
    			alertToast("没有数据");
    		}
    		// A new adapter is bound on every refresh, holding the list that was just parsed.
    		mTOPAdapter = new ClassfyAdapter(mList,this);
    		mgv.setAdapter(mTOPAdapter);
			refresh_lv.onRefreshComplete();
			mTOPAdapter.notifyDataSetChanged();
			}else if("more".equals(threadName)){
				if(respond.length()>6){
					try {
						// Each entry is read field by field with getString. A missing key throws
						// JSONException, which stops the loop and turns load-more off, while
						// entries added before the failing one stay in mList and are shown.
						JSONArray array = new JSONArray(respond);
						for (int i = 0; i < array.length(); i++) {
						    JSONObject jo =(JSONObject) array.get(i);
						    CommonListBean bean = new CommonListBean();
						    bean.setUserid(jo.getString("userid"));
						    bean.setCompany(jo.getString("company"));
						    bean.setHits(jo.getString("hits"));
						    bean.setType(jo.getString("type"));
						    bean.setDiscription(jo.getString("discription"));
						    bean.setThumb(jo.getString("thumb"));
						    bean.setAreaname(jo.getString("areaname"));
						 
						    mList.add(bean);
				        }
					    refresh_lv.onLoadMoreComplete();
					    mTOPAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						mTOPAdapter.notifyDataSetChanged();
						alertToast("没有更多数据");
						refresh_lv.setCanLoadMore(false);
						refresh_lv.onLoadMoreComplete();
					}
				}else{
		    		alertToast("没有更多数据");
		    		refresh_lv.setCanLoadMore(false);
					refresh_lv.onLoadMoreComplete();
				}
		    	refresh_lv.onLoadMoreComplete();
			}else if("diqu".equals(threadName)){
				// A short response leaves mDiqu empty instead of keeping earlier options.
				mDiqu = new ArrayList<ClassBean>();
				if (respond.length()>6) {
					mDiqu = JSON.parseArray(respond, ClassBean.class);
				}	
			}
			// Set back to true after any successful response; after a failure it keeps the value
			// the pull callbacks gave it.
			is_alert_request_dialog = true;
		} else {
			// A failed refresh or load-more closes its bar, and the page that failed is asked
			// for again by the next load-more.
			refresh_lv.onRefreshComplete();
			refresh_lv.onLoadMoreComplete();
			if ("more".equals(threadName)) {
				page--;
			}
		}
	}
	/**
	 * Grid adapter for shops. It keeps the list reference it is given, so entries added to that
	 * list appear after notifyDataSetChanged. getItem returns the position itself rather than the
	 * bean, so click handlers index the list directly.
	 */
	public class ClassfyAdapter extends BaseAdapter {

		private List<CommonListBean> list;
		private CommonListBean bean;
		private Context context;
		private boolean isclick = false;
		private LayoutInflater inflater;
		private ImageLoadUtil loadUtil;

		public ClassfyAdapter(List<CommonListBean> mList, Context context) {
			this.list = mList;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadUtil = new ImageLoadUtil();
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
			// A new row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.item_main_grid141, null);
			TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
			TextView diqu_tv = (TextView) view.findViewById(R.id.diqu_tv);
			ImageView img_tv = (ImageView) view.findViewById(R.id.tu_img);
			bean = list.get(position);
			title_tv.setText(bean.getCompany());
			// The area name may arrive empty or as the text "null"; in both cases the fallback
			// label is shown instead of the prefixed area.
			if(!TextUtils.isEmpty(bean.getAreaname())&&!bean.getAreaname().equals("null")){
				diqu_tv.setText("所在地："+bean.getAreaname());
			}else{
				diqu_tv.setText("未填写");
			}
			
			// With a thumbnail URL the background is cleared and the image is loaded through
			// ImageLoadUtil, with R.color.loading passed along; without one, the fixed shop
			// picture is used as the background.
			if(!TextUtils.isEmpty(bean.getThumb())){
				img_tv.setBackgroundDrawable(null);
			    loadUtil.display(bean.getThumb(), img_tv, R.color.loading);
			}else{
				img_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianpumeitupian));
			}
			return view;
		}
	}
	
	/**
	 * Toggles the type panel. Opening it closes the area panel and resets mark, so the next renqi
	 * opens the area panel.
	 */
	public void leixing(View v){
        if(mark1){
        	type_lin.setVisibility(View.VISIBLE);
	        classfy_lin.setVisibility(View.GONE);
	        mark1=false;
	        mark=true;
        } else {
    	    type_lin.setVisibility(View.GONE);
    	    mark1=true;
      }
	}
	
	/**
	 * Each typeN handler sets the label, closes the type panel, stores its filter value and
	 * reloads from page 0; type0 sends "a" for all types.
	 */
	public void type0(View v){
		time_tv.setText("全部");
		type_lin.setVisibility(View.GONE);
		type="a";
		refreshList();
		mark1=true;
	}
	public void type1(View v){
		time_tv.setText("企业单位");
		type_lin.setVisibility(View.GONE);
		type="企业单位";
		refreshList();
		mark1=true;
	}
	public void type2(View v){
		time_tv.setText("事业单位或社会团体");
		type_lin.setVisibility(View.GONE);
		type="事业单位或社会团体";
		refreshList();
		mark1=true;
	}
	public void type3(View v){
		time_tv.setText("个体经营");
		type_lin.setVisibility(View.GONE);
		type="个体经营";
		refreshList();
		mark1=true;
	}
	public void type4(View v){
		time_tv.setText("其他");
		type_lin.setVisibility(View.GONE);
		type="其他";
		refreshList();
		mark1=true;
	}
}
