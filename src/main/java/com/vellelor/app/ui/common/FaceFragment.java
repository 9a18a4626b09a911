/*
 * Shows a grid of face icons, eight per row. The face list comes from a JSON asset read on a
 * background thread, and each face's bitmap is decoded from the assets before the finished list is
 * handed to the adapter on the main thread. Tapping an icon posts an EventBus Msg with code
 * "face_icon" carrying that face's name and bitmap. getFace lets other code look up a bitmap by
 * name once loading has finished.
 */
package com.vellelor.app.ui.common;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_face;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.Face;
import com.vellelor.app.model.Msg;
import com.vellelor.app.utils.FileUtil;

import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

public class FaceFragment extends BaseFragment {
    /**
     * Both the click listener and getFace read the loaded faces from here, so they see nothing
     * until the background load posts its list.
     */
    private Adapter_face adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face;
    }

    @Override
    public void initView() {
        final RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(context, 8));
        rv.setAdapter(adapter = new Adapter_face());

        View view = new View(context);
        // A 50dp blank footer gives the grid bottom padding so the last row is not flush with the
        // edge.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50)));
        adapter.addFooterView(view);

        // Parsing the JSON and decoding every bitmap happen off the main thread. Any exception,
        // such as a missing gif asset for one face, ends the whole load, and the grid keeps no
        // data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = FileUtil.getAssetsText(context, "face_gif_new.json");
                    Gson gson = new Gson();
                    final List<Face> list = gson.fromJson(json, new TypeToken<List<Face>>() {}.getType());
                    AssetManager assetManager = getActivity().getAssets();
                    for (int i = 0; i < list.size(); i++) {
                        Face face = list.get(i);
                        // try-with-resources closes each asset stream once its bitmap is decoded,
                        // so at most one stream is open at a time.
                        try (InputStream in = assetManager.open("gif/" + face.getCode())) {
                            face.setBitmap(BitmapFactory.decodeStream(in));
                        }
                    }
                    // setNewData touches views, so it is posted to the main thread through the
                    // RecyclerView.
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNewData(list);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Face face = FaceFragment.this.adapter.getItem(position);
                EventBus.getDefault().post(new Msg("face_icon").setStringValue(face.getName()).setObjValue(face.getBitmap()));
            }
        });
    }

    /**
     * Does a linear search by name over the adapter's data. It returns null when no face matches
     * or when the background load has not yet delivered the list.
     */
    public Bitmap getFace(String name) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            Face face = adapter.getItem(i);
            if (face.getName().equals(name)) {
                return face.getBitmap();
            }
        }
        return null;
    }
}
