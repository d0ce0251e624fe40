/*
 * Keeps one process-wide, static map from card id to thumbnail path. The map is created on the
 * first putPath and dropped by the full clear. Until something is stored, or after that clear,
 * getPath returns null for every id.
 */
package com.fensatra.membership.smart.database;

import java.util.HashMap;

public class ThumbnailPathCache {
	private static DatabaseManager mCommDb;
	public static HashMap<String, String> thumbnails = null;
	
	public static String getPath(String cardId){
		if(thumbnails == null || thumbnails.isEmpty() == true) {
			return null;
		}
		return thumbnails.get(cardId);
	}
	
	public static void putPath(String cardId, String path){
		if(thumbnails == null){
			thumbnails = new HashMap<String, String>();
			
		}
		
		thumbnails.put(cardId, path);
	}
	
	public static void clear(){
		if(thumbnails != null){
			thumbnails.clear();
			thumbnails = null;
		}
	}
	
	public static void clear(String cardId){
		if(thumbnails != null){
			thumbnails.remove(cardId);
			
		}
	}

}
