/*
 * Keeps a stack of web view entries in static fields, each entry pairing a Context, a WebView and
 * a MyDataWebBridge. addWebView pushes a new entry on the end, and the getters read the newest
 * entry. removeWebView pops the top entry and finishes its Activity, with a result if one is
 * given. When only one entry remains, it clears that entry and asks HomeTabActivity to switch tabs
 * instead. Because all state is static, every caller of getInstance shares the same list.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fensatra.membership.smart.ui.main.HomeTabActivity;

import java.util.ArrayList;

/*************************************************************************
 * NAME : MyDataWebViewManager
 ************************************************************************/
public class MyDataWebViewManager {

    /**
     * Singleton holder. The list and the current fields are static as well, so even a separately
     * constructed instance would see the same state.
     */
    private static MyDataWebViewManager webViewManager = null;
    /**
     * Ordered from oldest to newest, so the last element is the top of the stack that every getter
     * reads.
     */
    private static ArrayList<MyWebViewVO> myWebViewList = new ArrayList<>();

    /**
     * Result code that removeWebView passes to setResult when it finishes an Activity with an
     * intent.
     */
    public static int REQ_CODE = 101010;

    /**
     * These three fields cache the last value that was added or read, and the getters overwrite
     * them from the list before returning.
     */
    private static Context currentContext = null;
    private static WebView currentWebView = null;
    private static MyDataWebBridge currentBrigde = null;

    public static boolean isSchemeResult = false;


    public static MyDataWebViewManager getInstance() {
        if (webViewManager == null) {
            webViewManager = new MyDataWebViewManager();
        }
        return webViewManager;
    }

    // add Webview item
    public void addWebView(Context context, WebView webView, MyDataWebBridge brigde) {
        // Updates the caches before pushing, so they already match the entry that becomes the new
        // top.
        currentContext = context;
        currentWebView = webView;
        currentBrigde = brigde;
        MyWebViewVO myWebViewVO = new MyWebViewVO(context, webView, brigde);
        myWebViewList.add(myWebViewVO);
    }


    // return last webViewItem
    public MyWebViewVO currentWebViewVO() {
        // Both branches select the last element, because with one entry the index size-1 equals 0.
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        if (myWebViewList.size() > 1) {
            return myWebViewList.get(myWebViewList.size() - 1);
        } else {
            return myWebViewList.get(0);
        }
    }

    /*
     * view Depth clear
     * param : Intent intent
     */
    public void removeWebView(Intent intent) {
        // With two or more entries, the top entry is popped and its Context is cast to Activity
        // and finished. A Context that is not an Activity throws ClassCastException.
        if (myWebViewList.size() > 1) {
            MyWebViewVO vo = myWebViewList.remove(myWebViewList.size() - 1);
            Context context = vo.getContext();

            // With a null intent, the Activity finishes without any result being set.
            if (intent != null)
                ((Activity) context).setResult(REQ_CODE, intent);
            ((Activity) context).finish();
        } else {
            // The last remaining entry is dropped without finishing its Activity, and navigation
            // is handed to HomeTabActivity. On an empty list this remove call throws.
            myWebViewList.remove(0);
            HomeTabActivity.setMoveHomeTab();
        }
    }


    /**
     * Returns the live list, so any change the caller makes alters the stack itself.
     */
    public ArrayList<MyWebViewVO> getMyWebViewList() {
        return myWebViewList;
    }

    public Context getCurrentContext(){
        if (myWebViewList.size() > 1) {
            currentContext = myWebViewList.get(myWebViewList.size() - 1).getContext();
        } else {
            currentContext = myWebViewList.get(0).getContext();
        }
        return currentContext;
    }

    /**
     * Unlike getCurrentContext, this returns null for an empty list instead of throwing.
     */
    public WebView getCurrentWebView(){
        if (myWebViewList.size() > 1) {
            currentWebView =  myWebViewList.get(myWebViewList.size() - 1).getWebView();
        } else if (myWebViewList.size() == 1) {
            currentWebView = myWebViewList.get(0).getWebView();
        } else {
            currentWebView = null;
        }
        return currentWebView;
    }

    /**
     * On an empty list, this returns whichever bridge was cached by the last add or read.
     */
    public MyDataWebBridge getCurrentBridge(){
        if (myWebViewList.size() > 1) {
            currentBrigde =  myWebViewList.get(myWebViewList.size() - 1).getBridge();
        } else if (myWebViewList.size() == 1) {
            currentBrigde =  myWebViewList.get(0).getBridge();
        }
        return currentBrigde;
    }

}
