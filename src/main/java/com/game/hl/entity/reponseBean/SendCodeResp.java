/*
 * Has no data field, so the result is code and msg alone.
 */
package com.game.hl.entity.reponseBean;

public class SendCodeResp extends BaseResponseBean {
}
