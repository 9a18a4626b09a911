/*
 * Fragment that only inflates fragment_empty and sets up no views or listeners.
 */
package com.vellelor.app.ui.home;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initView() {

    }
}
