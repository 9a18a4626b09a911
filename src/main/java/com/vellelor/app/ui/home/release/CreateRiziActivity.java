/*
 * Builds and saves one new Rizi entry from a form. initView binds the views, wires the pickers and
 * the save button, and fills the date text with today. The pickers write into shared state that
 * the save handler reads later: the type dialog sets the type field, the date dialog sets the date
 * text, and the gallery result in onActivityResult sets imagePath and the preview. The scene and
 * tag dialogs only add chips to their rows. Saving needs a non-empty title; it then builds a Rizi,
 * hands it to DBUtils and closes the screen.
 */
package com.vellelor.app.ui.home.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DateUtil;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.interfaces.Callback_string_int;
import com.vellelor.app.model.Rizi;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.DensityUtil;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.FileUtil;
import com.vellelor.app.utils.db.DBUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateRiziActivity extends BaseActivity {
  private
  ImageView image_iv;
  private TextView tixing_tv;
  @Override
  public void initView() {
    changjign_layout = findViewById(R.id.changjign_layout);
    tab_layout = findViewById(R.id.tab_layout);
    type_tv = findViewById(R.id.type_tv);
    image_iv = findViewById(R.id.image_iv);
    title_edit = findViewById(R.id.title_edit);
    content_edit = findViewById(R.id.content_edit);
    date_tv = findViewById(R.id.date_tv);
    chongfu_tv = findViewById(R.id.chongfu_tv);

    // Starts empty rather than null, so openPhoto can pass it to the selector as the preselection
    // before anything has been picked.
    imageList = new ArrayList<>();

    findViewById(R.id.type_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog hands back both the label and its position; the label is only shown, and the
        // position becomes the stored type.
        EditProfileDialog.showRiziType(context, new Callback_string_int() {
          @Override
          public void onCall(String s, int i) {
            type_tv.setText(s);
            // The stored type is the 1-based position as a string: picking the first entry (index
            // 0) gives "1", the same as the field's default, and the third entry gives "3".
            type = String.valueOf((i+1));
          }
        });
      }
    });

    findViewById(R.id.date_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog always opens on today, whatever date the text view shows at that moment.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        EditProfileDialog.showDateDialog(context, DateUtil.getDateForString(date), new Callback_string() {
          @Override
          public void onCall(String s) {
            date_tv.setText(s);
          }
        });
      }
    });

    findViewById(R.id.add_changjing_layout).setOnClickListener(new View.OnClickListener() {
      // The list belongs to this listener object, so the duplicate check and the cap only count
      // scenes added through this button, for the life of the screen; chips can't be removed once
      // added.
      List<String> tabList = new ArrayList<>();
      @Override
      public void onClick(View view) {
        EditProfileDialog.showChangjing(context, new Callback_string() {
          @Override
          public void onCall(String s) {
            // The duplicate check runs before the cap, so re-picking an existing scene always
            // shows the duplicate message, even when three are already there.
            if (tabList.contains(s)){
              Toast.makeText(context, "不能重复添加场景", Toast.LENGTH_SHORT).show();
              return;
            }
            // With three scenes present, a fourth distinct one is refused and nothing is added to
            // the list or the row.
            if (tabList.size()>=3){
              Toast.makeText(context, "最多可以添加3个场景", Toast.LENGTH_SHORT).show();
              return;
            }
            tabList.add(s);
            TextView tv = new TextView(context);
            tv.setText(s);
            tv.setTextSize(12);
            // Padding is 6dp left and right and 2dp top and bottom, converted to pixels for the
            // current screen density.
            tv.setPadding(DensityUtil.dip2px(context,6),DensityUtil.dip2px(context,2),DensityUtil.dip2px(context,6),DensityUtil.dip2px(context,2));
            tv.setBackgroundResource(R.drawable.shape_f1f1f1_line1_radius_100);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dip2px(context, 6);
            changjign_layout.addView(tv, params);
          }
        });
      }
    });
    findViewById(R.id.add_tab_tv).setOnClickListener(new View.OnClickListener() {
      // Kept apart from the scene list, so the same text may appear once as a scene and once as a
      // tag, and each row has its own cap of three.
      List<String> tabList = new ArrayList<>();
      @Override
      public void onClick(View view) {
        EditProfileDialog.showMyTab(CreateRiziActivity.this.context, new Callback_string() {
          @Override
          public void onCall(String s) {
            if (tabList.contains(s)){
              Toast.makeText(context, "不能重复添加标签", Toast.LENGTH_SHORT).show();
              return;
            }
            if (tabList.size()>=3){
              Toast.makeText(context, "最多可以添加3个标签", Toast.LENGTH_SHORT).show();
              return;
            }
            tabList.add(s);
            TextView tv = new TextView(context);
            tv.setText(s);
            tv.setTextSize(12);
            tv.setPadding(DensityUtil.dip2px(context,6),DensityUtil.dip2px(context,2),DensityUtil.dip2px(context,6),DensityUtil.dip2px(context,2));
            tv.setBackgroundResource(R.drawable.shape_f1f1f1_line1_radius_100);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dip2px(context, 6);
            tab_layout.addView(tv, params);
          }
        });
      }
    });


    image_iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openPhoto();
      }
    });

    // Pre-filling the date means a date is always saved, even if the date dialog is never opened.
    String s = new SimpleDateFormat("yyyy年MM月dd").format(new Date());
    date_tv.setText(s);
    findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String title = title_edit.getText().toString();
        String content = content_edit.getText().toString();
        // Only the title is required; an empty content string is saved as it is.
        if (title.isEmpty()){
          Toast.makeText(context, "请输入日子标题", Toast.LENGTH_SHORT).show();
          return;
        }
        Rizi rizi = new Rizi();
        // The record is tied to whichever user the User singleton holds when save is pressed.
        rizi.setUserId(User.getInstance().getId());
        rizi.setContent(content);
        rizi.setTitle(title);
        // Stays null when no image has been picked, because imagePath is only assigned in
        // onActivityResult.
        rizi.setImage(imagePath);
        // The date is taken from the text as displayed, in whichever format that text currently
        // has.
        rizi.setDate(date_tv.getText().toString());
        rizi.setType(type);
        // The creation time is stored in milliseconds since the epoch.
        rizi.setcTime(System.currentTimeMillis());
        DBUtils.getInstance().save(rizi);
        // Closes the form straight after the save call, without setting a result for the calling
        // screen.
        finish();
      }
    });

  }

  /**
   * Holds "1" until the type dialog returns, so an entry saved without opening that dialog gets
   * the first type.
   */
  private String type = "1";
  private LinearLayout tab_layout;
  private LinearLayout changjign_layout;
  private EditText title_edit;
  private EditText content_edit;
  private TextView type_tv;
  private TextView date_tv;
  private TextView chongfu_tv;

  /**
   * Opens the gallery for exactly one image; the result comes back to onActivityResult with
   * request code PictureConfig.CHOOSE_REQUEST.
   */
  private void openPhoto() {
    // Because imageList is passed back as the preselection, reopening the gallery shows the last
    // picked image as already selected. Compressed copies are written under the app's external
    // "image" folder.
    PictureSelector.create(context)
        .openGallery(PictureMimeType.ofImage())
        .maxSelectNum(1)// 最大图片选择数量
        .minSelectNum(1)// 最小选择数量
        .imageSpanCount(3)// 每行显示个数
        .selectionMode(PictureConfig.MULTIPLE)
        .previewImage(true)// 是否可预览图片
        .isCamera(false)// 是否显示拍照按钮
        .isZoomAnim(true)// 图片列表点击 缩放效果
        .enableCrop(false)// 是否裁剪
        .compress(true)// 是否压缩
        .isGif(false)// 是否显示gif图片
        .compressSavePath(context.getExternalFilesDir("image").getAbsolutePath())//压缩图片保存地址
        .selectionMedia(imageList)// 是否传入已选图片
        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
        .minimumCompressSize(100)// 小于100kb的图片不压缩
        .synOrAsy(true)//同步true或异步false 压缩
        .isDragFrame(false)// 是否可拖动裁剪框(固定)
        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
  }



  /**
   * Path of the image that is shown in the preview and will be saved; it is replaced by each new
   * successful pick.
   */
  private String imagePath;
  /**
   * The latest result from the selector; it is read again by openPhoto as the preselection.
   */
  private List<LocalMedia> imageList;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick returns a non-OK code and leaves the previous image and path untouched.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
          // The returned list replaces the old one, so the next gallery opening preselects this
          // choice.
          imageList = PictureSelector.obtainMultipleResult(data);
          // The null and size check keeps a null or empty result from clearing the current image;
          // with the pick limited to one, only the first item is used.
          if (imageList!=null&&imageList.size()>0){
            imagePath = imageList.get(0).getPath();
            // The file is decoded on the main thread, sampled down for large photos.
            Bitmap bitmap = FileUtil.decodeSampled(imagePath);
            image_iv.setImageBitmap(bitmap);
          }
          break;
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_create_rizi;
  }
}
