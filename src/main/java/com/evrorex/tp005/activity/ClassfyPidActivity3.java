/*
 * Shows top-level categories in a ListView where each row carries a grid of its own subcategories,
 * and only one row at a time is expanded. processLogic requests the "sybt2" list, and onFinish
 * parses the JSON array reply into mList and sets the row adapter. Each row parses its bean's cat
 * string into subcategory names. Tapping a row header updates the activity's selected, mark and
 * moduleid, and the redraw shows only the selected row's grid. Tapping a subcategory then starts
 * an activity chosen by moduleid, passing the tapped subcategory's id and name.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ClassfyTwoAdapter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.ProductClassfyBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex21829ys.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassfyPidActivity3 extends BaseActivity {
    /**
     * List of top-level category rows, each of which can expand to a subcategory grid.
     */
    private ListView refresh_lv;
    private MyGridView mgv;
    private DisplayImageOptions options;
    private TextView title_tv;
    private Button main_menu;

    private View view;
    protected String title;
    private String[] groups;

    private ClassBean ggbean;
    private ClassfyTwoAdapter adapter;
    private ClassfyAdapter mTOPAdapter;
    private ClassfyAdapter1 mTOPAdapter1;
    /**
     * Top-level categories parsed from the reply, which are the data behind mTOPAdapter.
     */
    private List<ProductClassfyBean> mList;
    /**
     * Subcategories of the expanded row. It is set while the selected row is drawn, and the
     * subcategory grid's click handler indexes it.
     */
    private List<ProductClassfyBean> mList1;
    /**
     * Subcategories of whichever row getView drew last. It is only used to build that row's grid
     * entries.
     */
    private List<ProductClassfyBean> mList2;
    private String pid = "";
    private int i = 0;
    private MCResource res;
    /**
     * catid and catname hold the tapped subcategory only while its Intent is built, and are set
     * back to null after the launch.
     */
    private String catid = "";
    private String catname = null;
    private String url = "";

    private int screenWidth, screenHeight;
    private float density;
    private DisplayMetrics dm;
    /**
     * Module id of the expanded row, set and cleared by the row header click. It decides which
     * activity a subcategory tap opens.
     */
    protected String moduleid = null;

    /**
     * Index of the expanded row, or -1 when none is; getView compares each position with it.
     */
    private int selected = -1;
    /**
     * True when no row is expanded. Each branch of the row click handler leaves mark false exactly
     * when it leaves selected at a row index.
     */
    private Boolean mark = true;

    @Override
    protected void setContentView() {
        res = MCResource.getInstance(this);
        setContentView(R.layout.activity_arealist2);
    }

    @Override
    protected void initView() {
        refresh_lv = (ListView) findViewById(res.getViewId("refresh_lv"));

        pid = "8";

        /**
         *图片异步加载配置
         */
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Screen width and height in pixels, and the density, are read once here and logged.
        dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = getResources().getDisplayMetrics().density; // 屏幕密度
        screenWidth = dm.widthPixels;
        Log.d("屏幕宽", "" + screenWidth);
        screenHeight = dm.heightPixels;
        Log.d("屏幕高", "" + screenHeight);
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared image loader's in-memory bitmaps when this screen is destroyed;
        // clearing the memory cache leaves the disk cache in place.
        IApplication.getInstance().imageLoader.clearMemoryCache();
    }

    @Override
    protected void processLogic() {
        // Requests the "sybt2" category list; onFinish handles the reply under the id "list".
        request = HttpFactory.getClass(this, this, "sybt2", "list");
        request.setDebug(true);
    }

    public void goBack(View v) {
        finish();
    }


    @Override
    public void onFinish(boolean success, String respond, String id) {
        super.onFinish(success, respond, id);
        if (success) {
            if (id.equals("list")) {
                mList = new ArrayList<ProductClassfyBean>();
                // A body of 6 characters or fewer counts as holding no categories, and no adapter
                // is set from that reply, so any earlier one stays.
                if (respond.length() > 6) {
                    mList = JSON.parseArray(respond, ProductClassfyBean.class);
                    mTOPAdapter = new ClassfyAdapter(mList, this);
                    refresh_lv.setAdapter(mTOPAdapter);
                }

            }
        }
    }

    public void search(View v) {
        Intent mIntent = new Intent(this, SearchActivity.class);
        startActivity(mIntent);
    }

    /**
     * Opens url in UrlWebActivity4 under the "id" extra, but only when url is non-empty.
     */
    public void goGG(View v) {
        if (!TextUtils.isEmpty(url)) {
            Intent mIntent = new Intent(this, UrlWebActivity4.class);
            mIntent.putExtra("id", url);
            startActivity(mIntent);
        }
    }

    /**
     * Row adapter. Each row shows a category name and an indicator image, and the selected row
     * also shows a grid of that category's subcategory names.
     */
    public class ClassfyAdapter extends BaseAdapter {
        private List<ProductClassfyBean> list;
        private Context context;
        private LayoutInflater inflater;
        private ProductClassfyBean bean, bean1;

        public ClassfyAdapter(List<ProductClassfyBean> list, Context context) {
            this.list = list;
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so no rows are drawn.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Changes only the shared selected index; the rows follow it after the next
         * notifyDataSetChanged.
         */
        public void setSelection(int position) {
            ClassfyPidActivity3.this.selected = position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_main_grid4_2, null);
            TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            ImageView view1 = (ImageView) view.findViewById(R.id.line);
            final MyGridView gv = (MyGridView) view.findViewById(R.id.gv);
            final LinearLayout tel_rl = (LinearLayout) view
                    .findViewById(R.id.tel_rl);

            ArrayList<HashMap<String, Object>> categorySubList1 = new ArrayList<HashMap<String, Object>>();
            bean = list.get(position);
            // Parses this row's cat string into subcategories on every draw; the grid entries
            // below are built from that list.
            mList2 = JSON.parseArray(bean.getCat(),
                    ProductClassfyBean.class);
            // The selected row gets the main color, the fenlei_jd image, a visible grid, and
            // mList1 set to its subcategories. Every other row gets black text, fenlei_jr and a
            // hidden grid. Because only the selected row's grid is visible, a tap on a grid
            // indexes the subcategory list of the row that grid belongs to.
            if (selected == position) {
                title_tv.setTextColor(getResources().getColor(R.color.main_color));
                img.setBackgroundResource(res.getDrawableId("fenlei_jd"));
                gv.setVisibility(View.VISIBLE);
                bean1 = list.get(selected);
                mList1 = JSON.parseArray(bean.getCat(),
                        ProductClassfyBean.class);
            } else {
                img.setBackgroundResource(res.getDrawableId("fenlei_jr"));
                title_tv.setTextColor(Color.BLACK);
                gv.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getName())) {
                title_tv.setVisibility(View.GONE);
            } else {
                title_tv.setText(bean.getName());
            }

            // Each subcategory name maps to the "ItemText" key that SimpleAdapter binds to
            // R.id.ItemText. A row without subcategories parses to null and gets an empty grid.
            for (int i = 0; mList2 != null && i < mList2.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("ItemText", mList2.get(i).getCatname());
                categorySubList1.add(map);
            }

            SimpleAdapter simpleAdapter1 = new SimpleAdapter(context,
                    categorySubList1, R.layout.adapter_gridview, new String[]{"ItemText"}, new int[]{R.id.ItemText});
            gv.setAdapter(simpleAdapter1);

            // toggles which row is expanded and remembers its module id
            tel_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Trace: with no row open, tapping row 2 sets selected to 2 and takes row 2's
                    // moduleid. Tapping row 2 again sets selected to -1 and moduleid to null. With
                    // row 2 open, tapping row 4 moves selected to 4 and takes row 4's moduleid.
                    if (mark) {
                        selected = position;
                        // notifyDataSetChanged makes getView run again, so the expanded state and
                        // mList1 follow the new selected value.
                        mTOPAdapter.notifyDataSetChanged();
                        moduleid = list.get(position).getModuleid();
                        mark = false;
                    } else if (selected == position) {
                        selected = -1;
                        mTOPAdapter.notifyDataSetChanged();
                        moduleid = null;
                        mark = true;
                    } else {
                        // Closes the open row and then selects the tapped one, so the old row
                        // collapses and the tapped row expands.
                        selected = -1;
                        mTOPAdapter.notifyDataSetChanged();

                        selected = position;
                        mTOPAdapter.notifyDataSetChanged();
                        moduleid = list.get(position).getModuleid();
                        mark = false;
                    }

                }
            });

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // This position is inside the subcategory grid and indexes mList1, the
                    // expanded row's subcategories.
                    catid = mList1.get(position).getCatid();
                    catname = mList1.get(position).getCatname();

                    // moduleid picks the target: "6" QiuGouActivity2, "9" RenCaiActivity2, "22"
                    // ZhaoShangActivity2, "13" PinPaiActivity2, "16" ProductActivity4, "7"
                    // HangQingActivity2, "8" ZhanHuiActivity2 and "12" TuKuActivity2. Any other
                    // value starts nothing. Each target gets the module id as mpid, plus catid and
                    // catname.
                    if (moduleid.equals("6")) {
                        Intent mIntent = new Intent(ClassfyPidActivity3.this, QiuGouActivity2.class);
                        mIntent.putExtra("mpid", moduleid);
                        mIntent.putExtra("catid", catid);//当前 id
                        mIntent.putExtra("catname", catname);
                        startActivity(mIntent);

                        // Set back to null after the launch, so the fields hold no subcategory
                        // between taps.
                        catid = null;
                        catname = null;
                    } else if (moduleid.equals("9")) {
                        Intent mIntent = new Intent(ClassfyPidActivity3.this, RenCaiActivity2.class);
                        mIntent.putExtra("mpid", moduleid);
                        mIntent.putExtra("catid", catid);//当前 id
                        mIntent.putExtra("catname", catname);
                        startActivity(mIntent);

                        catid = null;
                        catname = null;
                    } else if (moduleid.equals("22")) {
                        Intent mIntent = new Intent(ClassfyPidActivity3.this, ZhaoShangActivity2.class);
                        mIntent.putExtra("mpid", moduleid);
                        mIntent.putExtra("catid", catid);//当前 id
                        mIntent.putExtra("catname", catname);
                        startActivity(mIntent);

                        catid = null;
                        catname = null;
                    } else if (moduleid.equals("13")) {
                        Intent mIntent = new Intent(ClassfyPidActivity3.this, PinPaiActivity2.class);
                        mIntent.putExtra("mpid", moduleid);
                        mIntent.putExtra("catid", catid);//当前 id
                        mIntent.putExtra("catname", catname);
                        startActivity(mIntent);

                        catid = null;
                        catname = null;
                    } else if (moduleid.equals("16")) {
                        Intent mIntent = new Intent(ClassfyPidActivity3.this, ProductActivity4.class);
                        mIntent.putExtra("mpid", moduleid);
                        mIntent.putExtra("catid", catid);//当前 id
                        mIntent.putExtra("catname", catname);
                        startActivity(mIntent);

                        catid = null;
                        catname = null;
                    } else if (moduleid.equals("7")) {
                        Intent mIntent = new Intent(ClassfyPidActivity3.this, HangQingActivity2.class);
                        mIntent.putExtra("mpid", moduleid);
                        mIntent.putExtra("catid", catid);//当前 id
                        mIntent.putExtra("catname", catname);
                        startActivity(mIntent);
                        catid = null;
                        catname = null;
                    } else if (moduleid.equals("8")) {
                        Intent mIntent = new Intent(ClassfyPidActivity3.this, ZhanHuiActivity2.class);
                        mIntent.putExtra("mpid", moduleid);
                        mIntent.putExtra("catid", catid);//当前 id
                        mIntent.putExtra("catname", catname);
                        startActivity(mIntent);
                        catid = null;
                        catname = null;
                    } else if (moduleid.equals("12")) {
                        Intent mIntent = new Intent(ClassfyPidActivity3.this, TuKuActivity2.class);
                        mIntent.putExtra("mpid", moduleid);
                        mIntent.putExtra("catid", catid);//当前 id
                        mIntent.putExtra("catname", catname);
                        startActivity(mIntent);
                        catid = null;
                        catname = null;
                    }

                }

            });

            return view;
        }
    }

    /**
     * Adapter that lists category names, one cell per bean, with the title hidden when catname is
     * null or empty.
     */
    public class ClassfyAdapter1 extends BaseAdapter {
        private List<ProductClassfyBean> list;
        private Context context;
        private LayoutInflater inflater;
        private ProductClassfyBean bean1;

        public ClassfyAdapter1(List<ProductClassfyBean> list, Context context) {
            this.list = list;
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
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

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call, and the bean1 field is overwritten for each
            // position drawn.
            View view = inflater.inflate(R.layout.item_main_grid4_3, null);
            TextView title_tv = (TextView) view.findViewById(R.id.title_tv);


            bean1 = list.get(position);
            if (TextUtils.isEmpty(bean1.getCatname())) {
                title_tv.setVisibility(View.GONE);
            } else {
                title_tv.setText(bean1.getCatname());
            }

            return view;
        }
    }


}
