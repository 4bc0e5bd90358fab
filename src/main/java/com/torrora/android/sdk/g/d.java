/*
 * Sends GET, form-encoded POST or JSON POST requests and parses each reply as a JSON object. The
 * public overloads only build a body and a content type. request does all the network work and
 * treats a null body as a GET. Any failure, from a bad URL or a refused connection to an error
 * status or a reply that is not a JSON object, is logged and returned as null, so callers must
 * check for null.
 */
package com.torrora.android.sdk.g;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class d {
	private static final String TAG = "QGHttp";

	// GET url
	public static JSONObject a(String url) {
		return request(url, null, null);
	}

	// POST data to url, form-urlencoded
	public static JSONObject a(String url, Map<String, String> data) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : data.entrySet()) {
				// Separators go only between pairs: {user="a b"} becomes "user=a+b", and an empty
				// map sends an empty body.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return null;
		}
		return request(url, "application/x-www-form-urlencoded", body.toString());
	}

	// POST data to url as a JSON body
	public static JSONObject b(String url, Map<String, String> data) {
		return request(url, "application/json", new JSONObject(data).toString());
	}

	private static JSONObject request(String url, String contentType, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// For an HTTP error status getInputStream throws, so such replies also end in null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				response.write(buffer, 0, n);
			}
			in.close();
			// Decodes the whole reply as UTF-8; a JSON array or plain text throws here and yields
			// null.
			return new JSONObject(response.toString("UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, url + " : " + e);
			return null;
		} finally {
			// Stays null when the URL cannot be parsed or opened, so there is nothing to
			// disconnect.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
