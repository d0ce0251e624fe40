/*
 * Shows a monthly history of points that can go toward a telecom bill discount, with a month
 * selector, a point-type filter and buttons that open earning or discount screens. Every reload
 * path (a month change in changeDate, a filter change in the row header dialog, a refresh
 * broadcast or activity result, and paging) clears or extends pointList and then goes through
 * requestData. requestData sends a VPQ22 request with the month's dot removed, a type code and a
 * continuation key. onResponseSuccess passes a reply with code 200 to setTelecomData, which
 * appends rows, updates the paging state and the total, and sets the activity result. The
 * AccumulateList adapter reads pointList, currentDate and currentType, using row 0 as the header
 * that holds the type filter.
 */
package com.fensatra.membership.smart.ui.telecom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPQ22Data;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.data.TelecomPointData;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TelecomActivity extends BasePagingActivity implements View.OnClickListener, ToolTipsManager.TipListener {

    /**
     * App-side tooltip manager from the dialog package, not the imported library ToolTipsManager
     * whose TipListener this activity implements; it shows and dismisses the tooltip anchored to
     * tooltipBtn.
     */
    private com.fensatra.membership.smart.ui.dialog.ToolTipsManager mToolTipsManager;

    private RelativeLayout rootLayout;

    private NumberImageView myAdPoint;
    private Button tooltipBtn;
    private TextView myAdDate;
    private Button calNextBtn;
    private TextView calText;

    private RecyclerView recyclerView;

    /**
     * Selected month in yyyy.MM form as built by changeDate; requestData removes the dot before
     * sending it.
     */
    private String currentDate;
    /**
     * Filter code: 00 shows all types, while 10, 20 and 30 match the ad, event and alliance point
     * labels. requestData overwrites it on each request, and the adapter and dialog read it back.
     */
    private String currentType;
    /**
     * Month offset from the current month. The next button is disabled at 0, so the value only
     * moves down from 0 and back up to it.
     */
    private int calIndex = 0;

    /**
     * Rows behind AccumulateList; cleared before each first-page request and appended to by
     * setTelecomData.
     */
    private List<TelecomPointData> pointList = new ArrayList<>();
    /**
     * The order is relied on by the header dialog: index 0 is all, 1 is ad, 2 is event and 3 is
     * alliance point, matching the type codes 00, 10, 20 and 30.
     */
    private List<ListRadioDialog.Item> chargeTypeList = new ArrayList<>();

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * AndroidX requires; used to open TelecomShowAdActivity.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_Refresh = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Reloads from the first page only when the screen returns RESULT_OK and
                    // isNeedRefresh reports no pending telecom point refresh.
                    if (result.getResultCode() == RESULT_OK && !isNeedRefresh(VALUE_NEED_REFRESH_TYPE_TELECOM_AD_POINT)) {
                        pointList.clear();
                        resetPaging();
                        requestPaging("");
                    }
                }
            });
    private Context mContext;
    /**
     * Raw map of screen parameters passed with every click event; setDefaultCommonParam fills it.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telecom);

        // Must be set before changeDate runs below, because that method issues the first request
        // with currentType.
        currentType = "00";
        mToolTipsManager = new com.fensatra.membership.smart.ui.dialog.ToolTipsManager(this);
        mToolTipsManager.setAnimationDuration(200);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.saving_telecom_bill);

        rootLayout = findViewById(R.id.root_layout);
        tooltipBtn = findViewById(R.id.my_ad_question_btn);
        tooltipBtn.setOnClickListener(this);

        myAdDate = findViewById(R.id.my_ad_date);

        recyclerView = findViewById(R.id.rv_telecom);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(TelecomActivity.this);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        // The adapter must be attached before changeDate, which calls
        // getAdapter().notifyDataSetChanged() and would otherwise hit a null adapter.
        recyclerView.setAdapter(new AccumulateList());
        setupPaging(recyclerView);

        Calendar cal = Calendar.getInstance();
        // The label is built once at creation and is not refreshed. The hour uses the 24-hour
        // clock, minutes and day are padded to two digits, and the month is shifted from
        // Calendar's zero-based value: month index 0, day 3 at 9:05 shows month 1, day 03, 9:05.
        String time = String.format("%d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        String date = String.format("%d월 %02d일", cal.get(Calendar.MONTH)+1, cal.get(Calendar.DATE));
        myAdDate.setText(String.format("(%s %s 현재 기준)", date, time));

        myAdPoint = findViewById(R.id.niv_my_ad_point);
        findViewById(R.id.lockscreen_app_btn).setOnClickListener(this);
        findViewById(R.id.buzzfeed_btn).setOnClickListener(this);
        findViewById(R.id.tnk_factory_offerwall_btn).setOnClickListener(this);
        findViewById(R.id.telecom_discount_btn).setOnClickListener(this);

        findViewById(R.id.cal_left_btn).setOnClickListener(this);
        // calNextBtn is assigned before changeDate because changeDate enables or disables it; that
        // call also sends the first VPQ22 request for the current month.
        calNextBtn = findViewById(R.id.cal_right_btn);
        calNextBtn.setOnClickListener(this);
        calText = findViewById(R.id.cal_text);
        calText.setText(changeDate(calIndex));
        calNextBtn.setEnabled(false);

        chargeTypeList.add(new ListRadioDialog.Item(getString(R.string.total)));
        chargeTypeList.add(new ListRadioDialog.Item(getString(R.string.ad)));
        chargeTypeList.add(new ListRadioDialog.Item(getString(R.string.event)));
        chargeTypeList.add(new ListRadioDialog.Item(getString(R.string.alliance_point)));

        ZenvitecManager.getInstance().BuzzFeedInit(this);
        ZenvitecManager.getInstance().BuzzFeadSetUserProfie(this);
        // Pairs with unRegisterRefreshReceiver in onDestroy; refresh broadcasts arrive in
        // onNeedRefresh.
        registerRefreshReceiver();

        // Member-only request with fixed codes; each earning button in onClick sends the same kind
        // of request with its own code.
        if(DisplayUtil.isMember()) {
            NetworkController.getInstance().requestVGA33(this, "29", "10", null, null, null);
        }

        //Google analytics
        mContext = this;
        // Reads mContext, so it must run after the assignment just above.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("적립금으로 통신료 할인 받기");
    }

    /**
     * Fills hashMap with the screen and content-group values and pushes the same pairs as
     * analytics common params. onClick calls it again after every click, so these params are
     * applied again after each click event.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();

        //Screen
        hashMap.put("screen_info","적립금으로 통신료 할인 받기");
        hashMap.put("content_group","앱테크|이번달 누적 적립금|적립금으로 통신요금 할인 받기");
        hashMap.put("content_group_level_1","앱테크");
        hashMap.put("content_group_level_2","앱테크|이번달 누적 적립금");
        hashMap.put("content_group_level_3","앱테크|이번달 누적 적립금|적립금으로 통신요금 할인 받기");
        hashMap.put("content_group_level_4","앱테크|이번달 누적 적립금|적립금으로 통신요금 할인 받기");
        hashMap.put("content_group_level_5","앱테크|이번달 누적 적립금|적립금으로 통신요금 할인 받기");
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "적립금으로 통신료 할인 받기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "앱테크|이번달 누적 적립금|적립금으로 통신요금 할인 받기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "앱테크");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "앱테크|이번달 누적 적립금");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "앱테크|이번달 누적 적립금|적립금으로 통신요금 할인 받기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "앱테크|이번달 누적 적립금|적립금으로 통신요금 할인 받기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "앱테크|이번달 누적 적립금|적립금으로 통신요금 할인 받기");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    /**
     * Only the telecom point refresh type triggers a reload; the reload restarts paging with an
     * empty continuation key.
     */
    @Override
    public void onNeedRefresh(List<Integer> refreshTypes) {
        if(refreshTypes.contains(VALUE_NEED_REFRESH_TYPE_TELECOM_AD_POINT)) {
            pointList.clear();
            resetPaging();
            requestPaging("");
        }
    }

    /**
     * Builds the month label for an offset and reloads that month. An offset of 0 or more is
     * clamped to 0 here and disables the next button, while a negative offset enables it. Example:
     * offset -2 in month 1 gives month 11 of the previous year, so currentDate becomes that year
     * followed by .11. The list is cleared and redrawn empty before the request, so old rows are
     * not shown while the new month loads.
     */
    private String changeDate(int calIndex) {
        Calendar cal = Calendar.getInstance();
        if(calIndex >= 0) {
            calIndex = 0;
            calNextBtn.setEnabled(false);
        } else {
            calNextBtn.setEnabled(true);
        }
        // Calendar.add rolls the year when the offset crosses a year boundary.
        cal.add(Calendar.MONTH, calIndex);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;

        currentDate = String.format("%d.%02d", year, month);

        pointList.clear();
        resetPaging();
        recyclerView.getAdapter().notifyDataSetChanged();
        // The first page uses continuation key 0, while the refresh paths call requestPaging with
        // an empty key.
        requestData(currentDate, currentType, "0");
        return currentDate;
    }

    /**
     * Stores the type first, so the header label and the dialog preselection show the new filter
     * while the request is in flight. It then opens the progress dialog, which both response
     * handlers close for VPQ22.
     */
    private void requestData(String queryDate, String queryType, String contKey) {
        currentType = queryType;
        showProgressDialog(true);
        String queryString = queryDate.replaceAll("\\.","");
        NetworkController.getInstance().requestVPQ22(this, queryString,queryType, contKey);
    }

    /**
     * Sets the header total, then appends the ext list rows ahead of this response's paged list
     * rows. It records the continuation key and whether more pages exist (contYn equal to Y,
     * ignoring case), redraws the list, and clears the waiting flag so paging can ask for the next
     * page.
     */
    private void setTelecomData(VPQ22Data result) {
        String point = result.getDetail().getMembersPoint();

        myAdPoint.setWon(3, point);

        for(VPQ22Data.ExtList.ContentsItem contentsItem : result.getExtList().getContents()) {
            TelecomPointData item = new TelecomPointData(contentsItem);
            pointList.add(item);
        }

        setContKey(result.getList().getAttribute().getContKey());
        setHasNextPaging("Y".equalsIgnoreCase(result.getList().getAttribute().getContYn()));
        for(VPQ22Data.List.Item contentsItem : result.getList().getContents()) {
            TelecomPointData item = new TelecomPointData(contentsItem);
            pointList.add(item);
        }

        recyclerView.getAdapter().notifyDataSetChanged();
        setWaitNext(false);

        // The result carries a fixed type, the searched month and the point total, so the calling
        // screen gets the latest values when this one finishes.
        Intent data = new Intent();
        data.putExtra("key_type","1004");
        data.putExtra("key_month",result.getDetail().getSearchMonth());
        data.putExtra("key_point",point);
        setResult(RESULT_OK, data);
    }

    /**
     * Called by the paging base class with the stored continuation key; keeps the current month
     * and filter.
     */
    @Override
    public void requestPaging(String contKey) {
        requestData(currentDate, currentType, contKey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cal_left_btn:
                //minus
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 요금할인 내역 이전", "");

                // The offset changes first, and changeDate then reloads the data and returns the
                // label.
                calIndex--;
                calText.setText(changeDate(calIndex));
                break;
            case R.id.cal_right_btn:
                //plus
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 요금할인 내일 다음", "");

                calIndex++;
                calText.setText(changeDate(calIndex));
                break;
            case R.id.my_ad_question_btn:
                // The selected state tracks whether the tooltip is showing. A second tap dismisses
                // it, and onTipDismissed clears the state when the tooltip closes some other way.
                if(v.isSelected()) {
                    mToolTipsManager.findAndDismiss(tooltipBtn);
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                    ToolTip.Builder builder = new ToolTip.Builder(this, tooltipBtn, rootLayout, getString(R.string.telecom_tootip_0), 0);
                    builder.setBackgroundColor(ContextCompat.getColor(this, R.color.color_463e56));
                    builder.setGravity(1);
                    builder.setAlign(0);
                    builder.setTextAppearance(R.style.TooltipTextAppearance);
                    mToolTipsManager.show(builder.build());
                }
                break;
            case R.id.lockscreen_app_btn:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 잠금화면으로 적립", "");

                if(DisplayUtil.isMember()) {
                    NetworkController.getInstance().requestVGA33(this, "19", "10", null, null, null);
                }
                ZenvitecManager.getInstance().launchClient();
                break;
            case R.id.buzzfeed_btn:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 광고보고 적립", "");

                if(DisplayUtil.isMember()) {
                    NetworkController.getInstance().requestVGA33(this, "38", "10", null, null, null);
                }
                ZenvitecManager.getInstance().showBuzzFeed(this);
                break;
            case R.id.tnk_factory_offerwall_btn:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 참여하고 적립", "");

                if(DisplayUtil.isMember()) {
                    NetworkController.getInstance().requestVGA33(this, "20", "10", null, null, null);
                }
                // Launched for a result so that returning with RESULT_OK can reload the list
                // through startActivityResult_CD_Refresh.
                startActivityResult_CD_Refresh.launch(new Intent(this, TelecomShowAdActivity.class));
                break;
            case R.id.telecom_discount_btn:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 요금할인", "");

                if(DisplayUtil.isMember()) {
                    NetworkController.getInstance().requestVGA33(this, "21", "10", null, null, null);
                }
                // Started without a result, so coming back from it does not reload this list.
                startActivity(new Intent(this, TelecomUseDetailActivity.class));
                break;
        }
        // Runs after every handled click, including the month and tooltip buttons.
        setDefaultCommonParam();
    }

    @Override
    public void onTipDismissed(View view, int anchorViewId, boolean byUser) {
        switch (anchorViewId) {
            case R.id.my_ad_question_btn:
                tooltipBtn.setSelected(false);
                break;
        }
    }

    @Override
    protected void onStop() {
        // Closes any open tooltip when the activity is no longer visible.
        mToolTipsManager.dismissAll();
        super.onStop();
    }

    @Override
    public void onResponseSuccess(String tag, Object request, Object result) {
        super.onResponseSuccess(tag, request, result);
        // Only VPQ22 replies are handled here; other tags are left to the base class.
        if("VPQ22".equals(tag)) {
            NfcSgwData response = (NfcSgwData) result;
            VPQ22Data data = (VPQ22Data) response.getData("VPQ22");
            // A null payload or a code other than 200 adds no rows. The progress dialog is
            // dismissed for every VPQ22 reply either way.
            if (data != null) {
                if ("200".equals(data.getCode())) {
                    setTelecomData(data);
                } else {
                    showToast(data.getMessage());
                }
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String tag, Object request, VolleyError error) {
        super.onResponseError(tag, request, error);
        if("VPQ22".equals(tag)) {
            // On a network error the list keeps whatever rows it had; only a toast is shown and
            // the dialog closed.
            showToast(NetworkUtil.getErrorMessage(this, tag, error));
            dismissProgressDialog();
        }
    }

    /**
     * Row 0 is both the header, which holds the type dropdown, and the first data row. When
     * pointList is empty, a single row shows the header and the empty-state layout.
     */
    class AccumulateList extends RecyclerView.Adapter<AccumulateList.ViewHolder>{

        class ViewHolder extends RecyclerView.ViewHolder{
            LinearLayout accumulateHeader;
            LinearLayout accumulateItem;
            LinearLayout noItemLayout;
            ButtonDropDown accumulateTypeBtn;
            TextView accumulateType;
            TextView accumulateDetail;
            TextView accumulateDate;
            TextView noItemTextView;
            NumberImageView accumulatePoint;

            public ViewHolder(View itemView) {
                super(itemView);
                accumulateHeader = itemView.findViewById(R.id.accumulate_header);
                accumulateItem = itemView.findViewById(R.id.accumulate_item);
                accumulateTypeBtn = itemView.findViewById(R.id.accumulate_type_btn);
                noItemLayout = itemView.findViewById(R.id.empty_list);
                noItemTextView = itemView.findViewById(R.id.tv_empty);

                Context context = itemView.getContext();

                // Every holder gets this listener, but the header is visible only on row 0, so
                // only that button can be tapped.
                accumulateTypeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps currentType back to a dialog index so the current filter is
                        // preselected; any other code falls back to 0 (all).
                        int index = 0;
                        if ("30".equals(currentType)) {
                            index = 3;
                        } else if ("20".equals(currentType)) {
                            index = 2;
                        } else if ("10".equals(currentType)) {
                            index = 1;
                        }
                        DialogFactory.newRadioListTwoButtonDialog(context, getString(R.string.accumulate_history), chargeTypeList, index, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int requestCode, int buttonType, Object obj) {
                                // buttonType 3 is the confirm button; obj holds the selected index
                                if (buttonType == DialogConstant.BUTTON_RIGHT && obj != null && !(Integer.parseInt(obj.toString()) == -1)) {
                                    // A repeat choice is detected by comparing the button text
                                    // with the chosen label, so picking the label already shown
                                    // sends no request.
                                    String selectedItem = chargeTypeList.get(Integer.parseInt(obj.toString())).getContents();
                                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 카테고리 " + selectedItem, "");
                                    if(accumulateTypeBtn.getText().toString().equals(selectedItem)) {
                                        //같은 타입인 경우 무시
                                    } else {
                                        accumulateTypeBtn.setText(selectedItem);
                                        pointList.clear();
                                        resetPaging();
                                        // The index picks the type code in chargeTypeList order
                                        // and restarts the current month at continuation key 0.
                                        switch (Integer.parseInt(obj.toString())) {
                                            case 0:
                                                requestData(currentDate, "00", "0");
                                                break;
                                            case 1:
                                                requestData(currentDate, "10", "0");
                                                break;
                                            case 2:
                                                requestData(currentDate, "20", "0");
                                                break;
                                            case 3:
                                                requestData(currentDate, "30", "0");
                                                break;
                                        }
                                    }
                                }
                            }
                        }).show();
                    }
                });

                accumulateType = itemView.findViewById(R.id.accumulate_type);
                accumulateDetail = itemView.findViewById(R.id.accumulate_detail);
                accumulateDate = itemView.findViewById(R.id.accumulate_date);
                accumulatePoint = itemView.findViewById(R.id.accumulate_point);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.row_telecom_accumulate_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if(pointList.size() > 0) {
                if (position == 0) {
                    holder.accumulateHeader.setVisibility(View.VISIBLE);
                    if ("30".equals(currentType)) {
                        holder.accumulateTypeBtn.setText(getString(R.string.alliance_point));
                    } else if ("20".equals(currentType)) {
                        holder.accumulateTypeBtn.setText(getString(R.string.event));
                    } else if ("10".equals(currentType)) {
                        holder.accumulateTypeBtn.setText(getString(R.string.ad));
                    } else {
                        holder.accumulateTypeBtn.setText(getString(R.string.total));
                    }
                } else {
                    holder.accumulateHeader.setVisibility(View.GONE);
                }

                holder.accumulateItem.setVisibility(View.VISIBLE);
                holder.noItemLayout.setVisibility(View.GONE);
                // The position indexes pointList directly, because the header shares row 0 with
                // the first item instead of taking a row of its own.
                TelecomPointData item = pointList.get(position);

                // A point type other than 10, 20 or 30 leaves this recycled holder's label as it
                // was last bound.
                if("30".equals(item.getPointType())) {
                    holder.accumulateType.setText(getString(R.string.alliance_point));
                } else if ("20".equals(item.getPointType())) {
                    holder.accumulateType.setText(getString(R.string.event));
                } else if ("10".equals(item.getPointType())) {
                    holder.accumulateType.setText(getString(R.string.ad));
                }

                holder.accumulateDetail.setText(item.getSavePointName());
                // An empty date string hides the date view instead of being formatted.
                if (item.getSavePointDate().length() > 0) {
                    holder.accumulateDate.setVisibility(View.VISIBLE);
                    holder.accumulateDate.setText(TimeUtility.formatDateYyyyMmDdHhMm(item.getSavePointDate()));
                }
                else {
                    holder.accumulateDate.setVisibility(View.GONE);
                }
                holder.accumulatePoint.setPoint(12, item.getSavePoint());
            } else {
                //데이터가 없는 케이스
                holder.accumulateHeader.setVisibility(View.VISIBLE);
                holder.accumulateItem.setVisibility(View.GONE);
                if ("30".equals(currentType)) {
                    holder.accumulateTypeBtn.setText(getString(R.string.alliance_point));
                } else if ("20".equals(currentType)) {
                    holder.accumulateTypeBtn.setText(getString(R.string.event));
                } else if ("10".equals(currentType)) {
                    holder.accumulateTypeBtn.setText(getString(R.string.ad));
                } else {
                    holder.accumulateTypeBtn.setText(getString(R.string.total));
                }

                holder.noItemLayout.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public int getItemCount() {
            // Reports at least one row, so the header and empty-state view still appear when
            // pointList is empty.
            return Math.max(1, pointList.size());
        }
    }
}
