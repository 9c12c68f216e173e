/*
 * Stores one gift record through the ORM's Model base. Each public field maps to the column of the
 * same name in the Gift table. The getters and setters only read and write those fields, with no
 * checks or conversion.
 */
package com.game.hl.entity;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A gift received in a chat: uid sent it to mineid; is_show "1" once its notice was shown.
 */
@Table(name = "Gift")
public class Gift extends Model {
    @Column(name = "uid")
    public String uid;

    @Column(name = "mineid")
    public String mineid;

    @Column(name = "gift_id")
    public String gift_id;

    @Column(name = "is_show")
    public String is_show;

    /**
     * Kept as a String like every column here, so any parsing or ordering of send times is left to
     * the code that reads it.
     */
    @Column(name = "send_time")
    public String send_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMineid() {
        return mineid;
    }

    public void setMineid(String mineid) {
        this.mineid = mineid;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
