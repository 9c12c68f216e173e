/*
 * A reply whose data field holds a list of ServantOrder orders, with every field kept as a string.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class ServantOrderListResp extends BaseResponseBean {
    public ArrayList<ServantOrder> data;
}
