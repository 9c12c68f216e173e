/*
 * A reply that declares no fields beyond those it inherits from BaseResponseBean.
 */
package com.game.hl.entity.reponseBean;

public class SubmitRoleResp extends BaseResponseBean {
}
