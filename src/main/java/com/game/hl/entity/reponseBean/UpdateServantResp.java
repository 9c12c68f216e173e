/*
 * A reply adding nothing to BaseResponseBean; it has no data field.
 */
package com.game.hl.entity.reponseBean;

public class UpdateServantResp extends BaseResponseBean {
}
