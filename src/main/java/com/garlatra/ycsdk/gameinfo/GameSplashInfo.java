/*
 * Decides whether a channel shows a splash screen and holds its image names and duration in
 * seconds.
 */
package com.garlatra.ycsdk.gameinfo;

import java.util.ArrayList;

public class GameSplashInfo {

	private int second = 2;
	private ArrayList<String> list = null;
	private boolean isSplash = true;
	
	/**
	 * 
	 * @param seconds 显示时间
	 * @param imageNames 闪屏图片名字
	 */
	public GameSplashInfo(int seconds, ArrayList<String> imageNames) {
		second = seconds;
		// Null images turn the splash off, as do negative seconds or an empty list; zero seconds
		// with images keeps it on.
		if(imageNames == null) {
			isSplash = false;
			list = new ArrayList<String>();
		} else {
			list = imageNames;
			//如果预设时间小于0或者预设图片数量小于1个，则不显示闪屏
			if(seconds < 0 || list.size() <= 0) {
				isSplash = false;
			}
		}
	}
	
	public boolean getIsHasSplash() {
		return isSplash;
	}
	
	public int getSeconds() {
		return second;
	}
	
	public ArrayList<String> getSplashImageList() {
		return list;
	}
	
	public void setNewImageName(String imageName) {
		//在list第一个位置插入图片名字
		if(!"".equals(imageName) && imageName != null) {
			// New names go first, but isSplash is not recomputed, so a splash turned off for an
			// empty list stays off.
			list.add(0, imageName);
		}
	}
}
