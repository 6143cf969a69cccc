/*
 * Handles a successful consultation submission. A result with flag 3 asks the user to confirm
 * first. A paying result that has an order number opens the cashier. A paying result without an
 * order number shows a message and stops. Any other result goes straight to the consultation
 * screen.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.message.StringUtils;

class PlaceAnOrderActivity$2
    implements SubmitTask$SubmitConsultResultListener
{

    final PlaceAnOrderActivity owner;

    PlaceAnOrderActivity$2(PlaceAnOrderActivity placeanorderactivity)
    {
        owner = placeanorderactivity;
    }

    @Override
    public void onSubmitSuccess(SubmitConsultResultEntity result)
    {
        // Kept so that onActivityResult can open this consultId when the cashier returns OK.
        owner.submitResult = result;
        if (result.flag == 3)
        {
            owner.showConfirmDialog(result);
        } else
        {
            String consultId = result.consultId;
            // A paying result with an empty order number stops here with a message, so the later
            // non-empty check always passes.
            if (result.isPay == 1 && StringUtils.isEmpty(result.orderNo))
            {
                ToastUtils.show(owner, owner.getString(2131165477));
                return;
            }
            if (result.isPay == 1 && !StringUtils.isEmpty(result.orderNo))
            {
                owner.startPayment(result);
                return;
            } else
            {
                owner.startConsulting(consultId);
                return;
            }
        }
    }

    @Override
    public void onSubmitFailed(Exception e)
    {
    }
}
