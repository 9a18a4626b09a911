/*
 * Gives BaseActivity the R.layout.actviity_release4 layout and leaves initView empty, so the
 * screen adds no behavior.
 */
package com.vellelor.app.ui.home.release;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;

public class ReleaseActivity4 extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.actviity_release4;
    }

    @Override
    public void initView() {

    }
}
