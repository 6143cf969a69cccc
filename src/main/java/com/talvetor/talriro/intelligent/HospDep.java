package com.talvetor.talriro.intelligent;

import java.io.Serializable;

/** A department the self-diagnosis result recommends. */
public class HospDep implements Serializable {

    public String deptId;
    public String deptName;
}
