package com.vellelor.app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，一页对应列表中的一个 Fragment。
 * Only the current page is resumed (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), so a page's onResume
 * runs each time it becomes the visible page.
 */
public class BaseFragmentVPAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept as given, not copied. Page count and order follow it.
     */
    private final List<Fragment> fragmentList;

    public BaseFragmentVPAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..size-1. The adapter asks for a page only when it holds no
        // fragment for that position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
