/*
 * Startup screen that decides where a launch goes. onCreate initializes the SDKs and helpers. On a
 * repeat install it fetches config when the in-memory props list is empty and otherwise calls
 * enterApp directly; on a first install it requests a guest visitor login and the config.
 * cacheConfig rewrites the Props, Label and Good tables in one ActiveAndroid transaction, saves
 * several URLs to preferences, and copies the config into the SystemConfigManager singleton.
 * enterApp reads the stored credentials, then either starts a visitor request or FirstActivity, or
 * loads user data and moves on to VoiceGuideActivity or MainActivity. When the chat SDK is not
 * logged in, enterApp returns early and leaves the next step to a login callback. The last known
 * location is stored in AppConstants.
 */
package com.game.hl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.easemob.chat.EMChat;
import com.game.hl.AppConstants;
import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.ConfigResp;
import com.game.hl.entity.reponseBean.ContactListResp;
import com.game.hl.entity.reponseBean.Good;
import com.game.hl.entity.reponseBean.Label;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.VisitorResp;
import com.game.hl.entity.requestBean.ConfigReq;
import com.game.hl.entity.requestBean.ContactListReq;
import com.game.hl.entity.requestBean.VisitorReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.InitUtils;
import com.game.hl.utils.LruFileCache;
import com.game.hl.utils.PrefUtils;
import com.game.hl.utils.SensitiveWordFilter;
import com.game.hl.view.normal.TipDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orm.ActiveAndroid;
import com.stats.agent.StatisticsAgent;
import com.umeng.update.UmengUpdateAgent;

public class SplashActivity extends BaseActivity {
  
    Handler handler = new Handler();
  
	//匿名登录
	private void requestVisitor() {
		// The visitor response is handled by VisitorLoginListener, which receives this activity.
		MesDataManager.getInstance().requestData(SplashActivity.this,
				new VisitorReq(), VisitorResp.class, new VisitorLoginListener(SplashActivity.this));
	}

    /** The way in failed (config or chat login): the network notice, shown on the UI thread. */
    static void handleLoginFailure(SplashActivity activity) {
        // The progress overlay is dismissed first. runOnUiThread posts the dialog when called off
        // the main thread and runs it at once when already on it.
        activity.dissmisProgressHUD();
        activity.runOnUiThread(new NetworkErrorDialogRunnable(activity));
    }

    /** No usable account: the first screen (guest start, login, register). */
    public final void gotoLogin() {
        dissmisProgressHUD();
        startActivity(new Intent(this, FirstActivity.class));
        // Finishing keeps back navigation from returning to the splash.
        finish();
    }

    static void showNetworkErrorDialog(SplashActivity activity) {
        TipDialog dialog = new TipDialog(activity, "提示", "目前网络状况不稳，请稍后再试！");
        dialog.setButtonText("确定");
        // The confirm listener is given both the activity and the dialog it belongs to.
        dialog.setOnConfirmListener(new NetworkErrorDialogListener(activity, dialog));
        dialog.show();
    }

    public static void cacheConfig(ConfigResp configResp){
    	// The three tables are cleared before the transaction begins, so only the inserts below
    	// are grouped into the single commit.
    	CommonUtils.clearTable(Props.class);
        CommonUtils.clearTable(Label.class);
        CommonUtils.clearTable(Good.class);
        // setTransactionSuccessful is reached only if all three loops finish. endTransaction in
        // finally then commits, or rolls the inserts back if any save or list access throws, and
        // the exception still propagates.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < configResp.data.prop.size(); i++) {
                Props props = new Props();
                props.id = configResp.data.prop.get(i).id;
                props.name = configResp.data.prop.get(i).name;
                props.duration = configResp.data.prop.get(i).duration;
                props.balance = configResp.data.prop.get(i).balance;
                props.time_bucket = configResp.data.prop.get(i).time_bucket;
                props.type = configResp.data.prop.get(i).type;
                props.icon = configResp.data.prop.get(i).icon;
                props.title = configResp.data.prop.get(i).title;
                props.is_show = configResp.data.prop.get(i).is_show;
                props.timeStr = configResp.data.prop.get(i).timeStr;
                props.filepath = "";
                props.save();
            }
            for (int i = 0; i < configResp.data.label.size(); i++) {
                Label label = new Label();
                label.id = configResp.data.label.get(i).id;
                label.name = configResp.data.label.get(i).name;
                label.save();
            }
            for (int i = 0; i < configResp.data.good.size(); i++) {
                Good good = new Good();
                good.id = configResp.data.good.get(i).id;
                good.name = configResp.data.good.get(i).name;
                good.money = configResp.data.good.get(i).money;
                good.wares_id = configResp.data.good.get(i).wares_id;
                good.balance = configResp.data.good.get(i).balance;
                good.scene = configResp.data.good.get(i).scene;
                good.type = configResp.data.good.get(i).type;
                good.description = configResp.data.good.get(i).description;
                good.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        
        // 用户端精选攻略广告url链接
        PrefUtils.put("hlgl_user", (Object) configResp.data.hlgl_user);

        // 服务端联盟攻略广告url链接
        PrefUtils.put("hlgl_servant", (Object) configResp.data.hlgl_servant);
        
        // The photo and video purchase values go to preferences only and are not copied into
        // SystemConfigManager here.
        PrefUtils.put("buy_photo", (Object) configResp.data.buy_photo);
        
        PrefUtils.put("buy_video", (Object) configResp.data.buy_video);
        
        // 启动图片
        PrefUtils.put("splash_bg", (Object) configResp.data.splashbg);
        
        // The lists are read back from the database after the commit, so memory holds exactly the
        // rows just saved.
        SystemConfigManager.getInstance().propsList = MesMsgManager.getInstance().getAllProps();
        SystemConfigManager.getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
        SystemConfigManager.getInstance().goodList = MesMsgManager.getInstance().getAllGoods("1","1");
        SystemConfigManager.getInstance().hlgl_user = configResp.data.hlgl_user;
        SystemConfigManager.getInstance().hlgl_servant = configResp.data.hlgl_servant;
        // These fields are set in memory only. enterApp's fallback reads is_show_xb,
        // is_send_report, report_time_interval and tip from preferences, which this method does
        // not write.
        SystemConfigManager.getInstance().is_show_xb = configResp.data.is_show_xb;
        SystemConfigManager.getInstance().is_send_report = configResp.data.is_send_report;
        SystemConfigManager.getInstance().report_time_interval = configResp.data.report_time_interval;
        SystemConfigManager.getInstance().tip = configResp.data.tip;
        SystemConfigManager.getInstance().changeApp = configResp.data.changeApp;
        SystemConfigManager.getInstance().changeAppUrl = configResp.data.changeAppUrl;
        SystemConfigManager.getInstance().changeAppContent = configResp.data.changeAppContent;
        SystemConfigManager.getInstance().changeAppPackageName = configResp.data.changeAppPackageName;
        SystemConfigManager.getInstance().changeAppNotice = configResp.data.changeAppNotice;
    }
    
    public final void requestContactList(String order,String type) {
    	// The order and type arguments go into the request unchanged, and the response is handled
    	// by SplashContactListListener.
    	MesDataManager.getInstance().requestData(mContext,
                new ContactListReq(order,type),
                ContactListResp.class, new SplashContactListListener(this));
    
    }
    
    /**
     * isNeedConfig decides whether a background config request is sent on the logged-in path.
     * Navigation does not wait for that request.
     */
    public final void enterApp(boolean isNeedConfig){
    	String username = PrefUtils.getString("username");//获得已存储的用户名
        String password = PrefUtils.getString("password");//获取已存储的密码
        String Token = PrefUtils.getString("token");
        String user_id = PrefUtils.getString("user_id");
        
		// Runs before any branch, so the conversation setup happens even when the user is sent
		// back to FirstActivity.
		MesMsgManager.getInstance().initHaiLiaoConversation();
    	// A missing or blank user id or token counts as no session. In that case a new visitor
    	// account is requested when a visitor id is known, and the first screen opens otherwise.
    	if (user_id == null || user_id.trim().equals("") || Token == null || Token.trim().equals("")){
    		// "".equals is called before the null check, which is harmless because equals returns
    		// false for null.
    		if(!"".equals(AppConstants.visitorId) && AppConstants.visitorId != null){
    			MesDataManager.getInstance().requestData(SplashActivity.this,
        				new VisitorReq(), VisitorResp.class, new NewUserVisitorListener(SplashActivity.this));
    		}else{
    			dissmisProgressHUD();
				Intent intent = new Intent(this, FirstActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
    		}
    	} else{
    		//匿名登录
    		if (!"".equals(AppConstants.visitorId) && AppConstants.visitorId != null
    				&& (username.equals("") || username == null)) {
    			// The visitor login is repeated only for a session that has no username and whose
    			// user is flagged new ("1").
    			if (MesUser.getInstance().getIs_new().equals("1")) {
    				requestVisitor();	
				}
    		}
    		// User type "2" with a state other than "1" loads servant info; every other
    		// combination loads plain user info.
    		if (MesUser.getInstance().getUser_type().equals("2")
    				&& !MesUser.getInstance().getState().equals("1")) {
    				LruFileCache.requestServantInfo(user_id, SplashActivity.this);
    		}else{
    			LruFileCache.requestUserInfo(user_id, SplashActivity.this);
			}
			// When the in-memory props list is empty, config is restored from the local tables and
			// preferences, so the next screens have data before any network reply.
			if( SystemConfigManager.getInstance().propsList==null||SystemConfigManager.getInstance().propsList.size()<=0){
		        SystemConfigManager.getInstance().propsList = MesMsgManager.getInstance().getAllProps();
		        SystemConfigManager.getInstance().labelList = MesMsgManager.getInstance().getAllLabels();
		        SystemConfigManager.getInstance().goodList = MesMsgManager.getInstance().getAllGoods("1","1");
		        SystemConfigManager.getInstance().hlgl_user = PrefUtils.getString("hlgl_user");
		        SystemConfigManager.getInstance().hlgl_servant = PrefUtils.getString("hlgl_servant");
		        SystemConfigManager.getInstance().is_show_xb = PrefUtils.getString("is_show_xb");
		        SystemConfigManager.getInstance().is_send_report = PrefUtils.getString("is_send_report");
		        SystemConfigManager.getInstance().report_time_interval = PrefUtils.getString("report_time_interval");
		        SystemConfigManager.getInstance().tip = PrefUtils.getString("tip");
			}
			if(isNeedConfig){//是否要请求网络
	    		MesDataManager.getInstance().requestData(SplashActivity.this,
						new ConfigReq("1", "0", "0"), ConfigResp.class,
						new ConfigFallbackListener(SplashActivity.this)	);
			}

			// Sex "2" sets the girl flag; any other value clears it, so a stale flag from an
			// earlier session is overwritten.
			if (MesUser.getInstance().getSex().equals("2")) {
				MesUser.getInstance().setIsGirl(true);
			}else{
				MesUser.getInstance().setIsGirl(false);
			}
			MesMsgManager.getInstance().judgeUserUi();
			Intent intent = new Intent();
			if (!username.equals("") && username != null) {
				// A non-servant in state "1" is logged out here, and nothing after this is
				// started.
				if (!MesUser.getInstance().getUser_type().equals("2")
						&& MesUser.getInstance().getState().equals("1")) {
					CommonUtils.handleForcedLogout(mContext);
					return;
				} else if (!EMChat.getInstance().isLoggedIn()) {// 如果环信没有连上
					if (MesUser.getInstance().getUser_type().equals("2")) {
						MesMsgManager.getInstance().logintoHuanxin(new SplashTalkRetryCallback(this));
					}else{
						MesMsgManager.getInstance().logintoHuanxin(new SplashTalkFallbackCallback(this));
					}
					return;
				} else {
					// NEW_TASK together with CLEAR_TASK removes the existing task, the splash
					// included, so the new screen becomes the only entry in the back stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// Until the "guide_find_servant" preference is set, the voice guide is opened
					// in place of the main screen.
					if (!PrefUtils.getBoolean("guide_find_servant")) {//是否进入单独的语音引导页
						intent.setClass(SplashActivity.this, VoiceGuideActivity.class);
					}else{
						intent.setClass(SplashActivity.this, MainActivity.class);
					}
				}
			} else {
				if (!EMChat.getInstance().isLoggedIn()) {// 如果环信没有连上
					// The no-username path (the device's guest) asks for its own info before the chat login.
					LruFileCache.requestUserInfo(user_id, SplashActivity.this);
					MesMsgManager.getInstance().logintoHuanxin(new SplashTalkCallback(this));
					return;
				} else {
					LruFileCache.requestUserInfo(user_id, SplashActivity.this);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					if (!PrefUtils.getBoolean("guide_find_servant")) {//是否进入单独的语音引导页
						intent.setClass(SplashActivity.this, VoiceGuideActivity.class);
					}else{
						intent.setClass(SplashActivity.this, MainActivity.class);
					}
				}
			}
			// Reached only on the two paths that set a target class on the intent; every other
			// path has returned earlier.
			dissmisProgressHUD();
			startActivity(intent);
    	}
    	
    }
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
        View viewLayout = findViewById(R.id.splash_layout_bg);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        	.showStubImage(R.drawable.splashbg)
	        .showImageForEmptyUri(R.drawable.splashbg)
	        .resetViewBeforeLoading(true)
	        .cacheOnDisk(true)
	        .cacheInMemory(false)
	        .cacheOnDisc(true)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	        .build();
        UmengUpdateAgent.setAppkey("YOUR_UMENG_APPKEY");
        StatisticsAgent.init(this);
    	InitUtils.init();
    	InitUtils.init(this);

        if (PrefUtils.getBoolean("first")) {//不是首次安装
        	// Question requests are sent only when a token exists. Before "first_issue" is set
        	// they start from "0"; after that they use the stored "uptime", or "0" when it is
        	// blank.
        	String Token = MesUser.getInstance().getToken();
        	if(Token != null && !"".equals(Token)){
				if (!PrefUtils.getBoolean("first_issue")) {
	                CommonUtils.requestFirstQuestions("0",this);
	                CommonUtils.requestSecondQuestions("0",this);
				} else {
					if (PrefUtils.getString("uptime") != null
							&& !"".equals(PrefUtils.getString("uptime"))) {
						 CommonUtils.requestFirstQuestions(PrefUtils.getString("uptime"),this);
						 CommonUtils.requestSecondQuestions(PrefUtils.getString("uptime"),this);
					} else {
						 CommonUtils.requestFirstQuestions("0",this);
						 CommonUtils.requestSecondQuestions("0",this);
					}
				}
        	}
			
            // An empty props list means config was never loaded into memory, so it is fetched
            // under a progress overlay and SplashConfigListener continues from the reply.
            // Otherwise enterApp(true) proceeds at once and refreshes config in the background.
            if( SystemConfigManager.getInstance().propsList==null||SystemConfigManager.getInstance().propsList.size()<=0||SystemConfigManager.getInstance().propsList.equals("")){

        		showProgressHUD("");
        		
                // 更新缓存道具,标签,配置参数
        		MesDataManager.getInstance().requestData(SplashActivity.this,
        				new ConfigReq("1", "0", "0"), ConfigResp.class,
        				new SplashConfigListener(SplashActivity.this)	);
        	} else {
				enterApp(true);
			}
            
        } else {//首次安装
	        // A first install enables message alerts and sends the visitor and config requests
	        // together. This code does not fix the order in which their replies arrive.
	        CommonUtils.enableMessageAlerts();
        	showProgressHUD("");
            //匿名登录
			if(!"".equals(AppConstants.visitorId) && AppConstants.visitorId != null){
	    		requestVisitor();
			}
    		
            // 更新缓存道具,标签,配置参数
    		MesDataManager.getInstance().requestData(SplashActivity.this,
    				new ConfigReq("1", "0", "0"), ConfigResp.class,
    				new SplashFirstInstallConfigListener(SplashActivity.this)	);
        }
        
        SensitiveWordFilter.getInstance().init(this);
        MesMsgManager.getInstance().setContext(SplashActivity.this);
        // The "jihuorenshu" flag makes the activation event fire once per set of stored
        // preferences, so clearing app data counts the device again.
        if(!PrefUtils.getBoolean("jihuorenshu")){
        	CommonUtils.logEvent(this, "激活人数统计");
        	PrefUtils.put("jihuorenshu", true);
        }
        
        //获取location
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The GPS fix is tried first and the network fix second. If neither is available, the
        // coordinates already in AppConstants are left unchanged.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    	if(location == null){
    		location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
            	AppConstants.latitude = location.getLatitude();
            	AppConstants.longitude = location.getLongitude();
            }
    	}else{
    		AppConstants.latitude = location.getLatitude();
    		AppConstants.longitude = location.getLongitude();
    	}
        
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new thread is started on every onStart, so returning to this screen runs
		// ConversationLoadTask again.
		new Thread(new ConversationLoadTask()).start();
	}
}
