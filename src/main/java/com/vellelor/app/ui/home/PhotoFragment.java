/*
 * Shows the user's saved photos in one RecyclerView that can switch between a two-column grid and
 * a single-column list. Both adapters always receive the same list, so a switch only swaps the
 * layout manager and adapter and never reloads data. The photo list is read from PhotoUtils on a
 * background thread, and the views are then updated on the main thread through the RecyclerView.
 * This happens on every resume and again after the create-photo dialog calls back. Tapping an item
 * in either mode opens PhotoDetailsActivity with that photo's id.
 */
package com.vellelor.app.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_photo_grid;
import com.vellelor.app.adapter.Adapter_photo_linear;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.model.Photo;
import com.vellelor.app.ui.home.release.PhotoDetailsActivity;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.db.PhotoUtils;

import java.util.List;

/**
 * 相册
 */
public class PhotoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private Adapter_photo_grid adapterGrid;
    private Adapter_photo_linear adapterLinear;
    private TextView num_tv;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }

    private ImageView iv_2;

    @Override
    public void initView() {

        rv = findViewById(R.id.rv);
        num_tv = findViewById(R.id.num_tv);
        iv_2 = findViewById(R.id.iv_2);

        // Both layout managers and both adapters are built once and kept, so the toggle below can
        // switch between them without rebuilding or refetching anything.
        gridLayoutManager = new GridLayoutManager(context,2);
        linearLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(gridLayoutManager);

        adapterGrid = new Adapter_photo_grid();
        adapterLinear = new Adapter_photo_linear();
        rv.setAdapter(adapterGrid);

        // The fragment handles clicks for both adapters, so onItemClick must work with whichever
        // adapter it is handed.
        adapterGrid.setOnItemClickListener(this);
        adapterLinear.setOnItemClickListener(this);

        findViewById(R.id.iv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The string passed to the callback is not used. Any callback from the dialog
                // triggers a full reload, which updates the count and both adapters.
                EditProfileDialog.showCreatePhoto(context, new Callback_string() {
                    @Override
                    public void onCall(String b) {
                        // The read runs off the main thread. Only the posted runnable touches
                        // views, because views may only be changed on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final List<Photo> list = PhotoUtils.getList();
                                rv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        num_tv.setText(""+list.size());
                                        adapterGrid.setNewData(list);
                                        adapterLinear.setNewData(list);
                                    }
                                });
                            }
                        }).start();
                    }
                });
            }
        });

        iv_2.setOnClickListener(new View.OnClickListener() {

            // This state belongs to the listener and starts true, matching the grid setup done in
            // initView. Changing the initial layout there means changing this value too.
            boolean isGrid = true;

            @Override
            public void onClick(View view) {
                isGrid = !isGrid;
                // Each tap flips the mode. From the start, the first tap gives the list layout and
                // the second brings back the grid.
                if(isGrid){
                    rv.setLayoutManager(gridLayoutManager);
                    rv.setAdapter(adapterGrid);
                    iv_2.setImageResource(R.mipmap.ic_tools_list);
                }else {
                    rv.setLayoutManager(linearLayoutManager);
                    rv.setAdapter(adapterLinear);
                    iv_2.setImageResource(R.mipmap.icon_gallery_view_gongge);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Photo> list = PhotoUtils.getList();
                // The UI update is posted 100 ms after the read finishes. It sets the count text
                // and replaces the data in both adapters, so the hidden mode is current when the
                // user switches.
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        num_tv.setText(""+list.size());
                        adapterGrid.setNewData(list);
                        adapterLinear.setNewData(list);
                    }
                },100);
            }
        }).start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter that raised the click, so the position is read against
        // the list the user sees. Only the id is passed in the intent, under the key "photoId".
        Photo photo = (Photo) adapter.getItem(position);
        Intent intent = new Intent(context, PhotoDetailsActivity.class);
        intent.putExtra("photoId",photo.getId());
        startActivity(intent);
    }
}
