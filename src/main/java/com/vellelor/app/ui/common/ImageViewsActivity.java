/*
 * A full-screen pager over image paths passed in the "images" extra, opening at the "index" extra,
 * or at 0 when that extra is absent. Every path is decoded up front into its own ImageView. The
 * inner PagerAdapter then just attaches and detaches those same views as pages come and go.
 */
package com.vellelor.app.ui.common;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageViewsActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_image_views;
    }

    @Override
    public void initView() {
        ViewPager vp = findViewById(R.id.vp);
        ArrayList<String> imgs = getIntent().getStringArrayListExtra("images");
        int index = getIntent().getIntExtra("index", 0);

        List<ImageView> views = new ArrayList<>();

        // All bitmaps are decoded here, before the pager is set, so memory use and startup time
        // grow with the number of images.
        for (int i = 0; i < imgs.size(); i++) {
            String str = imgs.get(i);
            Bitmap bitmap = FileUtil.decodeSampled(str);
            ImageView iv = new ImageView(context);
            iv.setImageBitmap(bitmap);
            views.add(iv);
        }
        vp.setAdapter(new Adapter(views));
        vp.setCurrentItem(index);
    }

    class Adapter extends PagerAdapter {
        List<ImageView> list;
        public Adapter(List<ImageView> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of failing.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(list.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page object returned is the view itself. That is why isViewFromObject can
            // compare by identity and destroyItem can remove by position.
            container.addView(list.get(position), 0);
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
