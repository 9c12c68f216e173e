package com.game.hl.entity.reponseBean;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A VIP question; option is the JSON array of its answers.
 */
@Table(name = "IssueVip")
public class IssueVip extends Model {
    @Column(name = "tid")
    public String tid;

    @Column(name = "type")
    public String type;

    @Column(name = "category")
    public String category;

    @Column(name = "question")
    public String question;

    @Column(name = "flag")
    public String flag;

    @Column(name = "option")
    public String option;

    public String getTId() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
