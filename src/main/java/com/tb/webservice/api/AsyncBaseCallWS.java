/*
 * Runs one web service request off the main thread and reports the outcome to a listener. The
 * caller executes the task with a single DTO. doInBackground picks the WebServiceApi method from
 * the DTO's runtime type and returns its BaseResultDTO. On the main thread, onPreExecute and
 * onPostExecute first call the overridable onWS* hooks and then the listener's methods of the same
 * name. Success is chosen when the result code is 0 and failure otherwise. A null result, as for
 * an unmatched DTO type, produces no post-execute callback.
 */
package com.tb.webservice.api;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.tb.webservice.base.BaseResultDTO;
import com.tb.webservice.struct.conf.BitStreamObtainDTO;
import com.tb.webservice.struct.conf.BitStreamRecordDTO;
import com.tb.webservice.struct.conf.ConfBaseDTO;
import com.tb.webservice.struct.conf.CreateConfInfo;
import com.tb.webservice.struct.conf.JoinConfDTO;
import com.tb.webservice.struct.conf.JoinVirtualRoomInfo;
import com.tb.webservice.struct.conf.LogRecordDTO;
import com.tb.webservice.struct.conf.SiteConfInfoDTO;
import com.tb.webservice.struct.conf.edu.EduGetClassInfoDTO;
import com.tb.webservice.struct.conf.edu.EduLoginDTO;
import com.tb.webservice.struct.conf.edu.EduSiteControlDTO;
import com.tb.webservice.struct.im.LoginDTO;
import com.tb.webservice.struct.im.RegisterDTO;
import com.tb.webservice.struct.im.SiteControlDTO;
import com.tb.webservice.struct.yl.BaseDTO;

/**
 * webservice的对外封装接口
 */
public class AsyncBaseCallWS<R extends BaseDTO> extends AsyncTask<R, String, BaseResultDTO> {

	// WebservIce监听，webService在读取的时候会回调onWSPostExecuteSuc/Fail()
	private ITbWebListener mlistenerWeb = null;

	/**
	 * 构造类
	 */
	public AsyncBaseCallWS(ITbWebListener listener) {
		// The listener must be non-null, because onPreExecute and onPostExecute call it without a
		// check. As an AsyncTask, each instance can be executed only once.
		mlistenerWeb = listener;
	}

	/**
	 * 在该接口之前可以执行一些界面上的初始化操作
	 */
	public void onWSPreExecute() {}
	
	/**
	 * 该回调函数可以对成功请求作二次处理
	 * 注意：如果当前函数执行比较耗时（如延长了5-10s），可能会引起程序无响应。
	 * @param suc
	 */
	public void onWSPostExecuteSuc(BaseResultDTO suc) {}
	
	/**
	 * 回调函数，可以对失败请求作进一步处理
	 * @param fail
	 */
	public void onWSPostExecuteFail(BaseResultDTO fail) {}


	/**
	 * Only params[0] is examined. An empty argument list throws ArrayIndexOutOfBoundsException,
	 * and any extra arguments are ignored.
	 */
	@Override
	protected BaseResultDTO doInBackground(R... params) {
		// 获取会场或会议列表
		if (params[0] instanceof SiteConfInfoDTO) {
			return WebServiceApi.getInstants().getSiteConferencegList((SiteConfInfoDTO) params[0]);
		}
		// 加入预约会议
		if(params[0] instanceof JoinConfDTO){
		    return WebServiceApi.getInstants().joinMoblieConference((JoinConfDTO) params[0]);
		}
		// 创建会议
		if(params[0] instanceof CreateConfInfo) {
			return WebServiceApi.getInstants().createConf((CreateConfInfo) params[0]);
		}
		// 加入虚拟会议室
		if (params[0] instanceof JoinVirtualRoomInfo) {
			return WebServiceApi.getInstants().joinVirtualRoom((JoinVirtualRoomInfo) params[0]);
		} 
		// 获取虚拟会议室列表
		if (params[0] instanceof ConfBaseDTO) {
			// The tests run from top to bottom and the first instanceof match wins. If any
			// earlier-checked type extends ConfBaseDTO, moving this test above it would send those
			// requests to getVirtualRoomList.
			return WebServiceApi.getInstants().getVirtualRoomList((ConfBaseDTO) params[0]);
		}
		// 添加/删除会场
		if(params[0] instanceof SiteControlDTO){
		    return WebServiceApi.getInstants().siteControl((SiteControlDTO) params[0]);
		}
		// 用户登录
		if(params[0] instanceof LoginDTO){
			return WebServiceApi.getInstants().loginForWeb((LoginDTO) params[0]);
		}
		// 用户注册
		if(params[0] instanceof RegisterDTO){
			return WebServiceApi.getInstants().userRegister((RegisterDTO) params[0]);
		}
		// 同步课堂用户数据
		if(params[0] instanceof EduLoginDTO){
		    return WebServiceApi.getInstants().eduLoginForWeb((EduLoginDTO) params[0]);
		}
		// 获取教学班信息
		if(params[0] instanceof EduGetClassInfoDTO){
		    return WebServiceApi.getInstants().eduGetClassInfo((EduGetClassInfoDTO) params[0]);
		}
		// 添加删除用户信息
		if(params[0] instanceof EduSiteControlDTO){
		    return WebServiceApi.getInstants().eduSiteControl((EduSiteControlDTO) params[0]);
		}
		// 录制码流
		if (params[0] instanceof BitStreamRecordDTO) {
			return WebServiceApi.getInstants().bitStreamRecord((BitStreamRecordDTO) params[0]);
		}
		// 获取码流信息
		if (params[0] instanceof BitStreamObtainDTO) {
			return WebServiceApi.getInstants().bitStreamObtain((BitStreamObtainDTO) params[0]);
		}
		// 记录APP日志
		if (params[0] instanceof LogRecordDTO) {
			return WebServiceApi.getInstants().logRecord((LogRecordDTO)params[0]);
		}
		// For an unmatched type, this null reaches onPostExecute, which then skips both callbacks.
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(BaseResultDTO result) {
		// Cancellation reports nothing to the hook or the listener, and AsyncTask then skips
		// onPostExecute. A cancelled request therefore gets neither a success nor a failure
		// callback.
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(BaseResultDTO result) {
		super.onPostExecute(result);
		// The caller has already seen onWSPreExecute but receives no completion callback.
		if (result == null) {
			return;
		}
		// Any non-zero code counts as failure.
		if (result.getResult() == 0) {//服务器正常功能
			// The subclass hook runs before the listener on the main thread, so slow work here
			// delays both the listener and the UI.
			onWSPostExecuteSuc(result);
			mlistenerWeb.onWSPostExecuteSuc(result);
		}else{
			onWSPostExecuteFail(result);
			mlistenerWeb.onWSPostExecuteFail(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The order matches onPostExecute: subclass hook first, listener second.
		onWSPreExecute();//自定义预加载
		mlistenerWeb.onWSPreExecute();//系统预加载
	}


	@Override
	protected void onProgressUpdate(String... values) {
		// Progress values go only to the base class, and no hook or listener receives them.
		super.onProgressUpdate(values);
	}
}
