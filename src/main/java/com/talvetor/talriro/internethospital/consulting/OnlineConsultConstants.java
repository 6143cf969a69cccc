package com.talvetor.talriro.internethospital.consulting;

/**
 * 互联网医院 常量
 */
public class OnlineConsultConstants {

}
