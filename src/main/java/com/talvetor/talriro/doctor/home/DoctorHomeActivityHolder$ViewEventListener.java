/*
 * Callback through which the holder passes a clicked control's view id to its activity.
 */
package com.talvetor.talriro.doctor.home;

public abstract interface DoctorHomeActivityHolder$ViewEventListener {
    public abstract void onClick(int id);
}
