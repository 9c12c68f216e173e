/*
 * Adds no fields, so callers can read only the inherited code and msg.
 */
package com.game.hl.entity.reponseBean;

public class AssessDelResp extends BaseResponseBean {
}
