package com.talvetor.talriro.intelligent;

import java.io.Serializable;

/** A symptom of a body part in self-diagnosis: its id, name and description. */
public class SymptomEntity implements Serializable {

    public String uuid;
    public String name;
    public String content;
}
