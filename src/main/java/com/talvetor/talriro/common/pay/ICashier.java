package com.talvetor.talriro.common.pay;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

/**
 * Per-business payment operations. A cashier exposes its channels, builds the payment data for a
 * chosen channel, checks whether the order can be paid, and optionally cancels it.
 */
public interface ICashier {

	/**
	 * 获取支付方式
	 * 
	 * @param bizId
	 * @return
	 * @throws OperationFailedException
	 * @throws IOException
	 * @throws JSONException
	 */
	public List<ChannelsInfo> getChannels(String... bizId)
			throws OperationFailedException, IOException, JSONException;

	/**
	 * 获取支付签名字符串
	 * 
	 * @param bizId
	 *            业务编号
	 * @param type
	 *            支付宝,微信,QQ钱包 用于获取支付签名字符串的接口需要.
	 * @return 随着支付方式变化,返回值类型也会变化,因此用Object来描述.
	 * @throws OperationFailedException
	 * @throws IOException
	 * @throws JSONException
	 */
	@SuppressWarnings("rawtypes")
	public Object pay(String bizId, String type)
			throws OperationFailedException, IOException, JSONException;

	/**
	 * 业务是否可以支付
	 * 
	 * @param consultId
	 * @param bizId
	 *            订单编号
	 * @return 订单可支付返回true;否则返回false
	 * @throws OperationFailedException
	 * @throws IOException
	 * @throws ParseException
	 * @throws JSONException
	 */
	public boolean isPayable(String bizId, String consultId)
			throws OperationFailedException, IOException, ParseException,
			JSONException;

	/**
	 * 获取业务类型
	 * 
	 * @return 获取类型
	 */
	public String getType();

	/**
	 * 是否支持取消
	 * 
	 * @return 支持取消返回true,否则返回false
	 */
	public boolean isCancellable();

	/**
	 * 取消业务
	 * 
	 * @param bizId
	 *            业务编号
	 * @throws OperationFailedException
	 * @throws IOException
	 * @throws JSONException 
	 */
	public void cancel(String bizId) throws OperationFailedException,
			IOException, JSONException;

}
