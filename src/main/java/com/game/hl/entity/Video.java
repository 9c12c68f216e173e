/*
 * Holds one video both as a row of the Video table and as a Serializable value. The field named id
 * is stored in the column video_id, and getVideo_id and setVideo_id are its accessors. img and
 * video are separate string columns, and no accessor checks or converts anything.
 */
package com.game.hl.entity;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;
import java.io.Serializable;

/**
 * A video of a servant. Gson fills it from the server (id = the video id); the ORM caches it per
 * servant (sid).
 */
@Table(name = "Video")
public class Video extends Model implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized Video instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @Column(name = "sid")
    public String sid;

    /**
     * Column queries must use video_id, since the Java field name id is not the stored name.
     */
    @Column(name = "video_id")
    public String id;

    @Column(name = "img")
    public String img;

    @Column(name = "video")
    public String video;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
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

    public String getVideo_id() {
        return id;
    }

    public void setVideo_id(String v) {
        this.id = v;
    }
}
