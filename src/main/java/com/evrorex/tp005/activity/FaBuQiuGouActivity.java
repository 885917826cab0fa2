/*
 * Provides a form for posting a purchase request. processLogic asks for the category options, and
 * their "list" response fills mLanmu. choose opens a panel over those options, and a tap in it
 * fills both the category label and catid. save checks the fields in a fixed order and, when all
 * are filled, sends them with the stored user id and catid under the tag "xiugai". The response to
 * that request reports failure or reports success and closes the screen.
 */
package com.evrorex.tp005.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.UserBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.wsc.util.SPUtils;
import com.evrorex21829ys.templte.R;

import java.util.ArrayList;
import java.util.List;

public class FaBuQiuGouActivity extends BaseActivity {

	private MCResource res;
	private EditText tel_et;//座机
	private EditText mobile_et;//手机
	private EditText pname_et;//产品名称
	private TextView lanmu_et;//所属栏目
	private EditText jiage_et;//价格
	private EditText num_et;//数量
	private EditText baozhuang_et;//包装
	private EditText xiangqing_et ;//详情
    
	private LinearLayout lanmu_ll; // 栏目
	private ListView areaList;
	
	/**
	 * save fills the values below from the form after cleaning them; tel, mobile and baozhuang
	 * start empty rather than null.
	 */
	private String lanmu = null;// 行业
	private String pname = null;// 产品名称
	private String num = null;// 数量
	private String jiage = null;// 价格
	private String catid = null;
	private String xiangqing = null;// 详情
	private String tel ="";// 座机
	/**
	 * Category options from the "list" response; the list stays empty until that response arrives,
	 * or when it is short or cannot be parsed.
	 */
	private List<CommonListBean> mLanmu = new ArrayList<CommonListBean>(); // 行业
	private String mobile ="";// 手机
	private String baozhuang = "";// 包装
	/**
	 * Read once from SPUtils in initView and sent with each post.
	 */
	private String userid="";
	private SPUtils spn;
	private UserBean mBean;
	/**
	 * True while the category panel lanmu_ll is closed.
	 */
	private Boolean mark = true;
	
	private UserBean mBean1; 

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("fabuqiugou"));
	}

	@Override
	protected void initView() {
		spn = new SPUtils(FaBuQiuGouActivity.this);
		pname_et = (EditText) findViewById(res.getViewId("pname_et"));
		lanmu_et = (TextView) findViewById(res.getViewId("lanmu_et"));
		mobile_et = (EditText) findViewById(res.getViewId("mobile_et"));
		jiage_et = (EditText) findViewById(res.getViewId("jiage_et"));
		num_et = (EditText) findViewById(res.getViewId("num_et"));
		xiangqing_et = (EditText) findViewById(res.getViewId("xiangqing_et"));
		tel_et = (EditText) findViewById(res.getViewId("tel_et"));
		baozhuang_et = (EditText) findViewById(res.getViewId("baozhuang_et"));
		lanmu_ll = (LinearLayout) findViewById(res.getViewId("lanmu_ll"));
		areaList = (ListView) findViewById(res.getViewId("areaList"));
		
		userid=spn.getUser_id();
	}

	@Override
	protected void setOnClickListener() {
	    areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// save checks the label text but sends catid, so both are set together here.
				lanmu_et.setText(mLanmu.get(position).getCatname());
				catid = mLanmu.get(position).getCatid();
			    lanmu_ll.setVisibility(View.GONE);
			    // The panel is closed, so the next choose() opens it again.
			    mark = true;
			}
		});
	}

	/**
	 * 地区数据
	 */
	private void diquList(){
        request = HttpFactory.getDiqu(FaBuQiuGouActivity.this, this, "area", "diqu");
        request.setDebug(true);
	}
	
	/**
	 * 加载行业
	 */
	private void lanmu() {
		// The response comes back under the tag "list" and fills mLanmu.
		request = HttpFactory.getClass2(this, this, "chilelist", "6",
				"list");
		request.setDebug(true);
	}
	@Override
	protected void processLogic() {
	    lanmu();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// Only the answers "0" and "1" are handled; any other text produces no message and
			// leaves the form open.
			if ("xiugai".equals(threadName)) {
				if (respond.equals("0")) {
					alertToast("发布失败");
				} else if (respond.equals("1")) {
					alertToast("发布成功，等待审核");
					finish();
				}
			}else if("list".equals(threadName)){
				mLanmu = new ArrayList<CommonListBean>();
				// A response of 6 characters or fewer, or one that is not a JSON array, leaves the
				// category list empty, and choose() then shows a toast.
				if (respond.length()>6) {
					try {
						mLanmu = JSON.parseArray(respond, CommonListBean.class);
					} catch (JSONException e) {
					}
				}	
			}
		}
	}
	
	/**
	 * A new adapter is bound on every call, even when the panel is being closed. With no
	 * categories loaded it only shows a toast and leaves mark unchanged.
	 */
	public void choose(View v){
        if(mLanmu.size()>0){
            SearchClassifyAdapter1 adapter = new SearchClassifyAdapter1(mLanmu, FaBuQiuGouActivity.this);
   		    areaList.setAdapter(adapter);
            if(mark){
  	        lanmu_ll.setVisibility(View.VISIBLE);
  	        mark=false;
            } else {
        	    lanmu_ll.setVisibility(View.GONE);
        	    mark=true;
            }
        } else{
        	alertToast("当前无地区选项");
        }
	}
	
	public void goBack(View v){
		finish();
	}
	
	/**
	 * List adapter for the category panel that shows each entry's catname. getItem returns the
	 * position, so the click handler reads mLanmu by index.
	 */
	public class SearchClassifyAdapter1 extends BaseAdapter {

		private List<CommonListBean> list;
		private CommonListBean bean;
		private Context context;
		private LayoutInflater inflater;

		public SearchClassifyAdapter1(List<CommonListBean> mLanmu, Context context) {
			this.list = mLanmu;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Inflates a new row on each call without reusing convertView.
			View view = inflater.inflate(R.layout.diqu_classify_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			bean = list.get(position);
			tv.setText(bean.getCatname());
			return view;
		}
	}
	
	/**
	 * Checks the fields in this order: category label, details, product name, price, quantity,
	 * landline, packaging, mobile. The first empty one gets its own toast and nothing is sent.
	 * Each value is trimmed and then every space character is removed, so "12 kg" is sent as
	 * "12kg" and the details text loses its spaces too; a field holding only spaces counts as
	 * empty.
	 */
	public void save(View v){
		if (!TextUtils.isEmpty(lanmu_et.getText().toString().trim().replaceAll(" ", ""))){
		  lanmu = lanmu_et.getText().toString().trim().replaceAll(" ", "");
		  if(!TextUtils.isEmpty(xiangqing_et.getText().toString().trim().replaceAll(" ", ""))){
			xiangqing = xiangqing_et.getText().toString().trim().replaceAll(" ", "");
		    if(!TextUtils.isEmpty(pname_et.getText().toString().trim().replaceAll(" ", ""))){
 			   pname = pname_et.getText().toString().trim().replaceAll(" ", "");
 			   if(!TextUtils.isEmpty(jiage_et.getText().toString().trim().replaceAll(" ", ""))){
 				   jiage = jiage_et.getText().toString().trim().replaceAll(" ", "");
 				   if(!TextUtils.isEmpty(num_et.getText().toString().trim().replaceAll(" ", ""))){
 					   num = num_et.getText().toString().trim().replaceAll(" ", "");
 					  if(!TextUtils.isEmpty(tel_et.getText().toString().trim().replaceAll(" ", ""))){
 						tel = tel_et.getText().toString().trim().replaceAll(" ", "");
 						 if(!TextUtils.isEmpty(baozhuang_et.getText().toString().trim().replaceAll(" ", ""))){
 							baozhuang = baozhuang_et.getText().toString().trim().replaceAll(" ", "");
 					        if(!TextUtils.isEmpty(mobile_et.getText().toString().trim().replaceAll(" ", ""))){
 						        mobile = mobile_et.getText().toString().trim().replaceAll(" ", "");

		     					// catid comes from the category tap, not from the label text
		     					// stored in lanmu; the response is handled in onFinish under
		     					// "xiugai".
		     					request = HttpFactory.QiuGou(FaBuQiuGouActivity.this, this,userid,catid, pname, num, 
		     							jiage, baozhuang,mobile,tel,xiangqing, "xiugai");
		     					request.setDebug(true);

 					       } else {
 						        alertToast("手机未填写");
 					       }
 					  } else {
 						       alertToast("商品包装未填写");
 					  }
 					} else {
 						alertToast("座机未填写");
 					}
 				   } else {
 					   alertToast("需求数量未填写");
 				   }
      			 } else {
      				 alertToast("价格未填写");
     			 }
			  } else {
			      alertToast("产品名称未填写");
			  }
          } else {
        	 alertToast("详情未填写");
          }
	   } else {
 		 alertToast("行业栏目未选择");
 	   }
   }
}
