/*
 * Carries an image's URI, Base64 strings for the full image and a thumbnail, and an integer size.
 * All four are set by the constructor and only read through getters.
 */
package com.fensatra.membership.smart.util;

import android.net.Uri;

public class ImageVO {

	private Uri uri;
	private String imageBase64;
	private String thumbBase64;
	private int imageSize;
	
	public ImageVO(Uri uri, String imageBase64, String thumbBase64, int imageSize) {
		this.uri = uri;
		this.imageBase64 = imageBase64;
		this.thumbBase64 = thumbBase64;
		this.imageSize = imageSize;
	}

	public Uri getUri() {
		return uri;
	}
	
	public String getImageBase64() {
		return imageBase64;
	}

	public String getThumbBase64() {
		return thumbBase64;
	}

	public int getImageSize() {
		return imageSize;
	}

}
