/*
 * Declares no fields of its own, so only code and msg are read.
 */
package com.game.hl.entity.reponseBean;

public class ChatAsscessResp extends BaseResponseBean {
}
