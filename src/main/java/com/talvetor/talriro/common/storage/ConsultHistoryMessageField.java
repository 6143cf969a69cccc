/*
 * Static aliases to the greenDAO Property descriptors of the consult history message table, read
 * from ConsultHistoryMessageDao$Properties. Query code can name columns through this class instead
 * of the DAO. Each field points to the same Property object as the DAO constant. A condition built
 * from it, such as eq in a QueryBuilder where clause or an orderAsc sort, acts just like one built
 * from the DAO constant. If a DAO property is renamed or removed, the build fails here rather than
 * at query time.
 */
package com.talvetor.talriro.common.storage;

import com.talvetor.talriro.dao.ConsultHistoryMessageDao$Properties;

import de.greenrobot.dao.Property;

public class ConsultHistoryMessageField {
	  /**
	   * id maps to Id, while every other field here maps to an underscore-prefixed property.
	   */
	  public static final Property id = ConsultHistoryMessageDao$Properties.Id;
	  public static final Property text = ConsultHistoryMessageDao$Properties._text;
	  public static final Property image = ConsultHistoryMessageDao$Properties._image;
	  public static final Property audio = ConsultHistoryMessageDao$Properties._audio;
	  public static final Property date = ConsultHistoryMessageDao$Properties._date;
	  public static final Property messageId = ConsultHistoryMessageDao$Properties._messageId;
	  public static final Property patientPhoto = ConsultHistoryMessageDao$Properties._patientPhoto;
	  public static final Property userType = ConsultHistoryMessageDao$Properties._userType;
	  public static final Property userId = ConsultHistoryMessageDao$Properties._userId;
	  public static final Property state = ConsultHistoryMessageDao$Properties._state;
	  public static final Property patientId = ConsultHistoryMessageDao$Properties._patientId;
	  public static final Property patientAge = ConsultHistoryMessageDao$Properties._patientAge;
	  public static final Property patientName = ConsultHistoryMessageDao$Properties._patientName;
	  public static final Property patientSex = ConsultHistoryMessageDao$Properties._patientSex;
	  public static final Property sessionId = ConsultHistoryMessageDao$Properties._sessionId;
	
}
