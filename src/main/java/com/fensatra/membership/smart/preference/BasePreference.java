/*
 * Gives subclasses typed access to one private SharedPreferences file, held in mPreference. init
 * must run before any other method, or every accessor throws NullPointerException. Scalar setters
 * write one key and commit synchronously. Lists are stored in two encodings: integer and string
 * lists as "/"-joined text, and linked lists as JSON arrays written with apply. setMapValue writes
 * a group of splash keys in one commit, but only for category 10.
 */
package com.fensatra.membership.smart.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BasePreference {

    /**
     * Every instance opens this same file name, so all subclasses share one store and clearAllPref
     * erases keys written by any of them.
     */
    private static final String PREF_SETTING    = "membership_smart.pref";

    /**
     * A stored element that itself contains "/" is split into extra pieces when read back.
     */
    private static final String SEPERATE = "/";

    protected static final int MAP_CATEGORY_SPLASH = 10;

    protected static final String SPLASH_END_DATE = "mSplashEndDate";
    protected static final String SPLASH_START_DATE = "mSplashStartDate";
    protected static final String SPLASH_MODIFY_DATE = "mSplashModifyDate";
    protected static final String SPLASH_IMG_TEMP_FILE = "mSplashTempFile";
    protected static final String SPLASH_URL = "mSplashUrl";
    protected static final String SPLASH_ID = "mSplashId";
    protected static final String SPLASH_COLOR = "mSplashColor";
    protected static final String SPLASH_INFO_YN = "mSplashInfoYn";

    protected SharedPreferences mPreference;

    public void init(Context context) {
        mPreference = context.getSharedPreferences(PREF_SETTING, Context.MODE_PRIVATE);
    }

    /**
     * commit blocks the calling thread until the write finishes, unlike the apply used in
     * setLinkedListSet.
     */
    protected void setStringValue(String key, String value)
    {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(key, value);
        editor.commit();
    }

    protected void setIntValue(String key, int value)
    {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    protected void setLongValue(String key, long value)
    {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    protected void setFloatValue(String key, float value)
    {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putFloat(key, value);
        editor.commit();
    }


    protected void setBooleanValue(String key, boolean value)
    {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as "", and "".split gives one empty string, so the result is [""] rather
     * than an empty list. For example, "a//b/" gives [a, "", b], because trailing empties are
     * dropped.
     */
    protected List<String> getListSet(String key)
    {
        String strSet = mPreference.getString(key, "");
        return new ArrayList<>(Arrays.asList(strSet.split(SEPERATE)));
    }

    /**
     * TextUtils.join uses each element's toString. For example, [3, 7] is stored as "3/7".
     */
    protected void setIntegerSet(String key, List<Integer> list){
        try{
            setStringValue(key, TextUtils.join(SEPERATE, list));
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * TextUtils.split returns an empty array for empty text, so an absent key with defValue ""
     * gives an empty list. The first token that fails to parse ends the loop: "3/x/7" yields [3].
     */
    protected List<Integer> getIntegerSet(String key, String defValue) {
        String strSet = mPreference.getString(key, defValue);
        String[] strArray = TextUtils.split(strSet, SEPERATE);
        List<Integer> list = new ArrayList<>();

        try{
            for(String str : strArray){
                list.add(Integer.parseInt(str));
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return list;
    }

    public boolean isContains(String key) {
        return mPreference.contains(key);
    }

    public void clearAllPref() {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.clear();
        editor.commit();
    }

    protected void remove(String key) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Any category other than MAP_CATEGORY_SPLASH is ignored. A key missing from the map gives
     * null, and putString with null removes that preference.
     */
    protected void setMapValue(HashMap<String,String> map, int category) {
        if(category == MAP_CATEGORY_SPLASH) {
            SharedPreferences.Editor editor = mPreference.edit();
            editor.putString(SPLASH_END_DATE, map.get(SPLASH_END_DATE));
            editor.putString(SPLASH_URL, map.get(SPLASH_URL));
            editor.putString(SPLASH_COLOR, map.get(SPLASH_COLOR));
            editor.putString(SPLASH_INFO_YN, map.get(SPLASH_INFO_YN));
            editor.putString(SPLASH_ID, map.get(SPLASH_ID));
            editor.putString(SPLASH_IMG_TEMP_FILE, map.get(SPLASH_IMG_TEMP_FILE));
            editor.commit();
        }
    }

    protected void setLinkedListSet(String key, LinkedList<String> collectionList)
    {

        JSONArray array = new JSONArray();


        for(int i = 0; i< collectionList.size(); i++) {
            array.put(collectionList.get(i));
        }

        SharedPreferences.Editor editor = mPreference.edit();

        // An empty list stores null, which removes the key, so getLinkedListSet later returns an
        // empty list for it.
        if(!collectionList.isEmpty()) {
            editor.putString(key, array.toString());
        }else {
            editor.putString(key, null);
        }

        // apply updates the in-memory values at once and writes to disk in the background, so
        // reads in this process already see the new array.
        editor.apply();
    }

    /**
     * A missing key returns an empty list. If the stored text is not a valid JSON array, the
     * constructor throws before any item is added, and the result is also empty.
     */
    protected LinkedList<String> getLinkedListSet(String key) {

        String recentJson = mPreference.getString(key, null);
        LinkedList<String> result = new LinkedList<>();

        if(recentJson !=null){
            try {
                JSONArray array = new JSONArray(recentJson);

                for (int i = 0; i < array.length(); i++) {
                    String item = array.optString(i);
                    result.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
