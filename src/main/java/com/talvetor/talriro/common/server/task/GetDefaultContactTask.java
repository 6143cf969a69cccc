/*
 * Fetches the contact list from the server stub and picks the one flagged as default, handing it
 * to an optional listener. The class extends RoboAsyncTask directly. call() runs in the
 * background, and its result or exception is then delivered to onSuccess or onException. The
 * listener gets only successful results, which may be null; exceptions stop at the base handling
 * in onException.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class GetDefaultContactTask extends RoboAsyncTask {

    @Inject
    private ITalriroServerStub mStub;

    private GetDefaultContactTask$GetDefaultContactLintener listener;

    public GetDefaultContactTask(Context activity, GetDefaultContactTask$GetDefaultContactLintener listener) {
        super(activity);
        this.listener = listener;
    }


    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return findDefaultContact();
    }

    public ContactEntity findDefaultContact() throws OperationFailedException, IOException, JSONException {
        List<ContactEntity> list = mStub.getContacts();
        if (list != null) {
            // Returns the first contact marked default, in list order; any later default is
            // ignored. A null list, an empty list or one with no default all yield null, and the
            // listener receives that null unchanged.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isDefault())
                    return list.get(i);
            }
            return null;
        }
        return null;

    }


    @Override
    protected void onSuccess(Object result) throws Exception {
        notifySuccess((ContactEntity) result);
    }

    protected void notifySuccess(ContactEntity result) throws Exception {
        super.onSuccess(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
