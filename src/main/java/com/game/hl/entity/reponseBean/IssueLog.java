/*
 * Records that one question, given by issue_id and type, was used between two users, as a row of
 * the IssueLog table. IssueVipLog extends this class and gets the same columns. The fields are
 * plain strings, and their getters and setters do no checking.
 */
package com.game.hl.entity.reponseBean;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A question already asked between mineid and uid.
 */
@Table(name = "IssueLog")
public class IssueLog extends Model {
    @Column(name = "uid")
    public String uid;

    @Column(name = "mineid")
    public String mineid;

    @Column(name = "issue_id")
    public String issue_id;

    @Column(name = "type")
    public String type;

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

    public String getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
