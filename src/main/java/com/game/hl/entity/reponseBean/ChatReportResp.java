/*
 * No payload beyond the inherited code and msg fields.
 */
package com.game.hl.entity.reponseBean;

public class ChatReportResp extends BaseResponseBean {
}
