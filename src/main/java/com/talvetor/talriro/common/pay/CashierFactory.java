/*
 * Maps a numeric pay type to the ICashier that handles that kind of order. getServerStub lets each
 * cashier's constructor fetch the server stub from the application's RoboGuice injector, and all
 * of that cashier's server requests go through it.
 */
package com.talvetor.talriro.common.pay;

import android.app.Application;
import android.content.Context;

import com.talvetor.talriro.common.pay.cashier.AppointmentCashier;
import com.talvetor.talriro.common.pay.cashier.ExpertConsultCashier;
import com.talvetor.talriro.common.pay.cashier.TelConsultCashier;
import com.talvetor.talriro.common.pay.cashier.VideoConsultCashier;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.internethospital.placeanorder.TreatOnlineCashier;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderCashier;

import roboguice.RoboGuice;

public class CashierFactory {

	/**
	 * Codes 0 to 5 each pick one cashier, built with the context and bizId. For example, payType 3
	 * yields a TelConsultCashier, while 6 or -1 throws IllegalArgumentException, so null is never
	 * returned.
	 */
	public static ICashier createCashier(Context context, int payType,
			String bizId) {
		ICashier cashier = null;
		switch (payType) {
		case 0:
			cashier = new AppointmentCashier(context, bizId);
			break;
		case 1:
			cashier = new VideoConsultCashier(context, bizId);
			break;
		case 2:
			cashier = new ExpertConsultCashier(context, bizId);
			break;
		case 3:
			cashier = new TelConsultCashier(context, bizId);
			break;
		case 4:
			cashier = new TreatOnlineCashier(context, bizId);
			break;
		case 5:
			cashier = new MedicineOrderCashier(context, bizId);
			break;
		default:
			throw new IllegalArgumentException("no chshier for id = " + payType);

		}
		return cashier;
	}

	/**
	 * The cast needs the context's application context to be an Application instance, otherwise a
	 * ClassCastException is thrown.
	 */
	public static ITalriroServerStub getServerStub(Context context) {
		return RoboGuice.getBaseApplicationInjector(
				(Application) context.getApplicationContext()).getInstance(
				ITalriroServerStub.class);
	}
}
