/*
 * Stores one matched servant's uid and user_head as a row of the MachServant table. The getters
 * and setters only pass the two public fields through.
 */
package com.game.hl.entity.reponseBean;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A servant matched by a quick order.
 */
@Table(name = "MachServant")
public class MachServant extends Model {
    @Column(name = "uid")
    public String uid;

    @Column(name = "user_head")
    public String user_head;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }
}
