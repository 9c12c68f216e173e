/*
 * Returns ExchangeGood items, which are also ORM entities, directly as data.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class ExchangeGoodListResp extends BaseResponseBean {
    public ArrayList<ExchangeGood> data;
}
