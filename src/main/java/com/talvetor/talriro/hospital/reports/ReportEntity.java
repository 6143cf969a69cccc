package com.talvetor.talriro.hospital.reports;

public class ReportEntity {
    public String reportTime;
    public String reportId;
    public String reportName;
    public String reportType;
}
