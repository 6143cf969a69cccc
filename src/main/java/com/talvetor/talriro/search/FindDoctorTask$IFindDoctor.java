package com.talvetor.talriro.search;

/**
 * Receives the non-null result that FindDoctorTask fetched for a keyword.
 */
public interface FindDoctorTask$IFindDoctor {
    void onDoctorFound(FindDoctorEntity entity);
}
