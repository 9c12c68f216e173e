/*
 * Shows the square list as a pull-to-refresh ListView, filtered by a gender stored in PrefUtils
 * under "screenSex", where "1" is male and "2" is female. Views are found in createView.
 * onActivityCreated then sets a default filter, starts refreshing and calls loadSquare, whose
 * SquareResponseListener fills squareAdapter and ends the refresh. ScreenSexListener,
 * RefreshListener and AssessLoadTask reach into the package-visible fields and loadSquare, so
 * those fields must be assigned before any of them fires. onScroll fades the top bar's background
 * as the list moves.
 */
package com.game.hl.chat2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.QuickChatActivity;
import com.game.hl.chat.ClassifyAdapter;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ServantSquareResp;
import com.game.hl.entity.requestBean.ServantSquareReq;
import com.game.hl.chatmore.BaseFragment;
import com.game.hl.popup.FindRightPopup;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.AdvView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FindFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    private Button screenButton;
    TextView screenText;
    private RelativeLayout upLayout;
    /**
     * 控制scrollView透明
     */
    private RelativeLayout frameLayout;
    private FindRightPopup screenPopup;
    AdvView advView;
    ClassifyAdapter squareAdapter;
    ListView listView;
    /**
     * Height of the first visible child, read again on each scroll and used as the fade distance.
     */
    private int itemHeight;
    PullToRefreshListView refreshList;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until a filter is chosen, the stored gender defaults to "2", which shows as 筛选(女).
        if ("".equals(PrefUtils.getString("screenSex")))
            PrefUtils.putString("screenSex", "2");
        refreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        String label = new SimpleDateFormat("MM月dd日 HH:mm:ss")
                .format(new Date());
        refreshList.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + label);
        // Shows the refresh spinner for the first load; SquareResponseListener completes it on
        // both success and failure.
        refreshList.setRefreshing();

        listView = (ListView) refreshList.getRefreshableView();
        // "from_splash" lets this first successful reply add the banner header; later loads pass
        // "refresh" and add none.
        loadSquare(PrefUtils.getString("screenSex"), "from_splash");
        listView.setAdapter(squareAdapter);

        // 添加筛选popup
        screenPopup = new FindRightPopup(getActivity(), upLayout);
        if (PrefUtils.getString("screenSex").equals("1"))
            screenText.setText("筛选(男)");
        else
            screenText.setText("筛选(女)");

        // Appends a blank white footer, 55 dp tall, below the last row.
        View emptyFooter = new View(getActivity());
        emptyFooter.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPxRounded(getActivity(), 55));
        emptyFooter.setLayoutParams(footerParams);
        listView.addFooterView(emptyFooter);

        screenPopup.attachDismissListener();
        screenText.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        screenPopup.setListener(new ScreenSexListener(this));
        refreshList.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 加载聊天界面图标
     *
     */
    public final void loadSquare(String screenSex, String from) {
        // Each call sends a new request with its own listener; from only decides whether a banner
        // header may be added.
        ServantSquareReq request = new ServantSquareReq(screenSex);
        MesDataManager.getInstance().requestData(getActivity(), request,
                ServantSquareResp.class, new SquareResponseListener(this, from));

    }

    @Override
    protected View createView(LayoutInflater inflater,
                                                             ViewGroup container, Bundle savedInstanceState) {
        View findView = inflater.inflate(R.layout.fragment_user_find_list,
                null);
        frameLayout = (RelativeLayout) findView.findViewById(R.id.framlayout);

        squareAdapter = new ClassifyAdapter(getActivity());
        upLayout = (RelativeLayout) findView.findViewById(R.id.upView);
        screenButton = (Button) findView.findViewById(R.id.go_screen_btn);
        screenText = (TextView) findView.findViewById(R.id.frag_chat_screening);
        refreshList = (PullToRefreshListView) findView
                .findViewById(R.id.user_find_listview);

        screenButton.setVisibility(View.VISIBLE);
        return findView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.frag_chat_screening:
                // 筛选男女
                int screenSex = Integer.parseInt(PrefUtils.getString("screenSex"));
                screenPopup.selectGender(screenSex);
                break;
            case R.id.go_screen_btn:
                intent.setClass(getActivity(), QuickChatActivity.class);
                // QuickChatActivity receives the current filter as a string extra.
                intent.putExtra("find_sex", PrefUtils.getString("screenSex"));
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // While position 1 is the topmost row, alpha follows how far that row has scrolled off.
        // For example, height 200 and top -50 give distance 50, percent 0.25 and alpha
        // (int)(63.75) = 63.
        if (firstVisibleItem == 1) {
            View firstView = listView.getChildAt(0);
            if (firstView != null) {
                int top = firstView.getTop();
                int distance = -top;

                itemHeight = firstView.getHeight();
                // Once the row is scrolled off by more than its height, no change is made here.
                if (distance <= itemHeight) {
                    // A positive top means the row has not reached the top edge yet, so the alpha
                    // keeps its last value.
                    if (distance < 0) {
                        return;
                    }
                    float percent = (float) distance / (float) itemHeight;
                    frameLayout.getBackground().setAlpha((int) (percent * 255));
                    frameLayout.invalidate();
                }
            }
        } else if (firstVisibleItem > 1) {
            // Deeper in the list the bar is fully opaque; at position 0 it is fully clear.
            frameLayout.getBackground().setAlpha(255);
        } else {
            frameLayout.getBackground().setAlpha(0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }
}
