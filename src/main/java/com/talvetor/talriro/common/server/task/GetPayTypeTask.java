/*
 * Reads the pay type the server reports for an order in the background and passes it to an
 * optional listener. The constructor pulls the order number, mobile, extra items, remark and
 * contact id out of the OrderSubmitEntity, and fetchPayType sends these to the stub. showResult
 * plays no part in the request and is only passed back to the listener.
 */
package com.talvetor.talriro.common.server.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class GetPayTypeTask extends ProgressRoboAsyncTask {

    @Inject
    private ITalriroServerStub mStub;
    private final String orderId;
    private final String patientId;
    private List<NameValuePair> payItems;
    private int payMode;
    private GetPayTypeTask$OnGetPayTypeListener listener;
    private boolean showResult;
    private String cardId;

    public GetPayTypeTask(Activity activity, OrderSubmitEntity orderSubmit, boolean showProgress, boolean showResult,
            GetPayTypeTask$OnGetPayTypeListener listener) {
        super(activity, showProgress, true);
        // orderSubmit must not be null, because its getters are read right here.
        this.orderId = orderSubmit.getOrderNo();
        // patientId holds the order's mobile value, not a contact id.
        this.patientId = orderSubmit.getMobile();
        this.payItems = orderSubmit.getExtraItems();
        // The remark must be an integer string such as "2", which gives 2. Null or text like "abc"
        // makes Integer.valueOf throw NumberFormatException, so construction fails before the task
        // can run.
        this.payMode = Integer.valueOf(orderSubmit.getRemark());
        this.listener = listener;
        this.showResult = showResult;
        // The contact is optional. Without it, cardId (the patient id) stays null and is sent as null.
        if(orderSubmit.getContact() != null){
        	this.cardId = orderSubmit.getContact().getContactId();
        }
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchPayType();
    }

    public Integer fetchPayType() throws OperationFailedException, IOException, JSONException {
        return mStub.getPayType(orderId, cardId, patientId, payItems, payMode);
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((Integer) result);
    }

    protected void notifySuccess(Integer result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onPayType(result, showResult);
        }
    }
}
