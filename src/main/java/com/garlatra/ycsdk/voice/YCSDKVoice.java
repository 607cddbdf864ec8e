/*
 * Sends voice requests to one Voice plugin object through a Handler on the main looper.
 * initYcsdkVoice must run first: it creates and initializes the plugin only when the plugin config
 * text lists the voice code and the plugin class is found. Until then api stays null, and
 * handleMessage drops every message. Each public do method packs its arguments into an Object[]
 * and posts a message whose what code selects the Voice call.
 */
package com.garlatra.ycsdk.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.voice.impl.Voice;

/**
 * Singleton front for the voice plugin. Each call posts a message that carries its arguments, so
 * the plugin is called on the main thread whatever thread the caller is on.
 */
public class YCSDKVoice {
	private final String TAG = YCSDKVoice.class.getSimpleName();
	/**
	 * Null until initYcsdkVoice succeeds; it is written by that method and read only inside
	 * handleMessage, on the main thread.
	 */
	private Voice api;
	//语音开始
	private final int voice_start = 100;
	//语音结束
	private final int voice_stop = 101;
	//语音结束，并自动上传
	private final int voice_stop_upload = 102;
	//语音上传
	private final int voice_upload = 103;
	//语音下载
	private final int voice_download = 104;
	//语音播放
	private final int voice_play = 105;
	//语音转换
	private final int voice_translate = 106;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message message) {
			if(api!=null){
				YCLog.d(TAG,"YC_voice code is:"+message.what);
				// The array order is the order the sender packed; for example, voice_upload packs
				// {uploadUrl, callback}, so args[0] is cast to String and args[1] to the upload
				// callback. voice_stop is sent empty, so args is null there, and that case reads
				// none of it.
				Object[] args = (Object[]) message.obj;
				switch (message.what) {
				case voice_start:
					// Start runs init again when the plugin reports isInit false, so recording
					// does not begin on a plugin that is not set up.
					if(!api.isInit){
						api.init();
					}
					api.voiceRecordStart((Voice.IVoiceRecordCallBack) args[0]);
					break;
				case voice_stop:
					api.voiceRecordStop();
					break;
				case voice_stop_upload:
					api.voiceRecordStopAndUpload((Voice.IVoiceRecordUploadCallBack) args[0]);
					break;
				case voice_upload:
					api.voiceUpload((String) args[0], (Voice.IVoiceRecordUploadCallBack) args[1]);
					break;
				case voice_download:
					api.voiceDownload((String) args[0], (Voice.IVoiceRecordDownloadCallBack) args[1]);
					break;
				case voice_play:
					api.voicePlay((String) args[0]);
					break;
				case voice_translate:
					api.voiceTranslate((String) args[0], (Voice.IVoiceTranslateCallBack) args[1]);
					break;
				}
				super.handleMessage(message);
			}
		};
	};
	/**
	 * Each message carries its own arguments, so calls that come before the main thread runs keep
	 * theirs.
	 */
	public void doVoiceRecordDownload(String downloadUrl, Voice.IVoiceRecordDownloadCallBack downloadListener) {
		handler.sendMessage(handler.obtainMessage(voice_download, new Object[] {downloadUrl, downloadListener}));
	}

	public void doVoiceRecordPlay(String playUrl) {
		handler.sendMessage(handler.obtainMessage(voice_play, new Object[] {playUrl}));
	}
	public void doVoiceRecordStart(Voice.IVoiceRecordCallBack recordListener) {
		handler.sendMessage(handler.obtainMessage(voice_start, new Object[] {recordListener}));
	}
	public void doVoiceRecordStop() {
		// An empty message carries no obj; the stop case needs no arguments.
		handler.sendEmptyMessage(voice_stop);
	}
	public void doVoiceRecordStopAutoUpload(Voice.IVoiceRecordUploadCallBack voiceRecordUploadCallBack) {
		handler.sendMessage(handler.obtainMessage(voice_stop_upload, new Object[] {voiceRecordUploadCallBack}));
	}
	public void doVoiceRecordTranslate(String key, Voice.IVoiceTranslateCallBack voiceTranslateCallBack) {
		handler.sendMessage(handler.obtainMessage(voice_translate, new Object[] {key, voiceTranslateCallBack}));
	}
	public void doVoiceRecordUpload(String uploadUrl, Voice.IVoiceRecordUploadCallBack voiceRecordUploadCallBack) {
		handler.sendMessage(handler.obtainMessage(voice_upload, new Object[] {uploadUrl, voiceRecordUploadCallBack}));
	}

	private static YCSDKVoice _instance = null;
	/**
	 * Created on the first call and reused after that, so every caller shares one handler and one
	 * plugin reference.
	 */
	public static YCSDKVoice getInstance() {
		if (_instance == null) {
			_instance = new YCSDKVoice();
		}
		return _instance;
	}
	
	private YCSDKVoice(){}

	public void initYcsdkVoice(Activity activity, YCSDKUserInfo userInfo) {
		String pulg = YCUtil.getAssetsFiel(YCode.ConfigFileName.YCSDK_PULG);
		// A null or empty config text means no plugin list; api is left as it was, and only a
		// debug log is written.
		if(!"".equals(pulg)&&pulg!=null){
			// Both checks must pass: the config text must list the voice code, and the plugin
			// class must be found before Voice is constructed.
			if(pulg.contains(YCode.PulgCode.PULG_CODE_VOICE)&&YCUtil.isFoundClass(YCode.ClassUrl.Voice_CLASS_NAME)){
				YCLog.d(TAG,"YC_准备生成语音插件");
				api = new Voice(activity,userInfo);
				api.init();
			}else{
				YCLog.e(TAG, "YC_not setting voice plug in cp_config file");
			}
		}else{
			YCLog.d(TAG, "YC_voice init 未找到插件信息");
		}
	}
}
