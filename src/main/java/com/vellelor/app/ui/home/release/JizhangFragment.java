/*
 * Shows the user's bookkeeping entries in a vertical list, with an empty view when there are none.
 * Each onResume reloads the data from JiZhangUtils on a new background thread, then posts it to
 * the list's main-thread queue 100ms later. Tapping an item's kai_layout flips that item's "more"
 * flag and redraws the list. The adapter and RecyclerView fields are set in initView and read by
 * the reload and the click handler.
 */
package com.vellelor.app.ui.home.release;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_jizhang;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.JizhangModel2;
import com.vellelor.app.utils.db.JiZhangUtils;

import java.util.List;

public class JizhangFragment extends BaseFragment {

  @Override
  public void initView() {
    rv = findViewById(R.id.rv);
    rv.setLayoutManager(new LinearLayoutManager(context));
    adapter = new Adapter_jizhang();
    rv.setAdapter(adapter);
    // Inflated with the list as parent but not attached, so the layout params resolve correctly.
    // The adapter shows this view while its data is empty.
    View view = LayoutInflater.from(context).inflate(R.layout.item_empty_comment, rv, false);
    adapter.setEmptyView(view);

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.kai_layout:
            // Uses the typed adapter field rather than the raw parameter, so getItem returns a
            // JizhangModel2 without a cast.
            JizhangModel2 model = JizhangFragment.this.adapter.getItem(position);
            model.setMore(!model.isMore());
            // Redraws the whole list so that the toggled item's expanded or collapsed state shows.
            JizhangFragment.this.adapter.notifyDataSetChanged();
            break;
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // A new thread runs on each resume, so the query stays off the main thread and the list
    // refreshes after returning from another screen.
    new Thread(new Runnable() {
      @Override
      public void run() {
        final List<JizhangModel2> models = JiZhangUtils.getMyJiZhang();
        // Posting through the view brings the result back to the main thread, where the adapter
        // may be changed.
        rv.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Replaces the whole list, so expanded states from the previous load are dropped
            // unless the loaded models carry them.
            adapter.setNewData(models);
          }
        }, 100);
      }
    }).start();
  }

  RecyclerView rv;
  Adapter_jizhang adapter;


  @Override
  public int getLayoutId() {
    return R.layout.fragment_jizhagn;
  }
}
