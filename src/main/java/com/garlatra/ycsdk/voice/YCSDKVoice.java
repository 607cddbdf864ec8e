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
 * Singleton front for the voice plugin. Each call stores its arguments in fields and posts a
 * message, so the plugin is called on the main thread whatever thread the caller is on.
 */
public class YCSDKVoice {
	private final String TAG = YCSDKVoice.class.getSimpleName();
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
	
	private String uploadUrl="";
	private Voice.IVoiceRecordUploadCallBack uploadListener;
	private String downloadUrl="";
	private Voice.IVoiceRecordDownloadCallBack downloadListener;
	private String key="";
	private String playUrl="";
	private Voice.IVoiceRecordCallBack recordListener;
	private Voice.IVoiceTranslateCallBack translateListener;
	
	/**
	 * While api is null, because init was not run or the plugin was not built, every message is
	 * dropped with no callback.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message message) {
			if(api!=null){
				YCLog.d(TAG,"YC_voice code is:"+message.what);
				switch (message.what) {
				case voice_start:
					// Initialises the plugin again before recording if it reports that it is not
					// initialised.
					if(!api.isInit){
						api.init();
					}
					api.voiceRecordStart(recordListener);
					break;
				case voice_stop:
					api.voiceRecordStop();
					break;
				case voice_stop_upload:
					api.voiceRecordStopAndUpload(uploadListener);
					break;
				case voice_upload:
					api.voiceUpload(uploadUrl,uploadListener);
					break;
				case voice_download:
					api.voiceDownload(downloadUrl, downloadListener);
					break;
				case voice_play:
					api.voicePlay(playUrl);
					break;
				case voice_translate:
					api.voiceTranslate(key, translateListener);
					break;
				}
				super.handleMessage(message);
			}
		};
	};
	/**
	 * The fields are read when the message is handled, not when it is posted. If two calls come
	 * before the main thread runs, both messages use the last arguments.
	 */
	public void doVoiceRecordDownload(String downloadUrl, Voice.IVoiceRecordDownloadCallBack downloadListener) {
		this.downloadUrl = downloadUrl;
		this.downloadListener=downloadListener;
		handler.sendEmptyMessage(voice_download);
	}

	public void doVoiceRecordPlay(String playUrl) {
		this.playUrl = playUrl;
		handler.sendEmptyMessage(voice_play);
	}
	public void doVoiceRecordStart(Voice.IVoiceRecordCallBack recordListener) {
		this.recordListener=recordListener;
		handler.sendEmptyMessage(voice_start);
	}
	public void doVoiceRecordStop() {
		handler.sendEmptyMessage(voice_stop);
	}
	public void doVoiceRecordStopAutoUpload(Voice.IVoiceRecordUploadCallBack voiceRecordUploadCallBack) {
		this.uploadListener=voiceRecordUploadCallBack;
		handler.sendEmptyMessage(voice_stop_upload);
	}
	public void doVoiceRecordTranslate(String key, Voice.IVoiceTranslateCallBack voiceTranslateCallBack) {
		this.key = key;
		this.translateListener=voiceTranslateCallBack;
		handler.sendEmptyMessage(voice_translate);
	}
	public void doVoiceRecordUpload(String uploadUrl, Voice.IVoiceRecordUploadCallBack voiceRecordUploadCallBack) {
		this.uploadUrl = uploadUrl;
		this.uploadListener=voiceRecordUploadCallBack;
		handler.sendEmptyMessage(voice_upload);
	}

	private static YCSDKVoice _instance = null;
	public static YCSDKVoice getInstance() {
		if (_instance == null) {
			_instance = new YCSDKVoice();
		}
		return _instance;
	}
	
	private YCSDKVoice(){}

	public void initYcsdkVoice(Activity activity, YCSDKUserInfo userInfo) {
		String pulg = YCUtil.getAssetsFiel(YCode.ConfigFileName.YCSDK_PULG);
		// "".equals(null) is false, so a null read passes the first test, fails the second, and
		// ends in the else branch.
		if(!"".equals(pulg)&&pulg!=null){
			// The plugin is built only when ycsdk_pulg contains "yc_voice" and the voice encoder
			// class is loadable. init runs at once here.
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
