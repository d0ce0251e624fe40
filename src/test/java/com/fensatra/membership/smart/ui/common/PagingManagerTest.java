/*
 * Checks PagingManager on a real RecyclerView. With a continuation key set and more pages to come,
 * reaching the end of the list must hand that key to the paging listener once. A further scroll
 * near the end must not ask again. After setWaitNext(false) with no next page, no request is made
 * at all.
 */
package com.fensatra.membership.smart.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The list's end asks for the next page once, with the continuation key, until the page arrives. */
@RunWith(RobolectricTestRunner.class)
public class PagingManagerTest {

    @Test
    public void endOfListAsksTheNextPageOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FrameLayout root = new FrameLayout(activity);
        // The list is 400 high and each row is 100 high, so only four of the twenty rows fit and
        // the list has to scroll to reach its end.
        root.addView(list, new FrameLayout.LayoutParams(320, 400));
        activity.setContentView(root);
        PagingManager paging = new PagingManager(root, list);
        List<String> asked = new ArrayList<>();
        // Each key passed to the listener is recorded, so the size of the list counts the
        // requests.
        paging.setOnPagingListener(asked::add);
        paging.setContKey("2");
        paging.setHasNextPaging(true);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(320, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 20; }
        });
        shadowOf(Looper.getMainLooper()).idle();

        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        // A second scroll near the end, made before the page has arrived, must not ask again.
        list.scrollToPosition(18);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2"), asked);

        // The page arrived and it was the last.
        paging.setWaitNext(false);
        paging.setHasNextPaging(false);
        // Scrolling away and back to the end with no next page must leave the earlier request as
        // the only one.
        list.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.size());
    }
}
