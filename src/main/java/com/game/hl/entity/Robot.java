/*
 * Stores a pairing of robot_id and user_id as one row of the Robot table. The accessors only read
 * and write the two public fields.
 */
package com.game.hl.entity;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A partner (robot_id) that user_id pays through the robot-pay call.
 */
@Table(name = "Robot")
public class Robot extends Model {
    @Column(name = "robot_id")
    public String robot_id;

    @Column(name = "user_id")
    public String user_id;

    public String getRobot_id() {
        return robot_id;
    }

    public void setRobot_id(String robot_id) {
        this.robot_id = robot_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
