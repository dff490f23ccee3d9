/*
 * Message box screen that loads the user's messages page by page into MessageListAdapter through a
 * BGARefreshLayout. It also opens one message in a full-screen popup and deletes messages or marks
 * them read. Pull-down and onResume reload page 1, and pull-up asks for the next page. Every
 * request is a signed POST whose reply goes to MessageListHandler or MessageReloadHandler. The
 * editMode flag, mirrored in the adapter, blocks both refresh gestures and the resume reload while
 * the edit toolbar in rightLayout is showing. The back key closes the popup first, then leaves
 * edit mode, and only then closes the screen.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.ModelChildMessage;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 短消息
 */
public class MessageActivity extends Activity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private ListView listView;
    MessageListAdapter adapter;
    /**
     * Created lazily on the first detail view and then reused for every later message.
     */
    PopupWindow popupWindow;
    String tag = "message";

    private View.OnClickListener clickListener = new MessageClickListener(this);

    private void initListView() {
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        // 下拉刷新
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshview);
        refreshLayout.setDelegate(this);
        // 为BGARefreshLayout 设置统一的下拉刷新刷新头部视图
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder viewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(
                this, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        // Enables the pull-up loading view, which is what triggers
        // onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setIsShowLoadingMoreView(true);

        adapter = new MessageListAdapter(this, this);
        listView.setAdapter(adapter);
    }

    /**
     * 消息详细
     *
     * @param message 消息
     */
    void showMessageDetail(ModelChildMessage message) {
        // The layout is inflated and its title bar configured only once; later calls reuse it and
        // only refill the fields below.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            //获取LayoutInflater实例
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //使用inflate方法来加载布局
            View popupView = layoutInflater.inflate(R.layout.popup_message_detail, null);
            //设置加载进来的视图
            popupWindow.setContentView(popupView);
            //设置弹出窗体的宽
            popupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
            //设置弹出窗体的高
            popupWindow.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.bg_light_light_gray));
            TextView leftText = (TextView) popupWindow.getContentView().findViewById(R.id.tv_left);
            leftText.setVisibility(View.VISIBLE);
            leftText.setOnClickListener(new MessageDialogDismissListener(this));
            ((LinearLayout) popupWindow.getContentView().findViewById(R.id.ll_right)).setVisibility(View.VISIBLE);
            ((ImageButton) popupWindow.getContentView().findViewById(R.id.imagebutton_title_readed)).setVisibility(View.GONE);
            ((CheckBox) popupWindow.getContentView().findViewById(R.id.ck_right)).setVisibility(View.GONE);

            ImageButton deleteButton = (ImageButton) popupWindow.getContentView().findViewById(R.id.imagebutton_title_delete);
            deleteButton.setVisibility(View.VISIBLE);

        }
        // The delete listener is replaced on every call because it captures the message now shown;
        // binding it once inside the block above would keep the first message.
        popupWindow.getContentView().findViewById(R.id.imagebutton_title_delete).setOnClickListener(new MessageDetailClickListener(this, message));
        TextView titleText = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(message.getMessageTitle());
        ((TextView) popupWindow.getContentView().findViewById(R.id.tv_sender)).setText(getString(R.string.string_message_sender) + ":" + message.getSender());
        ((TextView) popupWindow.getContentView().findViewById(R.id.tv_send_time)).setText(AppHelper.formatTime(message.getMessageSendTime()));
        ((TextView) popupWindow.getContentView().findViewById(R.id.tv_content)).setText(message.getContent());

        // listView serves only as the parent view for the window token; MATCH_PARENT width and
        // height make the popup cover the screen.
        popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
        // Opening a message always sends a mark-read request with type 1, whether or not it was
        // read before.
        deleteOrMarkRead(message.getMessageId(), 1);
    }

    TextView rightText;
    LinearLayout rightLayout;

    /**
     * Builds a signed request for one page; both refresh gestures and onResume call it with a page
     * size of 20.
     */
    void loadMessages(int pageNum, int pageSize) {
        HashMap map = new HashMap();
        map.put("userId", Cookies.getUid());
        map.put("type", Integer.toString(3));
        map.put("pageNum", Integer.toString(pageNum));
        map.put("pageSize", Integer.toString(pageSize));
        map.put("timeStamp", Long.toString(System.currentTimeMillis()));
        map.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        RequestParams params = new RequestParams(map);

        try {
            String signature = SignUtil.signRequest(ServerUrlcConstants.getMessageUrl(), map);
            params.put("signature", signature);
            HttpHelper.post(ServerUrlcConstants.getMessageUrl(), params, new MessageListHandler(this));
        } catch (Exception e) {
            // Ending both refresh states keeps the pull-down and pull-up indicators from spinning
            // after a failed request.
            finishRefresh();
            dialogHelper.showDialog("", getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }

    }

    /**
     * 删除或标记已读
     *
     * @param messageIds 消息id集合
     * @param type       0-删除 1-已读
     */
    void deleteOrMarkRead(String messageIds, int type) {
        // A null or empty id string sends nothing; otherwise the string is sent unchanged as a
        // single parameter.
        if (messageIds == null || messageIds.length() == 0) return;
        HashMap map = new HashMap();
        map.put("messageIds", messageIds);
        map.put("timeStamp", Long.toString(System.currentTimeMillis()));
        map.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        RequestParams params = new RequestParams(map);
        try {
            // Only type 0 selects the delete URL; 1 and any other value select the read URL. Both
            // answer through MessageReloadHandler.
            String url = type == 0 ? ServerUrlcConstants.getDeleteMessageUrl() : ServerUrlcConstants.getReadMessageUrl();
            String signature = SignUtil.signRequest(url, map);
            params.put("signature", signature);
            HttpHelper.post(url, params, new MessageReloadHandler(this));
        } catch (Exception e) {
            dialogHelper.showDialog("", getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * Page index of the last request. Refresh and onResume reset it to 1, and loading more
     * increments it before the request, so a failed load still leaves it advanced.
     */
    int pageNum = 1;
    /**
     * True while the edit toolbar is up; onBackPressed sets it back to false together with the
     * adapter's own flag.
     */
    boolean editMode = false;

    final void finishRefresh() {
        // 结束下拉刷新
        refreshLayout.endRefreshing();
        // 结束上拉刷新
        refreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // In edit mode the gesture is ended at once, so the list is not reloaded while editing.
        if (editMode) {
            finishRefresh();
        } else {
            pageNum = 1;
            loadMessages(pageNum, 20);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (editMode) {
            finishRefresh();
            // Returning false tells the layout that no load is starting, and the page number stays
            // unchanged.
            return false;
        } else {
            pageNum++;
            loadMessages(pageNum, 20);
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        else if (rightLayout.isShown()) {
            // Leaving edit mode restores the edit icon and clears both the activity's flag and the
            // adapter's flag, so the refresh gestures work again.
            rightLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            editMode = false;
            adapter.setEditMode(false);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    MessageDialogHelper dialogHelper = new MessageDialogHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.string_message_message_box));

        TextView leftText = (TextView) findViewById(R.id.tv_left);
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(clickListener);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setBackgroundResource(R.mipmap.icon_message_edit);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(clickListener);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        listView = (ListView) findViewById(R.id.list_view_message);
        ImageButton deleteButton = (ImageButton) findViewById(R.id.imagebutton_title_delete);
        ImageButton readedButton = (ImageButton) findViewById(R.id.imagebutton_title_readed);
        CheckBox checkBox = (CheckBox) findViewById(R.id.ck_right);

        deleteButton.setOnClickListener(clickListener);
        readedButton.setOnClickListener(clickListener);
        checkBox.setOnCheckedChangeListener(new MessageCheckedChangeListener(this));

        // Must follow the findViewById calls above, because initListView uses listView.
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume unless editing, so returning from another screen
        // refreshes the list; this call also performs the first load after onCreate.
        if (!editMode) {
            pageNum = 1;
            loadMessages(pageNum, 20);
        }
    }
}
