/*
 * Shows one level of child categories as a grid placed in the header of a pull-to-refresh list
 * whose own adapter has no rows. processLogic sends a child-list request for pid, and onFinish
 * parses the JSON array reply into mList, rebuilds the grid's adapter from it and ends any pull in
 * progress. A grid tap reads mList at the tapped position and starts an activity picked by pid,
 * passing cat_id, cat_name and pid. initView must run before setOnClickListener and processLogic,
 * since it finds mgv and sets pid to "7"; pulling the list runs processLogic again.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ClassfyTwoAdapter;
import com.evrorex.tp005.bean.ProductClassfyBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ImageLoadUtil;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex21829ys.templte.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ClassfyPidActivity2 extends BaseActivity {
    private LikeNeteasePull2RefreshListView refresh_lv;//下拉控件
    private MyGridView mgv;
    private TextView title_tv;
    private Button main_menu;

    private View view;
    protected String title;
    protected String allTitle;

    private ClassfyTwoAdapter adapter;
    private ClassfyAdapter mTOPAdapter;
    /**
     * Categories from the latest reply. The grid adapter is built over this list and the click
     * handler indexes it by grid position, so onFinish replaces the list and the adapter together.
     */
    private List<ProductClassfyBean> mList;
    /**
     * Parent category id sent with each request and used to choose the activity a grid tap opens;
     * initView sets it to "7".
     */
    private String pid = "";
    private int i = 0;
    /**
     * Looks up layout and view ids by resource name, so setContentView must set it before initView
     * uses it.
     */
    private MCResource res;

    private String catid;

    @Override
    protected void setContentView() {
        res = MCResource.getInstance(this);
        setContentView(res.getLayoutId("activity_arealist1"));
    }

    @Override
    protected void initView() {
        refresh_lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("refresh_lv"));
        // The header is inflated without a parent and holds the category grid. It is added before
        // setAdapter, because on older Android versions a ListView rejects headers added after its
        // adapter.
        view = LayoutInflater.from(this).inflate(res.getLayoutId("lv_inc_top1"), null);
        refresh_lv.addHeaderView(view);
        mgv = (MyGridView) view.findViewById(res.getViewId("mgv"));

        pid = "7";
        // An adapter with zero rows leaves only the header grid on screen, while the list still
        // gives the pull gesture that calls onRefresh.
        refresh_lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 0;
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
                return null;
            }
        });
        refresh_lv.setCanLoadMore(false);
        refresh_lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before a pull-triggered request; only the "next" branch of onFinish sets
                // it back to true.
                is_alert_request_dialog = false;
                processLogic();

            }
        });
    }

    @Override
    protected void setOnClickListener() {
        // The grid has no header of its own, so the tapped position lines up with the index into
        // mList.
        mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // pid "8" opens ZhanHuiActivity, "7" opens HangQingActivity, and "16" or any other
                // value opens ProductActivity3. Each gets the tapped category's id and name plus
                // the current pid.
                if (pid.equals("8")) {
                    Intent mIntent = new Intent(ClassfyPidActivity2.this, ZhanHuiActivity.class);
                    mIntent.putExtra("cat_id", mList.get(position).getCatid());//父ID
                    mIntent.putExtra("cat_name", mList.get(position).getCatname());//父id名称
                    mIntent.putExtra("pid", pid);//当前 id
                    startActivity(mIntent);
                } else if (pid.equals("16")) {
                    Intent mIntent = new Intent(ClassfyPidActivity2.this, ProductActivity3.class);
                    mIntent.putExtra("cat_id", mList.get(position).getCatid());//父ID
                    mIntent.putExtra("cat_name", mList.get(position).getCatname());//父id名称
                    mIntent.putExtra("pid", pid);//当前 id
                    startActivity(mIntent);
                } else if (pid.equals("7")) {
                    Intent mIntent = new Intent(ClassfyPidActivity2.this, HangQingActivity.class);
                    mIntent.putExtra("cat_id", mList.get(position).getCatid());//父ID
                    mIntent.putExtra("cat_name", mList.get(position).getCatname());//父id名称
                    mIntent.putExtra("pid", pid);//当前 id
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(ClassfyPidActivity2.this, ProductActivity3.class);
                    mIntent.putExtra("cat_id", mList.get(position).getCatid());//父ID
                    mIntent.putExtra("cat_name", mList.get(position).getCatname());//父id名称
                    mIntent.putExtra("pid", pid);//当前 id
                    startActivity(mIntent);
                }
            }

        });
    }

    @Override
    protected void processLogic() {
        // Asks for the child list of pid; onFinish has a "list" branch that fills the grid from
        // the reply.
        request = HttpFactory.getClass2(this, this, "chilelist", pid, "list");
        request.setDebug(true);
    }

    public void goBack(View v) {
        finish();
    }


    @Override
    public void onFinish(boolean success, String respond, String id) {
        super.onFinish(success, respond, id);
        if (success) {
            // Both ids rebuild the grid the same way; the "next" branch also sets
            // is_alert_request_dialog back to true after a pull cleared it.
            if (id.equals("next")) {
                is_alert_request_dialog = true;
                mList = new ArrayList<ProductClassfyBean>();
                // A body of 6 characters or fewer, or one that is not a JSON array, holds no
                // category array, and the list stays empty.
                if (respond.length() > 6) {
                    try {
                        mList = JSON.parseArray(respond, ProductClassfyBean.class);
                    } catch (JSONException e) {
                    }
                }
                // A new adapter is made for each reply instead of the old one being updated, so
                // the grid shows only the freshly parsed list.
                mTOPAdapter = new ClassfyAdapter(mList, this);
                mgv.setAdapter(mTOPAdapter);
                refresh_lv.onRefreshComplete();
            } else if (id.equals("list")) {
                mList = new ArrayList<ProductClassfyBean>();
                // As on the "next" path, the grid is always rebuilt from mList, so a short or
                // broken body clears it and clicks index the list that the grid shows.
                if (respond.length() > 6) {
                    try {
                        mList = JSON.parseArray(respond, ProductClassfyBean.class);
                    } catch (JSONException e) {
                    }
                }
                mTOPAdapter = new ClassfyAdapter(mList, this);
                mgv.setAdapter(mTOPAdapter);
                refresh_lv.onRefreshComplete();

            }
        } else {
            // A failed request dismisses the pull indicator too, so the list can be pulled again.
            refresh_lv.onRefreshComplete();
        }
    }

    /**
     * The View parameter matches the signature Android needs for a handler named in a layout's
     * onClick attribute.
     */
    public void search(View v) {
        Intent mIntent = new Intent(this, SearchActivity.class);
        startActivity(mIntent);
    }

    /**
     * Grid adapter for one level of categories. Each cell shows catname and, when one is present,
     * the category image.
     */
    public class ClassfyAdapter extends BaseAdapter {
        private List<ProductClassfyBean> list;
        private Context context;
        private LayoutInflater inflater;
        private ProductClassfyBean bean;
        private ImageLoadUtil loadUtil;
        private boolean isclick = false;

        public ClassfyAdapter(List<ProductClassfyBean> list, Context context) {
            this.list = list;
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
            // Returns the boxed position, not the bean. The click handler reads the category from
            // mList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not reused, so each cell
            // starts from the layout's defaults.
            View view = inflater.inflate(R.layout.item_main_grid4, null);
            TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
            ImageView img_tv = (ImageView) view.findViewById(R.id.tu_img);
            ImageView view1 = (ImageView) view.findViewById(R.id.random_c);

            bean = list.get(position);
            // A null or empty catname hides the title instead of showing blank text.
            if (TextUtils.isEmpty(bean.getCatname())) {
                title_tv.setVisibility(View.GONE);
            } else {
                title_tv.setText(bean.getCatname());
            }
            // The image is loaded only when a URL is present; R.color.loading is handed to the
            // loader along with it.
            if (!TextUtils.isEmpty(bean.getCategory_img())) {
                img_tv.setVisibility(View.VISIBLE);
                img_tv.setBackgroundDrawable(null);
                loadUtil.display(bean.getCategory_img(),
                        img_tv, R.color.loading);
            }

            return view;
        }
    }

    /**
     * Builds a random six-digit uppercase hex color code with no leading '#'. Each channel is
     * nextInt(256), 0 to 255, which toHexString gives as one or two digits, and one-digit values
     * get a leading zero. Example: r=10 gives "A" then "0A", g=255 gives "FF" and b=0 gives "00",
     * so the result is "0AFF00".
     */
    public static String getRandColorCode() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return r + g + b;
    }
}
