/*
 * Builds a two-level region list from hard-coded string tables and returns the chosen region's
 * name and coordinates to the launching screen as an activity result. onCreate reads the
 * "key_extra_action" extra, which decides whether the Seoul and Incheon sublists also carry store
 * rows, then getRegionData turns the top-level table into sections and attaches child lists only
 * for group codes 01, 02 and 03. Tapping a childless section, or any child row, stores latitude,
 * longitude and name in fields and calls goBack, which returns them with RESULT_OK for members and
 * otherwise shows the join popup. Analytics parameters are built once into a shared map that the
 * child-click, close and back events all reuse.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.listener.OnGroupItemClickListener;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.data.CouponLocationData;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 쿠폰 지역정보 선택
 */
public class CouponReceiveLocationSelectActivity extends BaseActivity  {

    /**
     * Handed to the adapter constructor, which also installs its layout manager, so it must be
     * found before the adapter is built.
     */
    private RecyclerView mListView;
    private LocationExpandableListAdapter mLocationExpandableListAdapter;

    /**
     * Selector for the Seoul and Incheon sublist builders; REGION_EXTRA (1) is chosen only when
     * mIntentType equals TYPE_COUPON, otherwise REGION_DEFAULT (0).
     */
    private int REGION_DEFAULT = 0;
    private int REGION_EXTRA = 1;

    //지역데이터 순서
    private int REGION_NAME = 0;		//지역명
    /**
     * Column indexes used for every table row; the first "전체" row of some sub tables has only two
     * entries, which works only because both builder loops start at index 1 and never read that
     * row.
     */
    private int REGION_CODE = 1;		//지역코드
    private int REGION_LAT  = 2; 		//지역위도
    private int REGION_LON  = 3; 		//지역경도

    //지역그룹타입
    private String REGION_GROUP_TYPE_SEOUL = "01";
    /**
     * Compared against column 1 of the top-level table to decide which groups get a child list.
     */
    private String REGION_GROUP_TYPE_INCHEON = "02";
    private String REGION_GROUP_TYPE_BUSAN = "03";

    /**
     * Matched against the intent extra to pick the extended sublists.
     */
    private String TYPE_COUPON = "coupon";		//쿠폰추천
    private String TYPE_USEPLACE = "useplace";	//이용매장
    /**
     * Starts as "" rather than null so mIntentType.equals(TYPE_COUPON) in getRegionData cannot
     * throw when no extra was sent.
     */
    private String mIntentType = "";			//이 페이지를 사용하는 타입

    /**
     * Set by the click listener just before goBack and put on the result intent as "key_latitude"
     * and "key_longitude"; kept as strings copied from the table values.
     */
    private String moveLat = "";
    private String moveLog = "";
    private String mLocationName = "";

    /**
     * Assigned after the list is built, but it is only read by analytics calls and click
     * callbacks, which all run later.
     */
    private Context mContext;
    /**
     * Raw map of analytics screen and content-group parameters filled by setDefaultCommonParam and
     * passed to each setAppAllClick call.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_receive_location_select);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.coupon_location);

        //타입을 전달받음
        try {
            // Any exception here is swallowed, leaving mIntentType as "" so the default sublists
            // are used.
            Intent intent = getIntent();
            // A null or empty extra both become "", keeping the field non-null.
            mIntentType = TextUtils.isEmpty(intent.getStringExtra("key_extra_action")) ? "" : intent.getStringExtra("key_extra_action");

        }catch(Exception e){}

        // Must run before requestData, because the adapter setup reads mListView and would fail on
        // a null view.
        initLayout();
        requestData();

        mContext = this;

        setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("지역");
    }

    /**
     * Common params are set once with no map and then again with the filled map.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "지역");
        hashMap.put("content_group", "쿠폰|무료쿠폰|지역별 쿠폰");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
        hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|지역별 쿠폰");
        hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|지역별 쿠폰");
        hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|지역별 쿠폰");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Non-members see the join popup and stay on this screen; the chosen values stay in the fields
     * until the next tap overwrites them.
     */
    private void goBack() {

        if(!DisplayUtil.isMember()){
            showJoinPopup();
        }else{
            // Reuses the launch intent as the result, so the caller receives the original extras
            // plus the three selection keys.
            Intent intent = getIntent();

            intent.putExtra("key_latitude", moveLat);		//지역위도
            intent.putExtra("key_longitude", moveLog);	//지역경도
            intent.putExtra("key_select_location", mLocationName);	//지역명
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    private void requestData() {
        makeLocationSelectSectionList();
    }

    private void initLayout() {
        mListView = (RecyclerView)findViewById(R.id.rcv_location);
    }

    /**
     * 지역 선택 리스트 생성
     */
    private void makeLocationSelectSectionList() {
        // The adapter constructor sets a LinearLayoutManager on mListView as a side effect.
        mLocationExpandableListAdapter = new LocationExpandableListAdapter(CouponReceiveLocationSelectActivity.this, mListView, getRegionData());
        mLocationExpandableListAdapter.setEnableExpand(true);
        mListView.setAdapter(mLocationExpandableListAdapter);

        mLocationExpandableListAdapter.setOnItemClickListener(new OnGroupItemClickListener() {
            @Override
            public void onSectionClick(int sectionIndex, int position) {
                // Only sections without a child list end the selection here; sections that have
                // children fall through and nothing is recorded.
                Section section = mLocationExpandableListAdapter.getSection(position);
                //child가 없는 section인 경우
                if (section.getChild() == null) {
                    // Childless groups carry their own coordinates, e.g. 대구/경북 returns "35.869688"
                    // and "128.595897" from the group table.
                    CouponLocationData data = ((LocationSelectSection)section).getSection();
                    moveLat = String.valueOf(data.getRegion_lat());
                    moveLog = String.valueOf(data.getRegion_lon());
                    mLocationName = String.valueOf(data.getRegion_name());
                    goBack();
                }
            }

            @Override
            public void onChildClick(int sectionIndex, int position, int childIndex) {
                // The cast holds because getRegionData only ever adds LocationSelectSection
                // instances.
                LocationSelectSection section = (LocationSelectSection)mLocationExpandableListAdapter.getSection(position);
                List<CouponLocationData> child = section.getChild();

                // Child lists omit the "전체" row, so childIndex 0 in the default Seoul list is
                // 가로수길, not 전체.
                moveLat = String.valueOf(child.get(childIndex).getRegion_lat());
                moveLog = String.valueOf(child.get(childIndex).getRegion_lon());
                mLocationName = child.get(childIndex).getRegion_name();
                // Logs the tap before goBack; the section-click path does not log.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + mLocationName, "");
                goBack();
            }
        });
    }

    @Override
    public void onActionBarClick(int btnType) {
        // Finishes without setResult, so the caller gets Android's default canceled result and no
        // location keys.
        if(btnType == ActionBarView.ACTION_EVENT_LEFT) {
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + "닫기", "");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same close event as the action bar button, logged before the normal back handling
        // finishes the screen.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + "닫기", "");
        super.onBackPressed();
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 지역 선택 리스트 section, child 데이터 리턴
     *
     * @return ArrayList<Section>
     */
    private ArrayList<Section> getRegionData() {

        // Each section wraps the group row data plus an optional child list.
        ArrayList<Section> data = new ArrayList<Section>();
        String[][] regionGroupData = getRegionGroupData();

        // Starts at 1 to skip the "전체" row, giving eight sections from the nine-row table.
        for (int i = 1; i < regionGroupData.length; i++) {
            CouponLocationData section = new CouponLocationData();
            section.setRegion_name(regionGroupData[i][REGION_NAME]);
            section.setRegion_code(regionGroupData[i][REGION_CODE]);
            section.setRegion_lat(regionGroupData[i][REGION_LAT]);
            section.setRegion_lon(regionGroupData[i][REGION_LON]);


            // Column 1 is the group code, e.g. "01" for 서울.
            if (regionGroupData[i][1].equals(REGION_GROUP_TYPE_SEOUL)) {//서울(01)
                // With "coupon" the Seoul group gets 17 children (two stores plus 15 areas);
                // otherwise it gets the 15 areas only.
                ArrayList<CouponLocationData> regionRow = getChildRegionData(getRegionSeoulSubData(mIntentType.equals(TYPE_COUPON) ?REGION_EXTRA: REGION_DEFAULT));
                data.add(new LocationSelectSection(regionRow, section));
            } else if (regionGroupData[i][1].equals(REGION_GROUP_TYPE_INCHEON)) {//인천(02)
                // Incheon gets 6 children in coupon mode and 3 otherwise.
                ArrayList<CouponLocationData> regionRow = getChildRegionData(getRegionIncheonSubData(mIntentType.equals(TYPE_COUPON) ?REGION_EXTRA: REGION_DEFAULT));
                data.add(new LocationSelectSection(regionRow, section));
            } else if (regionGroupData[i][1].equals(REGION_GROUP_TYPE_BUSAN)) {//부산(03)
                // Busan has no mode variant and always gets 2 children.
                ArrayList<CouponLocationData> regionRow = getChildRegionData(getRegionBusanSubData());
                data.add(new LocationSelectSection(regionRow, section));
            }  else {
                // Groups 04 to 08 get a null child list, which is what onSectionClick checks to
                // end the selection on a section tap.
                data.add(new LocationSelectSection(null, section));
            }
        }
        return data;
    }

    /**
     * 하위 지역 배열의 child 데이터 리턴 (첫 행 "전체"는 제외)
     */
    private ArrayList<CouponLocationData> getChildRegionData(String[][] subArr) {
        // Converts rows 1..n of a sub table into data objects in table order, which is the order
        // the children are shown.
        ArrayList<CouponLocationData> data = new ArrayList<CouponLocationData>();

        for (int i = 1; i < subArr.length; i++) {
            CouponLocationData row = new CouponLocationData();
            row.setRegion_name(subArr[i][REGION_NAME]);
            row.setRegion_code(subArr[i][REGION_CODE]);
            row.setRegion_lat(subArr[i][REGION_LAT]);
            row.setRegion_lon(subArr[i][REGION_LON]);
            data.add(row);
        }

        return data;
    }

    /**
     * 부산 하위 지역 선택 리스트 리턴
     *
     * @return String[][]
     */
    private static String[][] getRegionBusanSubData() {
        // Unlike the other builders this one is static and takes no mode; its header row has only
        // name and code.
        String[][] retArr = new String[][] {
                { "전체", "" }	//지역명, 지역코드, 위도, 경도
                , {"해운대", "018", "35.159770", "129.159523"}
                , {"서면", "019", "35.157101", "129.056368"}
        };
        return retArr;
    }

    /**
     * 전체 지역 그룹 리스트 리턴
     *
     * @return String[][]
     */
    private String[][] getRegionGroupData() {
        // Groups 01 to 03 have empty coordinates because their locations come from their child
        // rows.
        String[][] retArr = new String[][] {
                { "전체", "", "", "" }	//지역명, 지역코드, 위도, 경도
                , {"서울", "01", "", ""}
                , {"인천/경기", "02", "", ""}
                , {"부산/경남", "03", "", ""}
                , {"대구/경북", "04", "35.869688", "128.595897"}
                , {"충청", "05", "36.328968", "127.427324"}
                , {"전라", "06", "35.148130", "126.914687"}
                , {"강원", "07", "37.880040", "127.727454"}
                , {"제주", "08", "33.513869", "126.525869"}
        };
        return retArr;
    }

    /**
     * 인천 하위 지역 리스트 리턴
     *
     * @param path : 1이면 쿠폰추천에서 사용하는 화면
     * @return String[][]
     */
    private String[][] getRegionIncheonSubData(int path) {
        // Store rows in the extended list have an empty region code and carry only a name and
        // coordinates.
        String[][] retArr = null;
        if ( path == REGION_EXTRA ) {
            retArr = new String[][] {
                    { "전체", "" }	//지역명, 지역코드, 위도, 경도
                    , {"홈플러스 부천상동점", "", "37.504139", "126.755205"}
                    , {"홈플러스 킨텍스점", "", "37.667756", "126.751012"}
                    , {"홈플러스 인천연수점", "", "37.405916", "126.683604"}
                    , {"분당/판교", "015", "37.385121", "127.123386"}
                    , {"용인/죽전", "016", "37.232947", "127.209645"}
                    , {"일산", "017", "37.676223", "126.747412"}
            };
        }else{
            retArr = new String[][] {
                    { "전체", "" }	//지역명, 지역코드, 위도, 경도
                    , {"분당/판교", "015", "37.385121", "127.123386"}
                    , {"용인/죽전", "016", "37.232947", "127.209645"}
                    , {"일산", "017", "37.676223", "126.747412"}
            };
        }

        return retArr;
    }

    /**
     * 서울 하위 지역 선택 리스트 리턴
     * @param path : 1이면 쿠폰추천에서 사용하는 화면
     * @return String[][]
     */
    private String[][] getRegionSeoulSubData(int path) {
        // The extended list prepends two store rows to the same 15 area rows used by the default
        // list.
        String[][] retArr = null;
        if ( path == REGION_EXTRA ) {
            retArr = new String[][] {
                    { "전체", "","","" }	//지역명, 지역코드, 위도, 경도
                    , {"홈플러스 강서점", "", "37.558441", "126.854819"}
                    , {"홈플러스 잠실점", "", "37.516031", "127.102931"}
                    , {"가로수길", "001", "37.520193", "127.021657"}
                    , {"강남역", "002", "37.496897", "127.027774"}
                    , {"건대", "003", "37.550402", "127.080689"}
                    , {"광화문", "004", "37.573384", "126.974153"}
                    , {"교대/서초", "005", "37.490295", "127.011813"}
                    , {"대학로", "006", "37.584623", "127.000819"}
                    , {"명동", "007", "37.562654", "126.985843"}
                    , {"삼청동", "008", "37.580849", "126.982979"}
                    , {"서래마을", "009", "37.499622", "126.998523"}
                    , {"신천/잠실", "010", "37.512102", "127.092500"}
                    , {"신촌/이대", "011", "37.557512", "126.939961"}
                    , {"홍대", "015", "37.554927", "126.922173"}
                    , {"압구정", "012", "37.527570", "127.037905"}
                    , {"이태원", "013", "37.534461", "126.994043"}
                    , {"인사동", "014", "37.575564", "126.984826"}
            };
        }else{

            retArr = new String[][]{
                    {"전체", "", "", ""},    //지역명, 지역코드, 위도, 경도
                    {"가로수길", "001", "37.520193", "127.021657"},
                    {"강남역", "002", "37.496897", "127.027774"},
                    {"건대", "003", "37.550402", "127.080689"},
                    {"광화문", "004", "37.573384", "126.974153"},
                    {"교대/서초", "005", "37.490295", "127.011813"},
                    {"대학로", "006", "37.584623", "127.000819"},
                    {"명동", "007", "37.562654", "126.985843"},
                    {"삼청동", "008", "37.580849", "126.982979"},
                    {"서래마을", "009", "37.499622", "126.998523"},
                    {"신천/잠실", "010", "37.512102", "127.092500"},
                    {"신촌/이대", "011", "37.557512", "126.939961"},
                    {"홍대", "015", "37.554927", "126.922173"},
                    {"압구정", "012", "37.527570", "127.037905"},
                    {"이태원", "013", "37.534461", "126.994043"},
                    {"인사동", "014", "37.575564", "126.984826"},
            };
        }
        return retArr;
    }

    /**
     * Binds the region sections and children to two row layouts, one for group headers and one for
     * child rows.
     */
    class LocationExpandableListAdapter extends SectionListAdapter<LocationExpandableListAdapter.LocationSectionViewHolder,
            LocationExpandableListAdapter.LocationChildViewHolder> {

        private Context context;

        public LocationExpandableListAdapter(Context context, RecyclerView recycleview, List<Section> sections) {
            super(sections, false);
            this.context = context;
            // Sets the layout manager on the passed RecyclerView as part of construction.
            recycleview.setLayoutManager(new LinearLayoutManager(context));
        }

        @Override
        public LocationSectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_location_select_section, parent, false);
            return new LocationSectionViewHolder(view);
        }

        @Override
        public LocationChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_location_select_row, parent, false);
            return new LocationChildViewHolder(view);
        }

        /**
         * Holds the header title and arrow; the arrow's look depends on whether the section has
         * children and whether it is open.
         */
        class LocationSectionViewHolder extends SectionViewHolder {
            ImageView arrow;
            TextView text;

            /**
             * Written in onBindSectionViewHolder and read by expand and collapse so childless
             * rows, which show a "next" arrow, never play the expand animation.
             */
            boolean noItem;

            public LocationSectionViewHolder(View itemView) {
                super(itemView);
                text = (TextView)itemView.findViewById(R.id.tv_title);
                arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            }

            @Override
            public void expand() {
                super.expand();

                if(!noItem)
                    animateExpandDef(R.drawable.btn_list_content_down_nor, arrow);
            }

            @Override
            public void collapse() {
                super.collapse();

                if(!noItem)
                    animateCollapseDef(R.drawable.btn_list_content_down_nor, arrow);
            }

        }

        /**
         * Holds the child title and the divider line whose margins are adjusted per row.
         */
        class LocationChildViewHolder extends ChildViewHolder {
            TextView rowText;
            View line;

            public LocationChildViewHolder(View itemView) {
                super(itemView);
                rowText = (TextView) itemView.findViewById(R.id.tv_loc);
                line = itemView.findViewById(R.id.line);
            }
        }

        @Override
        public void onBindSectionViewHolder(LocationSectionViewHolder holder, int sectionIndex, Section section) {

            CouponLocationData data = ((LocationSelectSection) section).getSection();

            holder.text.setText(data.getRegion_name());

            // A section that reports no children gets the "next" arrow, signalling that tapping it
            // selects the region directly.
            if (section.getChildCount() == 0) {
                holder.noItem = true;
                holder.arrow.setBackgroundResource(R.drawable.sel_btn_list_content_next);
            } else {
                holder.noItem = false;
                // Set from the current expansion state at bind time, since holders are recycled
                // between sections.
                if(isSectionExpanded(section))
                    holder.arrow.setBackgroundResource(R.drawable.sel_btn_list_content_up);
                else
                    holder.arrow.setBackgroundResource(R.drawable.sel_btn_list_content_down);
            }
        }

        @Override
        public void onBindChildViewHolder(LocationChildViewHolder holder, int sectionIndex, Section section, int childIndex) {

            LocationSelectSection selectSection = (LocationSelectSection)section;
            List<CouponLocationData> child = selectSection.getChild();
            holder.rowText.setText(child.get(childIndex).getRegion_name());

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)holder.line.getLayoutParams();
            // The last child gets zero margins so its divider spans the full width; others are
            // inset by dimen_10dp on both sides, e.g. in Busan only 서면 (index 1 = size 2 minus 1)
            // is full width.
            if(selectSection.getChild().size()-1 == childIndex) {
                param.setMargins(0, 0, 0, 0);
            }else{
                param.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp), 0, context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp), 0);
            }
            holder.line.setLayoutParams(param);
        }
    }

    /**
     * Pairs a group's own CouponLocationData with the child list given to the base class, so both
     * header and child binding can read them.
     */
    private class LocationSelectSection extends Section<CouponLocationData> {

        private CouponLocationData section;

        public LocationSelectSection(ArrayList<CouponLocationData> child, CouponLocationData section) {
            super(child);
            this.section = section;
        }

        public CouponLocationData getSection() {
            return section;
        }

    }
}
