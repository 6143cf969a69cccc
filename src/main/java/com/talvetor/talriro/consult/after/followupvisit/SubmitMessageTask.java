/*
 * Sends one consult message and mirrors it into local storage. onPreExecute saves a pending
 * history row (unless skipRecord) and signals start. call then runs sendMessage off the UI thread,
 * which posts the entity through the server stub, sets channel 2 and saves again with the server
 * result. On success, the conversation's BaseMessage summary is replaced and listeners hear of it.
 * On failure, the channel becomes 41 or 4, the row is saved again and listeners receive the
 * exception.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.dao.ConsultMessage;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;

public class SubmitMessageTask extends ProgressRoboAsyncTask {
	private ITalriroServerStub serverStub;
	private ConsultMessageEntity entity;
	/**
	 * Stays 0 when skipRecord skips the pre-send save; the later saves then leave the history id
	 * unset.
	 */
	private long historyRowId = 0;
	/**
	 * 为true时，发送前和发送失败时不保存消息记录，默认为false
	 */
	private boolean skipRecord = false;
	/**
	 * Captured from the entity's content and extra when the task is built. The history record
	 * stores them unless the server result replaces them.
	 */
	private String imagePath = null;
	private String audioPath = null;
	private SubmitSuccessEvent successEvent;

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return sendMessage();
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		saveSentMessage((ConsultMessageResult) t);
	}

	/**
	 * 默认构造方法
	 */
	protected SubmitMessageTask(Context context, ConsultMessageEntity entity,
			ITalriroServerStub serverStub, SubmitSuccessEvent successEvent) {
		super((Activity) (context), false, false);
		this.entity = entity;
		this.serverStub = serverStub;
		this.successEvent = successEvent;
		imagePath = entity.getContent();
		audioPath = entity.getExtra();
	}

	/**
	 * 带有是否跳过保存记录标志的构造方法
	 */
	protected SubmitMessageTask(Context context, ConsultMessageEntity entity,
			ITalriroServerStub serverStub, SubmitSuccessEvent successEvent,
			boolean skipRecord) {
		this(context, entity, serverStub, successEvent);
		this.skipRecord = skipRecord;
	}

	@Override
	protected void onPreExecute() {
		if (!skipRecord) {
			// The id returned by this pre-send save is kept so that the later saves in sendMessage
			// and onException update the same row.
			historyRowId = saveConsultMessage(null, entity.getCreateTime());
		}
		successEvent.onSubmitStart();
	}

	public ConsultMessageResult sendMessage()
			throws OperationFailedException, IOException, JSONException {
		ConsultMessageResult consultMessageResult = serverStub
				.sendConsultMessage(entity);
		// The channel is set only after the stub returns. If the stub throws, onException sets the
		// channel instead. The channel is stored as the history row's state.
		entity.setChannel(2);
		saveConsultMessage(consultMessageResult, historyRowId);
		return consultMessageResult;
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (e instanceof OperationFailedException) {
			// Error code 4 sets channel 41 and shows no toast. Any other failure sets channel 4
			// and shows the error message as a toast.
			if (((OperationFailedException) e).getErrorCode() == 4) {
				entity.setChannel(41);
			} else {
				entity.setChannel(4);
				ToastUtils.showTopToast(context,
						ExceptionUtils.getErrorMessage(e));
			}
		} else {
			entity.setChannel(4);
			ToastUtils.showTopToast(context, ExceptionUtils.getErrorMessage(e));
		}
		if (!skipRecord) {
			saveConsultMessage(null, historyRowId);
		}

		successEvent.onSubmitFailed(e);
	}

	/**
	 * 保存发送的消息
	 */
	protected void saveSentMessage(ConsultMessageResult consultMessageResult)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		// The base success handling runs first, then listeners are notified, and only after that
		// is the summary written.
		super.onSuccess(consultMessageResult);

		successEvent.onSubmitSuccess();

		String remark = "";
		// Summary text priority: the remark, else the image placeholder if content is non-empty,
		// else the audio placeholder if extra is non-empty, else empty. For example, an empty
		// remark with non-empty content gives "[图片]".
		if (entity.getRemark() != null && !entity.getRemark().equals("")) {
			remark = entity.getRemark();
		} else if (entity.getContent() != null
				&& !entity.getContent().equals("")) {
			remark = "[图片]";
		} else if (entity.getExtra() != null && !entity.getExtra().equals("")) {
			remark = "[语音]";
		}

		BaseMessage baseMessage = new BaseMessage();
		baseMessage.set_caption(entity.getDoctorAlias());
		baseMessage.setFromId(entity.getDoctorUserId());
		baseMessage.set_audioState(0);
		baseMessage.set_num(0);
		// For doctor user "d1" and patient "p9", the unique key is "5_d1_p9" and the session id is
		// "d1_p9".
		baseMessage.set_unique("5_"
				+ entity.getDoctorUserId() + "_" + entity.getPatientId());
		baseMessage.setContext(remark);
		baseMessage.setDate(DateUtils.currentDateTime());
		baseMessage.setFormatType(0);
		baseMessage.setHeadImageUrl(entity.getDoctorSurname());
		baseMessage.setSessionId(entity.getDoctorUserId() + "_"
				+ entity.getPatientId());
		baseMessage.setStateId(2);
		baseMessage.setToId(entity.getPatientId());
		baseMessage.setTransferType(5);
		baseMessage.setUsername(entity.getTitle());
		StorageManager.getInstance(context).replaceBaseMessage(baseMessage);
	}

	/**
	 * 保存发送消息的记录
	 *
	 * @return 保存的聊天历史记录的id
	 */
	private long saveConsultMessage(ConsultMessageResult consultMessageResult,
			long historyRowId) {

		// The same doctorUserId_patientId key is used for the summary lookup, the latest-date
		// query and the history row.
		String sessionId = entity.getDoctorUserId() + "_"
				+ entity.getPatientId();

		// 在此保存ConsultMessage记录到首页列表
		ConsultMessage consultMessage = new ConsultMessage();
		consultMessage.set_doctorId(entity.getDoctorUserId());
		consultMessage.set_patientId(entity.getPatientId());
		consultMessage.set_sessionId(sessionId);
		consultMessage.set_type(12);
		consultMessage.set_state(2);
		consultMessage.set_photo(entity.getDoctorSurname());
		consultMessage.set_userName(entity.getDoctorAlias());

		// Type 0 stores the remark, type 1 the image placeholder and type 2 the audio placeholder.
		// Any other type leaves the content unset.
		if (entity.getType() == 0) {
			consultMessage.set_content(entity.getRemark());
		} else if (entity.getType() == 1) {
			consultMessage.set_content("[图片]");
		} else if (entity.getType() == 2) {
			consultMessage.set_content("[语音]");
		}

		if (consultMessageResult != null) {
			if (consultMessageResult.getAdvice() != null
					&& consultMessageResult.getAdvice().length() > 0) {
				consultMessage.set_date(consultMessageResult.getAdvice());
			} else {
				consultMessage.set_date(DateUtils.currentDateTime());
			}
		}
		ConsultMessage msg = StorageManager.getInstance(context)
				.findConsultMessage(consultMessage.get_sessionId());
		// If the session already has a summary, its httpDate, expColumn, date and id are copied
		// over, so the save updates that record. This also replaces any date just taken from the
		// server result.
		if (msg != null) {
			consultMessage.set_httpDate(msg.get_httpDate());
			consultMessage.set_expColumn(msg.get_expColumn());
			consultMessage.set_date(msg.get_date());
			consultMessage.setId(msg.getId());
		}
		StorageManager.getInstance(context).saveConsultMessage(consultMessage);

		// 在此保存ConsultHistory记录到聊天界面
		String lastMessageTime = StorageManager.getInstance(context)
				.queryLatestConsultDate(sessionId);
		// The new row's time is one second after the latest date stored for the session, for
		// example 10:00:05 becomes 10:00:06.
		String time = addOneSecond(lastMessageTime);// 最新消息时间+1秒

		ConsultHistoryMessage consultHistory = new ConsultHistoryMessage();
		consultHistory.set_audio(audioPath);
		consultHistory.set_image(imagePath);
		consultHistory.set_patientAge(entity.getDoctorName());
		consultHistory.set_patientSex(entity.getDepartment());
		consultHistory.set_patientName(entity.getTitle());
		consultHistory.set_audioState(2);
		consultHistory.set_patientId(entity.getPatientId());
		consultHistory.set_state(entity.getChannel());
		consultHistory.set_text(entity.getRemark());
		consultHistory.set_userType(0);
		consultHistory.set_userId(entity.getDoctorUserId());
		consultHistory.set_sessionId(sessionId);
		consultHistory.set_date(time);

		// A non-zero historyRowId is the id of the row saved before sending, so this save updates
		// that row in place.
		if (historyRowId != 0) {
			consultHistory.setId(historyRowId);
		}

		// With a server result, the date becomes the result's advice if present, else the current
		// time, replacing the one-second-later time.
		if (consultMessageResult != null) {
			if (consultMessageResult.getAdvice() != null
					&& consultMessageResult.getAdvice().length() > 0) {
				consultHistory.set_date(consultMessageResult.getAdvice());
			} else {
				consultHistory.set_date(DateUtils.currentDateTime());
			}

			// When the result's patientName is "0", the stored audio and image come from the
			// result's symptom and diagnosis.
			if ("0".equals(consultMessageResult.getPatientName())) {
				consultHistory.set_audio(consultMessageResult.getSymptom());
				consultHistory.set_image(consultMessageResult.getDiagnosis());
			}

			// An empty or null gender stores message id 0. Otherwise the text is parsed as a Long,
			// which throws NumberFormatException if it is not numeric.
			if ("".equals(consultMessageResult.getGender())
					|| consultMessageResult.getGender() == null) {
				consultHistory.set_messageId(0L);
			} else {
				consultHistory.set_messageId(new Long(consultMessageResult
						.getGender()));
			}
		}

		// Returns the saved row's id; onPreExecute keeps it in historyRowId.
		return StorageManager.getInstance(context).saveConsultHistory(
				consultHistory);
	}

	/**
	 * 往返回的最新时间上+1秒
	 */
	private String addOneSecond(String isoDate) {
		String time;
		// Uses the current time when the input is null, empty, not a valid date-time, or when
		// parsing throws.
		if (isoDate == null || isoDate.equals("")
				|| !DateUtils.isValidDateTime(isoDate)) {
			time = DateUtils.formatTimestamp(System.currentTimeMillis());
		} else {
			try {
				Date date = DateUtils.parseDateTime(isoDate);
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(date);
				// The calendar carries over minute and day boundaries, so 23:59:59 becomes
				// 00:00:00 of the next day.
				gc.add(GregorianCalendar.SECOND, 1);
				time = DateUtils.formatTimestamp(gc.getTime().getTime());
			} catch (Exception e) {
				time = DateUtils.formatTimestamp(System.currentTimeMillis());
			}
		}
		return time;
	}

	/**
	 * 发送消息事件回调
	 */
	public interface SubmitSuccessEvent {

		/**
		 * Called from onPreExecute, after the pre-send record is saved and before the message is
		 * sent.
		 */
		public void onSubmitStart();

		/**
		 * Called from saveSentMessage after the base success handling and before the summary is
		 * written.
		 */
		public void onSubmitSuccess();

		/**
		 * Called at the end of onException, after the failure channel has been set and, unless
		 * skipRecord, saved.
		 */
		public void onSubmitFailed(Exception e);

	}

}
