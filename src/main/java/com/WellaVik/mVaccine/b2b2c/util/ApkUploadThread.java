/*
 * Performs one HTTP upload on its own thread and keeps the server's reply for later reads. run
 * picks the route by whether a PackageManager was given. Without one, the data string is written
 * as the request body. With one, the installed package's APK file is located and streamed after
 * header text built from data and the package name. Both routes read the reply only on HTTP 200
 * and keep one nested JSON object from it; since fields are written only inside run, the getters
 * give final values once the thread has ended, for example after join().
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.WellaVik.mVaccine.b2b2c.MvcBuildConfig;
import com.solrelia.smartmedic.VLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

@SuppressWarnings("unused")
public final class ApkUploadThread extends Thread {
	private String url = "";
	private String data = "";
	private static String TAG = "";
	/**
	 * Stays null unless the server answered 200 and its body parsed as JSON holding the expected
	 * nested object.
	 */
	private JSONObject result = null;
	private PackageManager pm = null;
	private String packagename = null;
	/**
	 * Set true by sendPayload once the body has been written and flushed; uploadApk never sets it.
	 */
	private boolean isUpload = false;
	/**
	 * Written only by sendPayload; stays 0 when the response code could not be read.
	 */
	private int responseCode = 0;

	public ApkUploadThread(String url, String data) {
		this.url = url;
		this.data = data;
	}

	/**
	 * Supplying a PackageManager makes run take the APK route; packageName must name an installed
	 * package, or getApplicationInfo throws and no body is written.
	 */
	public ApkUploadThread(String url, String data, String packageName, PackageManager pm) {
		this.url = url;
		this.data = data;
		this.packagename = packageName;
		this.pm = pm;
	}
	
	@Override
	public void run() {
		// The choice rests on pm alone, so the two-argument constructor always sends data as the
		// body.
		if(pm == null)
			sendPayload();
		else	
			uploadApk();
	}

	private void sendPayload() {
		URL serverUrl = null;
		try {
			VLog.log(TAG, MvcBuildConfig.get("") + url);
			serverUrl = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) serverUrl.openConnection();
			// Connect and read each wait at most 7000 ms, 7 seconds, before a timeout exception,
			// which the catch below swallows.
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(7000);
			conn.setRequestMethod(UtilStrings.decode(""));
			conn.setRequestProperty(MvcBuildConfig.get(""), UtilStrings.decode(""));
			conn.setRequestProperty(MvcBuildConfig.get(""), UtilStrings.decode(""));
			conn.setRequestProperty(MvcBuildConfig.get(""), UtilStrings.decode(""));

			conn.setDoOutput(true);
			conn.setDoInput(true);

			OutputStream os = conn.getOutputStream();
			// getBytes uses the platform default charset, so non-ASCII characters in data are
			// encoded however the device default encodes them.
			os.write(data.getBytes());
			os.flush();
			isUpload = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A local shadowing the field; it stays 0 if getResponseCode throws, which keeps the 200
		// branch from running.
		int responseCode = 0;

		try {
			responseCode = conn.getResponseCode();
			VLog.log(TAG, MvcBuildConfig.get("") + responseCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.responseCode = responseCode;

		// Any status other than 200 leaves result null and the reply body unread.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			try {
				InputStream responded = conn.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				 
				byte[] data1 = new byte[1024];
				int count;
				String str = "";

				// Copies the stream in 1024-byte chunks until read returns -1 at end of stream, so
				// replies of any length are collected whole.
				while ((count = responded.read(data1, 0, data1.length)) != -1) {
					buffer.write(data1, 0, count);
				}

				byte[] data2 = buffer.toByteArray();
				str = new String(data2);

				VLog.log(TAG, UtilStrings.decode("") + str);
				
				// Only one named nested object is kept; a reply that is not JSON or lacks that key
				// throws and leaves result null.
				JSONObject jsonObject = new JSONObject(str).getJSONObject(MvcBuildConfig.get(""));
				this.result = jsonObject;
				
				VLog.log(TAG, UtilStrings.decode("") + jsonObject);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		conn.disconnect();
	}
	
	private void uploadApk() {
		HttpURLConnection conn = null;

		URL server = null;
		try {
			VLog.log(TAG, UtilStrings.decode("") + url);
			server = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		try {
			MvcBuildConfig.get("");
			UtilStrings.decode("");
			MvcBuildConfig.get("");

			conn = (HttpURLConnection) server.openConnection();
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(7000);
			conn.setRequestMethod(UtilStrings.decode(""));
			conn.setRequestProperty(MvcBuildConfig.get(""), UtilStrings.decode(""));
			conn.setRequestProperty(MvcBuildConfig.get(""), UtilStrings.decode(""));
			conn.setRequestProperty(MvcBuildConfig.get(""), UtilStrings.decode(""));

			conn.setDoOutput(true);
			conn.setDoInput(true);			

			// publicSourceDir is the path of the installed APK that other apps may read.
			ApplicationInfo src = pm.getApplicationInfo(packagename, 0);
			String apkName = src.publicSourceDir;
			String apkLabel = (String) pm.getApplicationLabel(src);
			
			VLog.log(TAG, apkName);
			
			// fails early when the APK cannot be opened
			new FileInputStream(apkName);

			// Everything from here to dos.close forms the request body: header text around data
			// and the package name, then the raw APK bytes, then closing text.
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes(MvcBuildConfig.get(""));
			// writeBytes keeps only the low byte of each char, so data and packagename go out
			// intact only when they hold single-byte characters.
			dos.writeBytes(UtilStrings.decode("") + data + MvcBuildConfig.get(""));
			dos.writeBytes(UtilStrings.decode(""));
			dos.writeBytes(MvcBuildConfig.get("") + packagename + UtilStrings.decode("")
					+ MvcBuildConfig.get(""));
			dos.writeBytes(UtilStrings.decode(""));

			VLog.log(TAG, MvcBuildConfig.get("") + data);
			VLog.log(TAG, UtilStrings.decode("") + packagename);

			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			FileInputStream fis = new FileInputStream(apkName);

			int len = 0;
			// The APK is streamed in 1024-byte pieces instead of loaded whole, so memory use does
			// not grow with file size.
			while ((len = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, len);
			}

			dos.writeBytes(MvcBuildConfig.get(""));
			dos.writeBytes(UtilStrings.decode(""));

			fis.close();
			dos.flush();
			dos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Kept only in this local; the field read by getResponseCode is not updated on this route.
		int responseCode = 0;

		try {
			responseCode = conn.getResponseCode();
			VLog.log(TAG, MvcBuildConfig.get("") + responseCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (responseCode == HttpURLConnection.HTTP_OK) {
			try {
				InputStream responded = conn.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				 
				byte[] data1 = new byte[1024];
				int count;
				String str = "";

				while ((count = responded.read(data1, 0, data1.length)) != -1) {
					buffer.write(data1, 0, count);
				}

				byte[] data2 = buffer.toByteArray();
				str = new String(data2);

				// Same reading as in sendPayload, but the nested key comes from UtilStrings.decode
				// rather than MvcBuildConfig.get.
				JSONObject jsonObject = new JSONObject(str).getJSONObject(UtilStrings.decode(""));
				this.result = jsonObject;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		conn.disconnect();
	}	

	/**
	 * Returns 0 until sendPayload has stored a status.
	 */
	public int getResponseCode() {
		return responseCode;
	}

	public JSONObject getResult() {
		return result;
	}
	
	public boolean isUploaded() {
		return isUpload;
	}
}
