/*
 * Shows the splash images named in the launching intent, stacks them in a FrameLayout and fades
 * out the top one at fixed intervals, then finishes once none remain. onCreate builds the views
 * and starts a worker thread that sleeps and then messages splashHandler. The handler fades the
 * top child, and the animation's end listener removes that child and restarts the timer.
 */
package com.garlatra.ycsdk.platform.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;

/**
 * 	闪屏页面
 */
@Deprecated
@SuppressLint("HandlerLeak")
public class YCSDKSplashActivity extends Activity {

	private final static String TAG = "YCSDK_SPLASH_ACTIVITY";

	private FrameLayout lay;
	
	private int splashTime = 2;

	private AlphaAnimation splash_animation;
	/**
	 * Created with no Looper, so it binds to the thread that constructs the activity, and
	 * handleMessage runs there rather than on the sleeping worker thread.
	 */
	private Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The last child is the one drawn on top. With no children left, the next timer tick
			// closes the activity, which happens after 2 s if no image loaded.
			if (lay.getChildCount() > 0) {
				lay.getChildAt(lay.getChildCount() - 1).startAnimation(splash_animation);
			} else {
				YCLog.d(TAG, "The Splash was Complete");
				
				finish();
			}
		}
	};

	private void startSplash(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					YCLog.d(TAG, "Splash Activity is running!!");

					// With splashTime 2 the wait is 2000 ms, so each image stays about 2.5 s,
					// counting the 500 ms fade.
					Thread.sleep(splashTime * 1000L);

					splashHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					YCLog.d(TAG, "Timer  is error");
				}
			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
        setContentView(YCUtil.ReflectUtil.getLayoutId(this, "yc_splash"));
        
        lay = (FrameLayout)findViewById(YCUtil.ReflectUtil.getViewId(this, "splash_lay"));
        
        Bundle bundle;
        bundle = getIntent().getBundleExtra("splash_bundle");
        
        // Keys must run from ycsplash0 to ycsplashN-1, where N is bundle.size(). A missing key
        // reads as null and is skipped below.
        for(int i = 0; i < bundle.size(); i++){

        	String splash = bundle.getString("ycsplash" + i);
        	
        	YCLog.d(TAG, splash);
        	
        	if("".equals(splash) || splash == null){
        		YCLog.d(TAG, "YCSDK Splash Image was Error");
        	}else {
        		int drawableId = YCUtil.ReflectUtil.getDrawableId(this, splash);
        		
        		if(drawableId <= 0){
            		YCLog.d(TAG, "Splash was read Error");
            	}else {

            		ImageView v = new ImageView(this);
            		v.setBackgroundColor(Color.TRANSPARENT);
            		v.setImageDrawable(YCSDKSplashActivity.this.getResources().getDrawable(drawableId));
            		v.setScaleType(ScaleType.FIT_XY);
            		
            		// Inserting at index 0 puts each later image underneath the earlier ones. For
            		// ycsplash0 and ycsplash1 the children end as [1, 0], so ycsplash0 fades
            		// first.
            		lay.addView(v, 0);
            	}
        	}
		}
              
        splash_animation =  new AlphaAnimation(1f, 0f);
        // Keeps the faded view invisible until onAnimationEnd removes it. The same animation
        // instance is reused for every image.
        splash_animation.setFillAfter(true);
        splash_animation.setDuration(500);
        splash_animation.setAnimationListener(new AnimationListener() {
        	
			@Override
			public void onAnimationStart(Animation animation) {

			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				lay.removeViewAt(lay.getChildCount() - 1);
				
				startSplash();
			}
		});

		startSplash();

	}
}
