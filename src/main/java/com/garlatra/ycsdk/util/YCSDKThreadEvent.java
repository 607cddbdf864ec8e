package com.garlatra.ycsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 将回调切换到主线程执行 */
public enum YCSDKThreadEvent {
	INSTANCE;  
	
	private static final int YCSDK_EVENT = 0;

	private IThreadEvent listener;

	private Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {
			listener.runMainThread();
			super.handleMessage(msg);
		};
	};
	
	public synchronized void threadChange(IThreadEvent listener) {

		this.listener = listener;
		this.handler.sendEmptyMessage(YCSDK_EVENT);
	}
		
	/**
	 * 事件监听器，通过callback函数，声明实现类
	 */
	public interface IThreadEvent {
		public void runMainThread();
	}
}
