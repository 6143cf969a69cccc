package com.talvetor.talriro.hospital.reports;

import java.util.List;

public class ReportInfoEntity {
    public String patientName;
    public List<ReportEntity> reports;
}
