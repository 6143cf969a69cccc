package com.talvetor.talriro.common.entity;

import java.io.Serializable;

/** A place where the doctor practises, as DoctorHomePageEntity lists them (no fields are read). */
public class DoctPracticePointEntity implements Serializable {
}
