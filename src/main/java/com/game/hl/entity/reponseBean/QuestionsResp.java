/*
 * Wraps a question list and an uptime string in data. Each Question holds its answers as a list of
 * strings, not as JSON text.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class QuestionsResp extends BaseResponseBean {
    public Data data;

    public static class Data {
        public ArrayList<Question> list;
        public String uptime;
    }

    public static class Question {
        public String id;
        public String type;
        public String category;
        public String question;
        public ArrayList<String> option;
    }
}
