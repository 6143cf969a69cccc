package com.talvetor.talriro.hospital.prescription;

import org.json.JSONObject;

public class PrescriptionDetailEntity {
    private String medicineName;
    private String specification;
    private String amount;
    private String usage;

    public PrescriptionDetailEntity(JSONObject json) {
        medicineName = json.optString("medicineName");
        specification = json.optString("specification");
        amount = json.optString("amount");
        usage = json.optString("usage");
    }

    public String getMedicineName() { return medicineName; }
    public String getSpecification() { return specification; }
    public String getAmount() { return amount; }
    public String getUsage() { return usage; }
}
