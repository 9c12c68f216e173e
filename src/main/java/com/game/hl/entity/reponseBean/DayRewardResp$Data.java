package com.game.hl.entity.reponseBean;

public class DayRewardResp$Data {
    public String nums;
    public String days;
    public String wealth;
    public String state;
}
