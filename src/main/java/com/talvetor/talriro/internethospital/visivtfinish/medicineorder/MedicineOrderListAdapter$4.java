/*
 * Receives the result of an order deletion. On success it asks the adapter's refresh callback to
 * reload the list. On failure it shows a top toast on the adapter's activity.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import com.talvetor.talriro.common.utils.ToastUtils;

class MedicineOrderListAdapter$4 implements CommonDeleteOrderTask$DeleteMedicineOrderListener {

    final MedicineOrderListAdapter adapter;

    MedicineOrderListAdapter$4(MedicineOrderListAdapter adapter)
    {
        this.adapter=adapter;
    }

    @Override
    public void onDeleted()
    {
        adapter.refreshCallback.doRefreshOrderList();
    }

    @Override
    public void onError(Exception e)
    {
        ToastUtils.showTopToast(adapter.activity, "删除订单失败，请重试");
    }

}
