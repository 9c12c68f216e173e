/*
 * Only the inherited code and msg fields describe the result.
 */
package com.game.hl.entity.reponseBean;

public class ServantAcceptOrderResp extends BaseResponseBean {
}
