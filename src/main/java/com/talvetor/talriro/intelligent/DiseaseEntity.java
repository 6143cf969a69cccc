/*
 * Serializable plain record of one disease, with public string fields and no behavior.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

public class DiseaseEntity implements Serializable{
    private static final long serialVersionUID = -351450657715936663L;
    public String id;
    public String name;
    public String type;
    public String alias;
    public String description;
}
