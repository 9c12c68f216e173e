package com.game.hl.entity.reponseBean;

/** The answer to ApplyCostReq; its listener (ApplyResultListener) reads it as a ServantApplyResp. */
public class ApplyCostResp extends ServantApplyResp {
}
