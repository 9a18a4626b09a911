/*
 * Hosts four RiziChildFragment pages in a ViewPager linked to a sliding tab bar. Each page differs
 * only by the "type" argument it is given. Page order must match the title order, because
 * setViewPager pairs them by index.
 */
package com.vellelor.app.ui.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.base.BaseFragmentVPAdapter;

import java.util.ArrayList;

/**
 * 日子
 */
public class RiziFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_rizi;
    }

    @Override
    public void initView() {

        SlidingTabLayout tab_layout = findViewById(R.id.tab_layout);
        ViewPager vp = findViewById(R.id.vp);

        ArrayList<Fragment> list = new ArrayList<>();
        Fragment f1 = new RiziChildFragment();
        Bundle b1 = new Bundle();
        // The first page is given an empty type and sits under the 全部 (all) tab. The next three
        // get "1", "2" and "3".
        b1.putString("type","");
        f1.setArguments(b1);
        list.add(f1);

        Fragment f2 = new RiziChildFragment();
        Bundle b2 = new Bundle();
        b2.putString("type","1");
        f2.setArguments(b2);
        list.add(f2);

        Fragment f3 = new RiziChildFragment();
        Bundle b3 = new Bundle();
        b3.putString("type","2");
        f3.setArguments(b3);
        list.add(f3);

        Fragment f4 = new RiziChildFragment();
        Bundle b4 = new Bundle();
        b4.putString("type","3");
        f4.setArguments(b4);
        list.add(f4);

        vp.setAdapter(new BaseFragmentVPAdapter(getChildFragmentManager(),list));
        // With a limit equal to the page count, all four pages stay alive off screen. Swiping back
        // does not recreate them, although each still reloads in onResume.
        vp.setOffscreenPageLimit(list.size());

        // Titles by index: 全部 all, 生日 birthdays, 倒数日 countdown days, 纪念日 anniversaries. They must
        // stay in step with the type order above.
        String[] titles = new String[]{"全部",  "生日", "倒数日", "纪念日"};

        tab_layout.setViewPager(vp,titles);
    }
}
