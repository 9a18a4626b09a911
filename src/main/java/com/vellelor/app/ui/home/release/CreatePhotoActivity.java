/*
 * Adds pictures to an album. The gallery picker opens as soon as the screen is built, and the
 * picked files come back in onActivityResult, where they replace imageList and are decoded into
 * preview bitmaps for the horizontal strip. Albums load on a background thread into a vertical
 * list, and the selected row is the target album; an optional "photoId" extra preselects one.
 * Saving writes one Image record per picked file, all sharing the album id, a day label, a
 * timestamp and the description, then closes the screen. Tags are limited to three distinct values
 * and are only shown as chips.
 */
package com.vellelor.app.ui.home.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_image;
import com.vellelor.app.adapter.Adapter_photo_list;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.model.Image;
import com.vellelor.app.model.Photo;
import com.vellelor.app.utils.DensityUtil;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.FileUtil;
import com.vellelor.app.utils.db.DBUtils;
import com.vellelor.app.utils.db.PhotoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreatePhotoActivity extends BaseActivity {

    private LinearLayout tab_layout;

    private RecyclerView rv, photo_rv;

    private Adapter_image adapter;
    /**
     * Must stay in the same order as the adapter's bitmaps, since a removal by position is applied
     * to both lists.
     */
    private List<LocalMedia> imageList;
    private Adapter_photo_list adapterPhotoList;
    private List<Photo> photoList;
    private TextView date_tv;
    private SimpleDateFormat format;
    private EditText text_edit;
    /**
     * Album id from the launching intent, or 0 when absent; a value above 0 selects the matching
     * album after each load.
     */
    private long photoId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_photo;
    }

    @Override
    public void initView() {
        tab_layout = findViewById(R.id.tab_layout);
        rv = findViewById(R.id.rv);
        photo_rv = findViewById(R.id.photo_rv);
        date_tv = findViewById(R.id.date_tv);
        text_edit = findViewById(R.id.text_edit);
        photoId = getIntent().getLongExtra("photoId", 0);

        imageList = new ArrayList<>();

        // Display-only format for the date label; saved images use a separate month-day pattern.
        format = new SimpleDateFormat("yyyy.MM.dd");
        date_tv.setText(format.format(new Date()));

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(llm);
        adapter = new Adapter_image();
        rv.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing the same index from imageList and from the adapter keeps them aligned,
                // so the next save writes only the images still shown.
                imageList.remove(position);
                adapter.remove(position);
            }
        });

        findViewById(R.id.create_photo_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showCreatePhoto(context, new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        // Reloading after an album is created brings it into the list;
                        // initPhotoList then resets the selection.
                        initPhotoList();
                    }
                });
            }
        });

        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one picked image is required; a pick that was cancelled or emptied by
                // removals blocks saving here.
                if (imageList.isEmpty()) {
                    Toast.makeText(context, "请添加图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A null result means no album row is selected.
                Photo selectPhoto = adapterPhotoList.getSelectPhoto();
                if (selectPhoto == null) {
                    Toast.makeText(context, "请选择归属相册", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This local id comes from the selected album and shadows the field read from the
                // intent.
                long photoId = selectPhoto.getId();

                // Every image in one save shares this day label, the same millisecond timestamp
                // and the same description.
                String date = new SimpleDateFormat("MM月dd日").format(new Date());
                long time = System.currentTimeMillis();
                String desc = text_edit.getText().toString();

                DBUtils dbUtils = DBUtils.getInstance();
                // One record per picked path, in the order the picker returned them.
                for (int i = 0; i < imageList.size(); i++) {
                    String path = imageList.get(i).getPath();
                    Image image = new Image();
                    image.setImage(path);
                    image.setDate(date);
                    image.setCreateTime(time);
                    image.setPhotoId(photoId);
                    image.setDesc(desc);
                    dbUtils.save(image);
                }

                CreatePhotoActivity.this.finish();
            }
        });

        findViewById(R.id.add_tab_tv).setOnClickListener(new View.OnClickListener() {
            // The tag list belongs to this listener object, so it persists across clicks for the
            // life of the screen; it is never written with the images.
            List<String> tabList = new ArrayList<>();

            @Override
            public void onClick(View view) {
                EditProfileDialog.showMyTab(context, new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        // Duplicates are checked before the limit, so a repeated tag gets the
                        // duplicate message even when three tags already exist.
                        if (tabList.contains(data)) {
                            Toast.makeText(context, "不能重复添加标签", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (tabList.size() >= 3) {
                            Toast.makeText(context, "最多可以添加3个标签", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        tabList.add(data);

                        TextView textView = new TextView(context);
                        textView.setText(data);
                        textView.setTextSize(12);
                        // Padding of 6dp horizontally and 2dp vertically, converted to pixels for
                        // the current density.
                        textView.setPadding(DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 2),
                                DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 2));
                        textView.setBackgroundResource(R.drawable.shape_f1f1f1_line1_radius_100);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The 6dp left margin separates each chip from the view before it.
                        params.leftMargin = DensityUtil.dip2px(context, 6);
                        tab_layout.addView(textView, params);
                    }
                });
            }
        });

        adapterPhotoList = new Adapter_photo_list();
        adapterPhotoList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterPhotoList.setSelectPosition(position);
            }
        });
        photo_rv.setLayoutManager(new LinearLayoutManager(context));
        photo_rv.setAdapter(adapterPhotoList);
        // The first album load starts before the gallery opens; its result reaches the UI thread
        // whenever the background thread finishes.
        initPhotoList();

        // The gallery opens at once. The result arrives in onActivityResult under CHOOSE_REQUEST.
        openPhoto();
    }

    /**
     * Reads all albums off the main thread and decodes only each album's first image as its cover
     * bitmap. It then posts back through photo_rv so the adapter is changed on the UI thread.
     * photoList is replaced on every call.
     */
    private void initPhotoList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                photoList = PhotoUtils.getList();
                for (int i = 0; i < photoList.size(); i++) {
                    Photo photo = photoList.get(i);
                    // Albums whose image list is null or empty get no cover bitmap.
                    if (photo.getImageList() != null && photo.getImageList().size() > 0) {
                        Image image = photo.getImageList().get(0);
                        image.setBitmap(FileUtil.decodeSampled(image.getImage()));
                    }
                }

                photo_rv.post(new Runnable() {
                    @Override
                    public void run() {
                        int position = 0;
                        // With photoId 0 or no matching album, the first row stays selected; the
                        // loop does not stop early, so the last album with that id wins.
                        if (photoId > 0) {
                            for (int i = 0; i < photoList.size(); i++) {
                                if (photoList.get(i).getId() == photoId) {
                                    position = i;
                                }
                            }
                        }
                        adapterPhotoList.setSelectPosition(position);
                        adapterPhotoList.setNewData(photoList);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the image gallery in multi-select mode for 1 to 12 images, without a camera button or
     * GIFs, and compresses picks into the app's external "image" folder. The current imageList is
     * passed in so earlier picks show as already selected.
     */
    private void openPhoto() {
        // 进入相册
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(12)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片
                .compressSavePath(context.getExternalFilesDir("image").getAbsolutePath())// 压缩图片保存地址
                .selectionMedia(imageList)// 是否传入已选图片，没有的话 不用传
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CHOOSE_REQUEST must match the forResult code in openPhoto. A cancelled pick leaves the
        // current list as it is.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The new result replaces the whole list, including entries that were removed from the
            // strip earlier.
            imageList = PictureSelector.obtainMultipleResult(data);
            if (imageList != null) {
                List<Bitmap> bitmapList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    // Each selected file is decoded sampled down for the preview strip. A file
                    // that cannot be decoded adds a null entry.
                    Bitmap bitmap = FileUtil.decodeSampled(imageList.get(i).getPath());
                    bitmapList.add(bitmap);
                }
                // setNewData replaces the strip's bitmaps, so their positions match imageList
                // again.
                adapter.setNewData(bitmapList);
            }
        }
    }
}
