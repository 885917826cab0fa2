/*
 * Shows one shop's detail screen: the shop id comes from the intent extras, and four requests
 * named "goods", "news", "honor" and "detail" go out from processLogic. onFinish sorts each answer
 * by that name, parses it with fastjson into mList2, mList, mList1 or cBean, and switches between
 * each list and its empty placeholder. Four tab handlers choose which of four panels is shown and
 * which tab is highlighted. Comment, share, navigation and phone all read cBean, so they only show
 * a loading toast until the detail answer arrives. res must be set in setContentView before
 * initView looks up any view id.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.netease.microblog.NetEaseMicroBlog;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.sohu.microblog.SohuMicroBlog;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;
import cn.sharesdk.youdao.YouDao;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.ShareContentCustomize;
import com.evrorex.tp005.adapter.TeaCultureAdapter2;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ShopBean;
import com.evrorex.tp005.bean.ShopDetailBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex21829ys.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DianPuDetailsActivity extends BaseActivity {
	
	/**
	 * imgv shows the shop thumbnail once details arrive; the other four image views are the tab
	 * icons, swapped between a plain and a "_b" drawable by the tab handlers.
	 */
	private ImageView imgv, dpdh, rongyu_img, xinwen_img, jieshao_img, women_img;

	private TextView name_tv, email_tv, web_tv, fax_tv,dianhua_tv, 
	didian_tv, reg_tv, type_tv, women_tv, jieshao_tv, rongyu_tv, xinwen_tv;
	
	// Empty until their answers arrive, so a tab tapped before then shows its placeholder.
	private List<CommonListBean> mList = new ArrayList<CommonListBean>(),
			mList1 = new ArrayList<CommonListBean>(), mList2 = new ArrayList<CommonListBean>(); 

	/**
	 * Null until the "detail" answer. After that it holds either the parsed bean or, for an answer
	 * of 6 characters or fewer, an empty ShopDetailBean.
	 */
	private ShopDetailBean cBean;

	private CommonListBean cBean1;
	
	/**
	 * Each adapter is built again on every matching answer, over the list that answer produced.
	 */
	private TeaCultureAdapter2 mListViewAdapter;//新闻
	
	private TeaCultureAdapter4 mListViewAdapter1;//荣誉
	
	private TeaCultureAdapter5 mListViewAdapter3;//商品
	
	private MyListView xinwen_lv,rongyu_lv;
	
	private MyGridView mgv;
	
    private LinearLayout rongyu_lin, xinwen_lin, jieshao_lin, women_lin,
    lin1, lin, lin2, imgv_lin;
    
    private WebView webview;
    
    /**
     * img and imgss both take the detail thumbnail in setdata; imgss is the image handed to the
     * share panel. rongyuimg is overwritten by every honor row that is bound.
     */
    private String img,rongyuimg,imgss,page = "1", pagesize = "50";
	
    private TextView rongyu_title,size_tv;
    
    private Bundle bun ;
    
    /**
     * Read by both inner adapters to size row images. Only the width is used by the shown code.
     */
    private int screenWidth,screenHeight;
    
    /**
     * Stays "" when the activity starts without extras; becomes null when extras exist but hold no
     * "id", which processLogic checks.
     */
    private String itemid = "";
    
    private ShopBean bean;
    
    private String logo = "";
    
    private ScrollView scrl;
    
    private DisplayImageOptions options;
    
    /**
     * Looks up view ids, drawables and colors by their resource names at run time.
     */
    private MCResource res;
    
	    @Override
    protected void setContentView() {
    	// initView depends on res, so this assignment has to come first.
    	res = MCResource.getInstance(this);
        setContentView(R.layout.activity_dianpu_details1);
    }

    @Override
    protected void initView() {
    	name_tv = (TextView) findViewById(res.getViewId("name_tv"));
    	rongyu_title = (TextView) findViewById(res.getViewId("rongyu_title"));
    	imgv = (ImageView)findViewById(res.getViewId("imgv"));
    	dpdh = (ImageView)findViewById(res.getViewId("dpdh"));
    	lin = (LinearLayout) findViewById(res.getViewId("lin"));
        lin1 = (LinearLayout) findViewById(res.getViewId("lin1"));
        lin2 = (LinearLayout) findViewById(res.getViewId("lin2"));
        scrl = (ScrollView) findViewById(res.getViewId("scrl"));
        rongyu_img = (ImageView) findViewById(res.getViewId("rongyu_img"));
        xinwen_img = (ImageView) findViewById(res.getViewId("xinwen_img"));
        jieshao_img = (ImageView) findViewById(res.getViewId("jieshao_img"));
        women_img = (ImageView) findViewById(res.getViewId("women_img"));
        email_tv = (TextView) findViewById(res.getViewId("email_tv"));
        web_tv = (TextView) findViewById(res.getViewId("web_tv"));
        fax_tv = (TextView) findViewById(res.getViewId("fax_tv"));
        dianhua_tv = (TextView) findViewById(res.getViewId("dianhua_tv"));
        didian_tv = (TextView) findViewById(res.getViewId("didian_tv"));
        webview = (WebView) findViewById(res.getViewId("webview"));
        reg_tv = (TextView) findViewById(res.getViewId("reg_tv"));
        type_tv = (TextView) findViewById(res.getViewId("type_tv"));
        women_tv = (TextView) findViewById(res.getViewId("women_tv"));
        jieshao_tv = (TextView) findViewById(res.getViewId("jieshao_tv"));
        rongyu_tv = (TextView) findViewById(res.getViewId("rongyu_tv"));
        xinwen_tv = (TextView) findViewById(res.getViewId("xinwen_tv"));
        imgv_lin = (LinearLayout) findViewById(res.getViewId("imgv_lin"));
        jieshao_lin = (LinearLayout) findViewById(res.getViewId("jieshao_lin"));
        xinwen_lin = (LinearLayout) findViewById(res.getViewId("xinwen_lin"));
        rongyu_lin = (LinearLayout) findViewById(res.getViewId("rongyu_lin"));
        women_lin = (LinearLayout) findViewById(res.getViewId("women_lin"));
        xinwen_lv = (MyListView) findViewById(res.getViewId("xinwen_lv"));
        rongyu_lv = (MyListView) findViewById(res.getViewId("rongyu_lv"));
        mgv = (MyGridView) findViewById(res.getViewId("mgv"));
        size_tv = (TextView) findViewById(res.getViewId("size_tv"));
        women_lin.setFocusable(false);
        jieshao_lin.setFocusable(false);
        xinwen_lin.setFocusable(false);
        rongyu_lin.setFocusable(false);
        imgv_lin.setFocusable(false);
        mgv.setFocusable(false);
        // The builder keeps the last scale type, so images scale EXACTLY, not IN_SAMPLE_INT.
        // RGB_565 stores 2 bytes per pixel, where ARGB_8888 stores 4. Bitmaps fade in over 300 ms
        // and are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		 .imageScaleType(ImageScaleType.EXACTLY).build();
        // The navigation button is shown and clickable only when the stored "isdh" value is "yes";
        // for any other value it is removed from the layout.
        if(IApplication.getInstance().getStrValue("isdh").equals("yes")){
        	dpdh.setVisibility(View.VISIBLE);
        	dpdh.setEnabled(true);
        }else{
        	dpdh.setVisibility(View.GONE);
        	dpdh.setEnabled(false);
        }
        // Bundle.getString returns null for a missing key, so itemid can end up null here.
        bun = getIntent().getExtras();
		if(null != bun){
			itemid = bun.getString("id");
		}
		
		// The screen size is read once, at setup; later adapters size their images from this
		// width.
		DisplayMetrics dm = new DisplayMetrics();
        
        //取得屏幕尺寸
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        //窗口的宽度
        screenWidth = dm.widthPixels;
        
        Log.d("屏幕宽",""+screenWidth);
        
        //窗口高度
        screenHeight = dm.heightPixels;
        
        Log.d("屏幕高",""+screenHeight);
        
        getWindow().getAttributes();
    }

    @Override
    protected void setOnClickListener() {
    	// The position indexes mList directly because the news adapter is built over that same
    	// list; each news answer replaces the list and the adapter together.
    	xinwen_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 	

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommonListBean bean = mList.get(position);
				
				Intent intent = new Intent(DianPuDetailsActivity.this, DPXinWenDetailsActivity.class);
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("content", bean.getContent());
				startActivity(intent);
			} 
    		   
           });
    	
    	mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 	

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid adapter shows at most 10 items, so position here is always below 10,
				// even when mList2 is longer.
				CommonListBean bean = mList2.get(position);

				// A good opens the supply branch of the details screen.
				Intent intent = new Intent(DianPuDetailsActivity.this, ZhaoShangDetailsActivity.class);
				intent.putExtra("id", bean.getItemid());
				intent.putExtra("cat", "gongying1");
				startActivity(intent);
			} 
    		   
           });
    }

    public void xinwenliebiao() {
		// The last argument is the name onFinish later receives as threadName; the answer is
		// routed to the news branch by it.
		request = HttpFactory.getDPXinWen(this, this
				, "shangpunews" ,itemid ,"news");
		request.setDebug(true);
    }
    
    public void shangpinliebiao() {
		request = HttpFactory.getDPChanPin(this, this
				, "shangpugoods" ,itemid ,"goods");
		request.setDebug(true);
    }
    
    public void rongyu() {
		request = HttpFactory.getDPHonor(this, this
				, "honor" ,itemid ,"honor");
		request.setDebug(true);
    }

    @Override
    protected void processLogic() {
    	// An empty itemid still sends all four requests. onFinish handles each answer by its name,
    	// so it does not depend on the order the answers arrive in.
    	if(itemid != null){
    		shangpinliebiao();
        	xinwenliebiao();
        	rongyu();
			request = HttpFactory.getDPDetails(this, this, "shangpucontent", itemid,
					"detail");
			request.setDebug(true);
		}
    	if(bean != null && IApplication.getInstance().getBooleanValue("isLogion")){
    		
    	}
    }
    
    public void goBack(View v) {
		finish();
	}
    
	/**
	 * 评论
	 * @param v
	 */
	public void comment(View v) {
		// Until the detail response has arrived, only a loading toast shows, as in Daohang.
		if (cBean == null) {
			alertToast("数据正在加载中...请稍后");
			return;
		}
		// The shop's id is passed under the key "goodsid".
		Intent intent = new Intent(this, CommentAcytivity.class);
		intent.putExtra("goodsid", cBean.getId());
		startActivity(intent);
	}
	
	public void share(View v) {
		// Opens the share panel with silent set and no fixed platform.
		share(true, null);
	}
	
	public void Daohang(View v){
		// Each address part is run through Uri.encode before it is joined into the query, so
		// spaces or "&" in it cannot split the parameters; "A&B" becomes "A%26B". The URL is
		// opened with ACTION_VIEW, so any app that handles http links may take it.
		if(cBean != null){
			
		String add = cBean.getAdd()  ;
		String adds = cBean.getAddress() ;
		String end = cBean.getCompany() ;
		
		String url1 =  "http://www.shop-portal.example/zsearch/baidu_api.php?add=" 
				+ Uri.encode(add) + "&adds=" + Uri.encode(adds) + "&end=" + Uri.encode(end) +"&type=2";
    	Intent intent =new Intent();
    	intent.setAction(Intent.ACTION_VIEW);
    	Uri content_url = Uri.parse(url1);
    	intent.setData(content_url);
    	startActivity(intent);
		}else{
			alertToast("数据正在加载中...请稍后");
		}
    }
	
	/**
	 * Title, text and image are set only when cBean exists; without it the panel still opens, but
	 * empty.
	 */
	private void share(boolean silent, String platform) {
		 OnekeyShare oks = new OnekeyShare();
		 if(cBean != null){
		     oks.setNotification(res.getDrawableId("ic_launcher"), Constant.appName);
		     oks.setTitle(Constant.appName);
		     oks.setText(cBean.getTitle()+"  --- 来自: "+Constant.appName);
			 oks.setImageUrl(imgss);
		 }
		 oks.setSilent(true);
		// 设置分享内容编辑页回调监听
		 oks.setShareContentCustomizeCallback(new ShareContentCustomize());
		
		// This call overrides the setSilent(true) above, so the caller's value decides.
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		//隐藏不需要的分享平台
		oks.addHiddenPlatform(SinaWeibo.NAME);
		oks.addHiddenPlatform(SohuMicroBlog.NAME);
		oks.addHiddenPlatform(TencentWeibo.NAME);
		oks.addHiddenPlatform(WechatFavorite.NAME);
		oks.addHiddenPlatform(YouDao.NAME);
		oks.addHiddenPlatform(Yixin.NAME);
		oks.addHiddenPlatform(YixinMoments.NAME);
		oks.addHiddenPlatform(NetEaseMicroBlog.NAME);
		
		oks.show(this);
	}
	
	/**
	 * An inner class, so it reads the activity's screenWidth, options and rongyuimg. getView
	 * inflates a fresh row on every call and ignores convertView, and getItem returns the
	 * position, not the bean.
	 */
	public class TeaCultureAdapter4 extends BaseAdapter { 
		 
        private LayoutInflater inflater;  
 
        private Context context;
 
        private List<CommonListBean> list; 
 
        private CommonListBean bean;
 
        public TeaCultureAdapter4(List<CommonListBean> mList, Context context) {  
 
            this.list = mList;  
 
            this.context = context;  
 
            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
 
        }  

        @Override
        public int getCount() {  
 
            // A null list counts as zero rows.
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
 
        	View view = inflater.inflate(R.layout.item_tea_culture4, null);
		
		    TextView rongyu_title = (TextView) view.findViewById(R.id.rongyu_title);
		    
		    ImageView rongyu_img = (ImageView) view.findViewById(R.id.rongyu_img);
		    
		    bean = list.get(position);
		    
		    ViewGroup.LayoutParams lp21 = rongyu_img.getLayoutParams();
			// The division happens before the multiply: a width of 1080 gives 1080/3*2 = 720, and
			// 1000 gives 333*2 = 666.
			lp21.height = screenWidth/3*2;
			rongyu_img.setLayoutParams(lp21);
		    
		    rongyuimg = bean.getThumb();
		    
		    rongyu_title.setText(bean.getContent());
		    
		    // Without a thumbnail, the row keeps the background from the layout. With one, that
		    // background is cleared so the loaded image is not drawn over it.
		    if(!TextUtils.isEmpty(rongyuimg)){
		    	rongyu_img.setBackgroundDrawable(null);
		    	IApplication.getInstance().imageLoader.displayImage(rongyuimg,rongyu_img,options);  
		    }
		    
			return view;
        }
	}
	
	/**
	 * Binds the goods grid. Like the honor adapter, it inflates a new cell for each position and
	 * returns the position from getItem.
	 */
	public class TeaCultureAdapter5 extends BaseAdapter { 
		 
        private LayoutInflater inflater;  
 
        private Context context;
 
        private List<CommonListBean> list; 
 
        private CommonListBean bean;
 
        public TeaCultureAdapter5(List<CommonListBean> mList, Context context) {  
 
            this.list = mList;  
 
            this.context = context;  
 
            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
 
        }  

        // 最多显示10个商品
        @Override
        public int getCount() {  
 
            // Caps the grid at 10 cells: a list of 25 shows 10, a list of 4 shows 4.
            return list == null ? 0 : list.size() > 10 ? 10 : list.size();  
 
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
 
        	View view = inflater.inflate(R.layout.item_tea_culture6, null);
		
		    TextView chanpin_title = (TextView) view.findViewById(R.id.chanpin_title);
		    
		    ImageView chanpin_img = (ImageView) view.findViewById(R.id.chanpin_img);
		    
		    TextView jiage_tv = (TextView) view.findViewById(R.id.jiage_tv);
		    
		    ViewGroup.LayoutParams lp21 = chanpin_img.getLayoutParams();
			// The cell image is half of the screen width less ToolUtils.dip2px(context, 30). For
			// example, a width of 1080 with that call returning 90 gives (1080 - 90)/2 = 495.
			lp21.height = (screenWidth - ToolUtils.dip2px(context, 30))/2;
			chanpin_img.setLayoutParams(lp21);
		    
		    // If binding throws, a toast appears and the cell is returned with whatever fields
		    // were already set.
		    try{
		    
		    bean = list.get(position);
		    
		    chanpin_title.setText(bean.getTitle());
		    jiage_tv.setText("￥" + bean.getPrice());
		    String image = bean.getThumb();
		    if(!TextUtils.isEmpty(image)){
		    	IApplication.getInstance().imageLoader.displayImage(image,chanpin_img,options); 
		    }
		    }catch(Exception e){
		    	alertToast("没有数据");
		    }
		    
			return view;
        }
	}
	
	 @Override
	    public void onFinish(boolean flag, String jsonString, String threadName) {
	        super.onFinish(flag, jsonString, threadName);
	        if (flag) {
	        	if("detail".equals(threadName)){
	        		// The freshly built bean is replaced by the parse result. From here on cBean is
	        		// what comment, share, Daohang and phone1 read. An answer of 6 characters or
	        		// fewer, such as 0, means the server has no such shop.
	        		cBean = new ShopDetailBean();
	        		if (jsonString.length() > 6) {
	        		cBean = JSON.parseObject(jsonString, ShopDetailBean.class);
					setdata(cBean);
	        		} else {
	        			alertToast("没有数据");
	        		}
	        	}else if("news".equals(threadName)){
	        		// A fresh empty list is set before parsing, so a short answer leaves no old
	        		// news behind, and the tab handler's size check then shows the placeholder.
	        		mList = new ArrayList<CommonListBean>();
	        		if(jsonString.length()> 6){
	        		mList = JSON.parseArray(jsonString, CommonListBean.class);
	        		if(mList.size() >0 ){
	        		xinwen_lv.setVisibility(View.VISIBLE);
	       	        lin.setVisibility(View.GONE);
	        		mListViewAdapter = new TeaCultureAdapter2(mList, DianPuDetailsActivity.this); 
	        		xinwen_lv.setAdapter(mListViewAdapter);
	        		}else{
	        			xinwen_lv.setVisibility(View.GONE);
	       	                  lin.setVisibility(View.VISIBLE);
	        		}
	        		}
	        	}else if("goods".equals(threadName)){
	        		// As with news, a short answer leaves an empty list and leaves the grid's
	        		// visibility as it was.
	        		mList2 = new ArrayList<CommonListBean>();
	        		if(jsonString.length() > 6){
	        		mList2 = JSON.parseArray(jsonString, CommonListBean.class);
	        		if(mList2.size() >0 ){
	        		mgv.setVisibility(View.VISIBLE);
	       	        lin2.setVisibility(View.GONE);
	        		mListViewAdapter3 = new TeaCultureAdapter5(mList2, DianPuDetailsActivity.this);  
	        		mgv.setAdapter(mListViewAdapter3);
	        		}else{
	        			mgv.setVisibility(View.GONE);
	        			lin2.setVisibility(View.VISIBLE);
	        		}
	        		}
	        	}else if("honor".equals(threadName)){
	        		// The honor list follows the same pattern: reset, parse if longer than 6
	        		// characters, then show the list or the placeholder.
	        		mList1 = new ArrayList<CommonListBean>(); 
	        		if(jsonString.length() > 6){
	        		mList1 = JSON.parseArray(jsonString, CommonListBean.class);
	        		if(mList1.size() >0 ){
	        			rongyu_lv.setVisibility(View.VISIBLE);
                            lin1.setVisibility(View.GONE);
                            mListViewAdapter1 = new TeaCultureAdapter4(mList1, DianPuDetailsActivity.this); 
		        		rongyu_lv.setAdapter(mListViewAdapter1);
	        		}else{
		        		rongyu_lv.setVisibility(View.GONE);
		        		lin1.setVisibility(View.VISIBLE);
		            }
		        	}
	        	}
			}
	    }
	 
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Clears the memory cache of the loader reached through IApplication.getInstance(),
	        // the same loader every image here uses; disc caching is left as it is.
	        IApplication.getInstance().imageLoader.clearMemoryCache();
	    }
	 
	 /**
	  * Reads the field cBean rather than the parameter; the two hold the same object when called
	  * from onFinish. A missing field shows as "无" like an empty one; any other exception stops the
	  * remaining fields and the web view from being filled, and nothing is shown to the user.
	  */
	 private void setdata(ShopDetailBean bean) {
			try {
				img = cBean.getThumb();
				
				imgss = cBean.getThumb();
				
				System.out.println("图片："+cBean.getThumb());
				
				System.out.println("公司类型："+cBean.getType());
				
			    type_tv.setText("公司类型："+(TextUtils.isEmpty(cBean.getType()) ? "无" : cBean.getType()));
				
				dianhua_tv.setText("公司电话："+(TextUtils.isEmpty(cBean.getTelephone()) ? "无" : cBean.getTelephone()));
				
				fax_tv.setText("公司传真："+(TextUtils.isEmpty(cBean.getFax()) ? "无" : cBean.getFax()));
				
				email_tv.setText("公司邮箱："+(TextUtils.isEmpty(cBean.getMail()) ? "无" : cBean.getMail()));
				
			    web_tv.setText((TextUtils.isEmpty(cBean.getLinkurl()) ? "无" : cBean.getLinkurl()));
				
				name_tv.setText(TextUtils.isEmpty(cBean.getCompany()) ? "无" : cBean.getCompany());
				
		        didian_tv.setText(TextUtils.isEmpty(cBean.getAreaname()) ? "无" : cBean.getAreaname());
		        
		        size_tv.setText("公司规模："+(TextUtils.isEmpty(cBean.getSize()) ? "无" : cBean.getSize()));
		        
		        // If formatTime returns "", the year shows as "无".
		        String times = ToolUtils.formatTime(cBean.getRegtime(), "yyyy-MM-dd");
				
				reg_tv.setText("注册年份："+(times.equals("") ? "无" : times));
			    
			    // Clearing the background first keeps the layout's default image from showing
			    // behind the loaded logo.
			    imgv.setBackgroundDrawable(null);
			    
			    IApplication.getInstance().imageLoader.displayImage(img,imgv,options);
			    
			    String contents = cBean.getContent();
			    
			    // Empty content only hides the web view. The load below still runs with the same
			    // value.
			    if(TextUtils.isEmpty(contents))
			    	webview.setVisibility(View.GONE);
			    
			    // JavaScript stays off, and links tapped inside the content are handled by
			    // HelloWebViewClient.
			    webview.setWebViewClient(new HelloWebViewClient());
			    WebSettings webSettings = webview.getSettings();
				webSettings.setJavaScriptEnabled(false);
				webSettings.setDefaultTextEncodingName("utf-8");
				// With a base URL the HTML is taken as it is, so "#" and "%" in it stay text.
				webview.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
			} catch (Exception e) {

			}
		}
	 
	 /**
	  * Each of the four tab handlers works the same way: its own label gets main_color and its
	  * icon the "_b" drawable, the other three go gray with plain icons, its panel is shown and
	  * the other three are hidden. This tab alone checks no list.
	  */
	 public void toJieShao(View v){
	    	 jieshao_tv.setTextColor(res.getColor("main_color"));
	    	 xinwen_tv.setTextColor(res.getColor("gray"));
	    	 women_tv.setTextColor(res.getColor("gray"));
	    	 rongyu_tv.setTextColor(res.getColor("gray"));
	 		 jieshao_img.setBackgroundDrawable(null);
	 	     jieshao_img.setImageResource(res.getDrawableId("gongsijieshao_b"));
	 	     xinwen_img.setImageResource(res.getDrawableId("xinwenzhongxin"));
	 	     rongyu_img.setImageResource(res.getDrawableId("rongyu"));
	 	     women_img.setImageResource(res.getDrawableId("shangpin"));
	 	     jieshao_lin.setVisibility(View.VISIBLE);
	 	     jieshao_lin.setFocusable(false);
	 	     xinwen_lin.setVisibility(View.GONE);
	         rongyu_lin.setVisibility(View.GONE);
	         women_lin.setVisibility(View.GONE);
		}
		
		public void toRongYu(View v){
			 rongyu_tv.setTextColor(res.getColor("main_color"));
	    	 jieshao_tv.setTextColor(res.getColor("gray"));
	    	 xinwen_tv.setTextColor(res.getColor("gray"));
	    	 women_tv.setTextColor(res.getColor("gray"));			
	    	 rongyu_img.setBackgroundDrawable(null);
			 jieshao_img.setImageResource(res.getDrawableId("gongsijieshao"));
		 	 xinwen_img.setImageResource(res.getDrawableId("xinwenzhongxin"));
		 	 rongyu_img.setImageResource(res.getDrawableId("rongyu_b"));
		 	 women_img.setImageResource(res.getDrawableId("shangpin"));
		 	 jieshao_lin.setVisibility(View.GONE);
		 	 xinwen_lin.setVisibility(View.GONE);
		     rongyu_lin.setVisibility(View.VISIBLE);
		     rongyu_lin.setFocusable(false);
		     women_lin.setVisibility(View.GONE);
		     
		     // Only the empty case is handled here, with a toast and the placeholder; a filled
		     // list keeps the visibility onFinish gave it.
		     if(mList1.size() < 1){
				    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
				    rongyu_lv.setVisibility(View.GONE);
	            lin1.setVisibility(View.VISIBLE);
				}
		}
		
		public void toXinWen(View v){
			 xinwen_tv.setTextColor(res.getColor("main_color"));
	    	 rongyu_tv.setTextColor(res.getColor("gray"));
	    	 jieshao_tv.setTextColor(res.getColor("gray"));
	    	 women_tv.setTextColor(res.getColor("gray"));			
	    	 xinwen_img.setBackgroundDrawable(null);
			 jieshao_img.setImageResource(res.getDrawableId("gongsijieshao"));
		 	 xinwen_img.setImageResource(res.getDrawableId("xinwenzhongxin_b"));
		 	 rongyu_img.setImageResource(res.getDrawableId("rongyu"));
		 	 women_img.setImageResource(res.getDrawableId("shangpin"));
		 	 jieshao_lin.setVisibility(View.GONE);
		 	 xinwen_lin.setVisibility(View.VISIBLE);
		 	 xinwen_lin.setFocusable(false);
		     rongyu_lin.setVisibility(View.GONE);
		     women_lin.setVisibility(View.GONE);
		     // Tapping before the news answer arrives also lands here, because mList starts empty.
		     if(mList.size() < 1){
				    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
				    xinwen_lv.setVisibility(View.GONE);
	            lin.setVisibility(View.VISIBLE);
				}
		}
		
		public void toWoMen(View v){
			 women_tv.setTextColor(res.getColor("main_color"));
	    	 xinwen_tv.setTextColor(res.getColor("gray"));
	    	 rongyu_tv.setTextColor(res.getColor("gray"));
	    	 jieshao_tv.setTextColor(res.getColor("gray"));
	    	 women_img.setBackgroundDrawable(null);
			 jieshao_img.setImageResource(res.getDrawableId("gongsijieshao"));
		 	 xinwen_img.setImageResource(res.getDrawableId("xinwenzhongxin"));
		 	 rongyu_img.setImageResource(res.getDrawableId("rongyu"));
		 	 women_img.setImageResource(res.getDrawableId("shangpin_b"));
		 	 jieshao_lin.setVisibility(View.GONE);
		 	 xinwen_lin.setVisibility(View.GONE);
		     rongyu_lin.setVisibility(View.GONE);
		     women_lin.setVisibility(View.VISIBLE);
		     women_lin.setFocusable(false);
		     mgv.setFocusable(false);
		     // Both the page and the grid go back to their top on each visit to this tab.
		     scrl.scrollTo(0, 0);
		     mgv.scrollTo(0, 0);
		     // As with the other list tabs, an empty list brings the toast and the placeholder.
		     if(mList2.size() < 1){
				    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
				    mgv.setVisibility(View.GONE);
	             lin2.setVisibility(View.VISIBLE);
				}
		}
		
	 /**
	  * Returning true after loadUrl keeps a tapped link inside this web view instead of handing it
	  * to another app.
	  */
	 private class HelloWebViewClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		}
	 
	 /**
	  * The layout's click entry point for the phone button.
	  */
	 public void phone1(View v){
			isPhone1();
		}
 	 
      private void isPhone1() {
  		// ACTION_CALL places the call directly once the user confirms the dialog.
  		if (cBean == null) {
  			alertToast("数据正在加载中...请稍后");
  			return;
  		}
  		// An empty telephone shows a toast and no dialog.
  		if (!TextUtils.isEmpty(cBean.getTelephone())) {
  			ToolUtils.showInfoDialog(this, "是否拨打:" + cBean.getTelephone(),
  					"温馨提示:", "确定", new DialogInterface.OnClickListener() {

  						@Override
  						public void onClick(DialogInterface dialog, int which) {
  							// The number is read from cBean when the button is pressed.
  							// ACTION_CALL needs Android's CALL_PHONE permission to start the call.
  							startActivity(new Intent(Intent.ACTION_CALL, Uri
  									.parse("tel:" + cBean.getTelephone())));
  							dialog.dismiss();
  						}
  					}, "取消", new DialogInterface.OnClickListener() {

  						@Override
  						public void onClick(DialogInterface dialog, int which) {
  							dialog.dismiss();
  						}
  					});
  		} else {
  			Toast.makeText(this, "暂无联系号码", Toast.LENGTH_SHORT).show();
  		}
  	}

}
