/*
 * Shows the signed-in account's wallet: balance figures and a paged trade history with
 * pull-to-refresh and load-more. onResume and a pull-to-refresh each post two signed requests. One
 * asks for balances and is handled by WalletInfoHandler; the other asks for page 1 of the trade
 * flow and is handled by WalletHistoryResponseHandler. pageNum is shared state: it is reset to 1
 * before each first-page request and is passed both to the request and to the adapter when items
 * arrive. The list, adapter and refresh layout are wired lazily on the first showHistory call.
 */
package cn.raltedor.baopincheowner.auth;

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
import cn.raltedor.baopincheowner.modul.IncomeHistoryAdapter;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class MyWalletActivity extends Activity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    String walletTag = "my_wallet";
    private View.OnClickListener clickListener = new MyWalletClickListener(this);
    MessageDialogHelper dialogHelper = new MessageDialogHelper(this);
    private IncomeHistoryAdapter walletAdapter;
    private ListView walletListView;
    BGARefreshLayout refreshLayout;
    /**
     * Page sent with the next trade-flow request. Both refresh paths reset it to 1, and
     * showHistory passes it along with the items to the adapter's updateItems.
     */
    int pageNum = 1;

    /**
     * Writes the three amounts with Float.toString, so 12.5f shows as "12.5" and a zero shows as
     * "0.0". The history line is the prefix resource, then the number, then the unit resource. The
     * extract button's listener is rebound on each call.
     */
    void showBalance(float remain, float historyIncome, float extractRemain) {
        TextView remainView = (TextView) findViewById(R.id.tv_remain);
        TextView historyView = (TextView) findViewById(R.id.tv_history_balance);
        TextView extractRemainView = (TextView) findViewById(R.id.tv_extract_remain);
        TextView extractButton = (TextView) findViewById(R.id.tv_bt_extract);
        remainView.setText(Float.toString(remain));
        historyView.setText(getString(R.string.string_wallet_history_income) + Float.toString(historyIncome) + getString(R.string.string_wallet_unit));
        extractRemainView.setText(Float.toString(extractRemain));
        extractButton.setOnClickListener(this.clickListener);
    }

    private void requestBalance(String accountId) {
        HashMap hashMap = new HashMap();
        hashMap.put("accountid", accountId);
        hashMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
        hashMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        RequestParams requestParams = new RequestParams(hashMap);
        // The signature is computed over the map before it carries a signature entry, and is then
        // added only to the request params. Any exception from signing or posting shows the
        // data-parsing error alert, and nothing is sent.
        try {
            requestParams.put("signature", SignUtil.signRequest(ServerUrlcConstants.getCanWithdrawBalance(), hashMap));
            HttpHelper.post(ServerUrlcConstants.getCanWithdrawBalance(), requestParams, new WalletInfoHandler(this));
        } catch (Exception e) {
            this.dialogHelper.showAlert("", getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }

    private void requestTradeFlow(String accountId, int pageSize, int page) {
        HashMap hashMap = new HashMap();
        hashMap.put("accountid", accountId);
        hashMap.put("pageNum", Integer.toString(page));
        hashMap.put("pageSize", Integer.toString(pageSize));
        hashMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
        hashMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        RequestParams requestParams = new RequestParams(hashMap);
        // Same signing pattern as requestBalance, with the page number and page size also in the
        // signed map; every caller here fixes the page size at 10.
        try {
            requestParams.put("signature", SignUtil.signRequest(ServerUrlcConstants.getTradeflow(), hashMap));
            HttpHelper.post(ServerUrlcConstants.getTradeflow(), requestParams, new WalletHistoryResponseHandler(this));
        } catch (Exception e) {
            this.dialogHelper.showAlert("", getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }

    void showHistory(ArrayList items) {
        // First call only: the list and refresh layout are found and bound here. Pull-to-refresh
        // and load-more are therefore not delegated to this activity until some history has
        // arrived.
        if (this.walletListView == null) {
            this.walletListView = (ListView) findViewById(R.id.lv_history_wallet);
            this.walletAdapter = new IncomeHistoryAdapter(this);
            this.walletListView.setAdapter(this.walletAdapter);
            this.refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshview);
            this.refreshLayout.setDelegate(this);
            cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder viewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
            this.refreshLayout.setRefreshViewHolder(viewHolder);
            this.refreshLayout.setIsShowLoadingMoreView(true);
        }
        this.walletAdapter.updateItems(items, pageNum);
        this.walletAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the balance and page 1, but only when a non-empty uid is stored; otherwise nothing
     * is requested.
     */
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        if (Cookies.getUid() != null && Cookies.getUid().length() > 0) {
            requestBalance(Cookies.getUid());
            this.pageNum = 1;
            requestTradeFlow(Cookies.getUid(), 10, this.pageNum);
        }
    }

    /**
     * Requests whatever page pageNum currently holds and skips the uid check that refresh makes.
     * This code does not advance pageNum itself.
     */
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        requestTradeFlow(Cookies.getUid(), 10, this.pageNum);
        return true;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_wallet);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.string_my_wallet));
        titleView.setVisibility(View.VISIBLE);
        TextView backView = (TextView) findViewById(R.id.tv_left);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this.clickListener);
    }

    protected void onResume() {
        super.onResume();
        // Without a uid the screen shows zeros and makes no request.
        if (Cookies.getUid() == null || Cookies.getUid().length() <= 0) {
            showBalance(0.0f, 0.0f, 0.0f);
            return;
        }
        requestBalance(Cookies.getUid());
        this.pageNum = 1;
        requestTradeFlow(Cookies.getUid(), 10, this.pageNum);
    }
}
