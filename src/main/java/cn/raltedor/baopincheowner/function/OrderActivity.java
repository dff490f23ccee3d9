/*
 * Lists the owner's orders in pages of 15, with pull-to-refresh and load-more. onResume and the
 * refresh delegate call loadOrders, which signs the query and posts it. The reply goes to
 * OrderListResponseHandler together with the page number that was asked for. listType and
 * currentPage are the shared state: listType is the type sent to the server, and a refresh or a
 * resume resets the page to 1.
 */
package cn.raltedor.baopincheowner.function;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.OrderAdapter;
import cn.raltedor.baopincheowner.sign.SignUtil;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class OrderActivity extends Activity implements BGARefreshLayout.BGARefreshLayoutDelegate{
	private ListView listView;
	OrderAdapter adapter;
	/**
	 * Sent as the type parameter on every load; it starts at 0.
	 */
	int listType = 0;
	
	private BGARefreshLayout refreshLayout;
	
	String tag = "my_order";
	private View.OnClickListener clickListener = new OrderClickListener(this);
	MessageDialogHelper dialogHelper = new MessageDialogHelper(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(this.getString(R.string.string_title_order));
		TextView leftView = (TextView) this.findViewById(R.id.tv_left);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(clickListener);
		RadioGroup rg = (RadioGroup)this.findViewById(R.id.rg_order_type);
		rg.setOnCheckedChangeListener(tabCheckListener);
		
		initListView();
	}
	private void initListView(){
		refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshview);
		refreshLayout.setDelegate(this);
		cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
		refreshLayout.setRefreshViewHolder(refreshViewHolder);
		
		adapter = new OrderAdapter(this);
		
		listView = (ListView) this
				.findViewById(R.id.lv_my_order);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		refreshLayout.setIsShowLoadingMoreView(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen restarts from page 1, so the list is asked for again from
		// the first page.
		currentPage = 1;
		loadOrders(1, 15, listType);
	}
	
	private RadioGroup.OnCheckedChangeListener tabCheckListener = new OrderTabCheckListener(this);
	/**
	 * Page requested on load-more. This class only ever resets it to 1, and load-more sends
	 * whatever value it holds.
	 */
	int currentPage = 1;
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		currentPage = 1;
		loadOrders(1, 15, listType);
	}
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Sends currentPage as it stands, with the same page size and type as a refresh.
		loadOrders(currentPage, 15, listType);
		return true;
	}
	final void loadOrders(int pageNum,int pageSize,int listType){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerid", Cookies.getUid());
		params.put("pageNum", Integer.toString(pageNum));
		Log.d("order_data_page", Integer.toString(pageNum));
		params.put("pageSize", Integer.toString(pageSize));
		params.put("type", Integer.toString(listType));
		params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		params.put("timeStamp",
				Long.toString(System.currentTimeMillis()));
		RequestParams p = new RequestParams(params);
		// Signed over the other six parameters and the list URL, before the signature itself is
		// added.
		p.put("signature",
				SignUtil.signRequest(ServerUrlcConstants.getTOrderByOwnerId(), params));
		HttpHelper.post(ServerUrlcConstants.getTOrderByOwnerId(), p,
				new OrderListResponseHandler(this,pageNum));
	}
	final void finishRefresh(){
		// Ends both states because refresh and load-more go through the same loadOrders call and
		// handler, and this method does not know which gesture started the request.
		refreshLayout.endLoadingMore();
		refreshLayout.endRefreshing();
	}
}
