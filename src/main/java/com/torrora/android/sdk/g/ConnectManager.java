/*
 * Sends API requests to a list of access URLs, retrying each and moving on to the next, and asks a
 * backup server for a server list. post remembers in currentUrlIndex the URL that last answered,
 * so the next call starts there. Both request methods return a JSON object with result false and
 * an error message instead of null when nothing answered.
 */
package com.torrora.android.sdk.g;

import android.util.Base64;
import android.util.Log;

import com.torrora.android.sdk.QuickGameSDKImpl;

import java.util.Map;

import org.json.JSONObject;

public class ConnectManager {
	private static class SingletonHolder {
		private static ConnectManager instance = new ConnectManager();
	}

	public static ConnectManager getInstance() {
		return SingletonHolder.instance;
	}

	private ConnectManager() {

	}

	// access server url
	public static String[] accessUrls = {
		"https://api.gameserver.example/",
	};
	
	// backup server url, asked for the server list
	public static String backupUrl = "https://203.0.113.10:89/";

	/**
	 * Index into accessUrls of the last URL that replied; shared by every post call on the
	 * singleton.
	 */
	private int currentUrlIndex = 0;
	
	public JSONObject fetchBackupDomain(){
		Log.d("QGConnectManager", "开始获取备用域名地址...");
		JSONObject json = null;
		String url = "https://api.gameserver.example";
		// The fixed host is Base64-encoded without line breaks so it can travel as the host query
		// parameter.
		String encodeStr = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
		Log.d("QGConnectManager","Base64---->" + encodeStr);
		url = backupUrl + "api/serverlist?host=" + encodeStr;
		Log.d("QGConnectManager","final url = " + url);
		json = d.a(url);
		if (json == null){
			Log.d("QGConnectManager", "result is null!");
			try {
				json = new JSONObject();
				json.put("result", false);
				json.put("error","Connection failed, please check your network.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	public JSONObject post(String api, Map<String, String> data) {
		if (api.contains("postGooglePlayVerify") && (accessUrls[0].contains("springgame") || accessUrls[0].contains("topgame"))) {
			com.torrora.android.sdk.utils.log.a.a(QuickGameSDKImpl.a().n()).a();
		}

		JSONObject result = null;

		for(int i = 0; i < accessUrls.length; i++){
			Log.d("Overseas","ACCESS_URLS = " + accessUrls[i]);
		}
		
		// Trace with two URLs and currentUrlIndex 0: URL 0 gets two attempts, then index moves to
		// 1 with tryCount reset to 0, so URL 1 gets three attempts before index wraps back to 0
		// and the loop breaks. With a single URL the loop ends after two attempts.
		int index = currentUrlIndex;
		int tryCount = 0;
		do {
			tryCount++;
			if (tryCount > 2) {
				// move on to the next url, stop once every url has been tried
				index++;
				if (index >= accessUrls.length) {
					index = 0;
				}
				if (index == currentUrlIndex) {
					break;
				}
				tryCount = 0;
			}
			if(index >= accessUrls.length){
				index = 0;
			}
			String url = String.format("%s%s", accessUrls[index], api);
			Log.d("QGConnectManager","post request===" + url);
			// Which of the two request calls is used depends only on the first access URL, not on
			// the one being tried.
			if (accessUrls[0].contains("springgame") || accessUrls[0].contains("topgame")) {
				result = d.b(url, data);
			 } else {
				result = d.a(url, data);
			}
		} while (result == null);
		if(result == null){
			try {
				result = new JSONObject();
				result.put("result", false);
				result.put("error","Connection failed, please check your network.");
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (index != currentUrlIndex) {
			currentUrlIndex = index;
		}

		if (api.contains("postGooglePlayVerify") && (accessUrls[0].contains("springgame") || accessUrls[0].contains("topgame"))) {
			com.torrora.android.sdk.utils.log.a.a(QuickGameSDKImpl.a().n()).b();
		}
		return result;
	}
}
