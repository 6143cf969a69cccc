package com.talvetor.talriro.hospital.reports;

import java.util.List;

public class ReportDetailInfoEntity {
    public String userName;
    public String age;
    public String sex;
    public String reportName;
    public String diagnosis;
    public String samplingTime;
    public List<ReportDetailEntity> details;
}
