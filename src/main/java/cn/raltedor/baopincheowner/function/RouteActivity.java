/*
 * Shows the routes for the account id held in Cookies, in a pull-to-refresh list. Every load,
 * whether from onResume, a pull-down or a load-more, goes through loadRoutes. That method posts a
 * signed request and gives the reply to a RouteListResponseHandler tied to the requested page,
 * which fills RouteAdapter and advances currentPage. Pull-down and onResume reset currentPage to 1
 * first, while load-more asks for whatever page currentPage holds. Both the handler's callbacks
 * and loadRoutes' error path end the spinners through stopRefreshing.
 */
package cn.raltedor.baopincheowner.function;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.RouteAdapter;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * Lists the account's routes fifteen per page. currentPage is the next page to request, and it
 * moves on when a page is shown: one with rows, or an empty page 1.
 */
public class RouteActivity extends Activity implements BGARefreshLayout.BGARefreshLayoutDelegate {

	RouteAdapter routeAdapter;
	private ListView routeList;
	private BGARefreshLayout refreshLayout;

	String logTag = "my_route";
	/**
	 * Shared with RouteListResponseHandler, which shows its results and errors through this
	 * helper.
	 */
	MessageDialogHelper messageDialog = new MessageDialogHelper(this);
	int currentPage = 1;

	private View.OnClickListener backClickListener = new RouteClickListener(this);

	private void initViews() {
		routeList = (ListView) findViewById(R.id.lv_route);

		routeAdapter = new RouteAdapter(this);
		routeList.setAdapter(routeAdapter);

		refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshview);
		refreshLayout.setDelegate(this);

		cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder headerViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
		refreshLayout.setRefreshViewHolder(headerViewHolder);
		refreshLayout.setIsShowLoadingMoreView(true);
	}

	/**
	 * signRequest receives the map, so only the fields put into the map before that call are
	 * passed to it; fields added to params afterwards, such as signature, are not.
	 */
	private void loadRoutes(int pageIndex) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accountId", Cookies.getUid());
		map.put("pageNum", Integer.toString(pageIndex));
		map.put("pageSize", Integer.toString(15));

		map.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		long timeStamp = System.currentTimeMillis();
		map.put("timeStamp", Long.toString(timeStamp));

		RequestParams params = new RequestParams(map);

		try {
			String signature;

			signature = SignUtil.signRequest(ServerUrlcConstants.getMyLineUrl(), map);
			params.put("signature", signature);
			HttpHelper.post(ServerUrlcConstants.getMyLineUrl(), params,
					new RouteListResponseHandler(this, pageIndex));
		} catch (Exception e) {
			// A signing or posting error never reaches the response handler, so this path stops
			// the spinners itself and replaces any dialog on screen with a network-error dialog.
			stopRefreshing();
			if (messageDialog.getDialog().isShowing()) {
				messageDialog.getDialog().dismiss();
			}
			messageDialog.showDialog("",
					this.getString(R.string.string_error_net_request_failed),
					SweetAlertDialog.ERROR_TYPE);
		}
	}

	/**
	 * Ends both the load-more and the pull-down animations, because the caller does not track
	 * which of them started the load.
	 */
	final void stopRefreshing() {
		refreshLayout.endLoadingMore();
		refreshLayout.endRefreshing();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		currentPage = 1;
		loadRoutes(currentPage);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		loadRoutes(currentPage);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.string_route_title));

		TextView back = (TextView) findViewById(R.id.tv_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(backClickListener);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading from page 1 on every resume also covers the first display after onCreate and
		// any return from another screen.
		currentPage = 1;
		loadRoutes(currentPage);
	}
}
