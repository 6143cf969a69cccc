/*
 * Callback told when an order deletion succeeds or fails with an exception.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

public interface CommonDeleteOrderTask$DeleteMedicineOrderListener {
        public void onDeleted();

        public void onError(Exception e);
    }
