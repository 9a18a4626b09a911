/*
 * Binds Notebook entries to rows showing the title, content, month, a mood icon and the first
 * photo. Clicks on the delete and photo views are forwarded through the adapter's child click
 * listener. The month label shows only on the first row and where a row's month differs from the
 * row above, so consecutive entries of one month share a single label.
 */
package com.vellelor.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Notebook;

public class Adapter_changwen extends BaseQuickAdapter<Notebook, BaseViewHolder> {
    public Adapter_changwen() {
        super(R.layout.item_changwen);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notebook item) {
        helper.addOnClickListener(R.id.delete_iv);
        helper.addOnClickListener(R.id.photo_iv);
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
        helper.setText(R.id.month_tv, item.getMonth());

        // Example: months A, A, B show the label on rows 0 and 2 only.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.month_tv, true);
        } else {
            Notebook notebook = getItem(helper.getAdapterPosition() - 1);
            if (TextUtils.equals(item.getMonth(), notebook.getMonth())) {
                helper.setGone(R.id.month_tv, false);
            } else {
                helper.setGone(R.id.month_tv, true);
            }
        }

        // Only the first bitmap is shown; a null or empty list hides the photo view.
        if (item.getBitmapList() != null && !item.getBitmapList().isEmpty()) {
            helper.setGone(R.id.photo_iv, true);
            helper.setImageBitmap(R.id.photo_iv, item.getBitmapList().get(0));
        } else {
            helper.setGone(R.id.photo_iv, false);
        }

        // Face types "1" to "4" each pick a mood icon; any other value leaves face_iv unchanged.
        if ("1".equals(item.getFaceType())) {
            helper.setImageResource(R.id.face_iv, R.mipmap.ic_mood_happy);
        } else if ("2".equals(item.getFaceType())) {
            helper.setImageResource(R.id.face_iv, R.mipmap.ic_mood_sad);
        } else if ("3".equals(item.getFaceType())) {
            helper.setImageResource(R.id.face_iv, R.mipmap.ic_mood_angry);
        } else if ("4".equals(item.getFaceType())) {
            helper.setImageResource(R.id.face_iv, R.mipmap.ic_mood_calm);
        }
    }
}
