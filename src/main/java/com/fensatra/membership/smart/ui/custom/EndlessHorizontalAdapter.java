/*
 * Feeds a horizontal RecyclerView an icon list that repeats. getItemCount reports
 * Integer.MAX_VALUE while the list has items, and getIcon maps each adapter position back to an
 * icon by modulo. Binding loads that icon's URL with Glide into a fixed-size square ImageView
 * built in onCreateViewHolder.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;

import java.util.ArrayList;
import java.util.List;

/** Horizontal strip of icon images (URLs) that repeats them endlessly. */
public class EndlessHorizontalAdapter extends RecyclerView.Adapter<EndlessHorizontalAdapter.IconHolder> {
    private final Context context;
    private List<String> list = new ArrayList<>();

    public EndlessHorizontalAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        // A null list becomes empty, which makes the count 0, so getIcon is never called with a
        // zero list size.
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    /** Unbounded when there are icons, so the strip never ends. */
    @Override
    public int getItemCount() {
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public String getIcon(int position) {
        // Example: position 7 with 3 icons gives index 1, the second icon.
        return list.get(position % list.size());
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
        ImageView view = new ImageView(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        // Only a right margin is set, so it alone spaces neighbouring icons.
        lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_6dp);
        view.setLayoutParams(lp);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        Glide.with(context).load(getIcon(position)).into((ImageView) holder.itemView);
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        IconHolder(ImageView view) {
            super(view);
        }
    }
}
