/*
 * Holds one photo both as a row of the Photo table and as a Serializable value that can be passed
 * whole. The field named id is stored in the column photo_id. getPhoto_id and setPhoto_id are its
 * accessors, and the other accessors pass their fields through unchanged.
 */
package com.game.hl.entity;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;
import java.io.Serializable;

/**
 * A photo of a servant. Gson fills it from the server (id = the photo id); the ORM caches it per
 * servant (sid).
 */
@Table(name = "Photo")
public class Photo extends Model implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized Photo instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @Column(name = "sid")
    public String sid;

    /**
     * The Java name id and the column name photo_id differ, so queries against the table must use
     * photo_id.
     */
    @Column(name = "photo_id")
    public String id;

    @Column(name = "imgurl")
    public String imgurl;

    @Column(name = "thumburl")
    public String thumburl;

    @Column(name = "type")
    public String type;

    @Column(name = "isSee")
    public String isSee;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsSee() {
        return isSee;
    }

    public void setIsSee(String isSee) {
        this.isSee = isSee;
    }

    public String getPhoto_id() {
        return id;
    }

    public void setPhoto_id(String v) {
        this.id = v;
    }
}
