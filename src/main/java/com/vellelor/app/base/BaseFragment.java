/*
 * Base for fragments: records the host activity, then either inflates getLayoutId and runs
 * initView, or, when that id is 0, returns getContentView without calling initView.
 */
package com.vellelor.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public Activity context;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (getLayoutId() == 0) {
            return getContentView();
        } else {
            view = inflater.inflate(getLayoutId(), container, false);
            initView();
            return view;
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public View getContentView() {
        return null;
    }

    /**
     * Looks only inside the inflated layout; on the getContentView path view stays null, so every
     * lookup returns null.
     */
    public <T extends View> T findViewById(int id) {
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }
}
