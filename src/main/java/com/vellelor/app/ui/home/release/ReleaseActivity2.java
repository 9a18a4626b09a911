/*
 * Lets the user write and save a type "2" Notebook with a title, content, a mood value, an
 * optional cover and content images. One openPhoto method serves two pickers that differ by
 * maximum count and request code. The cover pick (1 image, CHOOSE_REQUEST) fills imageList and
 * previews it, and the content pick (9 images, 189) fills contentImageList. A popup sets faceType
 * and the mood icon. Save checks the title, then the content, stores the cover path on the note
 * and writes one NotebookImage row per content image before finishing.
 */
package com.vellelor.app.ui.home.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.model.Notebook;
import com.vellelor.app.model.NotebookImage;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.DensityUtil;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.FileUtil;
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

public class ReleaseActivity2 extends BaseActivity {

    private EditText text_edit;
    private TextView date_tv;
    private SimpleDateFormat format;
    /**
     * Epoch millis captured when the screen opens; shown in date_tv and saved as the create time.
     */
    private long date;
    private LinearLayout tab_layout;
    /**
     * Cover selection; only its first entry is used, both for the preview and for the note's image
     * path.
     */
    private List<LocalMedia> imageList;
    /**
     * Passed to the content picker as its preselection. Results for request 189 replace it, and
     * each path is saved as a NotebookImage row of the note.
     */
    private List<LocalMedia> contentImageList;
    private EditText title_edit;
    private ImageView fengmian_iv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release2;
    }

    @Override
    public void initView() {

        StatusBarUtil.setStatusBarColor(context, R.color.white);
        StatusBarUtil.setStatusBarMode(context, true, R.color.black);

        imageList = new ArrayList<>();
        contentImageList = new ArrayList<>();
        tab_layout = findViewById(R.id.tab_layout);
        text_edit = findViewById(R.id.text_edit);
        title_edit = findViewById(R.id.title_edit);
        date_tv = findViewById(R.id.date_tv);
        fengmian_iv = findViewById(R.id.fengmian_iv);
        text_number_tv = findViewById(R.id.text_number_tv);
        face_iv = findViewById(R.id.face_iv);

        // Cover picker limited to 1 image under CHOOSE_REQUEST, preselecting the current cover.
        findViewById(R.id.fengmian_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto(1, imageList, PictureConfig.CHOOSE_REQUEST);
            }
        });

        findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 189 must match the else-if in onActivityResult, or the content pick
                // is dropped.
                openPhoto(9, contentImageList, 189);
            }
        });

        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = text_edit.getText().toString();
                String title = title_edit.getText().toString();
                // The title is checked before the content, so with both empty only the title toast
                // appears; whitespace-only input passes.
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                DBUtils dbUtils = DBUtils.getInstance();
                Notebook noteBook = new Notebook();
                noteBook.setId(UUIDUtils.getUUID());
                noteBook.setAccountId(User.getInstance().getId());
                noteBook.setTitle(title);
                noteBook.setCreateTime(date);
                noteBook.setType("2");
                // Stores the mood last chosen in the popup, or "1" if none was chosen.
                noteBook.setFaceType(faceType);
                noteBook.setContent(text);

                // The cover is optional; with no pick the note's image is simply left unset.
                if (imageList.size() > 0) {
                    noteBook.setImage(imageList.get(0).getPath());
                }

                // Content image rows are written only once the note row saves, each with the
                // note's id; finish() follows whatever their save results are.
                if (dbUtils.save(noteBook)) {
                    for (int i = 0; i < contentImageList.size(); i++) {
                        NotebookImage noteBookImage = new NotebookImage();
                        noteBookImage.setBookId(noteBook.getId());
                        noteBookImage.setImage(contentImageList.get(i).getPath());
                        dbUtils.save(noteBookImage);
                    }
                    finish();
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }

            }
        });

        findViewById(R.id.add_tab_tv).setOnClickListener(new View.OnClickListener() {
            // Tags from this listener, kept only to block duplicates and cap at 3; save does not
            // read them.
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

        face_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFace();
            }
        });

        text_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the content's current character count, updated on every edit.
                text_number_tv.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Dot-separated year, month and day for date_tv.
        format = new SimpleDateFormat("yyyy.MM.dd");
        date = System.currentTimeMillis();
        date_tv.setText(format.format(new Date(date)));

    }

    /**
     * 打开相册
     */
    private void openPhoto(int max, List<LocalMedia> list, int requsetCode) {

        // max and requsetCode set the picker's limit and the code that onActivityResult uses to
        // route the result; list is preselected so earlier picks stay checked.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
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
                .selectionMedia(list)
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(false)
                .forResult(requsetCode);
    }

    /**
     * Declared here but assigned in initView before any listener uses them.
     */
    private ImageView face_iv;
    private TextView text_number_tv;
    /**
     * Mood code, "1" to "4"; it starts as "1" so a note saved without opening the popup still has
     * a mood.
     */
    private String faceType = "1";

    private void showFace() {
        // A new popup is inflated on every face_iv tap and shown under top_layout at its content's
        // size.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_face, null, false);

        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(findViewById(R.id.top_layout));
        view.findViewById(R.id.face_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // face_1 to face_4 set faceType "1" to "4" with the happy, sad, angry and calm
                // icons, then close the popup.
                faceType = "1";
                face_iv.setImageResource(R.mipmap.ic_mood_happy);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.face_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceType = "2";
                face_iv.setImageResource(R.mipmap.ic_mood_sad);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.face_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                face_iv.setImageResource(R.mipmap.ic_mood_angry);
                faceType = "3";
            }
        });
        view.findViewById(R.id.face_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                face_iv.setImageResource(R.mipmap.ic_mood_calm);
                faceType = "4";
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode == RESULT_OK) {

            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                imageList = PictureSelector.obtainMultipleResult(data);

                // Only a non-empty result updates the preview; a path that cannot be decoded gives
                // null, which clears the image view.
                if (imageList != null && imageList.size() > 0) {
                    // Decoded sampled down for the cover preview. A path that cannot be decoded
                    // gives null, which clears the image view.
                    Bitmap bitmap = FileUtil.decodeSampled(imageList.get(0).getPath());
                    fengmian_iv.setImageBitmap(bitmap);
                }
            } else if (requestCode == 189) {
                // Replaces the content images outright with the new result, which is what save
                // will store.
                contentImageList = PictureSelector.obtainMultipleResult(data);
            }
        }
    }
}
