package com.talvetor.talriro.hospital.reports;

import java.io.Serializable;
import java.util.List;

public class ReportDetailEntity implements Serializable {
    public String title;
    public List<ReportColumnEntity> columns;
}
