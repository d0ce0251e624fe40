/*
 * Shows a paged, filterable list of events in a RecyclerView and sends a tapped event either to a
 * detail screen or to an external viewer. The fragment reads its service category from its
 * arguments. When it first becomes visible, it builds the inner adapter and sends the event-list
 * request (VBQ02) through NetworkController, plus a contribution request (VGA15) for members.
 * Responses come back through onResponseSuccess, which stores the paging key and then either
 * replaces or appends rows. The adapter calls back into the fragment through OnActionItemListener:
 * the header dropdown changes the run-status filter and restarts paging, and row taps log
 * analytics and open the event.
 */
package com.fensatra.membership.smart.ui.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VBQ02Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves both as the network response listener and as the adapter's action listener, so every
 * request sent with this and every adapter click lands in the methods below.
 */
public class EventFragment extends BasePagingFragment implements ResponseListener, OnActionItemListener {
    public static final String TAG = "EventFragment";

    /**
     * Ordering codes sent as the last VBQ02 argument; the order field starts at the recommended
     * value and nothing in this class changes it.
     */
    public static final String EVENT_SERVICE_ORDER_REGDATE = "10";   //행사조회순서(10등록일시순)
    public static final String EVENT_SERVICE_ORDER_RECOMMEND = "20"; //행사조회순서(20추천순)

    /**
     * Service-type codes. The category argument is one of these, and the adapter matches each
     * row's service type against them to pick its icon. The empty total code falls to the default
     * branch of getCategory.
     */
    public static final String EVENT_SERVICE_TYPE_TOTAL = "";          //전체
    public static final String EVENT_SERVICE_TYPE_MEMBERSHIP = "10";   //멤버쉽
    public static final String EVENT_SERVICE_TYPE_PAYMENT = "00";      //소액결제
    public static final String EVENT_SERVICE_TYPE_COMMON = "20";       //공통

    /**
     * Run-status codes. The dropdown maps indices 0, 1 and 2 to total, ongoing and closed, and
     * each row compares its own run value against ongoing and closed.
     */
    public static final String EVENT_SERVICE_RUN_ONGOING = "10";       //진행중
    public static final String EVENT_SERVICE_RUN_TOTAL   = "";         //전체
    public static final String EVENT_SERVICE_RUN_CLOSED  = "20";

    /**
     * A tap on an item of this lounge type opens the item's link URL with ACTION_VIEW instead of
     * the detail activity.
     */
    public static final String LOUNG_TYPE_EXTERL_LINK = "40";  // 외부링크형
    /**
     * Run-status filter sent with each VBQ02 request. It starts empty, the same value as
     * EVENT_SERVICE_RUN_TOTAL, which matches the adapter's initial dropdown index 0.
     */
    private String status                              = "";
    private String order                               = "20";

    private EventListAdapter mAdapter;
    private String category;
    /**
     * Analytics parameters shared by the default setup and by item clicks. A click overwrites the
     * content_group keys with the current category label before the map goes to setAppAllClick.
     */
    private HashMap hashMap = new HashMap<>();
    private String mTitleName = "";

    /**
     * onCreateView reads the category back from key_id in the arguments bundle, so the fragment
     * should be built through this factory.
     */
    public static EventFragment newInstance(String category) {
        EventFragment fragment = new EventFragment();

        Bundle args = new Bundle();
        args.putString("key_id", category);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sets the common analytics params and fills the shared map with the default screen name and
     * content groups, all at the generic detail level; runs on each onCreateView.
     */
    private void setDefaultCommonParam() {
        mTitleName = "이벤트";
        UGoogleAnalytics.with(getContext()).setCommonParams();
        hashMap.put("screen_info", "이벤트");
        hashMap.put("content_group", "이벤트|상세");
        hashMap.put("content_group_level_1", "이벤트");
        hashMap.put("content_group_level_2", "이벤트|상세");
        hashMap.put("content_group_level_3", "이벤트|상세");
        hashMap.put("content_group_level_4", "이벤트|상세");
        hashMap.put("content_group_level_5", "이벤트|상세");
    }

    /**
     * Maps the category code to the label used in analytics strings; the empty total code and any
     * unrecognised code both fall to the default label.
     */
    private String getCategory(){
        switch (category) {
            case EVENT_SERVICE_TYPE_MEMBERSHIP:
                return "U+멤버십";
            case EVENT_SERVICE_TYPE_PAYMENT:
                return  "휴대폰 소액결제";
            case EVENT_SERVICE_TYPE_COMMON:
                return "공통";
            default:
                return "전체";
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The category is read here, before any request, because requestEventList passes it to
        // both VBQ02 and VGA15.
        category = getArguments().getString("key_id");
        View rootView = inflater.inflate(R.layout.fragment_simple_list, container, false);
        rootView.findViewById(R.id.panel_simple_main).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e9eaec));
        super.onCreateViewInit(rootView);

        // 공백일때 표시할 뷰 설정
        setDefaultNoItemUI(R.string.empty_list, -1);
        setDefaultCommonParam();

        return rootView;
    }

    @Override
    public void onFragmentFirstVisible(View rootView) {
        super.onFragmentFirstVisible(rootView);

        // The adapter starts empty with the header enabled, so position 0 is always the dropdown
        // row and events begin at position 1.
        mAdapter = new EventListAdapter(getContext(), null, true);
        mAdapter.setActionItemListener(this);
        mListView.setAdapter(mAdapter);

        // 화면에 진입할때 자동으로 호출한다
        // requestPaging()을 호출해도 되겠지만 구분을 위해
        // requestEventList()를 호출한다.
        requestEventList(true, getContKey());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sends the event-list request with the current category, status filter and order. The
     * progress dialog shows only on the first load or after a filter change; paging loads pass
     * false. Members also send a VGA15 request on every call, including each page load. Its
     * response goes nowhere, since onResponseSuccess handles only the VBQ02 tag.
     */
    private void requestEventList(boolean showProgressDialog, String contKey) {
        if (showProgressDialog) {
            showProgressDialog(false);
        }

        // 행사정보전문(VBQ02) 통신
        NetworkController.getInstance().requestVBQ02(this, contKey, category, status, order);

        // 멤버십 기여 저장전문(VGA15) 통신
        if (DisplayUtil.isMember()) {
            NetworkController.getInstance()
                    .requestVGA15(this,
                            "80",
                            category, null, null, null,
                            null, null, null, null,
                            null, null, null, null,
                            null,
                            "10",
                            null);
        }
    }

    @Override
    public void requestPaging(String contKey) {
        // Paging loads reuse requestEventList without a progress dialog.
        requestEventList(false, contKey);
    }

    @Override
    protected void showNoItemUI(boolean visible) {
        // Clearing the adapter when the empty state appears removes rows left from a previous
        // filter. The header row remains, because getItemCount always adds it.
        if (visible) {
            mAdapter.clearAll();
        }

        super.showNoItemUI(visible);
    }

    //----------------------------------------------------------------------------------------------
    // 전문 응답
    //----------------------------------------------------------------------------------------------
    // @ResponseListener
    @Override
    public void onResponseSuccess(String tag, Object request, Object response) {
        ULog.debug("onResponseSuccess()");

        // Responses can arrive after the screen has started closing; returning early keeps views
        // and toasts from being touched on a finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if ("VBQ02".equals(tag)) {
            dismissProgressDialog();

            // Only responses tagged VBQ02 reach this cast, so the response is expected to be
            // NfcSgwData carrying a VBQ02 block.
            VBQ02Data vbq02Data = (VBQ02Data) ((NfcSgwData) response).getData("VBQ02");

            // Paging 정보 갱신
            setWaitNext(false);

            // Code 200 stores the next continuation key and whether more pages exist (contYn equal
            // to Y in any case); a null or empty list shows the empty state. Code 400 and any
            // other code also show the empty state, but only the other codes toast the server
            // message.
            if ("200".equals(vbq02Data.getCode())) {
                String contKey = vbq02Data.getAttribute().getContKey();
                String contYn = vbq02Data.getAttribute().getContYn();

                setContKey(contKey);
                setHasNextPaging("Y".equalsIgnoreCase(contYn));

                List<VBQ02Data.Item> contentList = vbq02Data.getContents();
                if (contentList != null && contentList.size() > 0) {
                    showNoItemUI(false);

                    // When isReset reports a fresh load, the page replaces the rows; otherwise it
                    // is appended after the rows already shown.
                    if (isReset()) {
                        mAdapter.resetItems(contentList);
                    } else {
                        mAdapter.addItems(contentList);
                    }
                } else {
                    showNoItemUI(true);
                }
            } else if ("400".equals(vbq02Data.getCode())) {
                showNoItemUI(true);
            } else {
                showNoItemUI(true);

                showToast(vbq02Data.getMessage());
            }
        }
    }

    // @ResponseListener
    @Override
    public void onResponseError(String tag, Object request, VolleyError error) {

        // Only VBQ02 failures are shown; a VGA15 failure does nothing here. On failure the list is
        // emptied through showNoItemUI, so a failed next-page load also removes the rows already
        // shown.
        if ("VBQ02".equals(tag)) {
            dismissProgressDialog();
            showToast(NetworkUtil.getErrorMessage(getContext(), tag, error));
            showNoItemUI(true);
        }
    }

    //----------------------------------------------------------------------------------------------
    // EventListAdapter
    //----------------------------------------------------------------------------------------------
    // @OnActionItemListener
    @Override
    public void onItemClick(int actionId, Object... params) {
        switch (actionId) {
            case OnActionItemListener.ACTION_GO_DETAIL:
                // params[0] is the row's item, passed by the adapter's row and button click
                // listeners.
                VBQ02Data.Item item = (VBQ02Data.Item) params[0];
                // The content-group keys are written both into the shared map and into the global
                // common params, each labelled with the category name. For category 20, for
                // example, every level past the first becomes 이벤트|공통.
                hashMap.put("content_group", "이벤트|" + getCategory());
                hashMap.put("content_group_level_1", "이벤트");
                hashMap.put("content_group_level_2", "이벤트|" + getCategory());
                hashMap.put("content_group_level_3", "이벤트|" + getCategory());
                hashMap.put("content_group_level_4", "이벤트|" + getCategory());
                hashMap.put("content_group_level_5", "이벤트|" + getCategory());
                UGoogleAnalytics.with(getContext()).setCommonParams("content_group", "이벤트|" + getCategory());
                UGoogleAnalytics.with(getContext()).setCommonParams("content_group_level_1", "이벤트");
                UGoogleAnalytics.with(getContext()).setCommonParams("content_group_level_2", "이벤트|" + getCategory());
                UGoogleAnalytics.with(getContext()).setCommonParams("content_group_level_3", "이벤트|" + getCategory());
                UGoogleAnalytics.with(getContext()).setCommonParams("content_group_level_4", "이벤트|" + getCategory());
                UGoogleAnalytics.with(getContext()).setCommonParams("content_group_level_5", "이벤트|" + getCategory());

                // Click and event-entry analytics fire before navigation, so they are logged even
                // when the link check below opens nothing.
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + item.getLoungeTitle(), "이벤트 : " + getCategory());
                UGoogleAnalytics.with(getContext()).setGoToEvent(item.getLoungeTitle(), item.getLoungeTitle(), item.getEventType(), item.getStartDate(), item.getEventId(), "이벤트 : " + getCategory());

                if (item.getLoungeType().equals(LOUNG_TYPE_EXTERL_LINK)) {
                    String url = item.getLINK_URL();
                    if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {

                        // 배너 기여 정보 저장
                        NetworkController.getInstance().requestVGA15(this,
                                "80", item.getEventId(), null, null, null, null, null, null, null, null, null, null, item.getLoungeId(), item.getLoungeType(), "20", null);

                        // In this branch the contribution request is sent without checking
                        // DisplayUtil.isMember, before the viewer is started.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else {
                    // Other lounge types open EventDetailActivity with the event id, title, lounge
                    // id and lounge type as extras. The VGA15 record is sent after startActivity,
                    // and only for members.
                    Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                    intent.putExtra("key_event_id", item.getEventId());
                    intent.putExtra("key_event_name", item.getLoungeTitle());
                    intent.putExtra("key_lounge_id", item.getLoungeId());
                    intent.putExtra("key_lounge_type", item.getLoungeType());
                    startActivity(intent);

                    if (DisplayUtil.isMember()) {
                        // 멤버십 기여 저장전문(VGA15) 통신
                        NetworkController.getInstance()
                                .requestVGA15(this,
                                        "80",
                                        item.getEventId(),
                                        null, null, null,
                                        null, null, null, null,
                                        null, null, null, item.getLoungeId(),
                                        item.getLoungeType(),
                                        "20",
                                        null);
                    }
                }
                break;
            case OnActionItemListener.ACTION_DROP_DOWN:
                // params[0] is the dialog index, boxed as an Integer. Index 2, for example, sets
                // status to 20, and the reload lists closed events. Indices outside 0 to 2 leave
                // status unchanged but still reload.
                switch ((int) params[0]) {
                    case 0:
                        status = EVENT_SERVICE_RUN_TOTAL;
                        break;
                    case 1:
                        status = EVENT_SERVICE_RUN_ONGOING;
                        break;
                    case 2:
                        status = EVENT_SERVICE_RUN_CLOSED;
                        break;
                }

                // Paging is reset before the request, so getContKey is read after the reset and
                // the new filter's response is treated as a fresh load.
                resetPaging();
                requestEventList(true, getContKey());
                break;
            default:
                break;
        }
    }

    /**
     * Inner (non-static) adapter that reads the fragment's service-type and run constants. With
     * enableCategory set, it puts one dropdown header row ahead of the events.
     */
    class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Display-type codes that decide which of the description, image, button and bottom spacer
         * a row shows.
         */
        public static final String DISPLAYTYPE_TITLE = "10";  // 제목
        public static final String DISPLAYTYPE_TITLE_CONTENT_IMAGE = "20";  // 제목 + 본문 + 이미지
        public static final String DISPLAYTYPE_TITLE_IMAGE = "30";  // 제목 + 이미지
        public static final String DISPLAYTYPE_TITLE_BUTTON = "40";  // 제목 + 본문 + 버튼

        /**
         * View-type ids returned by getItemViewType; only the header row gets ITEM_TYPE_CATEGORY.
         */
        private int ITEM_TYPE_CATEGORY = 1;
        private int ITEM_TYPE_EVENT = 2;

        private Context context;
        private LayoutInflater inflater;
        private List<VBQ02Data.Item> mListItem = new ArrayList<>();
        private OnActionItemListener mListner;
        private boolean enableCategory;

        /**
         * Index of the selected dropdown entry. It starts at 0, matching the fragment's empty
         * status, and reopening the dialog preselects it.
         */
        private int dropdownIndex;
        /**
         * Copies the given items into its own list, so a null list simply starts empty.
         */
        public EventListAdapter(Context context, List<VBQ02Data.Item> items, boolean enableCategory) {
            this.context = context;
            this.enableCategory = enableCategory;
            inflater = LayoutInflater.from(context);

            if (items != null) {
                mListItem.addAll(items);
            }
        }

        public void setActionItemListener(OnActionItemListener listner) {
            mListner = listner;
        }

        // Data 관련 메소드
        public void resetItems(List<VBQ02Data.Item> items) {
            mListItem.clear();
            mListItem.addAll(items);
            notifyDataSetChanged();
        }

        public void addItems(List<VBQ02Data.Item> items) {
            mListItem.addAll(items);
            notifyDataSetChanged();
        }

        public void clearAll() {
            mListItem.clear();
            notifyDataSetChanged();
        }

        // ViewHolder 관련 메소드

        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets the header type, and only when the header is enabled.
            if (enableCategory && position == 0) {
                return ITEM_TYPE_CATEGORY;
            }

            return ITEM_TYPE_EVENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE_CATEGORY) {
                View view = inflater.inflate(R.layout.row_event_drop_section, parent, false);
                DropSectionViewHolder holder = new DropSectionViewHolder(view);
                // The click listener is set once, when the header holder is created. The holder is
                // captured so the dialog can later update its label.
                holder.drop_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDropCategoryDialog(holder);
                    }
                });

                return holder;
            } else {
                View view = inflater.inflate(R.layout.row_event_child_layout, parent, false);
                return new EventChildViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header rows need no binding. Adapter positions shift down by one to index the item
            // list: with the header on, position 3 reads mListItem.get(2).
            if (enableCategory) {
                if (position == 0) {
                    return;
                }

                position = position - 1;
            }

            EventChildViewHolder childHolder = (EventChildViewHolder) holder;
            final VBQ02Data.Item item = mListItem.get(position);

            childHolder.tv_title.setText(item.getLoungeTitle());

            String startDate = item.getStartDate();
            // The date shown is the event's start date, reformatted by TimeUtility.
            String convDate = TimeUtility.formatDateYyyyMmDd(startDate);

            childHolder.tv_date.setText(convDate);

            // The icon follows each row's own service type, not the fragment's category, so the
            // total list shows mixed icons.
            if (EVENT_SERVICE_TYPE_MEMBERSHIP.equals(item.getServiceType())) { // U+멤버십
                childHolder.iv_category_icon.setImageResource(R.drawable.ic_event_membership);
            } else if (EVENT_SERVICE_TYPE_PAYMENT.equals(item.getServiceType())) { // 모바일결제
                childHolder.iv_category_icon.setImageResource(R.drawable.ic_event_micro_payment);
            } else if (EVENT_SERVICE_TYPE_COMMON.equals(item.getServiceType())) { // 공통
                childHolder.iv_category_icon.setImageResource(R.drawable.ic_event_common);
            }

            // The closed-event panel is hidden for ongoing events and shown for closed ones.
            if (EVENT_SERVICE_RUN_ONGOING.equals(item.getEventRun())) {  // 진행중
                childHolder.panel_event_run.setVisibility(View.GONE);
            } else if (EVENT_SERVICE_RUN_CLOSED.equals(item.getEventRun())) {  // 행사종료
                childHolder.panel_event_run.setVisibility(View.VISIBLE);
            }

            /*
            공지 내용(DispalayType)은 네가지 타입이 있습니다.
            10 : 제목 항목만 표시
            20 : 제목 + 본문 + 이미지
            30 : 제목 + 이미지
            40 : 제목 + 본문 + 버튼
            */
            String displayType = item.getDisplayType();
            // Each display type sets the visibility of all four views, because holders are
            // recycled across rows of different types. Only types 20 and 30 load the image through
            // Glide.
            if (DISPLAYTYPE_TITLE.equals(displayType)) {    // 제목만 표시
                childHolder.sp_bottom_margin.setVisibility(View.VISIBLE);
                childHolder.tv_desc.setVisibility(View.GONE);
                childHolder.btn_goto_see.setVisibility(View.GONE);
                childHolder.iv_image.setVisibility(View.GONE);
            } else if (DISPLAYTYPE_TITLE_CONTENT_IMAGE.equals(displayType)) {    // 컨텐츠(+이미지)
                childHolder.sp_bottom_margin.setVisibility(View.GONE);
                childHolder.tv_desc.setVisibility(View.VISIBLE);
                childHolder.btn_goto_see.setVisibility(View.GONE);
                childHolder.iv_image.setVisibility(View.VISIBLE);

                childHolder.tv_desc.setText(item.getLoungeContent());
                Glide.with(context).load(item.getImageUrl()).into(childHolder.iv_image);
            } else if (DISPLAYTYPE_TITLE_IMAGE.equals(displayType)) {    // 이미지
                childHolder.sp_bottom_margin.setVisibility(View.GONE);
                childHolder.tv_desc.setVisibility(View.GONE);
                childHolder.btn_goto_see.setVisibility(View.GONE);
                childHolder.iv_image.setVisibility(View.VISIBLE);

                Glide.with(context).load(item.getImageUrl()).into(childHolder.iv_image);
            } else if (DISPLAYTYPE_TITLE_BUTTON.equals(displayType)) {    // 컨텐츠(+버튼)
                childHolder.sp_bottom_margin.setVisibility(View.GONE);
                childHolder.tv_desc.setVisibility(View.GONE);
                childHolder.btn_goto_see.setVisibility(View.VISIBLE);
                childHolder.iv_image.setVisibility(View.GONE);

                // The button and the row itself are clickable only for ongoing events. For any
                // other run value the listener is cleared, so a recycled holder does not keep an
                // earlier row's click.
                if (EVENT_SERVICE_RUN_ONGOING.equals(item.getEventRun())) {
                    childHolder.btn_goto_see.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListner != null) {
                                mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                            }
                        }
                    });
                } else {
                    childHolder.btn_goto_see.setOnClickListener(null);
                }
            }

            if (EVENT_SERVICE_RUN_ONGOING.equals(item.getEventRun())) {
                childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListner != null) {
                            mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                        }
                    }
                });
            } else {
                childHolder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // The header adds one row: 5 events give 6 rows, and an empty list still shows the
            // header.
            int count = mListItem.size();
            if (enableCategory) {
                count += 1;
            }

            return count;
        }

        /**
         * Builds one radio item for each string in array_category_event and opens the two-button
         * dialog preselected at dropdownIndex. On the right button, a changed index is reported to
         * the listener; an unchanged pick or the other button does nothing.
         */
        private void showDropCategoryDialog(final DropSectionViewHolder holder) {
            String[] categoryNames = context.getResources().getStringArray(R.array.array_category_event);
            final List<ListRadioDialog.Item> items = new ArrayList<>();
            for (String name : categoryNames) {
                ListRadioDialog.Item item = new ListRadioDialog.Item(name, true);
                items.add(item);
            }

            DialogFactory.newRadioListTwoButtonDialog(context, context.getString(R.string.show_event), items, dropdownIndex, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, int positiveType, Object userData) {
                            if (positiveType == DialogConstant.BUTTON_RIGHT) {
                                int index = (int) userData;
                                if (dropdownIndex == index) {
                                    return;
                                }

                                dropdownIndex = index;
                                // The header label is updated from the picked entry before the
                                // fragment reloads.
                                holder.drop_category.setText(items.get(index).getContents());
                                if (mListner != null) {
                                    mListner.onItemClick(OnActionItemListener.ACTION_DROP_DOWN, index);
                                }
                            }
                        }
                    }
            ).show();
        }

        /**
         * Holds the dropdown button of the header row.
         */
        class DropSectionViewHolder extends RecyclerView.ViewHolder {
            private ButtonDropDown drop_category;

            public DropSectionViewHolder(View itemView) {
                super(itemView);

                drop_category = (ButtonDropDown) itemView.findViewById(R.id.drop_category);
            }
        }

        /**
         * Caches the child views of one event row so that binding avoids repeated lookups.
         */
        class EventChildViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_category_icon;
            private TextView tv_date;
            private TextView tv_title;
            private View sp_bottom_margin;
            private TextView tv_desc;
            private TextView btn_goto_see;
            private ImageView iv_image;
            private View panel_event_run;

            public EventChildViewHolder(View itemView) {
                super(itemView);

                iv_category_icon = (ImageView) itemView.findViewById(R.id.iv_category_icon);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                sp_bottom_margin = itemView.findViewById(R.id.sp_bottom_margin);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                // The field is typed TextView, so the view found here is cast to Button and stored
                // as a TextView.
                btn_goto_see = (Button) itemView.findViewById(R.id.btn_goto_see);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                panel_event_run = itemView.findViewById(R.id.panel_event_run);
            }
        }
    }
}
