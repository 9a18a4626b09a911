/*
 * Shows Daiban records from DaibanUtils.getList in a RecyclerView, with an empty view when there
 * are none. Tapping a row's icon_iv moves a record of type "1" to type "2", stamps its finish
 * time, saves it through DBUtils and reloads the list. Tapping the row itself opens
 * DaibanDetailsActivity with that record. Each load runs on a new thread, and the result is handed
 * back to the UI thread through rv.
 */
package com.vellelor.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_daiban;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.Daiban;
import com.vellelor.app.ui.home.release.DaibanDetailsActivity;
import com.vellelor.app.utils.db.DBUtils;
import com.vellelor.app.utils.db.DaibanUtils;

import java.util.List;

public class DaibanFragment extends BaseFragment{
    RecyclerView rv;
    Adapter_daiban adapter;

    @Override
    public void initView() {
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_daiban();
        rv.setAdapter(adapter);
        // The empty view is inflated against rv without attaching it, so the adapter can show it
        // in place of rows when the list is empty.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty_comment, rv, false);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the icon change a record; other child views with click handling do
                // nothing here.
                if(view.getId() == R.id.icon_iv){
                    // The listener's own adapter parameter hides the field, so the field is named
                    // through DaibanFragment.this; both refer to the same adapter.
                    Daiban item = DaibanFragment.this.adapter.getItem(position);
                    // The change is one way: a record already of type "2" is left as it is when
                    // tapped again.
                    if("1".equals(item.getType())){
                        item.setType("2");
                        item.setFinishTime(System.currentTimeMillis());
                        // The update is saved before the reload below, so the new query already
                        // sees the record as type "2".
                        DBUtils.getInstance().update(item);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<Daiban> list = DaibanUtils.getList();
                                // setNewData touches views, so it is posted from the worker thread
                                // to the UI thread.
                                rv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DaibanFragment.this.adapter.setNewData(list);
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, DaibanDetailsActivity.class);
                Bundle bundle = new Bundle();
                Daiban daiban = DaibanFragment.this.adapter.getItem(position);
                // The record travels as a Parcelable under the key "obj".
                bundle.putParcelable("obj", daiban);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in DaibanDetailsActivity or elsewhere show up
        // when the user comes back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Daiban> list = DaibanUtils.getList();
                // The new list is applied on the UI thread 100 ms after the query finishes.
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(list);
                    }
                }, 100);
            }
        }).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daiban;
    }
}
