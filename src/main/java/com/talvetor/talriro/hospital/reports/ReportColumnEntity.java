package com.talvetor.talriro.hospital.reports;

public class ReportColumnEntity implements java.io.Serializable {
    public String name;
    public String value;
    public String extStr;
}
