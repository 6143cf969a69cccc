/*
 * Positive-button handler of the confirmation dialog for a flag-3 result: it takes the same branch
 * as a direct result, opening the cashier when the result is paying and has an order number, and
 * the consultation screen otherwise.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.content.DialogInterface;

import com.talvetor.talriro.message.StringUtils;

class PlaceAnOrderActivity$3
    implements android.content.DialogInterface.OnClickListener
{

    final PlaceAnOrderActivity owner;
    final SubmitConsultResultEntity consultResult;

    PlaceAnOrderActivity$3(PlaceAnOrderActivity placeanorderactivity, SubmitConsultResultEntity result)
    {
        owner = placeanorderactivity;
        consultResult = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String consultId = consultResult.consultId;
        if (consultResult.isPay == 1 && !StringUtils.isEmpty(consultResult.orderNo))
        {
            owner.startPayment(consultResult);
            return;
        } else
        {
            owner.startConsulting(consultId);
            return;
        }
    }
}
