package com.game.hl.entity.reponseBean;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A good for sale from the config; money in yuan, balance the 真心 it buys.
 */
@Table(name = "Good")
public class Good extends Model {
    @Column(name = "gid")
    public String id;

    @Column(name = "name")
    public String name;

    @Column(name = "money")
    public String money;

    @Column(name = "wares_id")
    public String wares_id;

    @Column(name = "balance")
    public String balance;

    @Column(name = "scene")
    public String scene;

    @Column(name = "type")
    public String type;

    @Column(name = "description")
    public String description;
}
