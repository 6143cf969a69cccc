/*
 * Serializable type with no fields other than its serialization version id.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

public class DoctorDetailEntity implements Serializable  {

    private static final long serialVersionUID = 8946291060719314551L;

}
