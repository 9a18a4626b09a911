/*
 * One page of dated entries, filtered by the "type" string in its arguments. On each resume it
 * loads the matching entries on a background thread. It decodes each entry's image into a bitmap
 * there, then hands the list to the adapter on the main thread.
 */
package com.vellelor.app.ui.home;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_rizi;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.Rizi;
import com.vellelor.app.utils.FileUtil;
import com.vellelor.app.utils.db.RiziUtils;

import java.util.List;

public class RiziChildFragment extends BaseFragment {

    RecyclerView rv;
    Adapter_rizi adapter;
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rizi_chil;
    }

    @Override
    public void initView() {

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_rizi();
        rv.setAdapter(adapter);

        // The empty view is inflated with rv as parent but not attached, so its layout params fit
        // the list; the adapter shows it when there are no entries.
        View empty = LayoutInflater.from(context).inflate(R.layout.item_empty_comment,rv,false);
        adapter.setEmptyView(empty);

        // The arguments must hold "type"; RiziFragment puts it in before the fragment is added.
        type = getArguments().getString("type");
    }

    @Override
    public void onResume() {
        super.onResume();

        new Thread(new Runnable() {
            @Override
            public void run() {

               // Decoding every image here keeps bitmap work off the main thread. The adapter
               // receives entries whose bitmaps are already set.
               final List<Rizi> list = RiziUtils.getRiziByType(type);

                for(int i=0;i<list.size();i++){
                    Rizi rizi = list.get(i);
                    rizi.setBitmap(FileUtil.decodeSampled(rizi.getImage()));
                }

                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(list);
                    }
                },100);
            }
        }).start();
    }
}
