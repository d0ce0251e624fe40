/*
 * Tests SectionListAdapter's row counting and expansion through a small subclass whose holders
 * wrap plain TextViews and whose bind methods do nothing. With sections of two and three children,
 * an expanded adapter counts every section and child as a row, 2 + 2 + 3 = 7. A collapsed one
 * counts only the two section rows. The second test lays out a RecyclerView so rows are bound,
 * taps the second section and checks that it opens, giving 2 + 3 = 5 rows.
 */
package com.fensatra.membership.smart.ui.custom.expandable;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionListAdapterTest {

    /**
     * Only view creation is supplied, since the tests look at counts and expansion, not at bound
     * content.
     */
    static class Adapter extends SectionListAdapter<SectionViewHolder, ChildViewHolder> {
        Adapter(List<Section> sections, boolean expanded) {
            super(sections, expanded);
        }

        @Override
        public SectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
            return new SectionViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new ChildViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindSectionViewHolder(SectionViewHolder holder, int position, Section section) {
        }

        @Override
        public void onBindChildViewHolder(ChildViewHolder holder, int position, Section section, int childIndex) {
        }
    }

    /**
     * Each call builds new mutable lists, so no two adapters ever share sections or children.
     */
    private static List<Section> sections() {
        List<Section> list = new ArrayList<>();
        list.add(new Section<>(new ArrayList<>(Arrays.asList("a", "b"))));
        list.add(new Section<>(new ArrayList<>(Arrays.asList("c", "d", "e"))));
        return list;
    }

    @Test
    public void rowsAreSectionsPlusChildrenOfOpenSections() {
        assertEquals(7, new Adapter(sections(), true).getItemCount());
        Adapter collapsed = new Adapter(sections(), false);
        assertEquals(2, collapsed.getItemCount());
        // When collapsed, the second section sits at row 1, directly after the first section, with
        // no children between.
        assertEquals(1, collapsed.getSectionPosition(collapsed.getSection(1)));
    }

    @Test
    public void tappingASectionOpensItsChildren() {
        Context context = RuntimeEnvironment.getApplication();
        Adapter adapter = new Adapter(sections(), false);
        // Expansion on tap is switched on before the adapter is attached to the list.
        adapter.setEnableExpand(true);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Child 1 is the second section's row, because the first section is collapsed and shows no
        // children.
        list.getChildAt(1).performClick();

        assertEquals(true, adapter.isSectionExpanded(adapter.getSection(1)));
        assertEquals(5, adapter.getItemCount());
    }
}
