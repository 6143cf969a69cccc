/*
 * Serializable holder for a list of symptoms, which starts empty so callers can add to it
 * directly.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganEntity implements Serializable{
    
    private static final long serialVersionUID = -3827905909820787412L;
    public List<SymptomEntity> symptoms = new ArrayList<SymptomEntity>();
}
