/*
 * Holds the static helpers of an Android anti-malware wrapper: file downloads over
 * HttpURLConnection or Apache HttpClient, DNS probes, date-text formatting, properties files under
 * the app's files directory, and XOR-decoded license strings. The two download methods record the
 * server date and the HTTP status in static fields, which callers read back through the getters.
 * fetchLicenseProperties downloads license values and stores them with saveProperties, and
 * readStoredLicense and readStoredCloudLicense later decode them. initAntivirus, openSdk and
 * isReady tie those values and checkIntegrityWithRepair to the Bitdefender offline SDK and the
 * native library.
 */
package com.solrelia.smartmedic.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.bitdefender.antimalware.BDOfflineAVException;
import com.bitdefender.antimalware.BDOfflineAVSDK;
import com.dalleria.mvaccine.crypto.b;
import com.dalleria.mvaccine.crypto.xb;
import com.solrelia.smartmedic.CheckIntegrity;
import com.solrelia.smartmedic.CompressionUtil;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.VLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("rawtypes")
public final class Util {

	/**
	 * Runs one blocking name lookup on a worker thread so that isHostResolvable can wait for it
	 * with a time limit; the result is handed back through the synchronized accessors.
	 */
	public static final class DNSResolver implements Runnable {

		private String hostName;
		/**
		 * Stays null until a lookup succeeds, so null means either "still running" or "failed".
		 */
		private InetAddress resolvedAddress = null;

		public DNSResolver(String host) {
			this.hostName = host;
		}

		/**
		 * Synchronized together with the setter so that the waiting thread sees the address
		 * written by the lookup thread.
		 */
		public synchronized InetAddress getResolvedAddress() {
			return resolvedAddress;
		}

		@Override
		public void run() {
			try {
				// On UnknownHostException the address stays null, which isHostResolvable reports
				// as false.
				setResolvedAddress(InetAddress.getByName(hostName));
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}

		public synchronized void setResolvedAddress(InetAddress address) {
			this.resolvedAddress = address;
		}
	}

	/**
	 * Set by both download methods after a response arrives; it is shared by all callers and not
	 * synchronized, so the latest download wins.
	 */
	private static String lastServerDate;
	/**
	 * Holds the last HTTP status as text, such as "200", written by whichever download method ran
	 * last.
	 */
	private static String statusCode;

	private static String xorKey = "";

	/**
	 * Downloads baseUrl + version into the app files directory and returns the file only when the
	 * byte count matches Content-Length and the status is not 404; any exception gives null.
	 */
	public static File downloadFile(Context context, String baseUrl, String version, String versionStr) {
		FileOutputStream fos = null;
		BufferedInputStream bis = null;

		try {
			String dir = context.getFilesDir().getAbsolutePath();
			File f = new File(dir);
			f.mkdirs();

			// Plain concatenation with no separator, so versionStr must carry its own leading
			// separator to land inside dir.
			String filePath = dir + versionStr;

			URL url = new URL(baseUrl + version);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(b.anyValidIdentifierName(""));
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);

			if (conn instanceof HttpsURLConnection) {
				if (baseUrl.contains(xb.anyValidIdentifierName(""))) {
					SSLContext sslc;
					// If the first protocol name is not supported, a second one is tried;
					// init(null, null, null) makes JSSE use its default key managers, trust
					// managers and random source.
					try {
						sslc = SSLContext.getInstance(b.anyValidIdentifierName(""));
					} catch (Exception e) {
						sslc = SSLContext.getInstance(xb.anyValidIdentifierName(""));
					}
					sslc.init(null, null, null);
					((HttpsURLConnection) conn).setSSLSocketFactory(sslc.getSocketFactory());
				}
			}

			// Reading a header opens the connection, so the date is captured before the body is
			// streamed.
			String dateStr = conn.getHeaderField(b.anyValidIdentifierName(""));
			SimpleDateFormat formatter = new SimpleDateFormat(xb.anyValidIdentifierName(""));
			// The legacy Date(String) parser throws on a missing or unreadable header; the outer
			// catch then turns this into a null return before any file is written.
			Date date = new Date(dateStr);
			setLastServerDate(formatter.format(date));

			fos = new FileOutputStream(filePath);
			bis = new BufferedInputStream(conn.getInputStream());

			byte[] buf = new byte[1024];
			int tot = 0;
			int n = -1;
			// Each chunk is flushed right away, and tot counts the bytes for the completeness
			// check below.
			while ((n = bis.read(buf)) > 0) {
				fos.write(buf, 0, n);
				fos.flush();
				tot += n;
				// Progress is sent only when the flag is on and baseUrl matches one of two values;
				// the total passed is -1 when the server sends no Content-Length.
				if (Constants.reportProgress
						&& (baseUrl.contains(b.anyValidIdentifierName(""))
								|| baseUrl.contains(xb.anyValidIdentifierName("")))) {
					// send progress
					SmartMedicUpdaterImpl.sendProgress("", tot, conn.getContentLength());
				}
			}

			if (Constants.debug)
				Log.d(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + conn.getResponseCode());

			setStatusCode(Integer.toString(conn.getResponseCode()));

			fos.close();
			bis.close();

			// Example: a 2048-byte body with Content-Length 2048 and status 200 returns the file.
			// With no Content-Length the length is -1, so the file is written but null is
			// returned.
			if (tot == conn.getContentLength() && conn.getResponseCode() != 404) {
				return new File(filePath);
			} else {
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(fos != null) fos.close();
				if(bis != null) bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * replaceAll reads both tokens as regular expressions, so every match of each pattern is
	 * removed in turn.
	 */
	public static String stripTokens(String urlStr) {
		String token1 = b.anyValidIdentifierName("");
		urlStr = urlStr.replaceAll(token1, "");
		String token2 = xb.anyValidIdentifierName("");
		urlStr = urlStr.replaceAll(token2, "");
		return urlStr;
	}

	/**
	 * Same job as downloadFile through Apache HttpClient. The File object is built before the
	 * request, so a response without an entity returns a path that may not exist on disk.
	 */
	public static File downloadFileHttpClient(Context context, String baseUrl, String version, String versionStr) {

		FileOutputStream fos = null;
		BufferedInputStream bis = null;

		String dir = context.getFilesDir().getAbsolutePath();

		if (Constants.debug)
			Log.d(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + dir);

		File f = new File(dir);
		f.mkdirs();

		if (Constants.debug)
			Log.d(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + f.getAbsolutePath());

		File fetchedFile = null;

		String filePath = dir + versionStr;
		fetchedFile = new File(filePath);

		try {
			HttpClient client = new DefaultHttpClient();
			
			HttpParams httpParameters = client.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			// 3000 ms to connect and 7000 ms of socket inactivity before the read fails with an
			// IOException.
			HttpConnectionParams.setSoTimeout(httpParameters, 7000);

			String url = baseUrl + version;
			HttpGet request = new HttpGet(url);

			HttpResponse response = client.execute(request);

			if (Constants.debug)
				Log.d(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + response);

			Header[] headers = response.getHeaders(b.anyValidIdentifierName(""));

			SimpleDateFormat formatter = new SimpleDateFormat(xb.anyValidIdentifierName(""));
			// With no matching header, headers[0] throws ArrayIndexOutOfBoundsException. That
			// exception, like a parse failure in new Date, is not among the caught types and
			// reaches the caller.
			Date date = new Date(headers[0].getValue());

			setLastServerDate(formatter.format(date));

			HttpEntity entity = response.getEntity();

			if (Constants.debug)
				Log.d(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + response.getStatusLine().getStatusCode());

			// The status is recorded before the body is read, so getStatusCode reflects this
			// response even when the copy later fails.
			setStatusCode(Integer.toString(response.getStatusLine().getStatusCode()));

			// No entity means no body was sent; the file is returned without being written.
			if (entity == null)
				return fetchedFile;

			byte[] buf = new byte[1024];
			int tot = 0;
			int n = -1;

			bis = new BufferedInputStream(entity.getContent());
			fos = new FileOutputStream(fetchedFile);

			while ((n = bis.read(buf)) > 0) {
				fos.write(buf, 0, n);
				fos.flush();
				tot += n;
			}
			
			fos.close();
			bis.close();

			if (Constants.debug) Log.d(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + entity.getContentLength());
			if (Constants.debug) Log.d(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + tot);

			// Entity length is -1 when unknown, which makes this check fail and returns null even
			// after a full copy.
			if (tot == entity.getContentLength() && response.getStatusLine().getStatusCode() != 404) {
				return fetchedFile;
			} else {
				return null;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			try {
				if(fos != null) fos.close();
				if(bis != null) bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * check if the host is resolvable
	 */
	public static boolean isHostResolvable(String host) {
		// Lookups have no timeout of their own, so a separate thread is used and the join bounds
		// the wait.
		try {
			DNSResolver resolver = new DNSResolver(host);
			Thread thread = new Thread(resolver);
			thread.start();
			// A join time below 1 waits with no limit. Otherwise, after that many milliseconds the
			// lookup thread is left running and an unset address reads as not resolvable.
			if (Constants.testDNS_join_time < 1) {
				thread.join();
			} else {
				thread.join(Constants.testDNS_join_time);
			}
			InetAddress inetAddr = resolver.getResolvedAddress();
			if (inetAddr != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception | OutOfMemoryError e) {
			return false;
		}
	}

	/**
	 * A new SimpleDateFormat is built on every call, so concurrent callers share no formatter; the
	 * device's default time zone and locale apply.
	 */
	public static String currentDateText() {
		String pattern = b.anyValidIdentifierName("");
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date date = new Date();
		return formatter.format(date);
	}

	public static void setStatusCode(String statusCode) {
		Util.statusCode = statusCode;
	}

	/**
	 * inserts separators into a yyyyMMdd text
	 */
	public static String formatDateText(String dateText) {
		// Example: "12345678" becomes "1234", "56" and "78" joined by two separators. Null or
		// empty gives "", and text shorter than 8 characters throws
		// StringIndexOutOfBoundsException.
		if (dateText != null && !"".equals(dateText)) {
			return new StringBuffer().append(dateText.substring(0, 4)).append(xb.anyValidIdentifierName(""))
					.append(dateText.substring(4, 6)).append(b.anyValidIdentifierName("")).append(dateText.substring(6, 8))
					.toString();
		}
		return "";
	}

	/**
	 * formats a yyyyMMddHHmm... text with a 12 hour clock
	 */
	public static String formatDateTimeText(String dateTimeText) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(dateTimeText.substring(0, 4));
		buffer.append(b.anyValidIdentifierName(""));
		buffer.append(dateTimeText.substring(4, 6));
		buffer.append(xb.anyValidIdentifierName(""));
		buffer.append(dateTimeText.substring(6, 8));
		buffer.append(b.anyValidIdentifierName(""));

		// Characters 8–9 are the 24-hour hour and 10–11 the minutes; the rest from index 12 is
		// appended as is, so the input needs at least 12 characters.
		int hour = Integer.parseInt(dateTimeText.substring(8, 10));
		// Hours 12–23 take the first marker and are reduced by 12, then 0 is shown as 12. Example:
		// "00" shows 12 with the morning-side marker, "12" shows 12 and "13" shows 1 with the
		// other marker.
		if (hour > 11) {
			buffer.append(xb.anyValidIdentifierName(""));
		} else {
			buffer.append(b.anyValidIdentifierName(""));
		}
		if (hour > 11) {
			hour -= 12;
		}

		return buffer.append(hour == 0 ? 12 : hour).append(xb.anyValidIdentifierName(""))
				.append(dateTimeText.substring(10, 12)).append(b.anyValidIdentifierName(""))
				.append(dateTimeText.substring(12)).toString();
	}

	/**
	 * returns the value at the index of the matching key, or an empty string
	 */
	public static String findMatchingValue(String[] values, String[] keys, String key) {
		// Scans keys for the first equal entry. A null key never matches and gives "", while a
		// null element in keys throws NullPointerException.
		int index = -1;
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].equals(key)) {
				index = i;
				break;
			}
		}

		if (index < 0) {
			return "";
		}
		// values must be at least as long as the matched index, or ArrayIndexOutOfBoundsException
		// is thrown.
		return values[index];
	}

	public static String getStatusCode() {
		return statusCode;
	}

	public static boolean hasFlag(Map map, String key) {
		// A missing key is false; a non-String value throws ClassCastException. Case is ignored in
		// the comparison.
		String value = (String) map.get(key);
		if (value == null) {
			return false;
		}
		return b.anyValidIdentifierName("").equalsIgnoreCase(value);
	}

	@SuppressWarnings("unchecked")
	public static void setFlag(Map map, boolean value) {
		// Stores "true" or "false" under one fixed key, whatever the map already holds there.
		map.put(xb.anyValidIdentifierName(""), String.valueOf(value));
	}

	public static void setLastServerDate(String lastServerDate) {
		Util.lastServerDate = lastServerDate;
	}

	public static String formatCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String getSiteId() {
		return Constants.site_id;
	}

	public static boolean hasDefaultFlag(Map map) {
		return hasFlag(map, b.anyValidIdentifierName(""));
	}

	public static String getLastServerDate() {
		return Util.lastServerDate;
	}

	public static String getLicenseKey() {
		return Constants.license_key;
	}

	public static byte[] getMasterKey() {
		return SmartMedicJni.getMasterKey();
	}

	public static void fetchLicenseProperties(String propertiesPath) {
		// When baseUrl matches, a DNS probe runs first; an unresolvable host ends the method
		// silently with nothing written.
		if (Constants.baseUrl.contains(b.anyValidIdentifierName(""))) {
			if (!isHostResolvable(xb.anyValidIdentifierName(""))) {
				return;
			}
		}

		String url = Constants.baseUrl + b.anyValidIdentifierName("");

		Properties properties = new Properties();

		BufferedInputStream bis = null;

		try {
			URL licensePropertiesUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) licensePropertiesUrl.openConnection();

			conn.setRequestMethod(xb.anyValidIdentifierName(""));
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);

			if (conn instanceof HttpsURLConnection) {
				if (url.contains(b.anyValidIdentifierName(""))) {
					SSLContext sslc;
					try {
						sslc = SSLContext.getInstance(xb.anyValidIdentifierName(""));
					} catch (Exception e) {
						sslc = SSLContext.getInstance(b.anyValidIdentifierName(""));
					}
					sslc.init(null, null, null);
					((HttpsURLConnection) conn).setSSLSocketFactory(sslc.getSocketFactory());
				}
			}

			// Errors from connect, read or parse land in the catch below, and the stored
			// properties are then left as they were.
			bis = new BufferedInputStream(conn.getInputStream());

			// get license properties
			properties.load(bis);
			String infoFromServer = properties.getProperty(xb.anyValidIdentifierName(""));
			VLog.log(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + infoFromServer);

			String infoFromServerCloud = properties.getProperty(b.anyValidIdentifierName(""));
			VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName("") + infoFromServerCloud);

			// Missing server values fall back to the built-in Constants strings, so saveProperties
			// always receives both entries.
			if (infoFromServer == null) {
				infoFromServer = Constants.dual_license;
			}
			if (infoFromServerCloud == null) {
				infoFromServerCloud = Constants.dual_cloud_license;
			}

			VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName("") + infoFromServer);
			VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName("") + infoFromServerCloud);

			saveProperties(propertiesPath, infoFromServer, infoFromServerCloud);
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				if (Constants.debug) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String readStoredCloudLicense(String rootDirectory) {
		// Reads the cloud license from a properties file under rootDirectory and decodes it. With
		// no file it decodes the built-in Constants value; on I/O failure it returns "".
		String propFilePath = rootDirectory + xb.anyValidIdentifierName("");
		File propFile = new File(propFilePath);
		VLog.log(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + propFile.exists());

		if (propFile.exists()) {
			try {
				Properties props = new Properties();
				FileInputStream propStream = new FileInputStream(propFilePath);
				props.load(propStream);

				String cloudLicenseInfo = props.getProperty(b.anyValidIdentifierName(""));
				VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName("") + cloudLicenseInfo);

				// Falls back to the built-in value when the file has no such entry.
				if (cloudLicenseInfo == null) {
					cloudLicenseInfo = Constants.dual_cloud_license;
				}

				// 복호화
				byte[] bInfo = xorBytes(new BigInteger(cloudLicenseInfo, 16).toByteArray(), xorKey.getBytes());
				// The stored value is hex text. BigInteger drops leading zero digits and may add a
				// leading sign byte, and after the XOR step the bytes become a String in the
				// default charset that is trimmed.
				cloudLicenseInfo = new String(bInfo);
				cloudLicenseInfo = cloudLicenseInfo.trim();

				return cloudLicenseInfo;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// 코드에서 받아오기
			byte[] bInfo = xorBytes(new BigInteger(Constants.dual_cloud_license, 16).toByteArray(), xorKey.getBytes());
			String sInfo = new String(bInfo);
			sInfo = sInfo.trim();

			return sInfo;
		}

		// Reached only after a FileNotFoundException or IOException; bad hex throws
		// NumberFormatException to the caller instead.
		return ("");
	}

	public static void closeQuietly(FileOutputStream fos) {
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * return true if integrity check is successful
	 * 
	 * @param context
	 * @param checkIntegrity
	 * @return
	 */
	public static boolean checkIntegrityWithRepair(Context context, boolean checkIntegrity) {

		// A false argument skips the check and returns true. Otherwise a failed first check gets
		// one repair attempt, and its result is returned.
		if (!checkIntegrity) {
			return true;
		} else {

			boolean integrityCheckResult = false;
			try {
				integrityCheckResult = CheckIntegrity.verifyCoreIntegrity(context, checkIntegrity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName("") + integrityCheckResult);

			// on failure, extract the resources again and retry the check once
			if (!integrityCheckResult) {
				// Any exception during repair leaves this false, so the method returns false.
				boolean integrityResultAfterSecondTry = false;
				try {
					VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName(""));

					// make the properties file writable if it exists.
					String dataDir = context.getFilesDir().getAbsolutePath();
					File propFile = new File(dataDir + xb.anyValidIdentifierName(""));
					// setWritable(true, true) grants write access to the owner only; it runs
					// before extraction so the file can be replaced.
					if (propFile.exists()) {
						if (!propFile.canWrite()) {
							propFile.setWritable(true, true);
						}
					}

					// Resources are extracted again and prepare runs before the second check,
					// which looks at the fresh copies.
					SmartMedic.extractResource(context, b.anyValidIdentifierName(""));
					SmartMedic.prepare(context);
					integrityResultAfterSecondTry = CheckIntegrity.verifyCoreIntegrity(context, checkIntegrity);
				} catch (Exception e) {
					// ignore
				}
				VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName("") +
															integrityResultAfterSecondTry);

				if (integrityResultAfterSecondTry) {
					return true;
				}

				return false;
			}

			return integrityCheckResult;
		}
	}

	/**
	 * Same decoding as readStoredLicense's cloud counterpart, but for the main license entry and
	 * its built-in fallback.
	 */
	public static String readStoredLicense(String rootDirectory) {
		String propFilePath = rootDirectory + b.anyValidIdentifierName("");
		File propFile = new File(propFilePath);
		VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName("") + propFile.exists());

		if (propFile.exists()) {
			try {
				Properties props = new Properties();
				FileInputStream propStream = new FileInputStream(propFilePath);
				props.load(propStream);

				String licenseInfo = props.getProperty(xb.anyValidIdentifierName(""));
				VLog.log(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + licenseInfo);

				if (licenseInfo == null) {
					licenseInfo = Constants.dual_license;
				}

				// 복호화
				byte[] bInfo = xorBytes(new BigInteger(licenseInfo, 16).toByteArray(), xorKey.getBytes());
				// Hex digits become bytes, are XORed with xorKey's bytes, then turned into a
				// String and trimmed.
				licenseInfo = new String(bInfo);
				licenseInfo = licenseInfo.trim();

				return licenseInfo;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// 코드에서 받아오기
			byte[] bInfo = xorBytes(new BigInteger(Constants.dual_license, 16).toByteArray(), xorKey.getBytes());
			String sInfo = new String(bInfo);
			sInfo = sInfo.trim();

			return sInfo;
		}

		return ("");
	}

	/**
	 * merge the given entries into the properties file and store it
	 * 
	 * @param context
	 * @param propFileName
	 * @param info
	 */
	public static void writeProperties(Context context, String propFileName, Map info) {

		// Merges info into the properties file rootPath + propFileName + suffix, keeping existing
		// entries and overwriting same-named keys, then deletes the site-specific license
		// properties file.
		String rootPath = context.getFilesDir().getAbsolutePath();
		File rootDir = new File(rootPath);
		rootDir.mkdirs();

		String propFile = rootPath + propFileName + xb.anyValidIdentifierName("");
		File propertiesFile = new File(propFile);

		Properties props = new Properties();
		FileInputStream propertiesInputStream = null;
		FileOutputStream propertiesOutputStream = null;
		try {
			if (propertiesFile.exists()) {
				propertiesInputStream = new FileInputStream(propFile);
				props.load(propertiesInputStream);
			}

			Object[] keys = info.keySet().toArray();
			// The whole file is rewritten after each entry, so n entries cost n writes and the
			// final write holds all of them. An empty map writes nothing. Values must be non-null
			// Strings because Properties rejects null.
			for (int i = 0; i < info.size(); i++) {
				props.setProperty(keys[i].toString(), (String) info.get(keys[i].toString()));

				// save properties
				propertiesOutputStream = new FileOutputStream(propFile);

				try {
					props.store(propertiesOutputStream, "");
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					CompressionUtil.closeQuietly(propertiesOutputStream);
				}
			}

			// license properties 파일이 있으면 삭제한다
			File licensePropsFile = new File(rootPath + getSiteId() + b.anyValidIdentifierName(""));
			// This delete runs even when info is empty.
			if (licensePropsFile.exists()) {
				licensePropsFile.delete();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (propertiesInputStream != null) {
					propertiesInputStream.close();
				}
				if (propertiesOutputStream != null) {
					propertiesOutputStream.close();
				}
			} catch (Exception e) {
			}
		}

		return;
	}

	/**
	 * save properties
	 * 
	 * @param rootDirectory
	 */
	@SuppressWarnings("unchecked")
	public static void saveProperties(String rootDirectory, String info, String cloudInfo) {
		// Writes the two license values into a properties file under rootDirectory, replacing any
		// earlier content. The file is rewritten once per entry, and the second write holds both.
		File rootDir = new File(rootDirectory);
		rootDir.mkdirs();

		String propFile = rootDirectory + xb.anyValidIdentifierName("");
		VLog.log(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + propFile);

		Properties props = new Properties();
		FileOutputStream propertiesOutputStream = null;
		try {
			// Properties does not accept null values; a null info or cloudInfo throws and is
			// caught by the Exception handler below.
			Map info2 = new HashMap();
			info2.put(b.anyValidIdentifierName(""), info);
			info2.put(xb.anyValidIdentifierName(""), cloudInfo);

			Object[] keys = info2.keySet().toArray();
			for (int i = 0; i < info2.size(); i++) {
				props.setProperty(keys[i].toString(), (String) info2.get(keys[i].toString()));

				// save properties
				propertiesOutputStream = new FileOutputStream(propFile);

				try {
					props.store(propertiesOutputStream, "");
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					CompressionUtil.closeQuietly(propertiesOutputStream);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (propertiesOutputStream != null) {
					propertiesOutputStream.close();
				}
			} catch (Exception e) {
			}
		}

		VLog.log(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + new File(propFile).exists());

		return;
	}

	/**
	 * Returns the stored Properties as a Map. It is empty when the file is missing, and holds
	 * whatever was read before a failure.
	 */
	public static Map loadProperties(Context context, String propFileName) {
		String rootPath = context.getFilesDir().getAbsolutePath();
		File rootDir = new File(rootPath);
		rootDir.mkdirs();

		String propFile = rootPath + propFileName + xb.anyValidIdentifierName("");

		File propertiesFile = new File(propFile);

		// 설정된 Properties 로딩
		Properties props = new Properties();
		FileInputStream propertiesInputStream = null;
		try {
			// A missing file is logged and an empty, new Properties is returned; the finally block
			// still runs.
			if (!propertiesFile.exists()) {
				VLog.log(b.anyValidIdentifierName(""), propFile + xb.anyValidIdentifierName(""));
				return props;
			}

			propertiesInputStream = new FileInputStream(propFile);
			props.load(propertiesInputStream);
		} catch (java.lang.IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (propertiesInputStream != null) {
					propertiesInputStream.close();
				}
			} catch (Exception e) {
			}
		}

		return props;
	}

	/**
	 * Tries up to four candidate directories in order and keeps the first whose marker file
	 * exists. If none exists, the last candidate is returned anyway.
	 */
	public static String findDataDirectory(Context context) {
		String dataDir = xb.anyValidIdentifierName("") + context.getPackageName() + b.anyValidIdentifierName("");
		File _file = new File(dataDir + xb.anyValidIdentifierName(""));
		VLog.log(b.anyValidIdentifierName(""), dataDir + xb.anyValidIdentifierName("") + _file.exists());

		if (!_file.exists()) {
			dataDir = context.getFilesDir().getAbsolutePath().replace(b.anyValidIdentifierName(""), "")
					+ xb.anyValidIdentifierName("");

			_file = new File(dataDir + b.anyValidIdentifierName(""));
			VLog.log(xb.anyValidIdentifierName(""), dataDir + b.anyValidIdentifierName("") + _file.exists());
		}

		// getNativeLibraryDir is the third candidate; on older SDKs it returns null, which the
		// concatenation turns into the text "null".
		if (!_file.exists()) {
			dataDir = getNativeLibraryDir(context);
			_file = new File(dataDir + xb.anyValidIdentifierName(""));
			VLog.log(b.anyValidIdentifierName(""), dataDir + xb.anyValidIdentifierName("") + _file.exists());
		}

		if (!_file.exists()) {
			dataDir = b.anyValidIdentifierName("");
			_file = new File(dataDir + xb.anyValidIdentifierName(""));
			VLog.log(b.anyValidIdentifierName(""), dataDir + xb.anyValidIdentifierName("") + _file.exists());
		}

		// Logs the directory that was chosen.
		VLog.log(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + dataDir);
		return dataDir;
	}

	/**
	 * Loads propFilePath as an absolute path; rootPath is only used to create the files directory.
	 */
	public static String readProperty(Context context, String propFilePath, String propertyName) {

		String rootPath = context.getFilesDir().getAbsolutePath();
		File rootDir = new File(rootPath);
		rootDir.mkdirs();

		new File(propFilePath);

		// 설정된 Properties 로딩
		Properties props = new Properties();
		FileInputStream propertiesInputStream = null;
		try {
			propertiesInputStream = new FileInputStream(propFilePath);
			props.load(propertiesInputStream);
		} catch (java.lang.IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (propertiesInputStream != null) {
					propertiesInputStream.close();
				}
			} catch (Exception e) {
			}
		}

		// Null when the file is missing or unreadable, or the property is absent.
		return props.getProperty(propertyName);
	}

	public static String readResourceProperty(Context context, String propFilePath, String propertyName) {

		Properties props = new Properties();
		InputStream propertiesInputStream = null;
		try {
			// Looks the path up on the class path. A missing resource makes getResourceAsStream
			// return null, and Properties.load(null) then throws NullPointerException, which is
			// not caught here.
			propertiesInputStream = Util.class.getResourceAsStream(propFilePath);
			props.load(propertiesInputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (propertiesInputStream != null) {
					propertiesInputStream.close();
				}
			} catch (Exception e) {
			}
		}

		return props.getProperty(propertyName);
	}

	/**
	 * First deletes six fixed file names from the files directory, then every plain file whose
	 * name contains one fixed substring; subdirectories are left alone.
	 */
	public static void deleteOldFiles(Context context) {
		File rootDataDir = new File(context.getFilesDir().getAbsolutePath());
		if (!rootDataDir.exists())
			rootDataDir.mkdirs();

		String[] filesToDeleteArray = {xb.anyValidIdentifierName(""),
																		b.anyValidIdentifierName(""),
																		xb.anyValidIdentifierName(""),
																		b.anyValidIdentifierName(""),
																		xb.anyValidIdentifierName(""),
																		b.anyValidIdentifierName("")};

		for (int idx = 0; idx < filesToDeleteArray.length; idx++) {
			String fileName = filesToDeleteArray[idx];
			File propFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + fileName);
			if (propFile.exists()) {
				VLog.log(xb.anyValidIdentifierName(""), b.anyValidIdentifierName("") + fileName);
				propFile.delete();
			}
		}

		File[] files = rootDataDir.listFiles();
		for (File file : files) {
			if (!file.isDirectory()) {
				if (file.getName().contains(xb.anyValidIdentifierName(""))) {
					VLog.log(b.anyValidIdentifierName(""), xb.anyValidIdentifierName("") + file.getName());
					file.delete();
				}
			}
		}
	}

	/**
	 * Calls the SDK's static init with the stored license read from propertiesFileName plus a
	 * suffix, and returns a new instance. UnsatisfiedLinkError signals that the native engine
	 * could not be loaded.
	 */
	public static BDOfflineAVSDK initAntivirus(Context context, String propertiesFileName, String licenseKey) throws UnsatisfiedLinkError,
			BDOfflineAVException {
		BDOfflineAVSDK offlineAVSDK;

		offlineAVSDK = new BDOfflineAVSDK();
		BDOfflineAVSDK.init(context, propertiesFileName, licenseKey,
				Util.readStoredLicense(propertiesFileName + b.anyValidIdentifierName("")));

		return offlineAVSDK;
	}

	/**
	 * copy file
	 * 
	 * @param srFile
	 * @param destFile
	 */
	public static void copyFile(File srFile, File destFile) {
		// A missing source or an unopenable destination is ignored silently; other I/O errors are
		// printed. Both streams are closed again quietly after copyStream has closed them.
		FileInputStream in = null;
		FileOutputStream out = null;

		try {
			in = new FileInputStream(srFile);
			out = new FileOutputStream(destFile);

			copyStream(in, out);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			CompressionUtil.closeQuietly(in);
			CompressionUtil.closeQuietly(out);
		}

		return;
	}

	/**
	 * Writes the input stream to the output stream and closes both
	 */
	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		// Copies in 40960-byte chunks until end of stream, then flushes and closes both streams,
		// so callers must not reuse them.
		byte buffer[] = new byte[10 * 4096];
		int bytesRead = -1;

		while ((bytesRead = in.read(buffer)) != -1)
			out.write(buffer, 0, bytesRead);

		out.flush();
		out.close();
		in.close();
	}

	/**
	 * xor bytes
	 * 
	 * @param arrayA
	 * @param arrayB
	 * @return
	 */
	public static byte[] xorBytes(byte[] arrayA, byte[] arrayB) {
		// Output length always equals arrayA. The key index is reset before the loop's own
		// increment, so with a 3-byte key the positions used are 0, 1, 2, 1, 2, 1, and so on.
		int lenA = arrayA.length; // 복호화 암호 배열 길이
		int lenB = arrayB.length; // 암호키 배열 길이
		byte[] bytes = new byte[lenA];

		int nb = 0;
		for (int n = 0; n < lenA; n++, nb++) {
			bytes[n] = (byte) (arrayA[n] ^ arrayB[nb]);

			if (nb >= (lenB - 1)) {
				nb = 0;
			}
		}

		return bytes;
	}

	/**
	 * 파일 읽기
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static String readFileText(File file) throws Exception {
		// Reads with the default charset and joins the lines with no separators, so "a\nb" becomes
		// "ab".
		StringBuilder plainText = new StringBuilder();

		FileInputStream fis = new FileInputStream(file);

		String line;
		BufferedReader br = new BufferedReader(new InputStreamReader(fis));

		while ((line = br.readLine()) != null) {
			plainText.append(line);
		}

		br.close();

		return plainText.toString();
	}

	/**
	 * FLAG_SECURE stops screenshots and keeps the window's content off non-secure displays.
	 */
	public static void setSecureFlag(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	/**
	 * native library directory of the application
	 * 
	 * @return
	 */
	public static String getNativeLibraryDir(Context context) {

		// nativeLibraryDir exists from Gingerbread (API 9) on; older devices get null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return context.getApplicationContext().getApplicationInfo().nativeLibraryDir + "";
		}

		return null;
	}

	/**
	 * resource folder matching the device CPU ABI
	 * 
	 * @return
	 */
	public static String getCpuAbiFolder(Context context) {
		// The legacy-install case takes priority over ABI matching. Build.CPU_ABI is checked
		// against two substrings in order, and the last value serves as the default.
		if(SmartMedic.needsLegacyInstall(context)) {
			return xb.anyValidIdentifierName("");
		} else {
			if (Build.CPU_ABI.contains(b.anyValidIdentifierName(""))) {
				return xb.anyValidIdentifierName("");
			} else if (Build.CPU_ABI.contains(b.anyValidIdentifierName(""))) {
				return xb.anyValidIdentifierName("");
			} else {
				return b.anyValidIdentifierName("");
			}
		}
	}

	/**
	 * delete directory
	 * 
	 * @param directory
	 */
	public static void deleteDirectory(String directory) {
		// Deletes only the plain files directly inside the directory. If subdirectories remain,
		// the final delete fails because File.delete removes only empty directories.
		File dir = new File(directory);
		if (!dir.exists()) {
			return;
		}

		try {
			File[] files = dir.listFiles();
			for (File file : files) {
				if (!file.isDirectory()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			// ignore
		}

		// Errors from listing or deleting files are ignored, and the directory delete is still
		// tried.
		dir.delete();

		return;
	}

	/**
	 * A null stream is allowed and skipped; a close failure is printed, not thrown.
	 */
	public static void closeQuietly(FileInputStream fileInputStream) {
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void createDirectory(String path) {
		new File(path).mkdirs();
	}

	/** the name of the update information file on the update server */
	public static String getUpdateName() {
		// The update information file is named after the site id.
		return getSiteId();
	}

	/**
	 * Sizes the array from file.length(), then reads until it is full or read returns 0 or less.
	 * Example: a 10-byte file read as 6 and then 4 bytes fills the array; a file that shrinks
	 * leaves trailing zero bytes.
	 */
	public static byte[] readLicenseFile(File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; off += n) {
			}
		} finally {
			closeQuietly(in);
		}
		return data;
	}

	/**
	 * opens the anti-malware engine on its data folder
	 */
	public static BDOfflineAVSDK openSdk(Context context, String rootPath, String tempPath) throws BDOfflineAVException {
		// Creates the temporary directory before init. init is static and runs with the configured
		// license key, so the returned instance holds no state set up here.
		createDirectory(tempPath);
		BDOfflineAVSDK sdk = new BDOfflineAVSDK();
		BDOfflineAVSDK.init(context, rootPath, Constants.license_key, tempPath);
		return sdk;
	}

	/**
	 * true when the engine's native library is loaded and, if asked, its files pass the integrity check
	 */
	public static boolean isReady(Context context, boolean checkIntegrity) {
		// Short-circuits: without the native library no integrity check runs. A check is requested
		// only when the caller and SmartMedic.integrityCheckEnabled both ask for one, and
		// otherwise checkIntegrityWithRepair returns true.
		return SmartMedicJni.loaded && checkIntegrityWithRepair(context, checkIntegrity && SmartMedic.integrityCheckEnabled);
	}
}
