package com.talvetor.talriro.common.web;

import android.content.Intent;

public interface IUrlGenerator {

	/**
	 * 用于H5通过js调用native，native完成后，需要将结果返给js端
	 *
	 * @param requestCode
	 * @param data
	 */
	public void callBack(int requestCode, Intent data);
}
