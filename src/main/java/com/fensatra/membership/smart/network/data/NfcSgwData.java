/*
 * Keeps ResultData objects in one HashMap by key: adding a key again replaces its entry, a missing
 * key reads as null, and getDataMap hands out this live map.
 */
package com.fensatra.membership.smart.network.data;

import java.util.HashMap;
import java.util.Map;

public class NfcSgwData {
	private Map<String, ResultData> dataMap = new HashMap<String, ResultData>();
	
	public void addData(String key, ResultData data){
		dataMap.put(key, data);
	}
	
	public ResultData getData(String key){
		return dataMap.get(key);
	}
	
	public Map<String, ResultData> getDataMap(){
		return dataMap;
	}
}
