package com.fensatra.membership.smart.ui.custom;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** FragmentStatePagerAdapter that can hand out the fragment currently created for a position. */
public abstract class CustomFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<Fragment> created = new SparseArray<>();

    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        created.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        created.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The fragment created for the position, or null when the pager has not created it. */
    public Fragment getFragment(int position) {
        return created.get(position);
    }
}
