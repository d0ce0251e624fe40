/*
 * Shows a titled list of share targets, reports the tapped row index to the dialog listener, then
 * closes. The private adapter draws each row with a label from the caller's strings and an icon
 * chosen by row position, so the strings must be in the same order as the icon cases. The title is
 * applied in onCreate, and setTitle can replace it afterwards.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

import java.util.ArrayList;
import java.util.List;

public class ListShareDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private TextView titleText;
    private String title;

    private List<String> items;
    private ListView listview;

    public ListShareDialog(Context context, int theme,
            String title, List<String> items,
            OnDialogEventListener listener) {
        // Uses the base constructor without a cancelable flag, so whether back dismisses the
        // dialog is left to BaseDialog's default.
        super(context, theme, listener);

        this.title = title;
        this.items = items;

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = findViewById(R.id.tv_title);
        titleText.setText(title);

        listview = findViewById(R.id.list_view);
        listview.setAdapter(new SimpleDialogListAdapter(getContext(), R.layout.row_dialog_share_list, items));
        listview.setOnItemClickListener(this);
    }

    /**
     * titleText is only assigned in onCreate, so this must run after the dialog has been created,
     * for example after show().
     */
    public void setTitle(String text) {
        titleText.setText(text);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The row position is sent as the payload with BUTTON_CENTER, and the listener is told
        // before the dialog is dismissed.
        if (mListener != null) {
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CENTER, position);
        }

        dismiss();
    }


    /**
     * Draws from the dialog's own string list; getCount is overridden so the row count follows
     * that list rather than ArrayAdapter's internal one.
     */
    private class SimpleDialogListAdapter extends ArrayAdapter {
        private int resource; // Layout xml
        private LayoutInflater mInflater; // inflate를 수행하는 Inflater 객체
        private List<String> items = new ArrayList<String>();

        public SimpleDialogListAdapter(Context context, int resource, List<String> items) {
            super(context, resource);
            this.resource = resource;
            this.mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final String item = items.get(position);

            // Every row is inflated fresh; convertView is not reused.
            View view = mInflater.inflate(resource, parent, false);

            ImageView icon = view.findViewById(R.id.iv_share);

            // Icons are fixed by position: the first four rows get the four share icons in the
            // order of the cases, and any row past index 3 keeps the layout's default background.
            switch (position) {
                case 0 :
                    // 문자 발송
                    icon.setBackgroundResource(R.drawable.ic_sns_mes);
                    break;
                case 1:
                    // 카카오톡 발송
                    icon.setBackgroundResource(R.drawable.ic_sns_kko);
                    break;
                case 2:
                    // 페이스북
                    icon.setBackgroundResource(R.drawable.ic_sns_face);
                    break;
                case 3:
                    // 트위터
                    icon.setBackgroundResource(R.drawable.ic_sns_twt);
                    break;
            }

            TextView textView = view.findViewById(R.id.tv_title);
            textView.setText(items.get(position));

            return view;
        }
    }
}
