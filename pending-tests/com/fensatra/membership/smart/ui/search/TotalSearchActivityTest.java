package com.fensatra.membership.smart.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TotalSearchActivityTest {

    @Test
    public void blankKeywordIsNotSearched() {
        TotalSearchActivity activity = Robolectric.buildActivity(TotalSearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_search);
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals(activity.getString(R.string.input_keyword), ShadowToast.getTextOfLatestToast());
        assertTrue(UPreference.getInstance().getRecentKeywordList().isEmpty());
    }
}
