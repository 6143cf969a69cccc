/*
 * Receives the result of the detail screen's delete task: a successful deletion closes the screen,
 * and a failure keeps it open.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import com.talvetor.talriro.common.utils.ToastUtils;

class MedicineOrderDetailActivity$3 implements CommonDeleteOrderTask$DeleteMedicineOrderListener {

    final MedicineOrderDetailActivity activity;

    MedicineOrderDetailActivity$3(MedicineOrderDetailActivity medicineorderdetailactivity) {
        super();
        activity = medicineorderdetailactivity;
    }

    @Override
    public void onDeleted() {
        activity.finish();
    }

    @Override
    public void onError(Exception exception) {
        // The exception itself is ignored; the user only sees a fixed toast at the top.
        ToastUtils.showTopToast(activity, "\u5220\u9664\u8BA2\u5355\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
    }
}
