/*
 * Shows a titled list of text rows from the dialog_list layout. Tapping an enabled row sends its
 * index to the listener and closes the dialog. The dialog and its adapter share one Item list, so
 * the reported index is the index in the caller's list.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 리스트 Shape 타입 다이얼로그 화면
 * */
public class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private String title;
    private List<Item> items;
    private TextView titleText;
    private ListView listview;

    public ListDialog(Context context, int tagId, String title, List<Item> items, OnDialogEventListener listener) {
        super(context, tagId, listener);
        this.title = title;
        this.items = items;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(title);
        listview = (ListView) findViewById(R.id.list_view);
        listview.setAdapter(new SimpleDialogListAdapter(getContext(), R.layout.row_dialog_list, items));
        listview.setOnItemClickListener(this);
    }
    /**
     * Valid only after onCreate, which assigns titleText. A String argument picks this method over
     * Dialog.setTitle(CharSequence).
     */
    public void setTitle(String title)
    {
        titleText.setText(title);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Disabled rows are ignored entirely: no callback is sent and the dialog stays open. An
        // enabled tap at position 2 sends BUTTON_CENTER with the Integer 2 as the third argument,
        // then dismisses.
        if (items.get(position).isEnable()) {
            if (mListener != null) mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CENTER, position);
            dismiss();
        }
    }

    public static class Item {
        /**
         * With these defaults, a no-argument Item is an empty, enabled row.
         */
        private String contents = "";
        private boolean isEnable = true;

        public Item() {
        }

        public Item(String contents, boolean enable) {
            this.contents = contents;
            this.isEnable = enable;
        }

        public Item(String contents) {
            this(contents, true);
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

        public void setEnable(boolean enable) {
            isEnable = enable;
        }
    }

    /**
     * Reads the given list instead of ArrayAdapter's own storage, which super(context, resource)
     * leaves empty, so getCount and getItem are overridden to use it. The list must not be null.
     */
    private class SimpleDialogListAdapter extends ArrayAdapter<Item> {
        private LayoutInflater mInflater;
        private List<Item> items = new ArrayList<>();
        private int resource;

        public SimpleDialogListAdapter(Context context, int resource, List<Item> items) {
            super(context, resource);
            this.resource = resource;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = items.get(position);
            // Inflates a fresh row on each call without reusing convertView.
            View rowView = mInflater.inflate(resource, parent, false);
            TextView titleText = (TextView) rowView.findViewById(R.id.tv_title);
            titleText.setText(item.getContents());
            // Disabled rows are drawn disabled, while the tap filter itself is in onItemClick.
            titleText.setEnabled(item.isEnable());
            return rowView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }
    }
}
