package com.talvetor.talriro.common.entity;

import java.io.Serializable;

/** A patient's comment on a doctor, with its main and appended parts. */
public class Comment implements Serializable {
    public String diseaseName;
    public String doctorAttitude;
    public String treatmentEffect;
    public InterComment mainComment;
    public InterComment appendComment;

    /** The main or the appended part of a comment. */
    public class InterComment implements Serializable {
        public String nickName;
        public java.util.Date date;
        public String afterDay;
        public String content;
        public String typeName;
    }
}
