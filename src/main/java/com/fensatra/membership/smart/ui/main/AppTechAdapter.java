/*
 * Shows reward ad contents in a RecyclerView in one of two row styles, install ads or mission ads,
 * fixed at construction. The constructor also registers shared analytics screen parameters and
 * keeps a copy of them in a map for click events. setData replaces the rows and redraws them.
 * Binding fills the title, the comma-formatted reward and the icon. A tap on a row's button sends
 * a server request and an analytics click, then hands the content to the listener with the
 * adapter's type constant as the action code.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.VEQ20Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppTechAdapter extends RecyclerView.Adapter<AppTechAdapter.AppTechViewHolder> {


    private Context mContext;
    private OnActionItemListener mListner;
    /**
     * Row style for every item, either TYPE_INSTALL or TYPE_MISSION; any other value makes view
     * creation and binding throw IllegalArgumentException.
     */
    private int mType;
    private List<VEQ20Data.Contents> mList;

    public static final int TYPE_INSTALL = 1001, TYPE_MISSION = 1002;
    /**
     * Currency suffix appended to each formatted reward; it is assigned in the constructor.
     */
    private String won = "";
    /**
     * Analytics parameters sent with each button click; setDefaultCommonParam fills it once,
     * during construction.
     */
    private HashMap hashMap = new HashMap();

    public AppTechAdapter(Context cx, OnActionItemListener l, int viewType) {
        mContext = cx;
        mListner = l;
        mType = viewType;
        mList = new ArrayList<>();
        won = "원";
        setDefaultCommonParam();
    }

    /**
     * Writes the same screen and content group values into the click map and into the analytics
     * common parameters, so screen-level events and click events carry matching labels.
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with( mContext ).setCommonParams();
        hashMap.put("screen_info", "앱테크");
        hashMap.put("content_group", "앱테크");
        hashMap.put("content_group_level_1", "앱테크");
        hashMap.put("content_group_level_2", "앱테크");
        hashMap.put("content_group_level_3", "앱테크");
        hashMap.put("content_group_level_4", "앱테크");
        hashMap.put("content_group_level_5", "앱테크");

        UGoogleAnalytics.with( mContext ).setCommonParams("screen_info", "앱테크");
        UGoogleAnalytics.with( mContext ).setCommonParams("content_group", "앱테크");
        UGoogleAnalytics.with( mContext ).setCommonParams("content_group_level_1", "앱테크");
        UGoogleAnalytics.with( mContext ).setCommonParams("content_group_level_2", "앱테크");
        UGoogleAnalytics.with( mContext ).setCommonParams("content_group_level_3", "앱테크");
        UGoogleAnalytics.with( mContext ).setCommonParams("content_group_level_4", "앱테크");
        UGoogleAnalytics.with( mContext ).setCommonParams("content_group_level_5", "앱테크");
    }

    /**
     * Ignores the viewType argument and picks the layout from mType, so all rows in one adapter
     * share a single holder class.
     */
    @Override
    public AppTechViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppTechAdapter.AppTechViewHolder vh;
        switch (mType){
            case TYPE_INSTALL:
                vh = new InstallViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_apptech_install, parent, false));
                break;
            case TYPE_MISSION:
                vh = new MissionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_apptech_mission, parent, false));
                break;
            default: throw new IllegalArgumentException("viewType is not valid");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final AppTechViewHolder holder, final int position) {
        switch (mType){
            case TYPE_INSTALL:
                // This cast holds because onCreateViewHolder built the holder from the same mType.
                InstallViewHolder iholder = (InstallViewHolder) holder;
                bindInstall(iholder, mList.get(position));
                break;
            case TYPE_MISSION:
                MissionViewHolder mholder = (MissionViewHolder) holder;
                bindMission(mholder, mList.get(position));
                break;
            default: throw new IllegalArgumentException("viewType is not valid");
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not shown until setData runs again. A full redraw follows.
     */
    public void setData(List<VEQ20Data.Contents> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }



    /**
     * Common base type, so onCreateViewHolder can return either row holder.
     */
    public class AppTechViewHolder extends RecyclerView.ViewHolder{

        public AppTechViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * In mission rows btn_progress is a text button; in install rows the same id is an image.
     */
    class MissionViewHolder extends AppTechViewHolder{

        private ImageView iv_icon;
        private TextView tv_title, tv_period, tv_price ,btn_progress;

        public MissionViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_period = (TextView) itemView.findViewById(R.id.tv_period);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            btn_progress = (TextView) itemView.findViewById(R.id.btn_progress);
        }
    }

    class InstallViewHolder extends AppTechViewHolder{

        private ImageView iv_icon , btn_progress;
        private TextView tv_title, tv_period, tv_price;

        public InstallViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_period = (TextView) itemView.findViewById(R.id.tv_period);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            btn_progress = (ImageView) itemView.findViewById(R.id.btn_progress);
        }
    }


    private void bindInstall(InstallViewHolder h, VEQ20Data.Contents info){

        String price = Utility.stringToComma(info.getActionReward()) + won;

        h.tv_title.setText(info.getTitle());
        h.tv_price.setText(price);
        Glide.with(mContext).load(info.getAdsIcon()).into(h.iv_icon);

        // With no listener set, a tap does nothing. Otherwise every tap fires the server request,
        // the analytics event and the listener callback, in that order, and the server response is
        // neither awaited nor used.
        h.btn_progress.setOnClickListener(v -> {
            if(mListner != null){
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseError(String s, Object o, VolleyError error) {

                    }

                    @Override
                    public void onResponseSuccess(String s, Object o, Object o1) {

                    }
                },"A3","10",null,null,null);
                UGoogleAnalytics.with( mContext ).setAppAllClick(hashMap, "", "컨텐츠 : 설치버튼", "설치형 광고 블록");
                // The action code passed is TYPE_INSTALL (1001), not one of the
                // OnActionItemListener constants, so the host must check for this value.
                mListner.onItemClick(TYPE_INSTALL, info);
            }
        });
    }

    private void bindMission(MissionViewHolder h, VEQ20Data.Contents info){
        String price = Utility.stringToComma(info.getActionReward()) + won;

        h.tv_title.setText(info.getTitle());
        h.tv_price.setText(price);
        Glide.with(mContext).load(info.getAdsIcon()).into(h.iv_icon);
        // The label comes from a string resource; install rows have an image button with no label.
        h.btn_progress.setText(mContext.getString(R.string.apptech_mission_button_text));

        // Same flow as the install button, but with request code A5 and TYPE_MISSION (1002) as the
        // action code.
        h.btn_progress.setOnClickListener(v -> {
            if(mListner != null){
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseError(String s, Object o, VolleyError error) {

                    }

                    @Override
                    public void onResponseSuccess(String s, Object o, Object o1) {

                    }
                },"A5","10",null,null,null);
                UGoogleAnalytics.with( mContext ).setAppAllClick(hashMap, "", "컨텐츠 : 참여하기", "미션참여형 광고 블록");
                mListner.onItemClick(TYPE_MISSION, info);
            }
        });
    }
}
