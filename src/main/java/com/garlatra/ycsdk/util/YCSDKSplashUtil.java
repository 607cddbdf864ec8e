/*
 * Shows a full-screen dialog that steps through a list of drawable images, fades each one out
 * after a set time, and reports the end through ISplashCallback.splashComplete. startSplash
 * inflates the layout, finds the skip button and the dialog style, stacks the images into the
 * layout and shows the dialog. Each failed step calls splashComplete before returning, so the
 * caller also hears of the end on those paths. The fade listener then removes images one by one
 * until none is left, while the skip button, Back or a touch outside can end the splash early.
 */
package com.garlatra.ycsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlatra.ycsdk.ycsdkinterface.ISplashCallback;

import java.util.ArrayList;

public class YCSDKSplashUtil {
	
	private static YCSDKSplashUtil _instance = null;
	
	private ISplashCallback callback;
	private Activity activity;
	private Dialog dialog;	
	
	/**
	 * Only the exact string "1" makes the skip button clickable; any other value, null included,
	 * hides it. It has to be set before startSplash, which reads it.
	 */
	public String isShowButton = "0";
	
	private final String TAG = "YCSDKSplashUtil";
	
	private YCSDKSplashUtil(){
		
	}
	
	public static YCSDKSplashUtil getInstance(){
		
		if(_instance == null) _instance = new YCSDKSplashUtil();
							
		return _instance;
	}
	
	public void startSplash(Activity mActivity, ArrayList<String> imageList, int showTime, ISplashCallback callback){
				    	
    	activity = mActivity;
		this.callback = callback;
		
		if(!checkSplashList(imageList, callback)) return;
		
		FrameLayout frameLayout = checkSplashLayout();
		if(frameLayout == null) return;
		
		Button splashButton = checkSplashButton(frameLayout);
    	if(splashButton == null) return;
		
		int styleId = checkSplashDialogStyle();
		if(styleId == 0) return;
	    
	    dialog = getSplashDialog(styleId, frameLayout);
	    
	    /** 循环添加IMG到FrameLayout */ 
        addImage(imageList, frameLayout);	                	      
	    dialog.show();
	    
	    /** 启动按钮功能 */
	    buttonIsShow(splashButton);	    	    	        	    
	     	    	    
	    /** 启动动画 */
	    AlphaAnimation alphaAnimation = animation(showTime, frameLayout); 
	    // When the inflated layout holds one child, such as the button, index childCount-2 is the
	    // first image of the list, because addImage inserts each later image below it at index 0.
	    // If no image was added there is nothing to fade, so the splash ends at once.
	    if(frameLayout.getChildCount() > 1){
	    	frameLayout.getChildAt(frameLayout.getChildCount() - 2).startAnimation(alphaAnimation);
	    }else{
	    	dialog.dismiss();
			callback.splashComplete();
	    	return;
	    }
	    	    	    		        		
	}

	private Dialog getSplashDialog(int styleId, FrameLayout frameLayout) {
		dialog = new Dialog(activity, styleId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(frameLayout);
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.setCancelable(true);
	    // Back or a touch outside cancels the splash, which ends it as the skip button does.
	    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				callback.splashComplete();
			}
		});
		return dialog;
	}

	private int checkSplashDialogStyle() {
		// A style id of 0 or less means the resource was not found. Returning 0 tells startSplash
		// to stop, after splashComplete has already been sent.
		int styleId = YCUtil.ReflectUtil.getStyleId(activity, "YC_SplashDialog");        
        if(styleId <= 0){
        	YCLog.e(TAG, "Get Splash Dialog Style Error");
        	callback.splashComplete();
        	return 0;
        }
		return styleId;
	}

	private Button checkSplashButton(FrameLayout frameLayout) {
		int splashButtonId = YCUtil.ReflectUtil.getViewId(activity, "splash_button");
    	Button splashButton = (Button) frameLayout.findViewById(splashButtonId);
    	if(splashButton == null){
    		callback.splashComplete();
    		return null;
    	}
		return splashButton;
	}

	private FrameLayout checkSplashLayout() {
		int layoutId = YCUtil.ReflectUtil.getLayoutId(activity, "yc_splash");
		if(layoutId <= 0){
			YCLog.e(TAG, "Get Splash Framelayout id error");
			callback.splashComplete();
			return null;
		}
		FrameLayout frameLayout = (FrameLayout)LayoutInflater.from(activity).inflate(layoutId, null);  
		if(frameLayout == null){
			YCLog.e(TAG, "Get FrameLayout error!");
			callback.splashComplete();
			return null;
		}
		return frameLayout;
	}

	private boolean checkSplashList(ArrayList<String> imageList, ISplashCallback callback) {
		if(imageList != null && imageList.size() > 0){
			return true;
		}
		YCLog.e(TAG, "The splash imageList length <=0");
		callback.splashComplete();
		return false;
	}

	@SuppressWarnings("deprecation")
	private AlphaAnimation animation(final int showTime, final FrameLayout frameLayout) {
		final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setFillAfter(true);
        // showTime is in seconds. With showTime 3, an image stays fully shown for 3000 ms and then
        // fades over 500 ms, and fill-after keeps it at alpha 0 until it is removed.
        alphaAnimation.setStartOffset(showTime * 1000);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
					
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			// The same animation object is restarted on the next image, so every image gets the
			// same delay and fade. Example with images a and b and one layout child: a fades and
			// is removed, then b fades and is removed. The one remaining child is then removed,
			// the count falls to 0, and the dialog closes with splashComplete.
			@Override
			public void onAnimationEnd(Animation animation) {
				((ImageView)frameLayout.getChildAt(frameLayout.getChildCount() - 2)).setAlpha(0);
				frameLayout.removeViewAt(frameLayout.getChildCount() - 2);
				if(frameLayout.getChildCount() == 1) frameLayout.removeViewAt(0);
				if(frameLayout.getChildCount() > 1){
					frameLayout.getChildAt(frameLayout.getChildCount() - 2).startAnimation(alphaAnimation);
				}else{
					dialog.dismiss();
					callback.splashComplete();
					return;
				}

			}
		});
		return alphaAnimation;
	}

	private void buttonIsShow(Button splashButton) {		
		if(this.isShowButton != null && "1".equals(this.isShowButton)){
			splashButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					dialog.dismiss();
					callback.splashComplete();
				}
			});
		}else{
			splashButton.setVisibility(Button.INVISIBLE);
		}
	}

   /**
    * Names with no matching drawable id are skipped, so the layout may end up with fewer images
    * than the list. RGB_565 decoding uses two bytes per pixel instead of the four of ARGB_8888.
    */
   @SuppressWarnings("deprecation")
   private void addImage(ArrayList<String> imageList, FrameLayout frameLayout) {
        /** 循环添加IMG到FrameLayout */
        for(int i = 0; i < imageList.size(); i++){
        	ImageView imageView = new ImageView(activity);     	
	    	imageView.setBackgroundColor(Color.TRANSPARENT);
	    	BitmapFactory.Options options = new BitmapFactory.Options();
	    	options.inPreferredConfig = Bitmap.Config.RGB_565;
	    	options.inPurgeable = true;
	    	options.inInputShareable = true;
	    	String splashImgName = imageList.get(i);

	    	int id = YCUtil.ReflectUtil.getDrawableId(activity, splashImgName);

	    	if(id > 0){

		    	imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), id, options));
		    	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		    	// Inserting at index 0 keeps each new image under the ones before it, so the
		    	// list's first name is shown first.
		    	frameLayout.addView(imageView, 0);
	    	}
		}
	}
}
