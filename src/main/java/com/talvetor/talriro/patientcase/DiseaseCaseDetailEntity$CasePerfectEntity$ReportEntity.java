package com.talvetor.talriro.patientcase;

/**
 * One row of the examination list; it keeps a reference to the entity that owns it. It is
 * Serializable, like that owner.
 */
public class DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity implements java.io.Serializable {
    public String hospitalId;
    public String reportId;
    public String encodeReportId;
    public String reportName;
    public String reportTime;
    public int reportType; // (int)
    public int reportMode; // (int)
    /**
     * Set once by the constructor to the owning perfect entity.
     */
    final DiseaseCaseDetailEntity$CasePerfectEntity owner;

    public DiseaseCaseDetailEntity$CasePerfectEntity$ReportEntity(
            DiseaseCaseDetailEntity$CasePerfectEntity perfectEntity) {
        owner = perfectEntity;
    }
}
