/*
 * Maps each config prop to a row of the Props table, with every column kept as a string. Duration,
 * time_bucket and type are not parsed here, so the reader converts them.
 */
package com.game.hl.entity.reponseBean;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A prop from the config: type "1" chat time, "2" gift, "3" quick order; balance is its price.
 */
@Table(name = "Props")
public class Props extends Model {
    /**
     * The field id is stored in the column prop_id.
     */
    @Column(name = "prop_id")
    public String id;

    @Column(name = "name")
    public String name;

    @Column(name = "duration")
    public String duration;

    @Column(name = "balance")
    public String balance;

    @Column(name = "time_bucket")
    public String time_bucket;

    @Column(name = "type")
    public String type;

    @Column(name = "icon")
    public String icon;

    @Column(name = "title")
    public String title;

    @Column(name = "is_show")
    public String is_show;

    @Column(name = "timeStr")
    public String timeStr;

    @Column(name = "filepath")
    public String filepath;
}
