/*
 * Shows a paged list of impression evaluations with pull-to-refresh from both ends, fetching 40
 * per request through loadAssessList. In edit mode each row has a check state in
 * adapter.checkedStates, index-parallel to adapter.assessList, and checkedCount tracks how many
 * are true so the select-all checkbox and label stay in step. Delete gathers the checked rows into
 * selectedIds, selectedAssess and selectedStates, asks for confirmation in a PromptDialog, and
 * after the server delete onAssessDeleted removes those rows from both the shared MesUser list and
 * the adapter. Tapping the title twice within two seconds scrolls to the first row.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.AssessDelResp;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.reponseBean.GetSerAssessListResp;
import com.game.hl.entity.reponseBean.ImpressAssess;
import com.game.hl.entity.requestBean.AssessDelReq;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.entity.requestBean.GetSerAssessListReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.NoScrollListView;
import com.game.hl.view.normal.PromptDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 功能：陪玩印象评价
 */
public class ServantEvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh container; both pull directions go to ServantEvaluatePullListener.
     */
    PullToRefreshScrollView scrollView;
    private NoScrollListView commentListView;
    private TextView describeText;
    DisplayImageOptions displayOptions;
    EvaluateAdapter adapter;
    int initialPage = 2;

    ImageView noneImage;
    TextView noneText;

    private RelativeLayout titleBar;
    TextView allCheckText;
    private TextView deleteText;
    CheckBox allCheckBox;
    TextView rightEditor;
    RelativeLayout editLayout;
    private LinearLayout allCheckLayout;


    /**
     * 双击标题回第一行
     */
    static Boolean titleTapped = false;

    /**
     * 双击标题复位用的计时器，各页面共用一个
     */
    private static final Timer RESET_TIMER = new Timer(true);


    /**
     * 是否在编辑模式
     */
    boolean editMode = false;
    /**
     * 已选择的印象评价数量
     */
    int checkedCount = 0;
    /**
     * 已经选择的印象评价id
     */
    String selectedIds = "";
  /**
   * Rows chosen at the last delete click, kept until onAssessDeleted removes them from the lists.
   */
  List<ImpressAssess> selectedAssess = new ArrayList<ImpressAssess>();
    /**
     * Check values of those rows, which are always true because only checked rows are added.
     */
    List<Boolean> selectedStates = new ArrayList<Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impress_eval_list);

        MesMsgManager.getInstance().setContext(this);

        //设置图片异步加载
        displayOptions =
                new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user)
                        .displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false)
                        .cacheOnDisk(true).considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        adapter = new EvaluateAdapter(this);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        commentListView = (NoScrollListView) findViewById(R.id.comment_listview);
        // BOTH mode allows pulling at the top and at the bottom, so each end gets its own pull
        // label below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.label_pull_down));
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.label_pull_up));
        scrollView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
        scrollView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release));
        describeText = (TextView) findViewById(R.id.commet_describe);

        noneImage = (ImageView) findViewById(R.id.none_image);
        noneText = (TextView) findViewById(R.id.none_text1);
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        allCheckText = (TextView) findViewById(R.id.allcheck_text);
        deleteText = (TextView) findViewById(R.id.delete_text);
        allCheckBox = (CheckBox) findViewById(R.id.allcheck_ck);
        editLayout = (RelativeLayout) findViewById(R.id.editlayout);
        allCheckLayout = (LinearLayout) findViewById(R.id.allcheck_layout);
        rightEditor = (TextView) findViewById(R.id.right_editor);


        rightEditor.setVisibility(View.VISIBLE);
        noneText.setText("对不起，您还没有相关的评价");
        describeText.setText("印象评价");
        com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
        // The animation adapter is bound to the list before it becomes the list's adapter, so rows
        // fade in as they appear.
        animAdapter.setAbsListView(commentListView);
        commentListView.setAdapter(animAdapter);

        // Set a listener to be invoked when the list should be refreshed.
        scrollView.setOnRefreshListener(new ServantEvaluatePullListener(this));



        rightEditor.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        titleBar.setOnClickListener(this);
        rightEditor.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        allCheckText.setOnClickListener(this);
        allCheckLayout.setOnClickListener(this);
        allCheckBox.setOnClickListener(this);
        // Loads page 1 first; later pages come through the pull listener.
        loadAssessList(1);

    }

    /**
     * 根据uid列表获取用户基本信息
     */
    void loadUsersBaseInfo(String uids, String pageCount) {
        // The uid string and the page value both go to UsersBaseInfoListener, and a progress HUD
        // covers the request.
        Log.i("hl_debug", "uids ==" + uids);
        showProgressHUD("");
        MesDataManager.getInstance().requestData(mContext,
                new GetManyUserBaseInfoReq(uids),
                GetManyUserBaseInfoResp.class,
                new UsersBaseInfoListener(this, pageCount));
    }

    /**
     * 取消选中一条评价
     */
    void onItemUnchecked() {
        // Compares before decrementing: if all rows were checked, unchecking one clears the
        // select-all checkbox and shows "全选" again.
        if (checkedCount == adapter.assessList.size()) {
            allCheckBox.setChecked(false);
            allCheckText.setText("全选");
        }
        checkedCount--;
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中一条评价
     */
    void onItemChecked() {
        // With 5 rows and 4 checked, checking the fifth matches size - 1, so select-all turns on
        // before the count becomes 5.
        if (checkedCount == adapter.assessList.size() - 1) {
            allCheckBox.setChecked(true);
            allCheckText.setText("全不选");
        }
        checkedCount++;
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除成功后移除已选评价并退出编辑模式
     */
    void onAssessDeleted() {
        // Rows are removed by equality from the shared user list as well as the adapter, so other
        // screens that read MesUser also lose the deleted rows.
        MesUser.getInstance().impressAssessList.removeAll(selectedAssess);
        adapter.assessList.removeAll(selectedAssess);
        // selectedStates holds only true, so removeAll drops every true entry. Since only the
        // deleted rows were checked, [true, false, true] becomes [false], which still matches the
        // remaining rows.
        adapter.checkedStates.removeAll(selectedStates);
        adapter.notifyDataSetChanged();
        editLayout.setVisibility(View.GONE);
        allCheckBox.setChecked(false);
        allCheckText.setText("全选");
        rightEditor.setText("编辑");
        editMode = false;
        checkedCount = 0;
        selectedIds = "";
        // Removing a list from itself empties it, ready for the next delete.
        selectedAssess.removeAll(selectedAssess);
        selectedStates.removeAll(selectedStates);
    }

    /**
     * Converts the page number to a string and asks for 40 evaluations (null first argument); the
     * same page string goes to AssessListListener.
     */
    public final void loadAssessList(int page) {
        String pageCount = page + "";
        showProgressHUD("");
        MesDataManager.getInstance().requestData(mContext,
                new GetSerAssessListReq(null, pageCount, "40"),
                GetSerAssessListResp.class,
                new AssessListListener(this, pageCount));
    }

    /**
     * Unlike the list requests, this one shows no progress HUD; AssessDelListener handles the
     * response.
     */
    public final void deleteAssess(String assessId) {
        MesDataManager.getInstance().requestData(mContext,
                new AssessDelReq(assessId),
                AssessDelResp.class,
                new AssessDelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_editor:
                // Leaving edit mode clears every row's check and resets the count to 0, so no
                // stale selection survives into the next edit session.
                if (editLayout.getVisibility() == View.GONE) {
                    rightEditor.setText("取消");
                    editMode = true;
                    editLayout.setVisibility(View.VISIBLE);
                } else if (editLayout.getVisibility() == View.VISIBLE) {
                    CommonUtils.logEvent(mContext, "联系人编辑按钮点击成功");
                    allCheckText.setText("全选");
                    rightEditor.setText("编辑");
                    editMode = false;
                    editLayout.setVisibility(View.GONE);
                    allCheckBox.setChecked(false);
                    for (int i = 0; i < adapter.assessList.size(); i++) {
                        adapter.checkedStates.set(i, false);
                    }
                    checkedCount = 0;

                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.allcheck_layout:
                // Here the checkbox still holds its old state, so a checked box means "clear all":
                // the count drops by one per row, from the full size down to 0.
                if (allCheckBox.isChecked()) {
                    allCheckText.setText("全选");
                    allCheckBox.setChecked(false);
                    for (int i = 0; i < adapter.assessList.size(); i++) {
                        checkedCount--;
                        adapter.checkedStates.set(i, false);
                    }
                } else {
                    allCheckText.setText("全不选");
                    allCheckBox.setChecked(true);
                    for (int i = 0; i < adapter.assessList.size(); i++) {
                        adapter.checkedStates.set(i, true);
                    }
                    checkedCount = adapter.assessList.size();
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.allcheck_ck:
                // A CheckBox flips its own state before its click listener runs, so isChecked()
                // already gives the new state; the branches are therefore the reverse of the
                // layout and label cases.
                if (allCheckBox.isChecked()) {
                    allCheckBox.setChecked(true);
                    allCheckText.setText("全不选");
                    for (int i = 0; i < adapter.assessList.size(); i++) {
                        adapter.checkedStates.set(i, true);
                    }
                    checkedCount = adapter.assessList.size();

                } else {
                    allCheckText.setText("全选");
                    allCheckBox.setChecked(false);
                    for (int i = 0; i < adapter.assessList.size(); i++) {
                        checkedCount--;
                        adapter.checkedStates.set(i, false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.allcheck_text:
                if (allCheckBox.isChecked()) {
                    allCheckText.setText("全选");
                    allCheckBox.setChecked(false);
                    for (int i = 0; i < adapter.assessList.size(); i++) {
                        checkedCount--;
                        adapter.checkedStates.set(i, false);
                    }
                } else {
                    allCheckText.setText("全不选");
                    allCheckBox.setChecked(true);
                    for (int i = 0; i < adapter.assessList.size(); i++) {
                        adapter.checkedStates.set(i, true);
                    }
                    checkedCount = adapter.assessList.size();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_text:
                // The three selection lists are rebuilt from scratch on each delete click, so
                // earlier attempts leave nothing behind.
                selectedIds = "";
                selectedAssess.removeAll(selectedAssess);
                selectedStates.removeAll(selectedStates);
                for (int i = 0; i < adapter.assessList.size(); i++) {
                    if (adapter.checkedStates.get(i)) {
                        selectedIds += adapter.assessList.get(i).id + ",";
                        selectedAssess.add(adapter.assessList.get(i));
                        selectedStates.add(adapter.checkedStates.get(i));

                    }
                }

                // No checked row: the toast asks the user to select one, or says there are no
                // evaluations at all when the list is empty.
                if (selectedIds.equals("")) {
                    if(adapter.assessList.size()>0){
                        CommonUtils.showToast(mContext,"请选择您要删除的印象评价！");
                    }else{
                        CommonUtils.showToast(mContext,"您还没有印象评价，快去嗨聊吧！");
                    }

                } else {

                    // A final copy of the id string goes to the confirm listener, so it holds the
                    // ids from this click.
                    final String notifyIds = selectedIds;


                    PromptDialog managerDialog = new PromptDialog(mContext, "温馨提示", "确认删除印象评价吗？");
                    managerDialog.setSureText("确定");
                    managerDialog.setCancelText("取消");
                    managerDialog.setSureListener(new AssessConfirmClickListener(this,notifyIds, managerDialog));
                    managerDialog.show();

                }
                break;
            case R.id.titlebar:
                // The first tap arms the flag and a 2000 ms reset task; a second tap before the
                // reset selects row 0.
                if (!titleTapped) {
                    titleTapped = true;
                    // 2秒后重置为false
                    RESET_TIMER.schedule(new ServantEvaluateResetTask(), 2000);
                } else {
                    commentListView.setSelection(0);

                }
                break;
        }
    }





}
