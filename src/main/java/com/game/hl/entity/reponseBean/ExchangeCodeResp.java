/*
 * No payload, only the inherited code and msg fields.
 */
package com.game.hl.entity.reponseBean;

public class ExchangeCodeResp extends BaseResponseBean {
}
