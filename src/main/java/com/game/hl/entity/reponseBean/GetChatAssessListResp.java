/*
 * Returns ChatAssess entries directly as the data list.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class GetChatAssessListResp extends BaseResponseBean {
    public ArrayList<ChatAssess> data;
}
