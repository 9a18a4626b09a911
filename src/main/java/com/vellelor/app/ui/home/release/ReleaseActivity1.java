/*
 * Lets the user write and save a type "1" Notebook made of text, inline emoji images and picked
 * photos. initView registers with EventBus, adds a hidden FaceFragment and wires every click, text
 * and adapter listener. The face panel is shown and hidden with isShowFace, and is closed whenever
 * the soft keyboard opens. Picker results replace imageList and become bitmaps in the adapter,
 * while "face_icon" Msg events append image spans to the editor. Save writes the note row and then
 * one NotebookImage row per picked path, and onDestroy undoes the EventBus registration.
 */
package com.vellelor.app.ui.home.release;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_image;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.model.Msg;
import com.vellelor.app.model.Notebook;
import com.vellelor.app.model.NotebookImage;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.common.FaceFragment;
import com.vellelor.app.utils.AppUtils;
import com.vellelor.app.utils.DensityUtil;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.FileUtil;
import com.vellelor.app.utils.SoftKeyBoardListener;
import com.vellelor.app.utils.StatusBarUtil;
import com.vellelor.app.utils.UUIDUtils;
import com.vellelor.app.utils.db.DBUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseActivity1 extends BaseActivity {

    private EditText text_edit;
    private TextView date_tv;
    private TextView text_number_tv;
    private RecyclerView rv;
    private View image_layout;
    private Adapter_image adapter;
    private SimpleDateFormat format;
    /**
     * Epoch millis taken once in initView; it is both shown in date_tv and stored as the note's
     * create time, so the saved time is when the screen opened, not when save was tapped.
     */
    private long date;
    /**
     * Picked media in picker order; it is the picker's preselection, the source of the
     * NotebookImage paths at save, and is kept index-aligned with the adapter's bitmaps.
     */
    private List<LocalMedia> imageList;
    private FaceFragment faceFragment;
    /**
     * Whether the face panel should be visible; face_iv flips it, while the keyboard listener and
     * a tap on xia force it to false so the next face_iv tap shows the panel again.
     */
    private boolean isShowFace;
    /**
     * Visible only while the face panel is shown; tapping it closes the panel.
     */
    private View xia;
    private LinearLayout tab_layout;
    private LinearLayout changjign_layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release1;
    }

    @Override
    public void initView() {
        // Must stay paired with the unregister in onDestroy; without this onEvent gets no
        // face_icon messages and no emoji can be inserted.
        EventBus.getDefault().register(this);

        StatusBarUtil.setStatusBarColor(context, R.color.white);
        StatusBarUtil.setStatusBarMode(context, true, R.color.black);

        // Opening the keyboard closes the face panel so the two never show together, and resets
        // the flag to match.
        SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isShowFace = false;
                hideFace();
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        imageList = new ArrayList<>();
        faceFragment = new FaceFragment();
        // The fragment is added once and hidden at start; showFace and hideFace only switch its
        // visibility, so it must exist before either runs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.face_layout, faceFragment);
        transaction.hide(faceFragment);
        transaction.commit();

        changjign_layout = findViewById(R.id.changjign_layout);
        tab_layout = findViewById(R.id.tab_layout);
        text_edit = findViewById(R.id.text_edit);
        xia = findViewById(R.id.xia);
        rv = findViewById(R.id.rv);
        image_layout = findViewById(R.id.image_layout);
        date_tv = findViewById(R.id.date_tv);
        text_number_tv = findViewById(R.id.text_number_tv);


        findViewById(R.id.face_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowFace = !isShowFace;
                if (isShowFace) {

                    showFace();
                } else {

                    hideFace();
                }
            }
        });
        findViewById(R.id.add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Both add_iv and image use this same gate with request code 1000; when it returns
                // false the click ends and the picker is not opened.
                if (!AppUtils.isPermissionAndRequest(context, mPermissionList, 1000)) {
                    return;
                }

                openPhoto();
            }
        });


        findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!AppUtils.isPermissionAndRequest(context, mPermissionList, 1000)) {
                    return;
                }

                openPhoto();
            }
        });

        xia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowFace = false;
                hideFace();
            }
        });

        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = text_edit.getText().toString();
                // Empty text is rejected with a toast and the screen stays open; whitespace-only
                // text still passes because isEmpty only checks length.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(context, "请输入小记内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                DBUtils dbUtils = DBUtils.getInstance();
                Notebook noteBook = new Notebook();
                // A new UUID, the current user's id, the create time from opening the screen and
                // type "1" identify the note.
                noteBook.setId(UUIDUtils.getUUID());
                noteBook.setAccountId(User.getInstance().getId());
                noteBook.setCreateTime(date);
                noteBook.setType("1");
                noteBook.setContent(text);

                // Image rows are written only after the note row saves, each pointing at
                // noteBook's id; their own save results do not stop finish().
                if (dbUtils.save(noteBook)) {
                    if (imageList.size() > 0) {
                        for (int i = 0; i < imageList.size(); i++) {
                            NotebookImage noteBookImage = new NotebookImage();
                            noteBookImage.setBookId(noteBook.getId());
                            noteBookImage.setImage(imageList.get(i).getPath());
                            dbUtils.save(noteBookImage);
                        }
                    }
                    finish();
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
        findViewById(R.id.add_changjing_layout).setOnClickListener(new View.OnClickListener() {
            // Scenes picked through this listener, kept only to reject duplicates and cap the
            // count at 3; they are shown in changjign_layout and never read by save.
            List<String> tabList = new ArrayList<>();

            @Override
            public void onClick(View v) {
                EditProfileDialog.showChangjing(context, new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        // The duplicate check runs first, so with "A","B","C" already added,
                        // choosing "A" shows the duplicate toast and "D" shows the limit toast.
                        if (tabList.contains(data)) {
                            Toast.makeText(context, "不能重复添加场景", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (tabList.size() >= 3) {
                            Toast.makeText(context, "最多可以添加3个场景", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tabList.add(data);

                        TextView tv = new TextView(context);
                        tv.setText(data);
                        tv.setTextSize(12);
                        // Pads 6dp left and right and 2dp top and bottom, converted to pixels for
                        // the device density.
                        tv.setPadding(DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 2));
                        tv.setBackgroundResource(R.drawable.shape_f1f1f1_line1_radius_100);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = DensityUtil.dip2px(context, 6);
                        changjign_layout.addView(tv, layoutParams);

                    }
                });
            }
        });

        findViewById(R.id.add_tab_tv).setOnClickListener(new View.OnClickListener() {
            // A separate list for tags with the same rules: no duplicates and at most 3, shown
            // only in tab_layout.
            List<String> tabList = new ArrayList<>();

            @Override
            public void onClick(View v) {

                EditProfileDialog.showMyTab(context, new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        if (tabList.contains(data)) {
                            Toast.makeText(context, "不能重复添加标签", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (tabList.size() >= 3) {
                            Toast.makeText(context, "最多可以添加3个标签", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tabList.add(data);

                        TextView tv = new TextView(context);
                        tv.setText(data);
                        tv.setTextSize(12);
                        tv.setPadding(DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 2));
                        tv.setBackgroundResource(R.drawable.shape_f1f1f1_line1_radius_100);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = DensityUtil.dip2px(context, 6);
                        tab_layout.addView(tv, layoutParams);

                    }
                });
            }
        });

        text_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character, so each emoji adds the length of its bracketed name, for
                // example 7 for "[smile]".
                text_number_tv.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        adapter = new Adapter_image();
        rv.setAdapter(adapter);
        // A delete click removes the same position from imageList and from the adapter, which
        // keeps the two lists aligned so save stores only the images still shown.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                imageList.remove(position);
                adapter.remove(position);
            }
        });
        // Dots separate a four-digit year, two-digit month and two-digit day for date_tv.
        format = new SimpleDateFormat("yyyy.MM.dd");
        date = System.currentTimeMillis();
        date_tv.setText(format.format(new Date(date)));

    }

    /**
     * 打开相册
     */
    private void openPhoto() {

        // Opens a multi-select image picker for 1 to 9 images without camera or GIFs, compressing
        // into the app's external "image" folder; imageList is passed as the preselection, and the
        // result comes back in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .isGif(false)
                .compressSavePath(context.getExternalFilesDir("image").getAbsolutePath())
                .selectionMedia(imageList)
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    private void showFace() {
        // The overlay is shown together with the fragment so that a tap outside the panel can
        // close it.
        xia.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(faceFragment);
        transaction.commit();
    }

    private void hideFace() {
        xia.setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(faceFragment);
        transaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves imageList and the adapter as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    imageList = PictureSelector.obtainMultipleResult(data);

                    // The adapter gets a new list built from the result, replacing the old bitmaps
                    // instead of adding to them, just as imageList itself was replaced.
                    if (imageList != null) {
                        List<Bitmap> list = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            // Decodes sampled down, so large photos fit in memory. It returns null
                            // for an unreadable path, and that null is still added, which keeps
                            // indexes aligned with imageList.
                            Bitmap bitmap = FileUtil.decodeSampled(imageList.get(i).getPath());
                            list.add(bitmap);
                        }
                        adapter.setNewData(list);
                    }
                    // INVISIBLE hides the image area but keeps its space in the layout when no
                    // bitmap is left.
                    if (adapter.getData().isEmpty()) {
                        image_layout.setVisibility(View.INVISIBLE);
                    } else {
                        image_layout.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no later event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg event) {
        // Only face_icon messages are handled, and their object value is cast to a Bitmap for the
        // span.
        if ("face_icon".equals(event.getCode())) {
            Bitmap bitmap = (Bitmap) event.getObjValue();
            ImageSpan imageSpan = new ImageSpan(context, bitmap);

            // For a name "smile" the text is "[smile]" and the span covers 0 to 7, so the editor
            // shows the picture while getText(), and so the saved content, holds the bracketed
            // name.
            String text = "[" + event.getStringValue() + "]";

            SpannableString spannableString = new SpannableString(text);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the emoji out of its
            // span.
            spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Always appends at the end of the text, whatever the cursor position.
            text_edit.append(spannableString);

        }
    }
}
