/*
 * Declares no fields, and ApplyCostResp reuses this shape.
 */
package com.game.hl.entity.reponseBean;

public class ServantApplyResp extends BaseResponseBean {
}
