/*
 * Gives the same aliasing for the consult message table, read from the nested
 * ConsultMessageDao.Properties class. Every field is a final reference to the DAO's Property
 * object. Queries, ordering and where conditions built from these fields therefore behave exactly
 * like ones built from the DAO directly. The fields are set when this class is first used, which
 * loads the DAO class.
 */
package com.talvetor.talriro.common.storage;

import com.talvetor.talriro.dao.ConsultMessageDao;

import de.greenrobot.dao.Property;

public class ConsultMessageField {
    /**
     * id maps to Id, while the other fields map to underscore-prefixed properties.
     */
    public static final Property id = ConsultMessageDao.Properties.Id;
    public static final Property content = ConsultMessageDao.Properties._content;
    public static final Property doctorId = ConsultMessageDao.Properties._doctorId;
    public static final Property patientId = ConsultMessageDao.Properties._patientId;
    public static final Property photo = ConsultMessageDao.Properties._photo;
    public static final Property sessionId = ConsultMessageDao.Properties._sessionId;
    public static final Property type = ConsultMessageDao.Properties._type;
    public static final Property userName = ConsultMessageDao.Properties._userName;
    public static final Property state = ConsultMessageDao.Properties._state;
    public static final Property expColumn = ConsultMessageDao.Properties._expColumn;
    public static final Property httpDate = ConsultMessageDao.Properties._httpDate;
    public static final Property date = ConsultMessageDao.Properties._date;


}
