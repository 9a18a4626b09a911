/*
 * Shows the clock layout with dark status-bar text and dark navigation icons over a white
 * navigation bar.
 */
package com.vellelor.app.ui.home.release;

import com.gyf.barlibrary.ImmersionBar;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;

public class ClockActivity extends BaseActivity {


    @Override
    public void initView() {
        // ImmersionBar applies the chained settings only when init() runs, so init() must stay
        // last in the chain.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarView(findViewById(R.id.status_bar_view))
                .navigationBarColor(R.color.white)
                .init();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock;
    }

}
