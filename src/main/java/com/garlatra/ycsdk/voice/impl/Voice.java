/*
 * Records amr voice clips into a folder for the app, plays them, moves them to and from a voice
 * server through ServerInteraction, and translates text there. init must run first: it registers
 * the encoder's auto-stop listener, builds localPath under external storage, and sets up api with
 * the user's voice host, scheme, key and id. A recording goes voiceRecordStart, then the
 * permission checks, then doRecord, and ends through voiceRecordStop or the encoder's end
 * callback. Results are posted as numbered messages to EventHandler, which calls the caller's
 * callback on the main thread. The one exception is the empty-path upload error.
 */
package com.garlatra.ycsdk.voice.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dratetor.ServerInteraction.CallbackResult;
import com.dratetor.ServerInteraction.DownloadResult;
import com.dratetor.ServerInteraction.FileType;
import com.dratetor.ServerInteraction.ResultCallback;
import com.dratetor.ServerInteraction.ServerInteraction;
import com.dratetor.ServerInteraction.TranslateResult;
import com.dratetor.ServerInteraction.UploadResult;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCSDKPermissionUtil;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;

import io.dratetor.amr.AudioDecoder;
import io.dratetor.amr.AudioEncoder;
import io.dratetor.amr.AudioListener;

import java.io.File;

/**
 * Voice recording (amr), playback, upload, download and translation
 * through ServerInteraction.
 */
public class Voice {
	
	private static final String TAG = Voice.class.getSimpleName();

	/**
	 * Result codes passed as the first argument of every callback.
	 */
	public static final int SUCCESS = 100;
	public static final int ERROR = 101;
	public static final int UNKNOW = 102;
	
	/**
	 * Replaced on each voiceRecordStart call and used by messages 1, 2 and 5.
	 */
	private IVoiceRecordCallBack recordListener;
	
	private YCSDKUserInfo user;
	/**
	 * Root folder "<external storage>/<appcode>" set by init; it stays empty until then.
	 */
	private String localPath = "";
	/**
	 * Full path of the current or last recording. doRecord sets it; voiceRecordStop, the encoder
	 * end listener and voiceRecordStopAndUpload read it.
	 */
	private String nativePath = "";
	
	private String fileName = "";
	
	/**
	 * True only between a successful encoder start and a stop or auto-end, so a second start is
	 * ignored and a stop is reported once.
	 */
	private boolean isRunning = false;
	public boolean isInit = false;
	
	private EventHandler event;
	private Activity activity;
	
	/**
	 *
	 * Delivers results to the callbacks on the main thread
	 *
	 */
	private class EventHandler {
		
		/**
		 *
		 * Posts the given message id with its own parameters
		 */
		public void send(int id, Object... args) {
			// The varargs array becomes msg.obj and is unpacked by position, so the order of
			// arguments in each send call must match its case below.
			handler.sendMessage(handler.obtainMessage(id, args));
		}
		
		private Handler handler = new Handler(Looper.getMainLooper()) {
			
			@Override
			public void handleMessage(Message msg) {
				YCLog.d(TAG, "YC_voice handler code is："+ msg.what);
				Object[] args = (Object[]) msg.obj;
				// Message ids: 1 record done (path[, duration]), 2 permission denied (dialog text,
				// error), 3/4 translate, 5 recorder failed to start, 6/7 upload, 8/9 download.
				// args[0] is the callback object for ids 3, 4 and 6 to 9.
				switch (msg.what) {
					case 1://File path, duration
						// Only voiceRecordStop sends a duration; the auto-end listener sends just
						// the path, so the duration is reported as 0.
						recordListener.voiceRecordCallback(Voice.SUCCESS, args[0].toString(), args.length > 1 ? (Integer)args[1] : 0, "");
						break;
					case 2://PERMISSION_ERROR()
						// The settings dialog is shown first, then the record callback gets the
						// second string as the error.
						showDialog(args[0].toString());
						recordListener.voiceRecordCallback(Voice.ERROR, "", 0, args[1].toString());
						break;
					case 3://SUCCESS
						((IVoiceTranslateCallBack)args[0]).voideTanslateCallback(Voice.SUCCESS, args[1].toString(), "");
						break;
					case 4://ERROR
						((IVoiceTranslateCallBack)args[0]).voideTanslateCallback(Voice.ERROR, "", args[1].toString());
						break;
					case 5:
						recordListener.voiceRecordCallback(Voice.ERROR, "", 0, args[0].toString());
						break;
					case 6:
						((IVoiceRecordUploadCallBack)args[0]).voiceRecordUploadCallback(Voice.SUCCESS, args[1].toString(), args[2].toString(), args[3].toString(),"");
						break;
					case 7:
						((IVoiceRecordUploadCallBack)args[0]).voiceRecordUploadCallback(Voice.ERROR, "", args[1].toString(), "",args[2].toString());
						break;
					case 8:
						((IVoiceRecordDownloadCallBack)args[0]).voiceRecordDownloadCallback(Voice.SUCCESS, args[1].toString(), "");
						break;
					case 9:
						((IVoiceRecordDownloadCallBack)args[0]).voiceRecordDownloadCallback(Voice.ERROR, "", args[1].toString());
						break;
				}
				
				super.handleMessage(msg);
			}
		};
	}

	private ServerInteraction api;
	/**
	 *
	 * Constructors
	 *
	 * @param act
	 * @param user
	 */
	public Voice(Activity act, YCSDKUserInfo user) {
		this.user = user;
		this.activity = act;
		event = new EventHandler();
	}
	
	/**
	 *
	 * checkPermission
	 */
	private void checkPermission(String permission) {
		// Second permission step, for storage; only success reaches doRecord, and denial sends
		// message 2.
		YCSDKPermissionUtil.getInstance().checkPermission(permission, new YCSDKPermissionUtil.IRequestPermissionCallback() {
			
			@Override
			public void requestSuccess(String permission) {
				doRecord();
			}
			
			@Override
			public void requestError(String permission) {
				event.send(2, "尊敬的玩家您好，由于您拒绝了访问SD卡权限，语音功能将不能正常使用！您可以在设置中重新授权！", "用户拒绝了数据储存权限");
			}
		});
	}
	
	/**
	 *
	 * doRecord
	 * void
	 */
	private void doRecord() {
		// When already recording, nothing happens and no callback is sent.
		if (!isRunning) {// Record
			nativePath = getLocalFileName();
			try {
				AudioEncoder.getInstance().start(nativePath);
				isRunning = true;
			} catch (Exception e) {
				YCLog.d(TAG, "YC_record was error");
				isRunning = false;
				event.send(5, "录音服务异常");
			}
		}
	}
	
	/**
	 *
	 * getLocalFileName
	 * @return String
	 */
	private String getLocalFileName() {
		// The name is uid plus current millis, e.g. uid 42 at time 123456 gives "42123456.amr";
		// voiceUpload later finds the uid in this path.
		fileName = user.getUid()+""+System.currentTimeMillis() + ".amr";
		File file = new File(localPath + "/record");
		if (!file.exists()) {
			// mkdir creates only the last folder, so localPath must already exist, as init
			// ensures.
			file.mkdir();
		}
		return localPath + "/record/" + fileName;
	}
	
	/**
	 *
	 * getNativePath
	 * void
	 */
	private void getNativePath() {
		
		localPath = Environment.getExternalStorageDirectory().getPath();
		
		// If the external storage path is empty, the downloads directory name is used instead.
		if (localPath.isEmpty()) {
			localPath = Environment.DIRECTORY_DOWNLOADS;
		}
		
		File file = new File(localPath +"/"+ user.getYcAppcode());
		if (!file.exists()) {
			file.mkdir();
		}
		// localPath now includes the app code folder that download and record folders sit under.
		localPath = localPath +"/"+ user.getYcAppcode();
		YCLog.d(TAG, "YC_voice path is:"+ localPath);
	}
	
	/**
	 *
	 * showDialog
	 * @param s
	 * void
	 */
	private void showDialog(String s) {
		YCUtil.showYCDialog(activity, "提示", s, "设置", "拒绝", new YCStandaradDialog.YCDialogListener() {
			
			@Override
			public void confirm() {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// API 9 and later open the app details settings page for this package; older
				// versions open the InstalledAppDetails activity with the package as an extra.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) 
				{
				    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
				} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) 
				{
				    intent.setAction(Intent.ACTION_VIEW);
				    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				    intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
				}
				activity.startActivity(intent);
			}
			
			@Override
			public void cancel() {
				
			}
		});
	}

	
	/**
	 * 
	 * init voice
	 * void
	 */
	public void init() {
		YCLog.d(TAG, "YC_voice init");
		isInit = true;
		// The encoder calls end when it stops on its own; the path is reported without a duration
		// and isRunning is cleared.
		AudioEncoder.getInstance().setListener(new AudioListener() {
			
			@Override
			public void end() {
				
				YCLog.d(TAG, "YC_Recording time is long, the system automatically stops");

				event.send(1, nativePath);
				isRunning = false;
			}
		});
		// Must come after user is set, since the folder uses the app code.
		getNativePath();
		
		api = ServerInteraction.getInstance();
		api.serverDomain = user.getYcVoiceHost();
		api.useHttps = user.getYcVoiceIsHttps();
		api.encryptKey = user.getYcVoiceKey();
		api.gid = user.getYcVoiceId();
	}
	
	/**
	 * 
	 * download voice
	 * @param path
	 * @param callback
	 * void
	 */
	public void voiceDownload(String path, final IVoiceRecordDownloadCallBack callback) {
		// Takes the text after the last slash, e.g. "//host/dir/a.amr" gives "a.amr", saved under
		// localPath/download.
		final String fileName = path.substring(path.lastIndexOf("/") + 1);
		File file = new File(localPath +"/download");
		if (!file.exists()) {
			file.mkdir();
		}

		String scheme = api.useHttps ? "https:" : "http:";
		api.download(scheme + path, localPath +"/download/" + fileName, new ResultCallback() {
			
			@Override
			public void onResponse(CallbackResult result) {
		
				// This local shadows the field and holds the saved file's path from the download
				// result.
				String localPath = ((DownloadResult)result).localFilePath;
				event.send(8, callback, localPath);
			}

			@Override
			public void onError(Exception e) {
				event.send(9, callback, e.getMessage());
			}
		});
	}
	
	/**
	 * 
	 * Voice amr file playback
	 * @param path 
	 * void
	 */
	public void voicePlay(String path) {
		try {
			AudioDecoder.getInstance().start(path);
		} catch (Exception e) {
		}
	}

	
	/**
	 *
	 * Voice record start
	 *
	 * @param callback
	 * void
	 */
	public void voiceRecordStart(IVoiceRecordCallBack callback) {
		recordListener = callback;

		// Runtime permissions are asked only when the target SDK is above 22: microphone first,
		// then storage. Otherwise recording starts at once.
		if (YCUtil.AppUtil.getTargetSdkVersion() > Build.VERSION_CODES.LOLLIPOP_MR1) {
			YCSDKPermissionUtil.getInstance().checkPermission(Manifest.permission.RECORD_AUDIO, new YCSDKPermissionUtil.IRequestPermissionCallback() {
				
				@Override
				public void requestSuccess(String permission) {
					checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				
				@Override
				public void requestError(String permission) {
					event.send(2, "尊敬的玩家您好，由于您拒绝了访问麦克风权限，语音功能将不能正常使用！您可以在设置中重新授权！", "用户拒绝了访问麦克风权限");
				}
			});
		} else {
			doRecord();
		}
	}
	
	/**
	 *
	 * Voice record stop
	 * void
	 */
	public void voiceRecordStop() {
		if (isRunning) {
			isRunning = false;
			// The value returned by stop is sent as the duration in message 1.
			int length = AudioEncoder.getInstance().stop();
			
			event.send(1, nativePath, length);
		}
	}
	
	/**
	 *
	 * Voice record stop, then upload of the file just recorded
	 * @param callback
	 * void
	 */
	public void voiceRecordStopAndUpload(IVoiceRecordUploadCallBack callback) {
		// The path is read before stopping, so the upload uses the file just recorded. Both the
		// record callback and the upload callback fire. If nothing was ever recorded, the path is
		// empty and the upload reports an error.
		String path = nativePath;
		voiceRecordStop();
		voiceUpload(path, callback);
	}

	/**
	 * 
	 * translate text
	 * @param requestStrig
	 * @param callback
	 * void
	 */
	public void voiceTranslate(String requestStrig, final IVoiceTranslateCallBack callback) {
		
		api.translate(requestStrig, new ResultCallback() {
			
			@Override
			public void onResponse(CallbackResult result) {

				// Success needs both code 0 and a result msg of "0"; anything else sends message 4
				// with the msg text.
				if (result.code == 0) {
					TranslateResult translateResult = (TranslateResult) result;

					if ("0".equals(translateResult.msg)) {
						event.send(3, callback, translateResult.result);
					}
					else {
						event.send(4, callback, result.msg);
					}
				}
				else {
					event.send(4, callback, result.msg);
				}
			}
			
			@Override
			public void onError(Exception e) {
				event.send(4, callback, e.getMessage());
			}
		});
	}
	
	/**
	 *
	 * Voice record upload
	 * serverPath
	 * IVoiceRecordUploadCallBack
	 * void
	 */
	public void voiceUpload(final String serverPath, final IVoiceRecordUploadCallBack callback) {

		// An empty path calls the callback directly on the caller's thread, not through the
		// handler.
		if (serverPath.isEmpty()) {
			callback.voiceRecordUploadCallback(Voice.ERROR, "", serverPath, "", "上传文件路劲有误");
		}
		else {
			// Server key prefix, e.g. app code "app", channel "ch" and uid 42 give "app/ch/42".
			String fileKey = user.getYcAppcode()+"/"+user.getYcChannelCode()+"/"+user.getUid();
			// Cuts the path at the first occurrence of the uid, e.g. ".../record/42123456.amr"
			// gives "42123456.amr".
			final String localFile = serverPath.substring(serverPath.indexOf(user.getUid()));

			api.upload(FileType.amrVoice, fileKey, localFile, serverPath, 16000, new ResultCallback() {
				
				@Override
				public void onResponse(CallbackResult result) {

					UploadResult resultUpload = (UploadResult) result;

					if (resultUpload.code == 0) {
						String key = resultUpload.key;
						// Download URL is the first returned download host followed by the key.
						String url = resultUpload.downHost[0] + key;
						event.send(6, callback, url, resultUpload.localFilePath, key);
					}
					else {
						event.send(7, callback, resultUpload.localFilePath, resultUpload.msg);
					}
				}
				
				@Override
				public void onError(Exception e) {
					// On a transport error, the reported local path is the path that was passed
					// in.
					event.send(7, callback, serverPath, "上传服务异常");
				}
			});
			// Logs the fileName field, which holds the last recorded name, not necessarily the
			// uploaded one.
			YCLog.d(TAG, "YC_serverPath:"+fileKey +" fileName:"+ fileName);
		}
	}

	public interface IVoiceRecordCallBack {
		/**
		 * Duration is 0 when the recording ended on its own or on error.
		 */
		void voiceRecordCallback(int code, String path, int duration, String error);
	}

	public interface IVoiceRecordDownloadCallBack {
		void voiceRecordDownloadCallback(int code, String localPath, String error);
	}

	public interface IVoiceRecordUploadCallBack {
		void voiceRecordUploadCallback(int code, String url, String localPath, String key, String error);
	}

	public interface IVoiceTranslateCallBack {
		void voideTanslateCallback(int code, String result, String error);
	}
}
