/*
 * Keeps one shared user-data object, with in-memory lists for chats, contacts, ratings, servants
 * and orders, and exposes the current user's profile and switches as key-based preference reads
 * and writes. Each accessor pair reads and writes one fixed key through the static PrefUtils
 * helper, and nothing is cached in fields. getInstance is the intended entry point: it supplies
 * the application context and calls PrefUtils.init on every call, and the accessors rely on that
 * having happened.
 */
package com.game.hl.data;

import android.content.Context;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.Contact;
import com.game.hl.entity.reponseBean.ImpressAssess;
import com.game.hl.entity.reponseBean.Servant;
import com.game.hl.entity.reponseBean.ServantChat;
import com.game.hl.entity.reponseBean.ServantOrder;
import com.game.hl.entity.reponseBean.UserChat;
import com.game.hl.utils.PrefUtils;

import java.util.ArrayList;

/**
 * 用户数据
 */
public class MesUser {
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static MesUser instance;
    /**
     * Filled from HaiLiaoApplication.instance on first use. If that is still null at that moment,
     * the check runs again on the next getInstance call.
     */
    private static Context mContext;

    /**
     * These lists start empty and live only in memory. This class never writes them to
     * preferences, and every holder of the singleton shares the same list objects.
     */
    public ArrayList<UserChat> chatList = new ArrayList<UserChat>();
    public ArrayList<Contact> contactList = new ArrayList<Contact>();
    public ArrayList<ChatAssess> chatAssessList = new ArrayList<ChatAssess>();
    public ArrayList<ImpressAssess> impressAssessList = new ArrayList<ImpressAssess>();
    public ArrayList<Servant> servantList = new ArrayList<Servant>();
    public ArrayList<ServantChat> servantChatList = new ArrayList<ServantChat>();
    public ArrayList<ServantOrder> servantOrderList = new ArrayList<ServantOrder>();

    /**
     * PrefUtils.init runs on every call, not only when the instance is first created, so each
     * caller re-initialises the helper with the stored context.
     */
    public static MesUser getInstance() {
        if (instance == null) {
            instance = new MesUser();
        }
        if(mContext==null){
            mContext = HaiLiaoApplication.instance;
        }
       PrefUtils.init(mContext);
        return instance;
    }

    /**
     * 获取用户类型
     */
    public String getUser_type() {
        return (String) PrefUtils.getString("user_type");
    }

    /**
     * 设置用户类型
     */
    public void setUser_type(String user_type) {
        PrefUtils.putValue("user_type", user_type);
    }

    /**
     * 获取用户名
     */
    public String getUsername() {
        return (String) PrefUtils.getString("username");
    }

    /**
     * 设置用户名
     */
    public void setUsername(String username) {
        PrefUtils.putValue("username", username);
    }

    /**
     * 获取用户密码
     */
    public String getPassword() {
        return (String) PrefUtils.getString("password");
    }

    /**
     * 设置用户密码
     */
    public void setPassword(String password) {
        PrefUtils.putValue("password", password);
    }


    /**
     * Stored as a string flag, not a boolean.
     */
    public void setIsUserUi(String isUserUi) {
        PrefUtils.putValue("isUserUi", isUserUi);
    }

    public String getIsUserUi() {
        return (String) PrefUtils.getString("isUserUi");
    }

    /**
     * 获取用户ID
     */
    public String getUid() {
        return (String) PrefUtils.getString("user_id");
    }

    /**
     * 设置用户ID
     */
    public void setUid(String user_id) {
        PrefUtils.putValue("user_id", user_id);
    }

    /**
     * 获取用户HIID
     */
    public String getHi_id() {
        return (String) PrefUtils.getString("hi_id");
    }

    /**
     * 设置用户HIID
     */
    public void setHi_id(String hi_id) {
        PrefUtils.putValue("hi_id", hi_id);
    }

    /**
     * 获取当前用户是否为新用户
     */
    public String getIs_new() {
        return (String) PrefUtils.getString("is_new");
    }

    /**
     * 设置当前用户是否为新用户
     */
    public void setIs_new(String is_new) {
        PrefUtils.putValue("is_new", is_new);
    }

    /**
     * 获取用户登录ID
     */
    public String getToken() {
        return (String) PrefUtils.getString("token");
    }

    /**
     * 设置用户登录ID
     */
    public void setToken(String token) {
        PrefUtils.putValue("token", token);
    }

    /**
     * 获取用户昵称
     */
    public String getUser_nname() {
        return (String) PrefUtils.getString("user_nname");
    }

    /**
     * 设置用户昵称
     */
    public void setUser_nname(String user_nname) {
        PrefUtils.putValue("user_nname", user_nname);
    }

    /**
     * 获取用户签名
     */
    public String getSign() {
        return (String) PrefUtils.getString("sign");
    }

    /**
     * 设置用户签名
     */
    public void setSign(String sign) {
        PrefUtils.putValue("sign", sign);
    }
    
    /**
     * 获取用户性别
     */
    public boolean getIsGirl() {
        // Any nonzero stored int reads as true: 1 gives true and 0 gives false. setIsGirl writes
        // only those two values.
        return PrefUtils.getInt("is_girl") == 0 ? false : true;
    }
    
    /**
     * 设置用户性别
     */
    public void setIsGirl(boolean value) {
        // The boolean is stored as 1 or 0 so that getIsGirl can read it back through getInt.
        if (value)
        {
        	PrefUtils.putValue("is_girl", 1);
        }
        else
        {
        	PrefUtils.putValue("is_girl", 0);
        }
    }

    /**
     * 获取用户性别
     */
    public String getSex() {
        return (String) PrefUtils.getString("sex");
    }

    /**
     * 设置用户性别
     */
    public void setSex(String sex) {
        PrefUtils.putValue("sex", sex);
    }

    /**
     * 获取用户是否显示语音
     */
    public String getShow_voice() {
        return (String) PrefUtils.getString("show_voice");
    }

    /**
     * 设置用户是否显示语音
     */
    public void setShow_voice(String show_voice) {
        PrefUtils.putValue("show_voice", show_voice);
    }

    /**
     * 获取用户是否显示图片
     */
    public String getShow_photo() {
        return (String) PrefUtils.getString("show_photo");
    }

    /**
     * 设置用户是否显示图片
     */
    public void setShow_photo(String show_photo) {
        PrefUtils.putValue("show_photo", show_photo);
    }

    /**
     * 获取用户金额
     */
    public String getMoney() {
        return (String) PrefUtils.getString("money");
    }

    /**
     * 设置用户金额
     */
    public void setMoney(String money) {
        PrefUtils.putValue("money", money);
    }

    /**
     * 获取用户勋章
     */
    public String getLabel() {
        return (String) PrefUtils.getString("label");
    }

    /**
     * 设置用户勋章
     */
    public void setLabel(String label) {
        // Written with putString, unlike most setters, which use putValue; getLabel reads the same
        // key back with getString.
        PrefUtils.putString("label", label);
    }

    /**
     * 获取用户头像
     */
    public String getUserHead() {
        return (String) PrefUtils.getString("user_head");
    }

    /**
     * 设置用户头像
     */
    public void setUserHead(String user_head) {
        PrefUtils.putValue("user_head", user_head);
    }


    /**
     * set lbs 省市级别
     */
    public void setLocation(String location) {
        // Also written with putString under "location"; getLocation reads that key without a cast.
        PrefUtils.putString("location", location);
    }

    /**
     * get lbs 省市级别
     */
    public String getLocation() {
        return     PrefUtils.getString("location");
    }

    /**
     *  set 是否机器人
     */
    public void setIsrobot(String isrobot) {
        // Stored as a string under "isrobot" rather than as a boolean.
        PrefUtils.putString("isrobot", isrobot);
    }

    /**
     * get 是否机器人
     */
    public String getIsrobot() {
        return     PrefUtils.getString("isrobot");
    }

    /**
     *  set 是否需要登录
     */
    public void setIsNeedLogin(String isNeedLogin) {
        PrefUtils.putValue("isNeedLogin",isNeedLogin);
    }

    /**
     * get 是否需要登录
     */
    public String getIsNeedLogin() {
        return     (String) PrefUtils.getString("isNeedLogin");
    }

    /**
     *  set 是否接受群发私信push
     */
    public void setUids(String uids) {
        // Stored under the key "uids"; getUids reads the same key.
        PrefUtils.putValue("uids",uids);
    }

    /**
     * get 是否接受群发私信push
     */
    public String getUids() {
        return     (String) PrefUtils.getString("uids");
    }


    /**
     *  set 可用星币
     */
    public void setWealth(String wealth) {
        PrefUtils.putValue("wealth",wealth);
    }

    /**
     * get 可用星币
     */
    public String getWealth() {
        return     (String) PrefUtils.getString("wealth");
    }

   
    /**
     *  set QQ号码
     */
    public void setQQ(String qq) {
        PrefUtils.putValue("qq",qq);
    }

    /**
     * get QQ号码
     */
    public String getQQ() {
        return     (String) PrefUtils.getString("qq");
    }

    /**
     *  set VIP等级
     */
    public void setLevel(String level) {
        PrefUtils.putValue("level",level);
    }

    /**
     * get VIP等级
     */
    public String getLevel() {
        return     (String) PrefUtils.getString("level");
    }

    /**
     *  set 语音长度
     */
    public void setVoice_length(String voice_length) {
        PrefUtils.putValue("voice_length",voice_length);
    }

    /**
     * get 语音长度
     */
    public String getVoice_length() {
        return     (String) PrefUtils.getString("voice_length");
    }

    /**
     * set 福利社入群费用
     */
    public void setNums(String nums) {
        PrefUtils.putValue("nums",nums);
    }

    /**
     * get 福利社入群费用
     */
    public String getNums() {
        return (String) PrefUtils.getString("nums");
    }


    /**
     * set 福利社一年费用
     */
    public void setDays(String days) {
        PrefUtils.putValue("days", days);
    }

    /**
     * get 福利社一年费用
     */
    public String getDays() {
        return (String) PrefUtils.getString("days");
    }


    /**
     * The shake switch and the ones that follow are stored as real booleans through putBoolean and
     * getBoolean, unlike the string flags above.
     */
    public void setShake(boolean value){
        PrefUtils.putBoolean("shake",value);
    }

    public boolean getShake(){
        return PrefUtils.getBoolean("shake");
    }

    /**
     * Stored under the key "aceept_shake" as spelled. Changing the spelling would orphan values
     * already saved on devices.
     */
    public void setAcceptShake(boolean value){
        PrefUtils.putBoolean("aceept_shake",value);
    }

    public boolean getAcceptShake(){
        return PrefUtils.getBoolean("aceept_shake");
    }

    public void setWaring(boolean value){
        PrefUtils.putBoolean("waring",value);
    }

    public boolean getWaring(){
        return PrefUtils.getBoolean("waring");
    }


    /**
     * The speaker switch uses the key "speaker", which is separate from the "aceept_speaker" key
     * used by setAcceptWaring.
     */
    public void setSpeaker(boolean value){
        PrefUtils.putBoolean("speaker",value);
    }

    public boolean getSpeaker(){
        return PrefUtils.getBoolean("speaker");
    }


    /**
     * Writes the key "aceept_speaker", the same key getAcceptWaring reads, so this pair stays
     * consistent with each other.
     */
    public void setAcceptWaring(boolean value){
        PrefUtils.putBoolean("aceept_speaker",value);
    }

    public boolean getAcceptWaring(){
        return PrefUtils.getBoolean("aceept_speaker");
    }

    /**
     * 获取用户出生日期
     */
    public String getBirthday() {
        return (String) PrefUtils.getString("birthday");
    }

    /**
     * 设置用户出生日期
     */
    public void setBirthday(String birthday) {
        PrefUtils.putValue("birthday", birthday);
    }

    /**
     * get 是否IMI认证
     */
    public String getAuth_state() {
        return (String) PrefUtils.getString("auth_state");
    }

    /**
     * 设置 是否IMI认证
     */
    public void setAuth_state(String auth_state) {
        PrefUtils.putValue("auth_state", auth_state);
    }

    /**
     * get 上传house_id
     */
    public String getHlgl_user() {
        return (String) PrefUtils.getString("hlgl_user");
    }

    /**
     * 设置 上传house_id
     */
    public void setHlgl_user(String hlgl_user) {
        // Written with putString; setHlgl_servant stores a separate value under "hlgl_servant".
        PrefUtils.putString("hlgl_user", hlgl_user);
    }

    /**
     * get 上传house_id
     */
    public String getHlgl_servant() {
        return (String) PrefUtils.getString("hlgl_servant");
    }

    /**
     * 设置 上传house_id
     */
    public void setHlgl_servant(String hlgl_users) {
        PrefUtils.putString("hlgl_servant", hlgl_users);
    }

    /**
     * get 用户在线是否在线
     */
    public String getOnline_status() {
        return (String) PrefUtils.getString("online_status");
    }

    /**
     * 设置 用户在线是否在线
     */
    public void setOnline_status(String online_status) {
        // Online status is kept as a string under "online_status" through putString.
        PrefUtils.putString("online_status", online_status);
    }

    /**
     * 用户会员状态
     */
    public String getMember_state() {
        return (String) PrefUtils.getString("member_state");
    }

    /**
     * 设置用户会员状态
     */
    public void setMember_state(String member_state) {
        PrefUtils.putValue("member_state", member_state);
    }

    /**
     * 用户会员到期时间
     */
    public String getMember_end_time() {
        return (String) PrefUtils.getString("member_end_time");
    }

    /**
     * 设置用户会员到期时间
     */
    public void setMember_end_time(String member_end_time) {
        PrefUtils.putValue("member_end_time", member_end_time);
    }

    /**
     * 是否谈单，1普通，2-邀约中，3已邀约，4-匹配中，5-等候某人，
     */
    public String getState() {
        // The state code is stored and returned as a string, so callers compare it as text, for
        // example "4", rather than as an int.
        return (String) PrefUtils.getString("state");
    }
    /**
     * 是否谈单，1普通，2-邀约中，3已邀约，4-匹配中，5-等候某人，
     */
    public void setState(String state) {
        PrefUtils.putValue("state", state);
    }
}
