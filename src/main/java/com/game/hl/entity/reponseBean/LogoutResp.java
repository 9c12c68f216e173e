/*
 * Has no payload, only code and msg.
 */
package com.game.hl.entity.reponseBean;

public class LogoutResp extends BaseResponseBean {
}
