package com.game.hl.entity.reponseBean;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A servant label from the config; ids are 1-based.
 */
@Table(name = "Label")
public class Label extends Model {
    @Column(name = "label_id")
    public String id;

    @Column(name = "name")
    public String name;
}
