package com.game.hl.entity.reponseBean;

public class DayRewardResp extends BaseResponseBean {

    public String code;
    public String msg;
    public DayRewardResp$Data data;

}
