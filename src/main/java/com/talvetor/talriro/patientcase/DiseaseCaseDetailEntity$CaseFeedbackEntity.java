package com.talvetor.talriro.patientcase;

import java.io.Serializable;

/** The patient's feedback on a case; the case screen only holds it. */
public class DiseaseCaseDetailEntity$CaseFeedbackEntity implements Serializable {
}
