/*
 * The servant's "me" tab shows the current MesUser's name, account, balances, auth and online
 * state, head and level, plus dots driven by MesMsgManager's notice lists. createView inflates the
 * layout and binds the view fields. onViewCreated then fills them through refreshUserInfo and
 * makes this fragment the click listener of every row, so refreshUserInfo needs createView to have
 * run. Some row taps first delete that row's stored notices of one type and reload the list from
 * the database, which clears its dot on the next refresh. The money row, and the auth row when the
 * state is not "3", send a request and hand the reply to ExchangeGoodListListener or
 * ServantInfoListener.
 */
package com.game.hl.chat2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.AuthentActivity;
import com.game.hl.activity.BaseActivity;
import com.game.hl.activity.CommentGirlListActivity;
import com.game.hl.activity.ExchangeCodeActivity;
import com.game.hl.activity.GiftGridActivity;
import com.game.hl.activity.ServantEvaluateActivity;
import com.game.hl.activity.ServantInfoActivity;
import com.game.hl.activity.SetGirlActivity;
import com.game.hl.activity.StrategyActivity;
import com.game.hl.activity.UserWalletActivity;
import com.game.hl.chatmore.BaseFragment;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesEmMessage;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ExchangeGoodListResp;
import com.game.hl.entity.reponseBean.ServantInfoResp;
import com.game.hl.entity.requestBean.ExchangeGoodListRep;
import com.game.hl.entity.requestBean.ServantInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orm.query.Select;
import com.game.hl.utils.CommonUtils;

public final class ServantMeFragment extends BaseFragment implements View.OnClickListener {
	public TextView nameText;
    public ImageView onlineStatusImage;
	private TextView accountText;
	private TextView wealthZhenxiText;
	private TextView wealthMoneyText;
	private RelativeLayout infoSetLayout;
	private RelativeLayout wealthZhenxiLayout;
	private RelativeLayout wealthMoneyLayout;
	private RelativeLayout evaluateLayout;
	private RelativeLayout authLayout;
	private RelativeLayout giftLayout;
	private RelativeLayout appraiseLayout;
    private RelativeLayout raidersLayout;
	private RelativeLayout setLayout;
	private RelativeLayout exchangeLayout;
	private ImageView smallImage;
	private ImageView authenImage;
    private ImageView authenStateImage;
    private ImageView levelImage;
    private ImageView headImage;
    private DisplayImageOptions displayOptions;

    public ServantMeFragment() {
    }

	/**
	 * 更新用户信息
	 */
	public final void refreshUserInfo() {
        // Every value is read fresh from the MesUser singleton, so calling this again after a
        // change shows the new data.
        nameText.setText(MesUser.getInstance().getUser_nname());
        accountText.setText(MesUser.getInstance().getUsername());
        wealthZhenxiText.setText(MesUser.getInstance().getWealth() + "真心");
        wealthMoneyText.setText(MesUser.getInstance().getMoney() + "元");

		// The smallImage dot follows getCashConversation, the list the money row's tap empties.
		if(MesMsgManager.getInstance().getCashConversation.size() > 0){
			smallImage.setVisibility(View.VISIBLE);
		}else {
			smallImage.setVisibility(View.GONE);
		}

		// The authenImage dot follows verifySucConversation, the list the info row's tap empties.
		if(MesMsgManager.getInstance().verifySucConversation.size() > 0){
			authenImage.setVisibility(View.VISIBLE);
		}else {
			authenImage.setVisibility(View.GONE);
		}

        // Auth states "1" and "2" have their own icons, and any other non-empty value shows the
        // not-passed icon. A null or empty state leaves the icon as it was.
        if(MesUser.getInstance().getAuth_state() != null && !MesUser.getInstance().getAuth_state().equals("")){
            if (MesUser.getInstance().getAuth_state().equals("1")) {
                authenStateImage.setImageResource(R.drawable.auth_state_audit);
	        } else if(MesUser.getInstance().getAuth_state().equals("2")){
                authenStateImage.setImageResource(R.drawable.auth_state_passed);
	        } else {
                authenStateImage.setImageResource(R.drawable.auth_state_no_passed);
	        }
        }

        // Status "2" hides the icon, while "1" and any other non-empty value show their icons. A
        // null or empty status leaves the icon as it was.
        if(MesUser.getInstance().getOnline_status() != null && !MesUser.getInstance().getOnline_status().equals("")) {
            if (MesUser.getInstance().getOnline_status().equals("1")) {
                onlineStatusImage.setImageResource(R.drawable.me_screen_state_rest);
                onlineStatusImage.setVisibility(View.VISIBLE);
            } else if(MesUser.getInstance().getOnline_status().equals("2")){
                onlineStatusImage.setImageResource(R.drawable.me_screen_state_normal);
                onlineStatusImage.setVisibility(View.GONE);
            } else {
                onlineStatusImage.setImageResource(R.drawable.me_screen_state_chat);
                onlineStatusImage.setVisibility(View.VISIBLE);
            }
        }

        ImageLoader.getInstance().displayImage(MesUser.getInstance().getUserHead(), headImage, displayOptions);

        // The level string indexes level_female_img directly, so "3" picks entry 3, and a missing
        // level uses entry 0. Drawing is skipped while the fragment is detached, since
        // getResources needs an attached fragment.
        if(MesUser.getInstance().getLevel() != null && !MesUser.getInstance().getLevel().equals("")){
            int level = Integer.parseInt(MesUser.getInstance().getLevel());
            if(isAdded()){
                levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().level_female_img[level]));
            }
        }else {
            if (isAdded()) {
                levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().level_female_img[0]));
            }
        }
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// Runs after createView has bound every field; filling views or setting listeners before
		// that would hit null fields.
		refreshUserInfo();
		// A single listener, this fragment, serves every row; onClick tells them apart by view id.
		infoSetLayout.setOnClickListener(this);
		wealthZhenxiLayout.setOnClickListener(this);
		wealthMoneyLayout.setOnClickListener(this);
		authLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		appraiseLayout.setOnClickListener(this);
        raidersLayout.setOnClickListener(this);
		evaluateLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);
		exchangeLayout.setOnClickListener(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no nickname in MesUser, a ProfileSaveTask built with (byte) 0 is started before the
        // layout is inflated.
        if(MesUser.getInstance().getUser_nname() == null || "".equals(MesUser.getInstance().getUser_nname())){
            new ProfileSaveTask(this, (byte) 0).execute();
        }
        View contentView = inflater.inflate(R.layout.fragment_home_me_servant, null);

        // Head image options: talk_pic_user for an empty URI, corners rounded by 200 pixels, disk
        // but not memory caching, and RGB_565 with power-of-two downsampling to keep bitmaps
        // small.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.talk_pic_user)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        nameText = (TextView) contentView.findViewById(R.id.me_name_text);
        accountText = (TextView) contentView.findViewById(R.id.me_acnum_text);
        authenStateImage = (ImageView) contentView.findViewById(R.id.authen_image);
        onlineStatusImage = (ImageView) contentView.findViewById(R.id.online_status_image);
        levelImage = (ImageView) contentView.findViewById(R.id.level_image);

        headImage = (ImageView) contentView.findViewById(R.id.me_info_head_img);

        infoSetLayout = (RelativeLayout) contentView.findViewById(R.id.me_info_set);
        wealthZhenxiLayout = (RelativeLayout) contentView.findViewById(R.id.me_info_wealth_zhenxi_layout);
        wealthMoneyLayout = (RelativeLayout) contentView.findViewById(R.id.me_info_wealth_money_layout);
        wealthZhenxiText = (TextView) contentView.findViewById(R.id.me_info_wealth_zhenxi_tv);
        wealthMoneyText = (TextView) contentView.findViewById(R.id.me_info_wealth_money_tv);

        infoSetLayout = (RelativeLayout) contentView.findViewById(R.id.me_info_set);
        authLayout = (RelativeLayout) contentView.findViewById(R.id.me_auth);
        exchangeLayout = (RelativeLayout) contentView.findViewById(R.id.me_exchange);
        evaluateLayout = (RelativeLayout) contentView.findViewById(R.id.me_evaluate);
        giftLayout = (RelativeLayout) contentView.findViewById(R.id.me_gift);
        appraiseLayout = (RelativeLayout) contentView.findViewById(R.id.me_appraise);
        raidersLayout = (RelativeLayout) contentView.findViewById(R.id.me_raiders);
        setLayout = (RelativeLayout) contentView.findViewById(R.id.me_set);
        smallImage = (ImageView) contentView.findViewById(R.id.imgSmall);
        authenImage = (ImageView) contentView.findViewById(R.id.imgAuthen);
		
        return contentView;
    }

	@Override
    public final void onStop() {
        super.onStop();
    }
	
	@Override
	public final void onClick(View v) {

		// One intent is filled by whichever case matches the tapped view.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.me_info_set:
			// Opening the info page deletes every stored verification-success record, then reloads
			// the list with type 10. The list then matches the database and the authenImage dot
			// hides on the next refresh.
			if(MesMsgManager.getInstance().verifySucConversation.size() > 0){
				for(int i=0;i<MesMsgManager.getInstance().verifySucConversation.size();i++){
					// delete removes the database record only; the in-memory list keeps its size
					// during the loop and is replaced right after.
					MesMsgManager.getInstance().verifySucConversation.get(i).delete();
				}
				MesMsgManager.getInstance().verifySucConversation = new Select().all().from(MesEmMessage.class).where("type = ?", 10).execute();
			}
			intent.setClass(getActivity(), ServantInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.me_info_wealth_zhenxi_layout:
			CommonUtils.logEvent(getActivity(),"点击真心按钮");
			// getRightUnReadNum gates the cleanup of both the charge (type 12) and the cash-back
			// success (type 11) records. Each list is deleted record by record and then reloaded.
			if(MesMsgManager.getInstance().getRightUnReadNum() > 0){
				for(int i=0;i<MesMsgManager.getInstance().chargeConversation.size();i++){
					MesMsgManager.getInstance().chargeConversation.get(i).delete();
				}
				for(int i=0;i<MesMsgManager.getInstance().cashBackSucConversation.size();i++){
					MesMsgManager.getInstance().cashBackSucConversation.get(i).delete();
				}
				MesMsgManager.getInstance().chargeConversation = new Select().all().from(MesEmMessage.class).where("type = ?", 12).execute();
				MesMsgManager.getInstance().cashBackSucConversation = new Select().all().from(MesEmMessage.class).where("type = ?", 11).execute();
			}
			intent.putExtra("label", "Servant充值");
			intent.setClass(getActivity(), UserWalletActivity.class);
			startActivity(intent);
			break;
		case R.id.me_info_wealth_money_layout:
			CommonUtils.logEvent(getActivity(),"点击财富按钮");
			// The cash records (type 13) behind the smallImage dot are cleared the same way.
			if(MesMsgManager.getInstance().getCashConversation.size() > 0){
				for(int i=0;i<MesMsgManager.getInstance().getCashConversation.size();i++){
					MesMsgManager.getInstance().getCashConversation.get(i).delete();
				}
				MesMsgManager.getInstance().getCashConversation = new Select().all().from(MesEmMessage.class).where("type = ?", 13).execute();
			}
			// No screen opens here: the goods-list request runs with progress showing, and its
			// reply goes to ExchangeGoodListListener, built with this fragment.
			showProgress();
			MesDataManager.getInstance().requestData(getActivity(), new ExchangeGoodListRep(), ExchangeGoodListResp.class, new ExchangeGoodListListener(ServantMeFragment.this));
			break;
		case R.id.me_appraise:
            CommonUtils.logEvent(getActivity(),"点击订单评价按钮");
            intent.setClass(getActivity(), CommentGirlListActivity.class);
            startActivity(intent);
            break;
        case R.id.me_evaluate:
			CommonUtils.logEvent(getActivity(),"点击印象评价按钮");
			intent.setClass(getActivity(), ServantEvaluateActivity.class);
			startActivity(intent);
			break;
		case R.id.me_gift:
			CommonUtils.logEvent(getActivity(),"点击礼物列表按钮");
			intent.setClass(getActivity(), GiftGridActivity.class);
			startActivity(intent);
			break;
		case R.id.me_raiders:
			CommonUtils.logEvent(getActivity(),"点击嗨聊攻略按钮");
			intent.setClass(getActivity(), StrategyActivity.class);
			startActivity(intent);
			break;
		case R.id.me_set:
			intent.setClass(getActivity(), SetGirlActivity.class);
			startActivity(intent);
			break;
		case R.id.me_auth:
			CommonUtils.logEvent(getActivity(),"点击天使认证按钮");
            // State "3" opens AuthentActivity at once with flag true. Any other state first
            // requests the servant's info for the current uid and leaves the next step to
            // ServantInfoListener.
            if(MesUser.getInstance().getAuth_state().equals("3")){
                intent.putExtra("flag",true);
                intent.setClass(getActivity(), AuthentActivity.class);
                startActivity(intent);
            }else {
                final String userId = MesUser.getInstance().getUid();
                final FragmentActivity activity = getActivity();
                ((BaseActivity) activity).showProgressHUD("");
                // The HUD is shown through a cast, so the host activity must be a BaseActivity.
                MesDataManager.getInstance().requestData(activity, new ServantInfoReq(userId), ServantInfoResp.class, new ServantInfoListener(ServantMeFragment.this, activity));
            }
			break;
		case R.id.me_exchange:
			CommonUtils.logEvent(getActivity(),"点击兑换码按钮");
			ExchangeCodeActivity.launch(getActivity());
		default:
			break;
		}

	}

}
