/*
 * Shows the signed-in user's profile page from the MesUser singleton and sends each row tap to its
 * screen. createView inflates the layout, builds the rounded avatar options and finds the views;
 * when the nickname is empty it also starts UserSyncTask. onViewCreated then fills the views
 * through updateViews and attaches itself as click listener for each row. updateViews is public
 * and reads only shared singletons, so it can be called again to redraw after user data changes.
 * onClick logs some taps, clears stored wallet notices before opening the wallet, and runs the
 * authentication checks in a fixed order.
 */
package com.game.hl.chat2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.AuthentActivity;
import com.game.hl.activity.BindingActivity;
import com.game.hl.activity.CommentUserListActivity;
import com.game.hl.activity.ExchangeCodeActivity;
import com.game.hl.activity.GiftGridActivity;
import com.game.hl.activity.MyVipActivity;
import com.game.hl.activity.SetBoyActivity;
import com.game.hl.activity.StrategyActivity;
import com.game.hl.activity.UserInfoActivity;
import com.game.hl.activity.UserWalletActivity;
import com.game.hl.data.MesEmMessage;
import com.game.hl.data.MesUser;
import com.game.hl.chatmore.BaseFragment;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orm.query.Select;

public final class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 用户基本设置信息栏
     */
    private RelativeLayout infoSetLayout;
    /**
     * 用户头像
     */
    private ImageView headImage;
    /**
     * 用户昵称显示
     */
    private TextView nameText;
    /**
     * 用户钱包
     */
    private RelativeLayout moneyLayout;
    /**
     * 礼物列表
     */
    private RelativeLayout giftLayout;
    /**
     * 聊天攻略
     */
    private RelativeLayout raidersLayout;
    /**
     * 用户信息设置
     */
    private RelativeLayout setLayout;
    /**
     * vip特权
     */
    private RelativeLayout vipLayout;
    /**
     * 账号显示控件
     */
    public TextView accountText;
    /**
     * 我的评价
     */
    private RelativeLayout appraiseLayout;
    /**
     * 绑定手机按钮
     */
    public TextView bindingPhoneText;
    /**
     * 显示是否有未读消息
     */
    private ImageView unreadBadge;
    /**
     * 用户认证
     */
    private RelativeLayout authLayout;
    /**
     * 用户等级图标
     */
    private ImageView levelImage;
    /**
     * 图标下载设置参数
     */
    private DisplayImageOptions displayOptions;
    /**
     * vip图标
     */
    private ImageView vipImage;

    /**
     * Row that opens the exchange-code screen through ExchangeCodeActivity.launch.
     */
    private RelativeLayout exchangeLayout;

    /**
     * 更新界面显示 有账号则显示账号
     */
    public final void updateViews() {
        // The nickname is written as is. A null or empty username switches the account row to 未绑定
        // and shows the bind-phone prompt; otherwise the prompt is hidden and the username is
        // shown.
        nameText.setText(MesUser.getInstance().getUser_nname());
        if (MesUser.getInstance().getUsername() == null || MesUser.getInstance().getUsername().equals("")) {
            bindingPhoneText.setVisibility(View.VISIBLE);
            accountText.setText("未绑定");
        } else {
            bindingPhoneText.setVisibility(View.GONE);
            accountText.setText(MesUser.getInstance().getUsername());
        }
        // A null or empty getUserHead shows the talk_pic_user placeholder set in displayOptions.
        ImageLoader.getInstance().displayImage(MesUser.getInstance().getUserHead(), headImage, displayOptions);

        // The badge follows MesMsgManager's right unread count: any value above zero shows it.
        if (MesMsgManager.getInstance().getRightUnReadNum() > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }

        // 如果为vip显示vip图标否则不显示
        if (MesUser.getInstance().getMember_state() != null || "".equals(MesUser.getInstance().getMember_state())) {
            // Only "1" shows the vip icon; when member_state is null, the icon keeps whatever
            // visibility it had.
            if ("1".equals(MesUser.getInstance().getMember_state())) {
                vipImage.setVisibility(View.VISIBLE);
            } else {
                vipImage.setVisibility(View.GONE);
            }
        }
        // The level string is used directly as an index into level_male_img: "3" picks
        // level_male_img[3], and null or empty picks index 0, so a set level must be a number
        // within that array. isAdded guards getResources, which needs the fragment attached.
        if (MesUser.getInstance().getLevel() == null || MesUser.getInstance().getLevel().equals("")) {
            // 用户等级若为空默认显示第一等级
            if (isAdded())
                levelImage.setImageDrawable(getResources().getDrawable(
                        SystemConfigManager.getInstance().level_male_img[0]));
        } else {
            // 用户等级转型
            int level = Integer.parseInt(MesUser.getInstance().getLevel());
            // 使用男性等级图标
            if (isAdded())
                levelImage.setImageDrawable(getResources().getDrawable(
                        SystemConfigManager.getInstance().level_male_img[level]));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views were found in createView, since updateViews writes to all of them.
        updateViews();
        // 设置监听事件
        infoSetLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        appraiseLayout.setOnClickListener(this);
        raidersLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
    }

    @Override
    protected View createView(LayoutInflater inflater,
                                                             ViewGroup container, Bundle savedInstanceState) {
        // 昵称为空时从服务器同步用户信息
        if (MesUser.getInstance().getUser_nname() == null || "".equals(MesUser.getInstance().getUser_nname()))
            new UserSyncTask(this).execute();
        // Passing null as parent inflates without the container's layout params.
        View meView = inflater.inflate(R.layout.fragment_home_me_user,
                null);

        // Avatar options use a placeholder for an empty URI and round the corners with a 200 px
        // radius. They cache on disk only, use RGB_565 at two bytes per pixel, and downsample in
        // powers of two.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.talk_pic_user)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        nameText = (TextView) meView.findViewById(R.id.me_name_text);
        accountText = (TextView) meView.findViewById(R.id.me_acnum_text);
        bindingPhoneText = (TextView) meView.findViewById(R.id.me_binding_phone);
        meView.findViewById(R.id.me_auth_text);
        infoSetLayout = (RelativeLayout) meView.findViewById(R.id.me_info_set);
        moneyLayout = (RelativeLayout) meView.findViewById(R.id.me_moneny);
        giftLayout = (RelativeLayout) meView.findViewById(R.id.me_gift);
        appraiseLayout = (RelativeLayout) meView.findViewById(R.id.me_appraise);
        raidersLayout = (RelativeLayout) meView.findViewById(R.id.me_raiders);
        setLayout = (RelativeLayout) meView.findViewById(R.id.me_set);
        authLayout = (RelativeLayout) meView.findViewById(R.id.me_auth);
        vipLayout = (RelativeLayout) meView.findViewById(R.id.me_vip);
        exchangeLayout = (RelativeLayout) meView.findViewById(R.id.me_exchange);
        // imgSmall is the unread dot that updateViews shows or hides.
        unreadBadge = (ImageView) meView.findViewById(R.id.imgSmall);
        vipImage = (ImageView) meView.findViewById(R.id.vip_image);
        levelImage = (ImageView) meView.findViewById(R.id.level_image);

        headImage = (ImageView) meView.findViewById(R.id.me_info_head_img);
        return meView;
    }

    @Override
    public void onClick(View v) {
        // Shared intent for the simple branches; the wallet, strategy, binding and auth branches
        // build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.me_info_set:
                // 设置个人信息、编辑个人信息 笔图标
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.me_moneny:
                CommonUtils.logEvent(getActivity(), "点击我的钱包按钮");
                // With unread wallet notices, each record in chargeConversation and
                // cashBackSucConversation is deleted. Both lists are then reloaded from
                // MesEmMessage rows of type 12 and 11.
                if (MesMsgManager.getInstance().getRightUnReadNum() > 0) {
                    int i = 0;
                    while (i < MesMsgManager.getInstance().chargeConversation.size()) {
                        MesMsgManager.getInstance().chargeConversation.get(i).delete();
                        ++i;
                    }
                    int j = 0;
                    while (j < MesMsgManager.getInstance().cashBackSucConversation.size()) {
                        MesMsgManager.getInstance().cashBackSucConversation.get(j).delete();
                        ++j;
                    }
                    //重新查询
                    MesMsgManager.getInstance().chargeConversation = new Select().all().from(MesEmMessage.class).where("type = ?", 12).execute();
                    MesMsgManager.getInstance().cashBackSucConversation = new Select().all().from(MesEmMessage.class).where("type = ?", 11).execute();
                }
                //点击我的钱包按钮
                Intent wallet = new Intent();
                // The wallet opens whether or not any notices were cleared.
                wallet.setClass(getActivity(), UserWalletActivity.class);
                wallet.putExtra("label", "User充值");
                startActivity(wallet);
                break;
            case R.id.me_exchange:
                CommonUtils.logEvent(getActivity(), "点击兑换码按钮");
                // Opens through ExchangeCodeActivity.launch instead of the shared intent.
                ExchangeCodeActivity.launch(getActivity());
                break;
            case R.id.me_gift:
                // 点击礼物列表按钮
                CommonUtils.logEvent(getActivity(), "点击礼物列表按钮");
                intent.setClass(getActivity(), GiftGridActivity.class);
                startActivity(intent);
                break;
            case R.id.me_vip:
                intent.setClass(getActivity(), MyVipActivity.class);
                startActivity(intent);
                break;
            case R.id.me_appraise:
                // 点击订单评价按钮
                CommonUtils.logEvent(getActivity(), "点击订单评价按钮");
                intent.setClass(getActivity(), CommentUserListActivity.class);
                startActivity(intent);
                break;
            case R.id.me_raiders:
                // 点击嗨聊攻略按钮
                CommonUtils.logEvent(getActivity(), "点击嗨聊攻略按钮");
                Intent gl = new Intent();
                gl.setClass(getActivity(), StrategyActivity.class);
                startActivity(gl);
                break;
            case R.id.me_set:
                // 点击设置按钮
                intent.setClass(getActivity(), SetBoyActivity.class);
                startActivity(intent);
                break;
            // Checks run in order and the first match wins. A pending application (auth_state "1")
            // only shows a toast. user_type "2" shows the frozen notice unless state is "1", and
            // otherwise does nothing. An empty username sends the user to bind a phone, and only
            // after that does AuthentActivity open. auth_state, user_type and, for type "2", state
            // are read with equals, so they must be non-null.
            case R.id.me_auth:
                // 点击提交认证按钮
                if (MesUser.getInstance().getAuth_state().equals("1")) {
                    CommonUtils.showToast(getActivity(), "您已提交申请资料，待审核中。");
                } else if (MesUser.getInstance().getUser_type().equals("2")) {
                    if (!MesUser.getInstance().getState().equals("1")) {
                        CommonUtils.showToast(getActivity(), "天使账号已被冻结，有疑问请联系客服");
                    }
                } else if (MesUser.getInstance().getUsername() == null || MesUser.getInstance().getUsername().equals("")) {
                    CommonUtils.showToastRes(getActivity(), R.string.pelease_binding_phone);
                    Intent binding = new Intent();
                    // BindingActivity gets from_me as the string "true", not a boolean.
                    binding.putExtra("from_me", "true");
                    binding.setClass(getActivity(), BindingActivity.class);
                    startActivity(binding);
                } else {
                    CommonUtils.logEvent(getActivity(), "点击天使认证按钮");
                    Intent auth = new Intent();
                    // flag is passed as a boolean true.
                    auth.putExtra("flag", true);
                    auth.setClass(getActivity(), AuthentActivity.class);
                    startActivity(auth);
                }

                break;
            default:
                break;
        }
    }

}
