/*
 * Caches each cash-out option as an ORM row. The field id is stored in the column exchange_id, and
 * money stays a string.
 */
package com.game.hl.entity.reponseBean;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A cash-out option of a servant wallet.
 */
@Table(name = "ExchangeGood")
public class ExchangeGood extends Model {
    @Column(name = "exchange_id")
    public String id;

    @Column(name = "title")
    public String title;

    @Column(name = "money")
    public String money;
}
