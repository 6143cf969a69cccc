package com.talvetor.talriro.consult.after.followupvisit;

/**
 * 咨询医生ConsultDoctorChatEntity实体类
 */
public class ConsultDoctorChatEntity {
}
