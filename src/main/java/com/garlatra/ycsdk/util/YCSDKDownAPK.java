/*
 * Downloads an APK on a background thread and opens the system installer on it. loadFile stores
 * the activity, callback and paths in the singleton, then either opens an existing file at once or
 * shows a progress dialog and starts the download thread. The thread streams the body to the file
 * while updating the dialog, and on any exception deletes the partial file and reports loadError.
 */
package com.garlatra.ycsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * @explain APK后台下载
 *
 */
public class YCSDKDownAPK {
	private static YCSDKDownAPK _api = null;
	
	//下载地址
    private String fileUrl;
	
	private LoadCallBack listener;
	//下载文件的大小
	private float fileLength;
	//已下载的长度
	private float loadingLength;
	//activity的上下文对象
    private Activity activity;
    //进度条dialog
    private ProgressDialog dialog;
	//APK下载路径
    private String filePath;
    //下载后的文件名
    private String fileName;
    
	private YCSDKDownAPK(){}
	
	public static YCSDKDownAPK getInStance(){
		synchronized (YCSDKDownAPK.class){
			if (_api == null) {
				_api = new YCSDKDownAPK();
			}
			return _api;	
		}
	}
	
	/**
	 * filePath must not be empty, because its last character is read to decide whether a trailing
	 * "/" is added.
	 */
	public void loadFile(Activity context, String url,String fileName,String filePath, LoadCallBack callback){
		activity = context;
		listener = callback; 
		fileUrl = url;
		if (!filePath.substring(filePath.length()-1).equals("/")){
			filePath += "/";
		}
		this.filePath = filePath;
		this.fileName = fileName;
		File datas = new File(filePath);
		if (!datas.exists()){
			// mkdir creates only the last directory, so its parents must already exist.
			datas.mkdir();
		}
		File newAPK = new File(filePath+fileName);
		// A file already present under this name goes straight to the installer, with no download.
		if (newAPK.exists()){
			openApk(newAPK);
		}else {
			showDialog();
			startNewThread(newAPK);
		}
	}
	//开启新线程
	private void startNewThread(final File file){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					loadFile(file);
					listener.loadComplete(filePath+fileName);
				} catch (Exception e) {
					if(dialog != null) {
						dialog.dismiss();
					}
					// Deleting the partial file keeps the next loadFile call from taking it for a
					// finished download.
					file.delete();
					loadingLength = 0;
					listener.loadError("自动更新失败,请到官方网站下载最新安装包");
				}
			}
		}).start();
	}
	//下载文件
	private void loadFile(File file) throws Exception{
		URL url = new URL(fileUrl);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		fileLength = connection.getContentLength();
		InputStream inputStream = connection.getInputStream();
		byte[] b = new byte[256];
		connection.connect();
		if (connection.getResponseCode()>400){
			listener.loadError("连接超时");
		}else{
			OutputStream os = new FileOutputStream(file);
			int tmp;
			 
			while (inputStream!=null){
				tmp =inputStream.read(b);
				if (tmp<0){
					break;
				}
				os.write(b, 0, tmp);
				loadingLength+=tmp;
				// After 131072 bytes of a 524288-byte file, the progress is 131072*100/524288 =
				// 25.
				long i= (long)(loadingLength*100/fileLength);
				dialog.setProgress((int) i);
			}
			connection.disconnect();
			os.close();
			inputStream.close();
			dialog.dismiss();
			openApk(file);
		}
	}
		
	//调起系统安装界面
	private void openApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		activity.startActivity(intent);
		// Resets the byte count so the next download's percentage starts from zero.
		loadingLength = 0;
	}
		//定义进度展示的Dialog
	private void showDialog() {
		dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置Progress对话框样式 
        dialog.setTitle("正在更新，请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        // The user cannot dismiss the dialog, so it stays up until the download finishes or fails.
        dialog.setCancelable(false);
        dialog.setMax(100);
        dialog.show();
    }
		
	public interface LoadCallBack{
		void loadError(String msg);
		void loadComplete(String url);
	}
}
