/*
 * Collects query parameters in insertion order and appends them to a base URL. Most values are
 * passed through ValueEncoder first; the flags and package name are stored as they are. Calling an
 * add method twice replaces the value but keeps the key at its first position.
 */
package com.wellevel.mylgid.query;

import android.content.Context;

import java.util.LinkedHashMap;

public class UrlQueryBuilder {
	private final LinkedHashMap<String, String> params;
	public final String baseUrl;

	public UrlQueryBuilder(String baseUrl) {
		this.baseUrl = baseUrl;
		params = new LinkedHashMap<String, String>();
	}

	public void addMobWebFlag() {
		params.put("mobwebflag", "mobapp");
	}

	public void addUsimPhone(String usimPhone) {
		params.put("usimPhone", ValueEncoder.encode(usimPhone));
	}

	public void addUsimNumber(String usimNumber) {
		params.put("usimNumber", ValueEncoder.encode(usimNumber));
	}

	public void addPackageName(Context context) {
		params.put("packagename", context.getPackageName());
	}

	public void addImei(String imei) {
		params.put("imei", ValueEncoder.encode(imei));
	}

	public void addUplusFlag(boolean isUplus) {
		params.put("uplus_yn", isUplus ? "Y" : "N");
	}

	public String toUrl() {
		StringBuilder builder = new StringBuilder(this.baseUrl);
		if (! this.baseUrl.contains("?")) {
			builder.append("?");
		}
		for (String key : this.params.keySet()) {
			builder.append("&");
			builder.append(key);
			builder.append("=");
			builder.append(this.params.get(key));
		}
		return builder.toString();
	}
}
