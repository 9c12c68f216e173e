/*
 * Turns the chat SDK conversation for one user into ListView rows, each row a text, image or voice
 * bubble. getCount, getItemViewType and getView read the conversation live. getView inflates a
 * layout per type and direction and caches its views in a MessageViewHolder tag. It then binds the
 * avatar, level badge, read ack, per-type content with send or download state, and a timestamp.
 * Refresh requests are queued on MessageHandler, and send callbacks report back through
 * updateSendedView on the UI thread. pendingTimers persists across rebinds so each sending message
 * gets a single progress timer.
 */
package com.game.hl.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.game.hl.R;
import com.game.hl.activity.ChatActivity;
import com.game.hl.chatimage.ChatImageLoadTask;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesUser;
import com.game.hl.entity.Gift;
import com.game.hl.entity.reponseBean.Issue;
import com.game.hl.entity.reponseBean.IssueVip;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.BitmapCache;
import com.game.hl.utils.SmileUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orm.query.Select;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 消息提示框adapter
 * 
 */
public final class MessageAdapter extends BaseAdapter{

	/**
	 * Keyed by message id; an entry means a 500 ms progress timer is already running for that sent
	 * image or voice message, so rebinding the row does not start another.
	 */
	private Map<String, Timer> pendingTimers = new Hashtable<String, Timer>();

	private LayoutInflater inflater;

	Context context;

	/**
	 * Conversation with chatUserId fetched in the constructor; row count, items and view types are
	 * read from it directly, not from the messages snapshot.
	 */
	com.easemob.chat.EMConversation conversation;
	
	/**
	 * Snapshot filled by MessageHandler on each what-0 refresh; its length picks the last row when
	 * scrolling to the end, and it stays null until the first refresh is handled.
	 */
	EMMessage[] messages = null;
	/**
	 * Placeholder shown in image rows while a download is in progress and before a thumbnail is
	 * set.
	 */
	private int defaultImageId=R.drawable.default_image;  //默认图片
	Activity activity;

	/**
	 * Created with no looper argument, so it runs on the looper of the thread that constructs the
	 * adapter; refresh calls are queued there.
	 */
	private Handler handler = new MessageHandler(this);

	private String chatUserId;

	/**
	 * Round-cropped, disk-cached RGB_565 avatar settings; a null or empty avatar URI shows the
	 * default user picture.
	 */
	private DisplayImageOptions avatarOptions;

	/**
	 * The context must be an Activity, because it is cast here; getView also casts it to
	 * ChatActivity for gift and voice playback state.
	 */
	public MessageAdapter(Context context, String chatUserId) {
		this.chatUserId=chatUserId;
		this.context = context;
		inflater = LayoutInflater.from(context);
		activity=(Activity) context;
		// 获取此会话的所有消息
		conversation = EMChatManager.getInstance().getConversation(chatUserId);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(defaultImageId)          // 设置图片下载期间显示的图片
				.showImageForEmptyUri(defaultImageId)  // 设置图片Uri为空或是错误的时候显示的图片
				.considerExifParams(true)              // 设置是否考虑图片的EXIF信息
				.cacheInMemory(false)                   // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)                     // 设置下载的图片是否缓存在SD卡中
				.build();
		//聊天界面中头像图片
		avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user).
				displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisk(true).
				considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).
				imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).  
				build();
	}

	/**
	 * 重发消息
	 */
	private void resendMessage(EMMessage message, final MessageViewHolder holder) {
		// Flips the row to the sending state before handing the message to the SDK;
		// MessageSendCallback gets the message and holder so it can update this row when sending
		// ends.
		holder.failIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		final long start = System.currentTimeMillis();
		// 调用sdk重发消息
		EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this,message,holder));

	}

	/**
	 * 在UI线程中更新发送后的界面
	 */
	void updateSendedView(EMMessage message, MessageViewHolder holder) {
		// Send callbacks can arrive off the main thread, and views may only be changed on the UI
		// thread, so the update is posted through runOnUiThread.
		activity.runOnUiThread(new UpdateMessageRunnable(this, message, holder));
	}

	/**
	 * 获取item数
	 */
	@Override
	public int getCount() {
		// Live count from the conversation, so rows appear as soon as the SDK adds a message, even
		// before a refresh rebuilds the snapshot.
		return conversation.getMsgCount();
	}
	
	/**
	 * 获取item
	 */
	@Override
	public Object getItem(int position) {
		return getMessage2(position);
	}

	/**
	 * 得到某一条消息
	 */
	public EMMessage getMessage2(int position) {
		return conversation.getMessage(position);
	}
	
	/**
	 * 刷新页面
	 */
	public void refresh() {
		// If a reload is already queued, this returns early, so a burst of calls collapses into
		// one notifyDataSetChanged.
		if (handler.hasMessages(0))
			return;
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
	}

	/**
	 * 刷新页面并滚动到底部
	 */
	public void refreshAndScrollToEnd() {
		// Not deduplicated; what 0 is queued before what 1, and the handler processes them in
		// order, so the scroll uses the freshly rebuilt snapshot length.
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
		msg = handler.obtainMessage(1);
		handler.sendMessage(msg);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取item类型数
	 */
	@Override
	public int getViewTypeCount() {
		// Must match the six values 0 to 5 that getItemViewType returns.
		return 6;
	}

	/**
	 * 获取item类型
	 */
	@Override
	public int getItemViewType(int position) {
		// Received text is 0 and sent text 1, sent image 2 and received image 3, sent voice 4 and
		// received voice 5. Any other type returns -1, which ListView treats as an ignored view
		// type and never recycles.
		EMMessage message = conversation.getMessage(position);
		if(EMMessage.Type.TXT == message.getType()){
			return message.direct == EMMessage.Direct.RECEIVE ? 0 : 1;
		} else if(EMMessage.Type.IMAGE == message.getType()){
			return message.direct == EMMessage.Direct.RECEIVE ? 3 : 2;
		}else if(EMMessage.Type.VOICE == message.getType()){
			return message.direct == EMMessage.Direct.RECEIVE ? 5 : 4;
		}
		
		
		return -1;// invalid
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		EMMessage message;
		ChatType chatType;
		MessageViewHolder holder = null;
		// On any failure while fetching the message or building the holder, the incoming
		// convertView is returned unbound, and it may be null.
		try {
		message = getMessage2(position);
		chatType = message.getChatType();
		// The layout is picked by type and direction; every type other than IMAGE and VOICE gets
		// the text layout.
		if (convertView == null) {
			holder = new MessageViewHolder();
			// 根据消息type显示item
			switch (message.getType()) {
			case IMAGE: // 图片
				convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_picture, null) : inflater
						.inflate(R.layout.row_sent_picture, null);
				break;
			case VOICE: // 语音
				convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_voice, null) : inflater
						.inflate(R.layout.row_sent_voice, null);
				break;
			
			default: // 文本
				convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_message, null) : inflater
						.inflate(R.layout.row_sent_message, null);
				break;
			}
			// 图片消息或文本消息
			if(message.getType() == EMMessage.Type.IMAGE){//图片消息
				try{
				holder.avatar = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));
				holder.firstIcon=((ImageView) convertView.findViewById(R.id.iv_userhead));      //头像	
				holder.statusText = (TextView) convertView.findViewById(R.id.percentage);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
				holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
				convertView.findViewById(R.id.tv_userid);   //名字
				holder.timeText=(TextView) convertView.findViewById(R.id.safe_notify);  //安全提示
				holder.thirdIcon = (ImageView) convertView.findViewById(R.id.iv_levelimg);//等级标识
				
				}catch(Exception e){}
			} else if(message.getType() == EMMessage.Type.TXT){
				try {
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.firstIcon=((ImageView) convertView.findViewById(R.id.iv_userhead));      //头像
					holder.statusText =((TextView) convertView.findViewById(R.id.tv_chatcontent));   //聊天内容
					convertView.findViewById(R.id.tv_userid);
					holder.messageList = (ListView) convertView.findViewById(R.id.answersListView); //选择列表..
					holder.timeText=(TextView) convertView.findViewById(R.id.safe_notify);  //安全提示
					holder.thirdIcon = (ImageView) convertView.findViewById(R.id.iv_levelimg);//等级标识
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}else if(message.getType() == EMMessage.Type.VOICE){
				try {
					holder.avatar = (ImageView) convertView.findViewById(R.id.iv_voice);
					holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.iv_voice_bg);
					holder.firstIcon=((ImageView) convertView.findViewById(R.id.iv_userhead));      //头像	
					holder.statusText = (TextView) convertView.findViewById(R.id.tv_length);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					convertView.findViewById(R.id.tv_userid);
					holder.secondIcon = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
					holder.timeText=(TextView) convertView.findViewById(R.id.safe_notify);  //安全提示
					holder.thirdIcon = (ImageView) convertView.findViewById(R.id.iv_levelimg);//等级标识
				}catch(Exception e){}
			}
			convertView.setTag(holder);
		} else {
			// ListView only hands back a view of the same view type, so the tagged holder's fields
			// match this message's type and direction.
			holder = (MessageViewHolder) convertView.getTag();
		}
		} catch (Exception e) {
			e.printStackTrace();
			return convertView;
		}
		
		try{
		// Sent messages show the user's own avatar and level badge; received ones show the
		// sender's.
		if (message.direct == EMMessage.Direct.SEND) {//自己发送的消息,显示的是自己的头像
			String userHead=MesUser.getInstance().getUserHead();	
			ImageLoader.getInstance().displayImage(userHead, holder.firstIcon, avatarOptions);
			
			//处理等级图标
			if(MesUser.getInstance().getLevel()!=null && !MesUser.getInstance().getLevel().equals("")){
				// A non-numeric level, or one beyond the image array, throws here; the outer catch
				// then abandons the rest of this row's binding.
				int level=Integer.parseInt(MesUser.getInstance().getLevel());
				int drawable;
				// A user UI value of "2" picks the female level images, anything else the male
				// ones.
				if(MesUser.getInstance().getIsUserUi().equals("2")){
					drawable=SystemConfigManager.getInstance().level_female_img[level];
				}else{
					drawable=SystemConfigManager.getInstance().level_male_img[level];
				}
				holder.thirdIcon.setImageDrawable(activity.getResources().getDrawable(drawable));
			}
			
		}else{//接受的消息 显示的是对方的头像
			//判断消息类型
			int  m_type = message.getIntAttribute("type", 0);
			String fromId=message.getFrom();
			MesContacts mesContacts=MesMsgManager.getInstance().getContactByUid(fromId);
			//处理头像
			if(m_type ==1 || m_type==2 || m_type==3  ||  m_type==4 || m_type==7 || m_type==6 || m_type==18) {//系统消息!
				ImageLoader.getInstance().displayImage("drawable://2130837859", holder.firstIcon, avatarOptions);
				//系统消息不要设置等级图片
				holder.thirdIcon.setVisibility(View.GONE);
			}else if(mesContacts!=null){
				//朋友头像
				if(!"".equals(mesContacts.getHeader()) && mesContacts.getHeader()!=null){
					ImageLoader.getInstance().displayImage(mesContacts.getHeader(), holder.firstIcon, avatarOptions);
					}
				//官方回复和系统消息没有等级标识
				if(mesContacts.getUserId().equals("1")||mesContacts.getUserId().equals((SystemConfigManager.getInstance()).HL_SEVESER_ID)){//官方回复&小秘书
					holder.thirdIcon.setVisibility(View.GONE);
				}else{
					holder.thirdIcon.setVisibility(View.VISIBLE);
				}
			}
			//处理等级图标
			if(mesContacts!=null && !mesContacts.getUserId().equals("1")  &&  !(mesContacts.getUserId()).equals((SystemConfigManager.getInstance()).HL_SEVESER_ID)){//官方回复&小秘书
				if(mesContacts.getLevel()!=null && !mesContacts.getLevel().equals("")){
					int level=Integer.parseInt(mesContacts.getLevel());
					int drawable;
					// For contacts, a chat_user_type of "2" selects the male level images.
					if(mesContacts.getChat_user_type().equals("2")){
						drawable=SystemConfigManager.getInstance().level_male_img[level];
					}else{
						drawable=SystemConfigManager.getInstance().level_female_img[level];
					}
					holder.thirdIcon.setImageDrawable(activity.getResources().getDrawable(drawable));
				}
			}
			//设置头像点击:
			holder.firstIcon.setOnClickListener(mesContacts!=null ? new AvatarClickListener(this, mesContacts,fromId,m_type) : null);
		}
		
		// 检测是单聊还是群聊显示已读和未读
		if (message.direct == EMMessage.Direct.SEND && chatType != ChatType.GroupChat) {
			holder.nameText = ((TextView) convertView.findViewById(R.id.tv_ack));
			TextView tv_delivered = ((TextView) convertView.findViewById(R.id.tv_delivered));
			if (holder.nameText != null) {
			}
		} else {
			// 如果是文本或者地图消息并且不是group messgae则显示已读
			if ((message.getType() == Type.TXT || message.getType() == Type.LOCATION) && chatType != ChatType.GroupChat) {
				// The read ack goes out once per message; isAcked is set so rebinding the same row
				// does not send it again.
				if (!message.isAcked) {
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					// 设置已读回执
					message.isAcked = true;
				}
			}
		}
		
		switch (message.getType()) {
		
		case IMAGE: // 图片消息
			
			// is_gift defaults to an empty string, so gift handling runs only when the attribute
			// is exactly "1".
			String is_gift =message.getStringAttribute("is_gift", "");
			// 显示进度
			holder.progressBar.setTag(position);
			//长按复制图片
			holder.avatar.setOnLongClickListener(new ConsumeLongClickListener());
			if (message.direct == EMMessage.Direct.RECEIVE) {
				// While the download runs, the placeholder and progress views are shown and
				// MessageProgressCallback is registered to update this row as the body downloads.
				if (message.status == EMMessage.Status.INPROGRESS) {
					holder.avatar.setImageResource(defaultImageId);
					System.err.println("!!! show download image progress");
					FileMessageBody b = (FileMessageBody)message.getBody();
					if (holder.progressBar != null) holder.progressBar.setVisibility(View.VISIBLE);
					if (holder.statusText != null) holder.statusText.setVisibility(View.VISIBLE);
					b.setDownloadCallback(new MessageProgressCallback(this,message,holder));
				} else {
					holder.progressBar.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.GONE);
					holder.avatar.setImageResource(defaultImageId);
					//显示图片
					ImageMessageBody imgBody= (ImageMessageBody) message.getBody();
					// The full-size path is the SDK image directory plus the last segment of the
					// remote URL; for example, a URL ending in /abc.jpg maps to <image
					// dir>/abc.jpg.
					if(imgBody.getLocalUrl()!=null){
						String remoteUrl=imgBody.getRemoteUrl();
						String remoteFileName=remoteUrl.substring(remoteUrl.lastIndexOf("/")+1, remoteUrl.length());
						String imagePath=PathUtil.getInstance().getImagePath()+"/"+remoteFileName;
						EMLog.d("msg", "image path:" + imagePath);
						loadImageMessage(android.support.v4.app.AppUtils.getThumbnailPath(imgBody.getThumbnailUrl()), holder.avatar, imagePath, imgBody.getRemoteUrl(), message);
						
						if(is_gift != null && is_gift.equals("1")){
							// Gift handling applies only when the sender is the current chat
							// partner and the activity still counts unseen gifts. Every gift with
							// that user is marked shown and saved, and the count is reset to 0, so
							// the toast fires once per batch.
							if(message.getFrom().equals(((ChatActivity)context).getChatUserId()) && ((ChatActivity)context).getGiftCount()>0){
								MesContacts contacts=MesMsgManager.getInstance().getContactByUid(((ChatActivity)context).getChatUserId());
								String text="赠送了您一个礼物";
								if(contacts!=null){
									text=contacts.getByname()+"赠送了您一个礼物";
								}
								Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
								List<Gift> list = new ArrayList<Gift>();
								list.addAll(MesMsgManager.getInstance().getAllGiftWithHe(message.getFrom()));
								for(int i=0 ; i<list.size();i++){
									list.get(i).setIs_show("1");
									list.get(i).save();
								}
								((ChatActivity)context).setGiftCount(0);
							}
						}
						
					}
				}
				 
				// Received images stop here; the code below applies only to sent images.
				break;
			}

			// 发送的消息
			String thumbPath = ((ImageMessageBody) message.getBody())
					.getLocalUrl();
			// When the local file exists, no remote directory is passed; otherwise "chat/image/"
			// is given as the remote directory.
			if (thumbPath != null && new File(thumbPath).exists()) {
				this.loadImageMessage(android.support.v4.app.AppUtils.getThumbnailPath(thumbPath),holder.avatar, thumbPath, null,message);
			} else {
				this.loadImageMessage(android.support.v4.app.AppUtils.getThumbnailPath(thumbPath),holder.avatar, thumbPath, "chat/image/",message);
			}
			
			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.failIcon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.VISIBLE);
				// 更新进度
				if (!pendingTimers.containsKey(message.getMsgId())) {
					Timer timer = new Timer();
					pendingTimers.put(message.getMsgId(), timer);
					timer.schedule(new SendProgressTask(this,holder,message,timer), 0, 500);
				}
				break;
			default:
				// EMMessage.Status.CREATE and all other
				try {
					// Any other status, including CREATE, means the image has not been sent yet.
					// The row starts at 0% and the SDK sends it asynchronously, reporting to
					// ImageSendCallback.
					String toChatUsername = message.getTo();
					holder.failIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusText.setText("0%");
					final long start = System.currentTimeMillis();
					// 调用sdk发送异步发送消息
					EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(this, holder));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			break;
		case VOICE: // 语音消息
			
			VoiceMessageBody voicebody = (VoiceMessageBody) message.getBody();
			// The voice length is shown with a trailing double-quote mark; for example, 12 shows
			// as 12".
			holder.statusText.setText(voicebody.getLength()+"\"");
			
			// Tapping the bubble plays the audio through AudioPlayer, which gets the icon and the
			// unread dot to update.
			holder.contentLayout.setOnClickListener(new AudioPlayer(message, holder.avatar,holder.secondIcon,this, activity));
			
			//计算最大和最小宽度，思路：获取最大最小宽度，然后根据音频的长度算出一个百分比，在AvailableSize基础上算出宽度
			int mMinItemWidht =((RelativeLayout.LayoutParams) holder.firstIcon.getLayoutParams()).width << 1;    // 头像宽度的两倍
			int mMaxItemWidht =CommonUtils.getScreenWidth(activity)-mMinItemWidht;
			float f1 = mMaxItemWidht / 100;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
			int width = (int)(f1 * voicebody.getLength() + CommonUtils.dpToPx(activity, 50.0F));
			width = width > mMaxItemWidht ? mMaxItemWidht: width;
			params.width = width;
			holder.contentLayout.setLayoutParams(params);
			
			
			//设置点击，播放时候显示信息，不然无法知道点击的是哪个条目
			if(((ChatActivity)activity).playingMessageId!=null && ((ChatActivity)activity).playingMessageId.equals(message.getMsgId()) && AudioPlayer.isPlaying){
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatar.setImageResource(R.anim.voice_from_icon);
				} else {
					holder.avatar.setImageResource(R.anim.voice_to_icon);
				}
				AnimationDrawable voiceAnimation =  (AnimationDrawable)holder.avatar.getDrawable();
				voiceAnimation.start();
			}else{
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatar.setImageResource(R.drawable.chatfrom_voice_playing);
				} else {
					holder.avatar.setImageResource(R.drawable.chatto_voice_playing);
				}
			}
			
			// For received voice, the unread dot follows isListened, and the break skips the
			// send-status handling below.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				if (message.isListened()) {
					// 隐藏语音未听标志
					holder.secondIcon.setVisibility(View.INVISIBLE);
				} else {
					holder.secondIcon.setVisibility(View.VISIBLE);
				}
				
				break;
			}

			
			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				// A failed send drops the timer entry, so a later in-progress state can schedule a
				// fresh timer.
				pendingTimers.remove(message.getMsgId());
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				// 发送消息
				if (!pendingTimers.containsKey(message.getMsgId())) {
					Timer timer = new Timer();
					pendingTimers.put(message.getMsgId(), timer);
					timer.schedule(new ResendProgressTask(this,holder,message,timer), 0, 500);
				}
				break;
			default:
				// Unsent voice, in CREATE or any other status, is dispatched through resendMessage
				// on first bind.
				pendingTimers.remove(message.getMsgId());
				resendMessage(message,holder);
			}
			break;
		case TXT: // 文本消息
			
			//显示问题列表
			String issue_type=message.getStringAttribute("issue_type","");
			final String issue_id=message.getStringAttribute("issue_id","");
			final String robot_issue=message.getStringAttribute("robot_issue","");
			int show_type=message.getIntAttribute("show_type",0);
			String show_text=message.getStringAttribute("show_text","");
			//显示安全提示
			if(show_type==1){
				if(show_text!=null && !"".equals(show_text)){
					holder.timeText.setVisibility(View.VISIBLE);
					holder.timeText.setText(show_text);
				}else{
					holder.timeText.setVisibility(View.GONE);
				}
			}else{
				holder.timeText.setVisibility(View.GONE);
			}
			
			// issue_type "1" looks up a locally saved Issue by tid, and "2" looks up an IssueVip.
			// The option JSON becomes a list shown in the embedded ListView. Other non-empty
			// values leave the list's visibility as it was.
			if(issue_type!=null && !"".equals(issue_type)){
				if(issue_type.equals("1")){
					//免费问题
					Issue issueRole=(Issue) new Select().from(Issue.class).where("tid = ?",issue_id).executeSingle();
					// If no saved row exists, both question sets are requested again and the
					// option list is hidden until a later bind.
					if(issueRole!=null){
						holder.messageList.setVisibility(View.VISIBLE);
						Gson gson = new Gson();
						//转list
						List<String> optionJson=CommonUtils.fromJsonList(gson, issueRole.option);
						IssueOptionAdapter adapter=new IssueOptionAdapter(this,context, optionJson,issueRole,robot_issue);
						holder.messageList.setAdapter(adapter);
						//设置聊条目的点击事件
						holder.messageList.setOnItemClickListener(new IssueOptionItemClickListener());
					}else{
						//取回服务器
						CommonUtils.requestFirstQuestions("0", activity);
						CommonUtils.requestSecondQuestions("0", activity);
						holder.messageList.setVisibility(View.GONE);
					}
				} else if(issue_type.equals("2")){
					//vip问题
					IssueVip IssueVip=(IssueVip) new Select().from(IssueVip.class).where("tid = ?",issue_id).executeSingle();
					if(IssueVip!=null){
						holder.messageList.setVisibility(View.VISIBLE);
						Gson gson = new Gson();
						//转list
						List<String> optionJson=CommonUtils.fromJsonList(gson, IssueVip.option);
						IssueVipOptionAdapter adapter=new IssueVipOptionAdapter(this,context, optionJson,IssueVip);
						holder.messageList.setAdapter(adapter);
						//设置聊条目的点击事件
						holder.messageList.setOnItemClickListener(new IssueVipOptionItemClickListener());
					}else{
						//取回服务器
						CommonUtils.requestFirstQuestions("0", activity);
						CommonUtils.requestSecondQuestions("0", activity);
						holder.messageList.setVisibility(View.GONE);
					}
				}
			}else{
				holder.messageList.setVisibility(View.GONE);
			}
			// 处理文字
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			// The body text goes through SmileUtils.getSmiledText and is set as a spannable.
			Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
			// 设置内容
			holder.statusText.setText(span, TextView.BufferType.SPANNABLE);
			
			// 显示发送状态
			if (message.direct == EMMessage.Direct.SEND) {
				// A sent text in any status other than SUCCESS, FAIL or INPROGRESS is handed to
				// resendMessage, so a newly created message is sent when its row is first bound.
				switch (message.status) {
				case SUCCESS: // 发送成功
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				case FAIL: // 发送失败
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS: // 发送中
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				default:
					// 发送消息
					resendMessage(message,holder);
				}
			}
			break;
		
		
		default:
			// not supported
		}
		
		if (message.direct == EMMessage.Direct.SEND) {
			// Every sent row's status icon gets a ResendClickListener carrying its position and
			// message.
			convertView.findViewById(R.id.msg_status).setOnClickListener(new ResendClickListener(this,position,message));
		}

		
		//用于展示时间
		final TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		// The first row always shows its time. Later rows show it only when
		// DateUtils.isCloseEnough judges it far enough from the previous message.
		if (position == 0) {
			long time=message.getMsgTime();
			timestamp.setText(CommonUtils.formatMessageTime(new Date(time)));
			
			timestamp.setVisibility(View.VISIBLE);
		} else {
			if (DateUtils.isCloseEnough(message.getMsgTime(), conversation.getMessage(position-1).getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				long time=message.getMsgTime();
				timestamp.setText(CommonUtils.formatMessageTime(new Date(time)));
				timestamp.setVisibility(View.VISIBLE);
			}
		}
		
		}catch(Exception e){
			// Any exception in binding is logged, and the possibly half-bound view is still
			// returned.
			e.printStackTrace();
		}

		return convertView;
	}

	//加载图片
	private boolean loadImageMessage(String thumbernailPath,ImageView imageView,String localFullSizePath,String remoteDir,EMMessage parentMessage) {
		
		EMLog.d("###", "local = " + localFullSizePath + " remote: " + remoteDir);
		
		Bitmap bitmap = null;
		bitmap = BitmapCache.getInstance().get(thumbernailPath);
		Log.i("six", "thumbernailPath =="+thumbernailPath);
		if (bitmap != null) {
			// thumbnail image is already loaded, reuse the drawable
			imageView.setImageBitmap(bitmap);
			imageView.setClickable(true);
			imageView.setOnClickListener(new ThumbnailClickListener(this,localFullSizePath,parentMessage,remoteDir));
		}
		else{
			//异步加载图片
			new ChatImageLoadTask().execute(thumbernailPath, localFullSizePath, remoteDir,parentMessage.getChatType(),imageView,activity,parentMessage);
			
		}

		return true;
	}
}
