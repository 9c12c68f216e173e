/*
 * A reply with no fields of its own; everything comes from BaseResponseBean.
 */
package com.game.hl.entity.reponseBean;

public class UpdateContactResp extends BaseResponseBean {
}
