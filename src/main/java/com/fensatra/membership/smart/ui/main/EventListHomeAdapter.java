/*
 * Shows event banners as single-image rows loaded with Glide, and setList replaces the list and
 * redraws it. Each bind refreshes the analytics common parameters and refills the shared hashMap
 * before attaching a click handler. When a listener exists, a tap first sends a VGA33 request with
 * empty callbacks. It then logs a click event and a go-to-event event built from the hashMap and
 * the item's event fields. Finally it passes a BannerData of the item to the listener with
 * ACTION_GO_DETAIL.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.VGQ63Data;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventListHomeAdapter extends RecyclerView.Adapter<EventListHomeAdapter.MyViewHolder> {

    private List<VGQ63Data.BannerInfo> mainEventList = new ArrayList<>();
    public Context context;
    private OnActionItemListener listener;
    /**
     * One map is shared by all rows. It is refilled with the same seven keys and values on every
     * bind, so put overwrites existing entries instead of growing the map, and it is read by
     * setAppAllClick on each tap.
     */
    private HashMap hashMap = new HashMap();

    public EventListHomeAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Applies UGoogleAnalytics common params first, then writes one identical screen label into
     * the screen_info key and all six content-group keys.
     */
    private void setDefaultCommonParam() {

        UGoogleAnalytics.with(context).setCommonParams();

        hashMap.put("screen_info","홈 메인");
        hashMap.put("content_group","홈 메인");
        hashMap.put("content_group_level_1","홈 메인");
        hashMap.put("content_group_level_2","홈 메인");
        hashMap.put("content_group_level_3","홈 메인");
        hashMap.put("content_group_level_4","홈 메인");
        hashMap.put("content_group_level_5","홈 메인");

    }


    @NonNull
    @Override
    public EventListHomeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v  = inflater.inflate(R.layout.row_main_event_item,parent,false);
        return new EventListHomeAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EventListHomeAdapter.MyViewHolder holder, int position) {

        final VGQ63Data.BannerInfo item = mainEventList.get(position);

        Glide.with(context)
                .load(item.getImageUrl())
                .placeholder(R.drawable.img_home_list_banner_default)
                .into(holder.eventItemImage);


        // Repeats on every bind and row recycle; because the keys and values never change, this
        // has the same effect each time.
        setDefaultCommonParam();//공통 변수 셋팅
        ULog.debug("EventListHomeAdapter : onBindViewHolder" + position);

        holder.eventItemImage.setOnClickListener(v -> {

            if(listener != null) {

                // Both callbacks are empty, so nothing below depends on the outcome of this
                // request, and the navigation does not wait for it.
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseSuccess
                            (String apiName, Object reqData, Object response) {

                    }

                    @Override
                    public void onResponseError(String apiName, Object reqData, VolleyError error) {
                    }
                }, "M6" , "10", null, null, null);

                // Created at tap time from the item captured when the row was bound.
                final BannerData data = new BannerData(item);
                // Passes the shared map, an empty first label and the event name; the second call
                // below sends the item's name, target type, end date and id.
                UGoogleAnalytics.with(context).setAppAllClick(hashMap,"" ,"컨텐츠 : " + item.EventName,"이벤트 블록");
                UGoogleAnalytics.with(context).setGoToEvent(item.EventName,item.EventName,item.TargetType,item.EndDate,item.EventId,"이벤트 블록");

                // The listener is called only after both analytics events are sent.
                listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data);

            }
        });

    }

    @Override
    public int getItemCount() {
        if(mainEventList != null){
            return mainEventList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hashCode of the event id, so it stays with the event when the list
        // order changes.
        return mainEventList.get(position).getEventId().hashCode();
    }

    public void setList(List<VGQ63Data.BannerInfo> mainEventList) {
        this.mainEventList = mainEventList;
        notifyDataSetChanged();
        // Logs the new list size after the redraw has been requested.
        ULog.debug("EventListHomeAdapter : setList"+mainEventList.size());
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        protected ImageView eventItemImage;

        public MyViewHolder(View itemView){
            super(itemView);
            eventItemImage=itemView.findViewById(R.id.item_img);
        }
    }
}
