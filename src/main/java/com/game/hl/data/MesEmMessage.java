/*
 * One stored message or notification row in the MesEmMessage table, kept through the com.orm Model
 * base class with one column per annotated field. The fields are public, and the getters and
 * setters only read or write them, so the class acts as a plain record.
 */
package com.game.hl.data;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

@Table(name = "MesEmMessage")
public class MesEmMessage extends Model {

	@Column(name = "pid")
	public String pid;

	@Column(name = "uid")
	public String uid;

	/**
	 * This is an int column, so an unset message reads as 0, which is outside the listed codes.
	 */
	@Column(name = "type")
	public int type; // 1-找人,2-访谈(卖),3-服务', 4热线, 5延长热线 6热线停止

	/**
	 * A new object starts unread, because the boolean defaults to false.
	 */
	@Column(name = "isread")
	public boolean isread; // 已读标示

	/**
	 * Stored as long; it reads as 0 when never assigned.
	 */
	@Column(name = "send_time")
	public long send_time; // pushMessage.message.send_timer

	@Column(name = "head")
	public String head;

	@Column(name = "level")
	public int level;
	
	@Column(name = "name")
	public String name;

	@Column(name = "label")
	public String label;

	/**
	 * money and wealth are float columns, so stored amounts carry float rounding.
	 */
	@Column(name = "money")
	public float money;

	@Column(name = "end_time")
	public long end_time;

	@Column(name = "auth_state")
	public int auth_state;

	@Column(name = "wealth")
	public float wealth;

	@Column(name = "matching")
	public String matching;

	/**
	 * Held as a string, so checks must compare it with text such as "1", not with an int.
	 */
	@Column(name = "is_gift")
	public String is_gift; // 为1表示收到了礼物
	
	@Column(name = "issue_id")
	public String issue_id;
	
	@Column(name = "notify_img")
	public String notify_img;
	
	@Column(name = "issue_type")
	public String issue_type;
	
	@Column(name = "robot_issue")
	public String robot_issue;
	
	/**
	 * This int column defaults to 0, unlike the string fields around it, which stay null until
	 * set.
	 */
	@Column(name = "to_user_type")
	public int to_user_type;  
	@Column(name = "order_id")
	public String order_id;  
	
	/**
	 * end_time is a long like send_time, and this getter returns 0 if it was never set.
	 */
	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public int getAuth_state() {
		return auth_state;
	}

	public void setAuth_state(int auth_state) {
		this.auth_state = auth_state;
	}
	
	public String getIssue_type() {
		return issue_type;
	}

	public void setIssue_type(String issue_type) {
		this.issue_type = issue_type;
	}

	/**
	 * Returns the raw text, or null when no value was stored.
	 */
	public String getIs_gift() {
		return is_gift;
	}
	
	public String getIssue_id() {
		return issue_id;
	}

	public void setIssue_id(String issue_id) {
		this.issue_id = issue_id;
	}

	public void setIs_gift(String is_gift) {
		this.is_gift = is_gift;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * This getter is named isIsread, the boolean form built from the field name.
	 */
	public boolean isIsread() {
		return isread;
	}

	public void setIsread(boolean isread) {
		this.isread = isread;
	}

	public long getSend_time() {
		return send_time;
	}

	public void setSend_time(long send_time) {
		this.send_time = send_time;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public float getWealth() {
		return wealth;
	}

	public void setWealth(float wealth) {
		this.wealth = wealth;
	}

	public String getMatching() {
		return matching;
	}

	public void setMatching(String matching) {
		this.matching = matching;
	}

	public String getNotify_img() {
		return notify_img;
	}

	public void setNotify_img(String notify_img) {
		this.notify_img = notify_img;
	}

	

	/**
	 * Returns 0 for a row written without this field.
	 */
	public int getTo_user_type() {
		return to_user_type;
	}

	public void setTo_user_type(int to_user_type) {
		this.to_user_type = to_user_type;
	}

	/**
	 * Returns null when unset, like the other string fields.
	 */
	public String getRobot_issue() {
		return robot_issue;
	}

	public void setRobot_issue(String robot_issue) {
		this.robot_issue = robot_issue;
	}
	
}
