/*
 * Lists data vouchers bought with points and buys the one chosen. onCreate sends the VPQ12
 * request. Its answer in onResponseSuccess sorts the items by sell amount, stores the remaining
 * points, and binds a new adapter with the first row selected. A row tap moves selectedPosition.
 * The buy button opens a confirm dialog whose right button sends VPQ11 with the chosen item's
 * issue number. A successful purchase sends VPQ12 again to refresh the list and points, and sets
 * RESULT_OK. While drawing rows, the adapter also enables or disables the buy button by comparing
 * each item's price with ablePoint.
 */
package com.fensatra.membership.smart.ui.telecom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPQ11Data;
import com.fensatra.membership.smart.network.data.VPQ12Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TelecomMakeDataActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private NumberImageView myMakeDataPoint;
	private Button buyBtn;	
	/**
	 * Starts empty so that onClick's size check blocks a purchase until a VPQ12 list has arrived.
	 */
	private List<VPQ12Data.Item> items = new ArrayList<VPQ12Data.Item>();	
	private ListAdapter mListAdapter;
	/**
	 * Remaining points from the last VPQ12 answer, never below 0; getView compares each item's
	 * sell amount against it.
	 */
	private int ablePoint = 0;
	/**
	 * Index into items, read by onClick and by the VPQ11 answer; reset to 0 on every list load.
	 */
	private int selectedPosition = 0;
	private Context mContext;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telecom_make_data);
        
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.make_data);
        
        // Both response callbacks dismiss this dialog.
        showProgressDialog(false);
        // The answer comes back through onResponseSuccess or onResponseError with tag "VPQ12".
        NetworkController.getInstance().requestVPQ12(this);
        
        myMakeDataPoint = (NumberImageView) findViewById(R.id.niv_make_data_point);
        buyBtn = (Button) findViewById(R.id.make_data_save_btn);
        buyBtn.setOnClickListener(this);
        
        mContext = this;
        
        UGoogleAnalytics.with(this).setAppScreenView("데이터상품권 충전");
    }
    
    @Override
    public void onActionBarClick(int type) {
    	// Only the left (back) action is handed to the base class; other action bar events do
    	// nothing here.
    	if (type == ActionBarView.ACTION_EVENT_LEFT) {
    		super.onActionBarClick(type);
    	}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 구매하기
		case R.id.make_data_save_btn:
			// Stops a purchase before the list has loaded or when the server sent no items.
			if (items != null && items.size() > 0) {
				String detailMessage = String.format(getString(R.string.make_data_buy_message), items.get(selectedPosition).getSellAmount());
				
				DialogFactory.newTwoButtonDialog(this,
						getString(R.string.make_data),
						detailMessage,
						"\n" + getString(R.string.make_data_buy_notice),
						R.string.cancel,
						R.string.confirm,
						new OnDialogEventListener() {
							@Override
							public void onDialogButtonClick(int requestCode, int which, Object messageObject) {
								switch(which) {
								// 확인
								case DialogConstant.BUTTON_RIGHT:
									showProgressDialog(false);
									// selectedPosition is read when the user confirms, not when
									// the dialog opened.
									NetworkController.getInstance().requestVPQ11(TelecomMakeDataActivity.this, items.get(selectedPosition).getIssueNo());
									break;
								}
							}
						},
						DialogConstant.TAG_ID_TWO_BUTTON).show();
			}
			break;
			
		}
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getView disables rows the user cannot afford, so taps on those rows leave the selection
		// unchanged.
		if (view.isEnabled()) {
			mListAdapter.setSelected(position);
			mListAdapter.notifyDataSetChanged();
			selectedPosition = position;
			buyBtn.setEnabled(true);
		}
	}

	@Override
	public void onResponseSuccess(String tag, Object object, Object data) {
		dismissProgressDialog();
		
		if ("VPQ12".equals(tag)) {
			NfcSgwData nfcSgwData = (NfcSgwData) data;
			VPQ12Data vpq12 = (VPQ12Data) nfcSgwData.getData("VPQ12");
			// Code "200" means success; any other code with a parsed body only shows the server
			// message as a toast.
			if (vpq12 != null && "200".equals(vpq12.getCode())) {
				// An empty list keeps the previous items and adapter, and only disables the buy
				// button.
				if (vpq12.getContents().size() > 0) {
					items = vpq12.getContents();
					
					// 판매 금액 오름차순 정렬
					Collections.sort(items, new ItemComparator());
					
					// 잔여 포인트
					ablePoint = Integer.parseInt(vpq12.getAttribute().getAblePoint());
					// A negative balance is treated as 0. For example, -500 becomes 0, and then
					// every item with a positive price is drawn disabled.
					if (ablePoint < 0) {
						ablePoint = 0;
					}
					myMakeDataPoint.setWon(1, String.valueOf(ablePoint));
					
					// A new adapter is built on each load, and the first (cheapest) row is
					// preselected even if it costs more than ablePoint; in that case getView
					// clears its radio and disables the buy button again.
					mListAdapter = new ListAdapter(this, R.layout.row_telecom_make_data, items);
					mListAdapter.setSelected(0);
					selectedPosition = 0;
					
					// 리스트 뷰
					ListView lv = (ListView) findViewById(R.id.lv_make_data);
					lv.setAdapter(mListAdapter);
					lv.setOnItemClickListener(this);
					
					buyBtn.setEnabled(true);
				}
				else {
					// 구매할 수 있는 게 없을 경우
					buyBtn.setEnabled(false);
				}
			}
			else if (vpq12 != null) {
				showToast(vpq12.getMessage());
			}
		}
		// 데이터 상품권 구매
		else if ("VPQ11".equals(tag)) {
			NfcSgwData nfcSgwData = (NfcSgwData) data;
			VPQ11Data vpq11 = (VPQ11Data) nfcSgwData.getData("VPQ11");
			String detailMessage;
			
			if (vpq11 != null && "200".equals(vpq11.getCode())) {
				// The gift name is read before the refresh below replaces items.
				detailMessage = getString(R.string.make_data_buy_success, items.get(selectedPosition).getGiftName());
				// 구매 성공시 목록 및 잔여금액 갱신
				NetworkController.getInstance().requestVPQ12(this);
				setResult(RESULT_OK);
			}
			else {
				if (vpq11 != null) {
					// 649 코드 수신 시
					if (vpq11.getCode().equals("649")) {
						detailMessage = getString(R.string.make_data_buy_fail_not_support_pay);
					}
					else {
						// 기타오류시에는 전달받은 메시지
						if (vpq11.getMessage().length() > 0) {
							detailMessage = vpq11.getMessage();
						}
						// 전달된 메시지가 없을 경우 일반 메시지
						else {
							detailMessage = getString(R.string.make_data_buy_fail);
						}
					}
				}
				else {
					detailMessage = getString(R.string.make_data_buy_fail);
				}
			}
			
			// Every VPQ11 answer ends in this one-button dialog, and its button only closes it.
			DialogFactory.newOneButtonDialog(this,
					getString(R.string.alarm),
					detailMessage,
					new OnDialogEventListener() {
						@Override
						public void onDialogButtonClick(int requestCode, int which, Object messageObject) {
						}
					}).show();
		}
	}

	@Override
	public void onResponseError(String tag, Object info, VolleyError error) {
		dismissProgressDialog();
	
		// The non-short-circuit | calls both side-effect-free equals checks, so the result is the
		// same as with ||.
		if ("VPQ12".equals(tag) | "VPQ11".equals(tag)) {
			showToast(NetworkUtil.getErrorMessage(this, error));
		}
	}
	
	//===============================================================
	// Inner Class
	//===============================================================
	
	/**
	 * 리스트 어댑터
	 */
	private class ListAdapter extends ArrayAdapter<VPQ12Data.Item> {
	
        private int resource;
    	private LayoutInflater mInflater;
    	/**
    	 * After construction this points at the caller's list, not a copy. super() received no
    	 * list, so getCount and getView read this field instead.
    	 */
    	private List<VPQ12Data.Item> items = new ArrayList<VPQ12Data.Item>();
    	/**
    	 * -1 means no row is selected until setSelected is called.
    	 */
    	private int selected = -1;
    	
        /**
         * 생성자
         */
        public ListAdapter(Context context, int resource, List<VPQ12Data.Item> items) {
            super(context, resource);
            this.resource = resource;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	VPQ12Data.Item item = items.get(position);
        	
            // A fresh row is inflated on every call; convertView is not reused.
            View selectedView = mInflater.inflate(resource, parent, false);
            LinearLayout selectedLayout = (LinearLayout) selectedView.findViewById(R.id.row_make_data_layout);
            ImageView selectedRadio = (ImageView) selectedView.findViewById(R.id.iv_radio);
            TextView selectedTitle = (TextView) selectedView.findViewById(R.id.tv_title);
            TextView selectedDetail = (TextView) selectedView.findViewById(R.id.tv_detail);
            
            // 선택한 라디오
            if (selected == position) {
            	selectedRadio.setSelected(true);
            }
            // 선택하지 않은 라디오
            else {
            	selectedRadio.setSelected(false);
            }
            
            // 구매 가능한 금액
            if (Integer.parseInt(item.getSellAmount()) <= ablePoint) {
            	// Drawing any affordable row re-enables the buy button, whether or not that row is
            	// selected.
            	buyBtn.setEnabled(true);
            	selectedRadio.setEnabled(true);
            	selectedTitle.setEnabled(true);
            	selectedDetail.setEnabled(true);
            	selectedLayout.setEnabled(true);
            	// onItemClick reads this enabled flag to decide whether a tap counts.
            	selectedView.setEnabled(true);
            }
            // 구매 불가능
            else {
            	// 지금 선택된 아이템일 경우
            	if (selected == position) {
            		selectedRadio.setSelected(false);
            		buyBtn.setEnabled(false);
            	}
            
            	selectedRadio.setEnabled(false);
            	selectedTitle.setEnabled(false);
            	selectedDetail.setEnabled(false);
            	selectedLayout.setEnabled(false);
            	selectedView.setEnabled(false);
            }
            selectedTitle.setText(item.getGiftName());
            // The sell amount is formatted into the row's detail string resource.
            selectedDetail.setText(String.format(getString(R.string.make_data_row_detail), item.getSellAmount()));

            return selectedView;
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        public int getSelected() {
        	return selected;
        }
        
        public void setSelected(int position) {
        	selected = position;
        }
    }
	
    /**
     * 판매 금액 오름차순 정렬
     */
    class ItemComparator implements java.util.Comparator<VPQ12Data.Item>{
    	
    	// 오름차순
    	@Override
    	public int compare(VPQ12Data.Item value1, VPQ12Data.Item value2){		
    		// Amounts are parsed as numbers, not compared as text, so "500" sorts before "1000".
    		// Equal amounts return 0, and Collections.sort is stable, so they keep their server
    		// order.
    		double d1 = 0;
    		double d2 = 0;
    		int result = 0;
    		
    		d1 = Double.parseDouble(value1.getSellAmount());
    		d2 = Double.parseDouble(value2.getSellAmount());
    		
    		if(d1 > d2){
    			result = 1;
    		}
    		else if (d1 < d2){
    			result = -1;
    		}

    		return result;
    	}
    }
}
