package com.garlatra.ycsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 将回调切换到主线程执行 */
public enum YCSDKThreadEvent {
	INSTANCE;  
	
	private static final int YCSDK_EVENT = 0;

	private Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {
			((IThreadEvent) msg.obj).runMainThread();
			super.handleMessage(msg);
		};
	};
	
	public synchronized void threadChange(IThreadEvent listener) {
		// each listener travels in its own message, so none is lost to a later call
		this.handler.sendMessage(this.handler.obtainMessage(YCSDK_EVENT, listener));
	}
		
	/**
	 * 事件监听器，通过callback函数，声明实现类
	 */
	public interface IThreadEvent {
		public void runMainThread();
	}
}
