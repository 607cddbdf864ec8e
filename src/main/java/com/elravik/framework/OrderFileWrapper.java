/*
 * Persists payment notifications as a JSON file in app-private storage so failed sends can be
 * retried. The shared instance needs setContext before any file access. getFileJSONObject reads
 * the file once and caches the object; each mutator edits that cached object and rewrites the
 * whole file through saveFileJSONObject. Each record holds a date key, a retry count, an error
 * code and message, and URL-encoded params, while sendInfoTable keeps the original tables by date
 * so params are parsed only for records loaded from disk.
 */
package com.elravik.framework;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFileWrapper{
	public static final int CODE_ONERROR = 1;
	public static final int CODE_JSONERROR = 2;
	public static final int CODE_STATUSERROR = 3;
	private static final String LOG_TAG = "OrderFileWrapper";
	private static final String mFileName = "Mycard_OrderInfo.txt";
	private static OrderFileWrapper mInstance = null;
	private Context mContext = null;
	private JSONObject mFileObj = null;
	/**
	 * In-memory cache keyed by each record's date string; it is lost on release or restart and
	 * rebuilt on demand by getOrderSendInfo.
	 */
	private Hashtable<String, Hashtable<String,String>> sendInfoTable = new Hashtable<String, Hashtable<String,String>>();
	/**
	 * Lazily creates the shared instance; after release, the next call builds a fresh one with no
	 * context and no cached file.
	 */
	public static OrderFileWrapper getInstance(){
		if(mInstance == null){
			mInstance = new OrderFileWrapper();
		}
		return mInstance;
	}
	public static void release(){
		mInstance = null;
	}
	public void setContext(Context ctx){
		mContext = ctx;
	}
	/**
	 * Returns the live array inside the cached file object, so edits to it or its elements change
	 * what the next save writes. Returns null when orderInfo is absent or the file could not be
	 * parsed.
	 */
	public JSONArray getOrderJSONArray(){
		JSONObject fileObj = getFileJSONObject();
		if (fileObj == null) {
			LogD("addOrdertofile fileObj is null");
			return null;
		} else{
			JSONArray array = null;
			try{
				if (fileObj.has("orderInfo")) {
					array = fileObj.getJSONArray("orderInfo");
				}
			} catch (JSONException e) {
				LogE("getOrderJSONArray error", e);
			}
			return array;
		}
	}
	/**
	 * New records start with times "0". The record is appended to the file array, creating
	 * orderInfo if needed, and saved; then the unencoded sendInfo is cached under its date.
	 * Callers must pass the returned object back unchanged to the other methods. Returns null on
	 * any exception.
	 */
	public JSONObject addOrderToFile(int errorCode,String errorMsg,Hashtable<String,String> sendInfo){
		try{
			JSONObject object = new JSONObject();
			object.put("date", getDate());
			object.put("times", "0");
			object.put("errorcode", String.valueOf(errorCode));
			object.put("errormsg", errorMsg);
			object.put("params", this.enCodeHashtable(sendInfo).toString());
			
			JSONArray orderArray = getOrderJSONArray();
			if(orderArray != null){
				orderArray.put(object);
			}else{
				orderArray = new JSONArray();
				orderArray.put(object);
				// If the file text could not be parsed, getFileJSONObject returns null here, the
				// exception is caught below, and the method returns null.
				getFileJSONObject().put("orderInfo", orderArray);
			}
			saveFileJSONObject();
			sendInfoTable.put(object.getString("date"), sendInfo);
			return object;
		}catch(Exception e){
			LogE("addOrderToFile error", e);
			return null;
		}
	}
	/**
	 * Compares by reference, so only the exact JSONObject held in the cached array is removed and
	 * an equal copy is kept; when the last record goes, orderInfo is dropped instead of being left
	 * empty.
	 */
	public void deleteOrderFromFile(JSONObject orderObj){
		JSONObject fileObj = getFileJSONObject();
		if (fileObj == null) {
			LogD("deleteOrderFromFile fileObj is null");
			return;
		} 
		try {
			JSONArray orderArray = getOrderJSONArray();
			JSONArray orderArrayNew = new JSONArray();
			for (int index = 0; orderArray != null && index < orderArray.length(); index++) {
				JSONObject orderTemp = orderArray.getJSONObject(index);
				if (orderTemp != orderObj) {
					orderArrayNew.put(orderTemp);
				} else {
					LogD("it is deleted." + orderTemp.getString("date"));
				}
			}
			fileObj.remove("orderInfo");
			if (orderArrayNew.length() > 0) {
				fileObj.put("orderInfo", orderArrayNew);
			}
			saveFileJSONObject();
			
		} catch (JSONException e) {
			LogE("deleteOrderFromFile error", e);
		}
	}
	/**
	 * Edits the record in place and rewrites the file; the change is persisted only if orderObj is
	 * an element of the cached array.
	 */
	public void setOrderError(JSONObject orderObj, int errorCode, String errorMsg){
		try {
			orderObj.put("errorcode", String.valueOf(errorCode));
			orderObj.put("errormsg", errorMsg);
			saveFileJSONObject();
		} catch (JSONException e) {
			LogE("setOrderError error", e);
		}
	}
	/**
	 * Counts are stored as strings; a missing key gives 0, and a non-numeric value throws
	 * NumberFormatException to the caller.
	 */
	public int getOrderNotifyTimes(JSONObject orderObj){
		int result = 0;
		try {
			result = Integer.parseInt(orderObj.getString("times"));
		} catch (JSONException e) {
			LogE("getOrderNotifyTimes error", e);
		}
		return result;
	}
	public void setOrderNotifyTimes(JSONObject orderObj,int times){
		try {
			orderObj.put("times", String.valueOf(times));
			saveFileJSONObject();
		} catch (JSONException e) {
			LogE("getOrderNotifyTimes error", e);
		}
	}
	/**
	 * Only CODE_ONERROR and CODE_JSONERROR qualify; CODE_STATUSERROR or a missing errorcode gives
	 * false.
	 */
	public boolean isOrderNeedNotify(JSONObject orderObj){
		boolean isNeedNotify = false;
		try {
			int errorCode = Integer.parseInt(orderObj.getString("errorcode"));
			if(errorCode == CODE_ONERROR || errorCode == CODE_JSONERROR){
				isNeedNotify = true;
			}
		} catch (JSONException e) {
			LogE("isOrderNeedNotify error", e);
		}
		return isNeedNotify;
	}
	/**
	 * Returns a clone so callers such as getNotifyInfo can add sign and server_url without
	 * changing the cached table; returns null if the record has no date.
	 */
	public Hashtable<String, String> getOrderSendInfo(JSONObject orderObj){
		Hashtable<String,String> sendInfo = null;
		try {
			String date = orderObj.getString("date");
			sendInfo = sendInfoTable.get(date);
			if(sendInfo == null){
				// "params" holds Hashtable.toString() of the URL-encoded values: {k1=v1, k2=v2}
				String str = orderObj.getString("params");
				// URL-encoding turned any ',' or '=' inside a value into %2C or %3D, so the split
				// sees only separators. For example, "{Amount=50, Currency=TWD}" becomes Amount
				// "50" and Currency "TWD" after decoding.
				String[] strArray = str.substring(1, str.length()-1).split(",");
				Hashtable<String, String> sendinfoEncode = new Hashtable<String, String>();
				for(int index = 0;index < strArray.length;index ++){
					String strItem = strArray[index];
					String[] itemArray = strItem.trim().split("=");
					if(itemArray.length == 2){
						sendinfoEncode.put(itemArray[0], itemArray[1]);
					}else if(itemArray.length == 1){
						// An empty value is stored as "Key=", and split drops the trailing empty
						// part, so it is restored as "".
						sendinfoEncode.put(itemArray[0], "");
					}
				}
				sendInfo = this.deCodeHashtable(sendinfoEncode);
				sendInfoTable.put(orderObj.getString("date"), sendInfo);
			}
			
		} catch (JSONException e) {
			LogE("getOrderSendInfo error", e);
		}
		if(sendInfo != null){
			sendInfo = (Hashtable<String,String>) sendInfo.clone();
		}
		return sendInfo;
	}
	/**
	 * An empty or missing file yields a new object stamped with the date. Unparseable text leaves
	 * mFileObj null, so the method returns null and the next call reads the file again.
	 */
	protected JSONObject getFileJSONObject(){
		if(mFileObj != null){
			return mFileObj;
		}
		String str = this.readFile(mFileName);
		if(str != null && str.length() > 0){
			try {
				mFileObj = new JSONObject(str);
			} catch (JSONException e) {
				LogE("string to json error", e);
			}
		}else{
			try {
				mFileObj = new JSONObject();
				mFileObj.put("date", getDate());
			} catch (JSONException e) {
				LogE("create json error", e);
			}
		}
		return mFileObj;
	}
	/**
	 * Restamps the top-level date on every save; returns false if there is no file object or the
	 * write fails.
	 */
	protected boolean saveFileJSONObject(){
		try {
			JSONObject fileObj = getFileJSONObject();
			fileObj.put("date", this.getDate());
			return this.writeFile(mFileName,mFileObj.toString());
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * MODE_PRIVATE replaces the previous content; bytes use the platform default charset, while
	 * readFile decodes them as UTF-8.
	 */
	protected boolean writeFile(String fileName, String writestr) {
		LogD("writeFile:"+fileName+","+writestr);
		try {
			FileOutputStream fout = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			byte[] bytes = writestr.getBytes();
			fout.write(bytes);
			fout.close();
			return true;
		} catch (FileNotFoundException e) {
			LogE("writeFile error:FileNotFoundException", e);
		} catch (Exception e) {
			LogE("writeFile error:Exception", e);
		}
		return false;
	}

	/**
	 * Returns "" when the file does not exist; otherwise it reads everything in one call into a
	 * buffer sized by available().
	 */
	protected String readFile(String fileName) {
		LogD("readFile:"+fileName);
		String res = "";
		try {
			String strPath = "/data/data/" + mContext.getPackageName() + "/files/"+fileName;
			File f = new File(strPath);
			if (f.exists()) {
				FileInputStream fin = mContext.openFileInput(fileName);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer); 
				res = EncodingUtils.getString(buffer, "UTF-8");
				fin.close();
			}
		} catch (FileNotFoundException e) {
			LogE("writeFile error:FileNotFoundException", e);
		} catch (Exception e) {
			LogE("readFile error:Exception", e);
		}
		LogD("readFile string :"+res);
		return res;
	}
	
	/**
	 * Builds a new table with every value UTF-8 URL-encoded and keys unchanged, so the stored
	 * toString form can be split back apart.
	 */
	protected Hashtable<String,String> enCodeHashtable(Hashtable<String,String> sendInfo){
		Hashtable<String,String> sendInfoEn = new Hashtable<String,String>();
		Iterator<String> itr = sendInfo.keySet().iterator();
		while (itr.hasNext()) {
			String key = itr.next();
			String value = sendInfo.get(key);
			String urlEnCode = "";
			try {
				urlEnCode = URLEncoder.encode(value,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogE("URLEncoder.encode error",e);
				urlEnCode = "URLEncoder.encode error";
			}
			sendInfoEn.put(key, urlEnCode);
		}
		return sendInfoEn;
	}
	/**
	 * Inverse of enCodeHashtable; on an encoding error, a placeholder message replaces the value.
	 */
	protected Hashtable<String,String> deCodeHashtable(Hashtable<String,String> sendInfo){
		Hashtable<String,String> sendInfoDe = new Hashtable<String,String>();
		Iterator<String> itr = sendInfo.keySet().iterator();
		while (itr.hasNext()) {
			String key = itr.next();
			String value = sendInfo.get(key);
			String urlDeCode = "";
			try {
				urlDeCode = URLDecoder.decode(value,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogE("URLDecoder.decode error",e);
				urlDeCode = "URLDecoder.decode error";
			}
			sendInfoDe.put(key, urlDeCode);
		}
		return sendInfoDe;
	}
    /**
     * Second-resolution timestamp, used both as the file stamp and as the record key.
     */
    protected String getDate(){
    	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss");   
    	String res = sDateFormat.format(new Date());
    	LogD("getDate:"+res);
    	return res;
    } 
	protected void LogE(String msg, Exception e) {
		if(e == null){
			PluginHelper.LogE(LOG_TAG, msg);
		}
		else{
			PluginHelper.LogE(LOG_TAG, msg,e);
		}
	}
	/**
	 * An exception from PluginHelper.LogD is routed to LogE instead of reaching the caller.
	 */
	protected void LogD(String msg) {
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error",e);
		}
	}
}
