/*
 * Shows a single-choice list in a dialog with one, two or three footer buttons and reports the
 * chosen row through the dialog listener. The constructors store the title, rows, preselected
 * index and button label resources, and onCreate binds them to the layout, hiding buttons and
 * dividers according to the button mode. Tapping a row moves the selection inside the private
 * adapter, which redraws the radio icons and enables the confirming buttons. Clicking a button
 * dismisses the dialog and hands the adapter's current index to the listener.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

import java.util.ArrayList;
import java.util.List;

public class ListRadioDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * CANCEL also marks "no button" for the label resource ids: a button whose id equals it gets
	 * neither a label nor a click handler in onCreate.
	 */
	protected static final int CANCEL = -1;
	protected static final int ONE_BUTTON = 1;
	protected static final int TWO_BUTTON = 2;
	protected static final int THREE_BUTTON = 3;

	/**
	 * Button mode read by the switch in onCreate. It stays THREE_BUTTON for the full constructor;
	 * the shorter constructors overwrite it after delegating, because this(...) has to come first.
	 */
	private int TYPE_BUTTON = THREE_BUTTON;

	private TextView titleText;
	private ImageView ivCancel;
	private String title;

	private List<Item> items;
	private ListView listview;
	private SimpleDialogListAdapter mSimpleDialogListAdapter;

	protected Button rightButton;
	protected Button centerButton;


	private final int leftButtonResId, centerButtonResId, rightButtonResId;

	/**
	 * Row index shown as checked when the dialog opens; -1 means none, which keeps the center and
	 * right buttons disabled until a row is tapped.
	 */
	private int defaultSelected = -1;

	public ListRadioDialog(Context context, int theme,
						   String title, List<Item> items,int defaultSelected,int leftButtonResId, int centerButtonResId,
						   int rightButtonResId, OnDialogEventListener listener, boolean cancelable) {
		super(context, theme, listener, cancelable);

		this.title = title;
		this.items = items;

		this.leftButtonResId = leftButtonResId;
		this.centerButtonResId = centerButtonResId;
		this.rightButtonResId = rightButtonResId;

		this.defaultSelected  = defaultSelected;
	}




	public ListRadioDialog(Context context, int theme,
						   String title, List<Item> items,int defaultSelected, int centerButtonResId,
						   OnDialogEventListener listener) {
		// One-button form: only the center label is real, so the left and right ids are CANCEL,
		// and the dialog is cancelable.
		this(context, theme, title, items, defaultSelected,CANCEL, centerButtonResId, CANCEL, listener, true);
		TYPE_BUTTON = ONE_BUTTON;
	}

	public ListRadioDialog(Context context, int theme,
						   String title, List<Item> items,int defaultSelected, int centerButtonResId,
						   OnDialogEventListener listener, boolean cancelable) {
		this(context, theme, title, items, defaultSelected ,CANCEL, centerButtonResId, CANCEL, listener, cancelable);
		TYPE_BUTTON = ONE_BUTTON;
	}

	public ListRadioDialog(Context context, int theme,
						   String title, List<Item> items,int defaultSelected, int leftButtonResId,  int rightButtonResId,
						   OnDialogEventListener listener) {
		// Two-button form: the center id is CANCEL, so onCreate hides the center button and its
		// left divider while the right divider stays between the left and right buttons.
		this(context, theme, title, items, defaultSelected, leftButtonResId, CANCEL, rightButtonResId, listener, true);
		TYPE_BUTTON = TWO_BUTTON;
	}

	public ListRadioDialog(Context context, int theme,
						   String title, List<Item> items,int defaultSelected, int leftButtonResId,  int rightButtonResId,
						   OnDialogEventListener listener, boolean cancelable) {
		this(context, theme, title, items, defaultSelected, leftButtonResId, CANCEL, rightButtonResId, listener, cancelable);
		TYPE_BUTTON = TWO_BUTTON;
	}


	@Override
	protected int getContentLayoutId() {
		return R.layout.dialog_radio_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ivCancel = findViewById(R.id.iv_title_cancel);
		ivCancel.setOnClickListener(this);

		Button leftButton = findViewById(R.id.bt_left);
		centerButton = findViewById(R.id.bt_center);
		rightButton = findViewById(R.id.bt_right);

		View centerLeftDivider = findViewById(R.id.bt_center_left_divider);
		View centerRightDivider = findViewById(R.id.bt_center_right_divider);

		mSimpleDialogListAdapter = new SimpleDialogListAdapter(getContext(), R.layout.row_dialog_radio_list, items);

        mSimpleDialogListAdapter.setSelected(defaultSelected);

		if(leftButtonResId != CANCEL) {
			leftButton.setText(leftButtonResId);
			leftButton.setOnClickListener(this);
		}

		if(centerButtonResId != CANCEL) {
			centerButton.setText(centerButtonResId);
			centerButton.setOnClickListener(this);
		}

		if(rightButtonResId != CANCEL) {
			rightButton.setText(rightButtonResId);
			rightButton.setOnClickListener(this);
		}



		// There is no THREE_BUTTON case, so in that mode all three buttons and both dividers keep
		// the visibility the layout gives them.
		switch (TYPE_BUTTON) {
			case ONE_BUTTON :
				leftButton.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);

				centerLeftDivider.setVisibility(View.GONE);
				centerRightDivider.setVisibility(View.GONE);
				break;

			case TWO_BUTTON :
				centerButton.setVisibility(View.GONE);
				centerLeftDivider.setVisibility(View.GONE);
				break;
		}


		titleText = findViewById(R.id.tv_title);

		// A null or empty title hides the whole title panel instead of showing a blank title.
		if (TextUtils.isEmpty(title)) {
			findViewById(R.id.v_title_panel).setVisibility(View.GONE);
		} else {
			titleText.setText(title);
		}
		listview = findViewById(R.id.list_view);
		listview.setAdapter(mSimpleDialogListAdapter);
		// Scrolls the list so the preselected row is in view.
		listview.setSelection(defaultSelected);
		listview.setOnItemClickListener(this);


		// Only the confirming buttons are disabled, so the left button can still close the dialog
		// without a choice.
		if(defaultSelected == -1 ) {
			rightButton.setEnabled(false);
			centerButton.setEnabled(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Records the tapped row and redraws the visible rows, so the old row's radio icon clears
		// and the new one is set. ListView only delivers taps for rows the adapter reports as
		// enabled.
		mSimpleDialogListAdapter.setSelected(position);
		mSimpleDialogListAdapter.notifyDataSetChanged();
		rightButton.setEnabled(true);
		centerButton.setEnabled(true);
	}



	@Override
	public void onClick(View view) {

		// The dialog is dismissed before the listener runs, for every clicked view. The title
		// cancel icon matches no case, so it closes the dialog without telling the listener.
		dismiss();

		switch (view.getId()) {
			case R.id.bt_left:
				if (mListener != null) {
					// The left button reports no selection; the center and right buttons pass the
					// index the adapter holds.
					mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LEFT, null);
				}
				break;

			case R.id.bt_center:
				if (mListener != null) {
					mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CENTER, mSimpleDialogListAdapter.getSelected());
				}
				break;

			case R.id.bt_right:
				if (mListener != null) {
					mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_RIGHT, mSimpleDialogListAdapter.getSelected());
				}
				break;
		}
	}


    /**
     * Row model holding the display text and an enabled flag that the adapter exposes per
     * position. The text defaults to empty and rows start enabled.
     */
    public static class Item {
        private String contents="";

		private boolean isEnable = true;

		public Item() {
        }

        public Item(String contents) {
            this.contents = contents;


        }
		public Item(String contents , boolean isenable) {
			this.contents = contents;
			this.isEnable = isenable;


		}


		public String getContents() {
			return contents;
		}

		public void setContents(String contents) {
			this.contents = contents;
		}


		public boolean isEnable() {
			return isEnable;
		}
		public void setEnable(boolean isEnable) {
			this.isEnable = isEnable;
		}
    }

    /**
     * Backs the list with the dialog's own Item list rather than ArrayAdapter's internal storage,
     * which is why getCount and getItem are overridden. It also holds the one selected index that
     * decides which row's radio icon is set.
     */
    private class SimpleDialogListAdapter extends ArrayAdapter {


        private int resource; // Layout xml
        private LayoutInflater mInflater; // inflate를 수행하는 Inflater 객체
        private List<Item> items = new ArrayList<Item>();

        private int selected = -1;

        public SimpleDialogListAdapter(Context context, int resource, List<Item> items) {
            super(context, resource);
            this.resource = resource;
            this.mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

		/**
		 * ListView asks this for each position, so a row whose Item is disabled cannot be tapped
		 * and never becomes the selection.
		 */
		public boolean isEnabled(int position) {
			return items.get(position).isEnable();
		}

        @Override
        public View getView(int position,  View convertView, ViewGroup parent) {

            final Item item = items.get(position);

            // Each call inflates a new row, so the radio state comes only from comparing position
            // with selected.
            View view = mInflater.inflate(resource, parent, false);

            ImageView iv_radio = view.findViewById(R.id.iv_radio);
            if (selected == position) {
				iv_radio.setSelected(true);
            } else {
				iv_radio.setSelected(false);
            }

            // textView 설정
            TextView textView = view.findViewById(R.id.tv_title);
			textView.setText(item.getContents());

            return view;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }


        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
