/*
 * Fragment that shows incoming order messages (MesEmMessage rows of type 50) in a pull-to-refresh
 * list, with an empty-state view whose texts depend on MesUser's auth_state. createView builds the
 * views, the adapter over MesMsgManager's requestConversation list and the status popup.
 * onViewCreated then requests order page 1, wraps the adapter for animation and registers the
 * listener classes, each of which holds this fragment. Requests go through
 * MesDataManager.requestData with a request bean, a response class and a callback.
 */
package com.game.hl.chat2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.R;
import com.game.hl.chatmore.BaseFragment;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesEmMessage;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ServantAcceptOrderResp;
import com.game.hl.entity.reponseBean.ServantOrderListResp;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.requestBean.ServantAcceptOrderReq;
import com.game.hl.entity.requestBean.ServantOrderListReq;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.popup.OrderRightPopup;
import com.game.hl.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orm.query.Select;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新订单Fragment
 *
 */
public final class ServantOrderFragment extends BaseFragment {
    /**
     * Starts at 2 and is reset to 2 by PullRefreshListener on each pull-down.
     */
    int pageIndex = 2;
    /**
     * Static, so it is shared by every instance. RefreshClickListener sets it to true, and
     * RefreshCooldownTask sets it back to false on the timer thread after 2000 ms.
     */
    static Boolean refreshLocked = false;
    TextView noneText1;
    TextView noneText2;
    TextView noneText3;
    RelativeLayout noneTextLayout;
    OrderRightPopup statusPanel;
    ImageView noneImage;
    TextView statusText;
    /**
     * Set back to false by StatusUpdateListener once the server accepts a status change.
     */
    public boolean statusChanging;
    /**
     * Created in createView over MesMsgManager's requestConversation; OrderItemClickListener reads
     * its items by position.
     */
    ConversationAdapter adapter;

    PullToRefreshListView listView;

    private ListView innerListView;

    private RelativeLayout topLayout;

    private RelativeLayout titleLayout;

    public ServantOrderFragment() {
        new Handler();
    }

    /**
     * Reloads the order messages from the database and shows or hides the empty-state view. It
     * does nothing until createView has created the adapter.
     */
    public final void updateEmptyView() {
        if (this.adapter != null) {
            // Selects every MesEmMessage row with type 50, newest send_time first. The result
            // replaces the shared requestConversation, and the adapter then gets that same list
            // object.
            MesMsgManager.getInstance().requestConversation = new Select().all().from(MesEmMessage.class)
                    .where("type = ?", Integer.valueOf(50)).orderBy("send_time DESC").execute();
            this.adapter.items = MesMsgManager.getInstance().requestConversation;
            this.adapter.notifyDataSetChanged();
            // Any item hides the image, the first text and the text layout. An empty list shows
            // them and picks the texts from auth_state.
            if (this.adapter.items.size() > 0) {
                this.noneImage.setVisibility(View.INVISIBLE);
                this.noneText1.setVisibility(View.INVISIBLE);
                this.noneTextLayout.setVisibility(View.INVISIBLE);
            } else {
                this.noneImage.setVisibility(View.VISIBLE);
                this.noneText1.setVisibility(View.VISIBLE);
                this.noneTextLayout.setVisibility(View.VISIBLE);
                // For "1", noneText2 is hidden. For "2", it is made visible again and the prompt
                // texts are used. Any other state keeps the current texts.
                if (MesUser.getInstance().getAuth_state().equals("1")) {
                    this.noneText1.setText(R.string.servant_auth_order);
                    this.noneText2.setVisibility(View.GONE);
                    this.noneText3.setText(R.string.servant_auth_order_secend);
                } else if (MesUser.getInstance().getAuth_state().equals("2")) {
                    this.noneText2.setVisibility(View.VISIBLE);
                    this.noneText1.setText(R.string.none_promt_first);
                    this.noneText3.setText(R.string.none_promt_second);
                }
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses the listView, adapter, titleLayout, statusPanel and statusText fields that
        // createView assigns, so createView must have run first.
        super.onViewCreated(view, savedInstanceState);
        // Requests page "1" with 20 entries as a non-pull refresh; OrderListCallback handles the
        // result.
        requestOrderList(false, "1", "20");
        this.innerListView = this.listView.getRefreshableView();
        // 启用动画
        com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter stickyListHeadersAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(
                adapter);
        stickyListHeadersAdapter.setAbsListView(this.innerListView);
        this.innerListView.setAdapter(stickyListHeadersAdapter);
        ((ListView) this.listView.getRefreshableView()).setSelection(0);

        // Checks requestConversation as it is now, not the result of the request issued above.
        if (MesMsgManager.getInstance().requestConversation.size() > 0) {
            this.noneImage.setVisibility(View.INVISIBLE);
            this.noneText1.setVisibility(View.INVISIBLE);
            this.noneTextLayout.setVisibility(View.INVISIBLE);
        } else {
            this.noneImage.setVisibility(View.VISIBLE);
            this.noneText1.setVisibility(View.VISIBLE);
            this.noneTextLayout.setVisibility(View.VISIBLE);
            // Unlike updateEmptyView, the "2" branch here does not change noneText2's visibility.
            if (MesUser.getInstance().getAuth_state().equals("1")) {
                this.noneText1.setText(R.string.servant_auth_order);
                this.noneText2.setVisibility(View.GONE);
                this.noneText3.setText(R.string.servant_auth_order_secend);
            } else if (MesUser.getInstance().getAuth_state().equals("2")) {
                this.noneText1.setText(R.string.none_promt_first);
                this.noneText3.setText(R.string.none_promt_second);
            }
        }

        // Each listener holds this fragment and reaches back into its package-visible fields.
        this.listView.setOnRefreshListener(new PullRefreshListener(this));
        this.listView.setOnItemClickListener(new OrderItemClickListener(this));
        this.titleLayout.setOnClickListener(new RefreshClickListener(this));
        this.statusPanel.setListener(new OnlineStatusListener(this));
        this.statusText.setOnClickListener(new StatusButtonClickListener(this));
    }

    /**
     * 接单
     *
     * @param emMessage
     */
    public final void acceptOrder(MesEmMessage emMessage, final int i) {
        // An order placed by the current user cannot be accepted. Its stored row, looked up by
        // order_id, is deleted and removed from both the shared list and the adapter's list.
        if (emMessage.getUid().equals(MesUser.getInstance().getUid())) {
            CommonUtils.showToast(getActivity(), "对不起，您不能接自己下的单！");
            MesEmMessage emMessage2 = new Select().from(MesEmMessage.class)
                    .where("order_id = ?", emMessage.getOrder_id()).executeSingle();
            emMessage2.delete();
            MesMsgManager.getInstance().requestConversation.remove(emMessage2);
            adapter.items.remove(emMessage2);
        } else {
            // In all other cases the order id is sent to be accepted. AcceptOrderCallback gets the
            // message and its position i.
            setupFragment();
            ServantAcceptOrderReq req = new ServantAcceptOrderReq(emMessage.getOrder_id());
            MesDataManager.getInstance().requestData(getActivity(), req, ServantAcceptOrderResp.class,
                    new AcceptOrderCallback(this, emMessage, i));
        }
    }

    /**
     * 更新在线状态
     *
     * @param status
     */
    public final void updateOnlineStatus(String status) {
        // setupFragment runs before the request. StatusUpdateListener calls initUtils on both
        // success and failure.
        setupFragment();
        // Only the fourth argument, the status code, is set; the other fields are sent as null.
        UpdateUserInfoReq req = new UpdateUserInfoReq(null, null, null, status, null, null, null, null, null);
        MesDataManager.getInstance().requestData(getActivity(), req, UpdateUserInfoResp.class,
                new StatusUpdateListener(this, status));
    }

    /**
     * 订单请求
     */
    public final void requestOrderList(boolean isPullRefresh, String pageIndex, String pageSize) {
        // Page number and size are sent as strings. OrderListCallback gets the page number and
        // whether this was a pull refresh.
        ServantOrderListReq req = new ServantOrderListReq(pageIndex, pageSize);
        MesDataManager.getInstance().requestData(getActivity(), req, ServantOrderListResp.class,
                new OrderListCallback(this, pageIndex, isPullRefresh));
    }

    /**
     * 发送招呼的消息
     *
     * @param uid
     */
    public final void sendGreeting(String uid) {
        // Adds a "Hi ！" text message to the local conversation with uid, after attaching the
        // sender's name and head to it. Then it builds a CMD message "action1" carrying the name,
        // head and type 0 as attributes. Both messages are sent with callbacks that ignore the
        // result.
        EMConversation conversation = EMChatManager.getInstance().getConversation(uid);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        message.addBody(new TextMessageBody("Hi ！"));
        message.setReceipt(uid);

        MesMsgManager.getInstance().addNameAndHead(message);
        conversation.addMessage(message);

        // Marks the host activity's result as RESULT_OK before anything is sent.
        this.getActivity().setResult(Activity.RESULT_OK);
        EMMessage message2 = EMMessage.createSendMessage(EMMessage.Type.CMD);
        CmdMessageBody body = new CmdMessageBody("action1");
        message2.setReceipt(uid);
        message2.setAttribute("name", MesUser.getInstance().getUsername());
        message2.setAttribute("head", MesUser.getInstance().getUserHead());
        MesMsgManager.getInstance();
        message2.setAttribute("type", 0);
        message2.addBody(body);
        EMChatManager.getInstance().sendMessage(message, new EmptyEmCallback());
        EMChatManager.getInstance().sendMessage(message2, new EmptyEmCallback());

    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the view is returned as this fragment's content.
        View view = inflater.inflate(R.layout.fragment_find_list, null);
        noneImage = (ImageView) view.findViewById(R.id.none_image);
        noneText1 = (TextView) view.findViewById(R.id.none_text1);
        noneText2 = (TextView) view.findViewById(R.id.none_text2);
        noneText3 = (TextView) view.findViewById(R.id.none_text3);
        topLayout = (RelativeLayout) view.findViewById(R.id.upView);
        noneTextLayout = (RelativeLayout) view.findViewById(R.id.none_text_layout);
        titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        statusText = (TextView) view.findViewById(R.id.frag_find_status);
        // The adapter starts on the shared requestConversation list that updateEmptyView later
        // replaces.
        adapter = new ConversationAdapter(this, MesMsgManager.getInstance().requestConversation);

        this.listView = (PullToRefreshListView) view.findViewById(R.id.find_listView);

        // Builds the first "last updated" label in month-day time form. Later pull-downs replace
        // it with DateUtils' abbreviated date and time.
        String pullLabel = new SimpleDateFormat("MM月dd日 HH:mm:ss").format(new Date());

        this.listView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + pullLabel);

        // The status popup is anchored to the top layout.
        statusPanel = new OrderRightPopup(this.getActivity(), topLayout);
        statusPanel.attachDismissListener();
        return view;
    }
}
