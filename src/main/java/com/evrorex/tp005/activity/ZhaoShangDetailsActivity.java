/*
 * Shows one entry whose id comes in the "id" extra, choosing between two detail requests by the
 * "cat" extra. The "detail" answer is parsed into cBean, and setdata fills the text views, the
 * contact lines, a WebView with the HTML content, and an image banner built from the JSON in the
 * bean's img field. Comment and the two call buttons read cBean and show a waiting toast until it
 * is set. Share also reads cBean, and without it only the platform settings are applied. Sharing
 * goes through OnekeyShare with a set of hidden platforms.
 */
package com.evrorex.tp005.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.evrorex.tp005.adapter.ListViewAdapter3;
import com.evrorex.tp005.adapter.MyPagerAdapter3;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.ShopBean;
import com.evrorex.tp005.bean.ShopDetailBean;
import com.evrorex.tp005.bean.ShopImgBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;
import com.evrorex.tp005.view.AlwaysMarqueeTextView;
import com.evrorex21829ys.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ZhaoShangDetailsActivity extends BaseActivity {

	private TextView name_tv, lianxi_tv, qq_tv, hit_tv, time_tv, didian_tv,
			auther_tv;
	private ImageView imgv;
	private WebView webview;
	private Bundle bun;
	private CommonListBean cBean1;
	private ShopDetailBean cBean;
	private ShopBean bean;
	private TextView name, gongsi_tv, truename_tv, content_tv;
	private AlwaysMarqueeTextView title_tv;
	private ListViewAdapter3 mListViewAdapter;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();
	/**
	 * itemid is the entry id sent with the detail request; it stays "" without extras.
	 */
	private String page = "1", pagesize = "50", itemid = "", logo = "", url;
	private MCResource res;
	/**
	 * tupian_size is the number of banner images, from 0 to 3.
	 */
	private int tupian_size, currentItem = 0, oldPosition = 0, screenHeight,
			screenWidth;
	private ViewPager viewPager;// 图片轮播的ViewPager
	private TextView dot_tv, dots_tv;// 图片轮播的当前页码与总数
	private MyPagerAdapter3 adapter;
	private FrameLayout vp_lin;// viewPager的概览布局
	/**
	 * imgss is the thumbnail URL from the list screen and is used as the share image.
	 */
	private String img, imgss;
	private String cat; // 商务广场和供应，为了区分网址

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(R.layout.activity_zhaoshang_details);
	}

	@Override
	protected void initView() {
		name_tv = (TextView) findViewById(res.getViewId("name_tv"));
		title_tv = (AlwaysMarqueeTextView) findViewById(res.getViewId("title_tv"));
		lianxi_tv = (TextView) findViewById(res.getViewId("lianxi_tv"));
		qq_tv = (TextView) findViewById(res.getViewId("qq_tv"));
		name = (TextView) findViewById(res.getViewId("name"));
		imgv = (ImageView) findViewById(res.getViewId("imgv"));
		time_tv = (TextView) findViewById(res.getViewId("time_tv"));
		didian_tv = (TextView) findViewById(res.getViewId("didian_tv"));
		gongsi_tv = (TextView) findViewById(res.getViewId("gongsi_tv"));
		hit_tv = (TextView) findViewById(res.getViewId("hit_tv"));
		webview = (WebView) findViewById(res.getViewId("webview"));
		truename_tv = (TextView) findViewById(res.getViewId("truename_tv"));
		content_tv = (TextView) findViewById(res.getViewId("content_tv"));
		dot_tv = (TextView) findViewById(res.getViewId("dot_tv"));
		dots_tv = (TextView) findViewById(res.getViewId("dots_tv"));
		vp_lin = (FrameLayout) findViewById(res.getViewId("vp_lin"));
		viewPager = (ViewPager) findViewById(res.getViewId("vp"));
		auther_tv = (TextView) findViewById(res.getViewId("auther_tv"));

		// The global ImageLoader is initialised with a default configuration each time this screen
		// is created.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				ZhaoShangDetailsActivity.this).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		// Images are scaled exactly to their views, cached in memory and on disk, and fade in over
		// 300 ms.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY).build();
		bun = this.getIntent().getExtras();
		if (bun != null) {
			itemid = bun.getString("id");
			imgss = bun.getString("imgss");
			cat = bun.getString("cat");
		}
		// 该函数对屏幕分辨率的适配
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		Log.d("屏幕宽", screenWidth + "");
		screenHeight = dm.heightPixels;
		Log.d("屏幕高", screenHeight + "");
		this.getWindow().getAttributes();
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		// The banner is two thirds of the screen width high, and the division is done first: a
		// width of 1080 gives 360 * 2 = 720, and 1000 gives 333 * 2 = 666.
		lp.height = (screenWidth / 3) * 2;

		viewPager.setLayoutParams(lp);

	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		// Only "gongying1" picks the supply request. Any other value, including null from search
		// results, picks the other one. Both are tagged "detail".
		if ("gongying1".equals(cat)) { // 供应与求购详情
			request = HttpFactory.getGongYingDetails(
					ZhaoShangDetailsActivity.this,
					ZhaoShangDetailsActivity.this, "gyxq", itemid, "detail");
			request.setDebug(true);
		} else {
			request = HttpFactory.getZSDetails(ZhaoShangDetailsActivity.this,
					ZhaoShangDetailsActivity.this, "infoxq", itemid, "detail");
			request.setDebug(true);
		}
		if (bean != null)
			if (IApplication.getInstance().getBooleanValue("isLogion")) {

			}
	}

	public void goBack(View v) {
		finish();
	}

	// 查看评价
	public void comment(View v) {
		// cBean is set only after the "detail" response arrives; until then a toast asks to wait.
		if (cBean == null) {
			alertToast("数据正在加载中...请稍后");
			return;
		}
		Intent intent = new Intent(ZhaoShangDetailsActivity.this,
				CommentAcytivity.class);
		intent.putExtra("goodsid", cBean.getId());
		startActivity(intent);
	}

	// 分享
	public void share(View v) {

		share(true, null);
	}

	private void share(boolean silent, String platform) {

		OnekeyShare oks = new OnekeyShare();
		// Without cBean, no title, text or image is set, and only the settings below take effect.
		if (cBean != null) {
			oks.setNotification(res.getDrawableId("ic_launcher"),
					Constant.appName);
			oks.setTitle(Constant.appName);

			oks.setText(cBean.getTitle()
					+ "http://www.sample-mall.example  --- 来自: "
					+ Constant.appName);
			oks.setImageUrl(imgss);

		}
		oks.setSilent(true);
		oks.setShareContentCustomizeCallback(new ShareContentCustomize()); // 各平台不同分享文字
		// This value replaces the one set just above; share(View) passes true.
		oks.setSilent(silent);
		// With null, the user picks the platform.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 隐藏的平台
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

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("detail".equals(threadName)) {
				cBean = new ShopDetailBean();
				// The response is parsed into a fresh object, replacing the placeholder created on
				// the previous line. An answer of 6 characters or fewer, such as 0, means the server
				// has no such entry.
				if (respond.length() > 6) {
					cBean = JSON.parseObject(respond, ShopDetailBean.class);
					setdata(cBean);
				} else {
					alertToast("没有数据");
				}
			}
		}

	}

	private void setdata(ShopDetailBean bean) {
		try {
			// img holds a JSON string. Any failure, such as malformed JSON, is swallowed, so the
			// text fields below still fill and no banner is shown.
			imgBean = JSON.parseObject(cBean.getImg(), ShopImgBean.class);

			if (imgBean != null) {
				bannerDisplay();
			}
		} catch (Exception e) {
		}

		// content_tv gets the raw content, while the WebView below renders the same content as
		// HTML.
		content_tv.setText(cBean.getContent());
		hit_tv.setText(cBean.getHits());
		name_tv.setText(cBean.getTitle());
		title_tv.setText(bean.getTitle());
		auther_tv.setText("作者：" + cBean.getUsername());
		String times = ToolUtils.formatTime(cBean.getAddtime(), "yyyy-MM-dd"); // 将时间戳转换为时间
		// With an empty or null addtime, the screen shows editdate and labels gongsi_tv as a
		// price. Otherwise it shows the formatted time and the company.
		if (cBean.getAddtime() == null || cBean.getAddtime().equals("")) {
			time_tv.setText("发布时间：" + cBean.getEditdate());
			gongsi_tv.setText(cBean.getPrice());
			name.setText("商品价格：¥");
		} else {
			time_tv.setText("发布时间：" + times);
			gongsi_tv.setText(cBean.getCompany());
			name.setText("公司名称：");
		}
		didian_tv.setText(cBean.getAreaname());
		truename_tv.setText("联系人：" + cBean.getUsername());
		// Both numbers give "telephone,mobile". Only a telephone gives the telephone, and only a
		// mobile gives the mobile. With neither, the line is hidden.
		if (!TextUtils.isEmpty(cBean.getMobile())
				&& !TextUtils.isEmpty(cBean.getTelephone())) {
			lianxi_tv.setText("联系电话：" + cBean.getTelephone() + ","
					+ cBean.getMobile());
		} else if (!TextUtils.isEmpty(cBean.getTelephone())
				&& TextUtils.isEmpty(cBean.getMobile())) {
			lianxi_tv.setText("联系电话：" + cBean.getTelephone());
		} else {
			if (TextUtils.isEmpty(cBean.getTelephone())
					&& !TextUtils.isEmpty(cBean.getMobile())) {
				lianxi_tv.setText("联系电话：" + cBean.getMobile());
			} else {
				// 界面上不显示手机号
				lianxi_tv.setVisibility(View.GONE);
			}
		}
		// An empty QQ hides its line instead of showing a bare label.
		if (!TextUtils.isEmpty(cBean.getQq())) {
			qq_tv.setText("QQ:" + cBean.getQq());
		} else {
			qq_tv.setVisibility(View.GONE);
		}

		String contents = cBean.getContent();
		// Link taps open inside this WebView through HelloWebViewClient.
		webview.setWebViewClient(new HelloWebViewClient());
		WebSettings webSettings = webview.getSettings();
		// JavaScript stays off, so the content renders as static HTML.
		webSettings.setJavaScriptEnabled(false);
		webSettings.setDefaultTextEncodingName("utf-8");
		// With a base URL the HTML is taken as it is, so "#" and "%" in it stay text.
		webview.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
	}

	/**
	 * Returning true after loadUrl keeps every navigation inside this WebView instead of handing
	 * it to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * A view is created for each of the three thumb fields and added only when its URL is
	 * non-empty, in the order thumb, thumb1, thumb2. With one or more images the banner is made
	 * visible, and dots_tv shows the total.
	 */
	private void appendImg() {
		ImageView thumbView = new ImageView(ZhaoShangDetailsActivity.this);
		ImageView thumbView1 = new ImageView(ZhaoShangDetailsActivity.this);
		ImageView thumbView2 = new ImageView(ZhaoShangDetailsActivity.this);

		if (!TextUtils.isEmpty(imgBean.getThumb())) {
			imageLoader.displayImage(imgBean.getThumb(), thumbView, options);
			imageViews.add(thumbView);
		}
		if (!TextUtils.isEmpty(imgBean.getThumb1())) {
			imageLoader.displayImage(imgBean.getThumb1(), thumbView1, options);
			imageViews.add(thumbView1);
		}
		if (!TextUtils.isEmpty(imgBean.getThumb2())) {
			imageLoader.displayImage(imgBean.getThumb2(), thumbView2, options);
			imageViews.add(thumbView2);
		}

		tupian_size = imageViews.size(); // 图片的数量
		if (tupian_size > 0) {

			vp_lin.setVisibility(View.VISIBLE);

		}
		System.out.println("tupian_size=" + tupian_size);
		String size = String.valueOf(tupian_size); // 图片的数量
		dots_tv.setText(size);

	}

	/**
	 * imageViews is filled by appendImg and handed to MyPagerAdapter3 as its pages.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * imgBean is replaced by the result of parsing cBean's img field in setdata.
	 */
	private ShopImgBean imgBean = new ShopImgBean();

	private void bannerDisplay() {
		appendImg(); // 添加图片
		adapter = new MyPagerAdapter3(ZhaoShangDetailsActivity.this, imageViews,
				imgBean);
		viewPager.setAdapter(adapter);
		// The counter is one-based: page 0 shows "1".
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				dot_tv.setText(String.valueOf(position + 1));
				currentItem = position;
				oldPosition = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	public void phone(View v) {
		isPhone();
	}

	private void isPhone() {
		if (cBean == null) {
			alertToast("数据正在加载中...请稍后");
			return;
		}
		// ACTION_CALL dials without a further prompt and needs the CALL_PHONE permission; the
		// dialog asks first. An empty telephone gives a toast instead.
		if (!TextUtils.isEmpty(cBean.getTelephone())) {
			ToolUtils.showInfoDialog(ZhaoShangDetailsActivity.this,
					"是否拨打:" + cBean.getTelephone(), "温馨提示:", "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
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

	public void phone1(View v) {
		isPhone1();
	}

	/**
	 * Same flow as isPhone, but for the mobile number.
	 */
	private void isPhone1() {
		if (cBean == null) {
			alertToast("数据正在加载中...请稍后");
			return;
		}
		if (!TextUtils.isEmpty(cBean.getMobile())) {
			ToolUtils.showInfoDialog(ZhaoShangDetailsActivity.this,
					"是否拨打:" + cBean.getMobile(), "温馨提示:", "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + cBean.getMobile())));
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
