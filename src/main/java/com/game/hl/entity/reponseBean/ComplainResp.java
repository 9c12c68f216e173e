/*
 * Has no data member, so the answer is just code and msg.
 */
package com.game.hl.entity.reponseBean;

public class ComplainResp extends BaseResponseBean {
}
