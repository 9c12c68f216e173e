/*
 * One contact row stored through the com.orm Model base class in the MesContacts table, with one
 * column per annotated field. Callers read and write the public fields directly or through the
 * getters and setters. No method adds logic beyond storing or returning a field.
 */
package com.game.hl.data;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/** 联系人
 * 
 *
 */

@Table(name = "MesContacts")
public  class MesContacts extends Model {
	
	/**
	 * Stays null until set, and both setMineId and setmineId write this same field.
	 */
	@Column(name = "mineId")
	public String mineId;// 前面是谁?

	/**
	 * Has no default, so it is null until assigned, unlike header and name, which start empty.
	 */
	@Column(name = "userId")
	public String userId;
	
	@Column(name = "header")
	public  String header = "";

	@Column(name = "name")
	public String name = "";
	
	/**
	 * Held as text rather than a number, so callers must parse it before doing arithmetic; it is
	 * null until set.
	 */
	@Column(name = "unreadMsgCount")
	public String unreadMsgCount;

	/**
	 * Read through either getIsStar or isStar and written through setStar; all three touch this
	 * one field.
	 */
	@Column(name = "isStar")
	public boolean isStar;

	@Column(name = "label")
	public String label;

	@Column(name = "startTime")
	public long startTime;

	/**
	 * Both times are stored as long and read as 0 when never set; nothing here attaches a unit to
	 * them.
	 */
	@Column(name = "endTime")
	public long endTime;
	
	@Column(name = "byname")
	public String byname = "";
	
	@Column(name = "remark")
	public String remark  = "";   //黑名单remark标记
	
	/**
	 * The table uses the column name in the annotation, not the field name, so renaming the field
	 * alone still maps to the same stored column.
	 */
	@Column(name = "balck_list_flag")
	public String balck_list_flag = ""; 
	@Column(name = "give_time")
	public String give_time = ""; 
	@Column(name = "last_send_time")
	public String last_send_time = ""; 
	@Column(name = "level")
	public String level = ""; 
	@Column(name = "service_save")
	public String service_save = "";      //服务用户是否收藏
	/**
	 * Booleans such as this one are false in a freshly built object.
	 */
	@Column(name = "chated")
	public boolean chated;
	@Column(name = "robot_white")
	public boolean robot_white;        //常用热线  是否生效
	
	@Column(name = "chat_user_type")
	public String chat_user_type = "";         //1.男 2.女 3.官方
	@Column(name = "chat_timer")
	public String chat_timer = "";             //热线状态
	
	/**
	 * Kept as a string with an empty default, so an unset value reads as empty rather than null.
	 */
	@Column(name = "msg_receipt")      //用户是否开启消息回执
	public String msg_receipt = "";
	
	
	@Column(name = "msg_receipt_time")      //用户开启收发消息时间
	public String msg_receipt_time = "";
	
	
	
	@Column(name = "talkState")
	public boolean talkState; //异常(绿色状态)
	
	public String getLast_send_time() {
		return last_send_time;
	}

	public void setLast_send_time(String last_send_time) {
		this.last_send_time = last_send_time;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getMineId() {
		return mineId;
	}

	public void setMineId(String mineId) {
		this.mineId = mineId;
	}

	public String getService_save() {
		return service_save;
	}

	public void setService_save(String service_save) {
		this.service_save = service_save;
	}

	public String getGive_time() {
		return give_time;
	}

	public void setGive_time(String give_time) {
		this.give_time = give_time;
	}

	public String getBalck_list_flag() {
		return balck_list_flag;
	}

	public void setBalck_list_flag(String balck_list_flag) {
		this.balck_list_flag = balck_list_flag;
	}

	public String getByname() {
		return byname;
	}

	public void setByname(String byname) {
		this.byname = byname;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getName() {
		return name;
	}	
	
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/**
	 * Accepts any string, including null; nothing checks that it holds a count.
	 */
	public void setUnreadMsgCount(String unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
	
	public boolean getIsStar() {
		return isStar;
	}

	public void setStar(boolean isStar) {
		this.isStar = isStar;
	}
	
	public boolean isStar() {
		return isStar;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public boolean isTalkState() {
		return talkState;
	}

	public void setTalkState(boolean talkState) {
		this.talkState = talkState;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * Same effect as setMineId with different casing; either call updates mineId.
	 */
	public void setmineId(String mineId) {
		this.mineId = mineId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public boolean isChated() {
		return chated;
	}

	public void setChated(boolean chated) {
		this.chated = chated;
	}

	
	public boolean isRobot_white() {
		return robot_white;
	}

	public void setRobot_white(boolean robot_white) {
		this.robot_white = robot_white;
	}

	/**
	 * Returns the raw code text unchanged, so comparisons must be done on strings.
	 */
	public String getChat_user_type() {
		return chat_user_type;
	}

	public void setChat_user_type(String chat_user_type) {
		this.chat_user_type = chat_user_type;
	}

	public String getChat_timer() {
		return chat_timer;
	}

	public void setChat_timer(String chat_timer) {
		this.chat_timer = chat_timer;
	}

	public String getMsg_receipt() {
		return msg_receipt;
	}

	public void setMsg_receipt(String msg_receipt) {
		this.msg_receipt = msg_receipt;
	}

	public String getMsg_receipt_time() {
		return msg_receipt_time;
	}

	public void setMsg_receipt_time(String msg_receipt_time) {
		this.msg_receipt_time = msg_receipt_time;
	}
	
}
