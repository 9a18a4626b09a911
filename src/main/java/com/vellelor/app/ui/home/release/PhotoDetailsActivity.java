/*
 * Shows one album whose id comes in the "photoId" intent extra: its title, its photo count, a
 * cover image, and a list of date groups handed to Adapter_photo_details. Loading happens in
 * onResume on a new thread each time the screen becomes visible, so coming back from
 * CreatePhotoActivity shows newly added pictures. That thread decodes every image's bitmap before
 * passing the results to the UI thread. The three view buttons only swap their icons and pass a
 * sort type of 1, 2 or 3 to the adapter.
 */
package com.vellelor.app.ui.home.release;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_photo_details;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.Image;
import com.vellelor.app.model.Photo;
import com.vellelor.app.model.PhotoDate;
import com.vellelor.app.utils.FileUtil;
import com.vellelor.app.utils.db.PhotoUtils;

public class PhotoDetailsActivity extends BaseActivity {
    private ImageView bg_image_iv;
    private TextView title_tv;
    private TextView num_tv;
    private Adapter_photo_details adapter;

    private long photoId;

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)     // 导航栏图标颜色
                .statusBarView(findViewById(R.id.status_bar_view))
                .navigationBarColor(R.color.white)
                .init();

        title_tv = findViewById(R.id.title_tv);
        num_tv = findViewById(R.id.num_tv);
        RecyclerView rv = findViewById(R.id.rv);
        bg_image_iv = findViewById(R.id.bg_image_iv);
        // Falls back to 0 when the extra is missing. The id is also forwarded to
        // CreatePhotoActivity, so added pictures go to this album.
        photoId = getIntent().getLongExtra("photoId", 0);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter = new Adapter_photo_details());

        ImageView iv_1 = findViewById(R.id.iv_1);
        ImageView iv_2 = findViewById(R.id.iv_2);
        ImageView iv_3 = findViewById(R.id.iv_3);
        // Each of the three handlers sets its own icon to checked and the other two to normal, so
        // exactly one stays highlighted. This button selects sort type 1.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setImageResource(R.mipmap.icon_gallery_view_list_checked);
                iv_2.setImageResource(R.mipmap.icon_gallery_view_stratege_normal);
                iv_3.setImageResource(R.mipmap.icon_gallery_view_grid_normal);
                adapter.setSortType(1);
            }
        });
        // The middle button selects sort type 2.
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setImageResource(R.mipmap.icon_gallery_view_list_normal);
                iv_2.setImageResource(R.mipmap.icon_gallery_view_stratege_checked);
                iv_3.setImageResource(R.mipmap.icon_gallery_view_grid_normal);
                adapter.setSortType(2);
            }
        });
        // The last button selects sort type 3.
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setImageResource(R.mipmap.icon_gallery_view_list_normal);
                iv_2.setImageResource(R.mipmap.icon_gallery_view_stratege_normal);
                iv_3.setImageResource(R.mipmap.icon_gallery_view_grid_checked);
                adapter.setSortType(3);
            }
        });

        // Opens the creation screen for this album. When the user returns, onResume reloads the
        // data.
        findViewById(R.id.add_photo_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreatePhotoActivity.class);
                intent.putExtra("photoId", photoId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database lookup and bitmap decoding run off the main thread. A fresh thread is
        // started on every resume.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Photo photo = PhotoUtils.getPhotoById(photoId);
                int sum = 0;
                // A null date list is treated as empty, which leaves the count at 0.
                if (photo.getDateList() != null) {
                    for (int i = 0; i < photo.getDateList().size(); i++) {
                        PhotoDate ph = photo.getDateList().get(i);
                        for (int j = 0; j < ph.getImageList().size(); j++) {
                            Image image = ph.getImageList().get(j);
                            // Decodes each stored image into a sampled bitmap and caches it on the
                            // Image object, so the cover and the adapter can reuse it. sum counts
                            // images across all date groups; for example, groups with 3 and 2
                            // images give 5.
                            image.setBitmap(FileUtil.decodeSampled(image.getImage()));
                            sum++;
                        }
                    }
                }
                // sum changes inside the loop, so the inner Runnable needs an effectively final
                // copy.
                final int finalSum = sum;
                // Views may only be changed on the UI thread, so the results are posted back to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_tv.setText(photo.getName());
                        num_tv.setText("照片 " + finalSum);
                        // The cover is taken from the first image of the first date group, and
                        // only when at least one image was counted.
                        if (finalSum > 0) {
                            bg_image_iv.setImageBitmap(photo.getDateList().get(0).getImageList().get(0).getBitmap());
                        }
                        adapter.setNewData(photo.getDateList());
                    }
                });

            }
        }).start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_details;
    }
}
