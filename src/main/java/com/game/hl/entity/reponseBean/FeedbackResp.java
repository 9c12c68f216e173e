/*
 * Declares nothing, so only code and msg carry the answer.
 */
package com.game.hl.entity.reponseBean;

public class FeedbackResp extends BaseResponseBean {
}
