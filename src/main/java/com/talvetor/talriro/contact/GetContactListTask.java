/*
 * Background task that fetches the contact list through the injected server stub in call(). It
 * passes the result, or the thrown exception, to the single listener given at construction. The
 * caller starts it with execute() and gets the outcome through one of the two listener callbacks.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the user's patients (contacts) and hands them to the listener.
 */
public class GetContactListTask extends RoboAsyncTask<ArrayList<ContactEntity>> {
    public interface GetContactListListener {
        void onContactListLoaded(ArrayList<ContactEntity> contactList);

        void onError(Exception e);
    }

    @Inject
    ITalriroServerStub mStub;
    private final GetContactListListener listener;

    public GetContactListTask(Activity activity, GetContactListListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public ArrayList<ContactEntity> call() throws Exception {
        return mStub.getContacts();
    }

    @Override
    protected void onSuccess(ArrayList<ContactEntity> contacts) {
        // The list is null if the stub returns null, so the listener must handle that, as
        // MyContactActivity does.
        listener.onContactListLoaded(contacts);
    }

    @Override
    protected void onException(Exception e) {
        listener.onError(e);
    }
}
