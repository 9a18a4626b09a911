/*
 * Builds the home screen: a SlidingTabLayout over a ViewPager of eleven child fragments, a release
 * button whose action depends on the shown page, and a drop-down panel of the same eleven titles
 * that jumps to a tab. The header shows the phone number and photo of the User singleton. Whether
 * a tab is tapped or the pager is swiped, the selected title is drawn at 22 and bold, the rest at
 * 16 and plain, and the release button is hidden past position 7. The panel slides list_layout
 * down from above its own height and back up, and more_layout is hidden only when the slide-up
 * ends.
 */
package com.vellelor.app.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_classify;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.base.BaseFragmentVPAdapter;
import com.vellelor.app.model.Classify;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.home.release.CreateJiZhangActivity;
import com.vellelor.app.ui.home.release.CreateKechengActivity;
import com.vellelor.app.ui.home.release.CreatePhotoActivity;
import com.vellelor.app.ui.home.release.CreateRiziActivity;
import com.vellelor.app.ui.home.release.DaibanActivity;
import com.vellelor.app.ui.home.release.GongjuFragment;
import com.vellelor.app.ui.home.release.JizhangFragment;
import com.vellelor.app.ui.home.release.ReleaseActivity1;
import com.vellelor.app.ui.home.release.ReleaseActivity2;
import com.vellelor.app.ui.home.release.XiGuanActivity;
import com.vellelor.app.utils.FileUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    /**
     * These views are kept as fields because showMore, hideMore and the listeners built in
     * initView reach them after initView returns.
     */
    private CircleImageView photo_iv;
    private TextView phone_tv;
    private LinearLayout list_layout;
    private ImageView more_iv;
    private FrameLayout more_layout;
    private ImageView release_btn;

    @Override
    public void initView() {
        SlidingTabLayout tab_layout = findViewById(R.id.tab_layout);
        ViewPager vp = findViewById(R.id.vp);
        RecyclerView rv = findViewById(R.id.rv);
        more_layout = findViewById(R.id.more_layout);
        more_iv = findViewById(R.id.more_iv);
        list_layout = findViewById(R.id.list_layout);
        phone_tv = findViewById(R.id.phone_tv);
        photo_iv = findViewById(R.id.photo_iv);
        release_btn = findViewById(R.id.release_btn);

        // If the stored photo does not decode, the bitmap is null and the photo view keeps
        // whatever image the layout gives it.
        User user = User.getInstance();
        phone_tv.setText(user.getPhone());
        Bitmap bitmap = FileUtil.decodeSampled(user.getPhoto());
        if(bitmap != null){
            photo_iv.setImageBitmap(bitmap);
        }

        // Order matters: a fragment's index is also its title's index, its grid item's index and
        // the currentItem that onClickRelease receives, so these lists must change together.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new XiaojiFragment());
        fragmentList.add(new ChangwenFragment());
        fragmentList.add(new PhotoFragment());
        fragmentList.add(new JizhangFragment());
        fragmentList.add(new DaibanFragment());
        fragmentList.add(new XiguanFragment());
        fragmentList.add(new RiziFragment());
        fragmentList.add(new KechengFragment());
        fragmentList.add(new BodyFragment());
        fragmentList.add(new StepFragment());
        fragmentList.add(new GongjuFragment());

        // Eleven titles, one per fragment above and in the same order.
        String[] titles = new String[]{"记录", "文字", "相册", "开销",
                "待办", "日常", "纪念日", "课程表", "身体", "运动", "工具箱"};

        BaseFragmentVPAdapter adapter = new BaseFragmentVPAdapter(getChildFragmentManager(), fragmentList);
        vp.setAdapter(adapter);
        tab_layout.setViewPager(vp, titles);
        // A limit of 11 pages on each side is more than the 10 other pages there are, so every
        // page stays alive once created instead of being destroyed when the user moves far from
        // it.
        vp.setOffscreenPageLimit(fragmentList.size());

        // Tapping a tab styles the titles here; swipes reach onPageSelected below, which applies
        // the same styling and the same button rule so both paths agree.
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                for (int i = 0; i < tab_layout.getTabCount(); i++) {
                    TextView titleView = tab_layout.getTitleView(i);
                    if (i == position) {
                        titleView.setTextSize(22);
                        titleView.getPaint().setFakeBoldText(true);
                    } else {
                        titleView.setTextSize(16);
                        titleView.getPaint().setFakeBoldText(false);
                    }
                }

                // Pages 8 to 10 hide the release button; onClickRelease opens a screen for
                // positions 0 to 7.
                if(position > 7){
                    release_btn.setVisibility(View.GONE);
                }else{
                    release_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Same styling as onTabSelect, for changes of page made by swiping.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tab_layout.getTabCount(); i++) {
                    TextView titleView = tab_layout.getTitleView(i);
                    if (i == position) {
                        titleView.setTextSize(22);
                        titleView.getPaint().setFakeBoldText(true);
                    } else {
                        titleView.setTextSize(16);
                        titleView.getPaint().setFakeBoldText(false);
                    }
                }

                // Same threshold as in onTabSelect: positions 8, 9 and 10 hide the button, 0 to 7
                // show it.
                if(position > 7){
                    release_btn.setVisibility(View.GONE);
                }else{
                    release_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is shown at start without a selection callback, so its title gets the selected
        // style here; posting runs it on a later pass of the UI thread, after initView has
        // returned.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                TextView titleView = tab_layout.getTitleView(0);
                titleView.setTextSize(22);
                titleView.getPaint().setFakeBoldText(true);
            }
        });

        release_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page shown when the button is tapped picks the screen; for example page 4
                // opens DaibanActivity.
                int currentItem = vp.getCurrentItem();
                onClickRelease(context, currentItem);
            }
        });

        // Four columns, so the eleven titles fill three rows of 4, 4 and 3.
        rv.setLayoutManager(new GridLayoutManager(context, 4));
        Adapter_classify adapter_classify = new Adapter_classify();
        rv.setAdapter(adapter_classify);
        List<Classify> classifyList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Classify classify = new Classify();
            // Every item gets the same point drawable; only the text differs.
            classify.setPoint(R.drawable.shape_classify_1);
            classify.setText(titles[i]);
            classifyList.add(classify);
        }
        adapter_classify.setNewData(classifyList);
        adapter_classify.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid positions follow the titles array, so position 5 selects tab 5, and the
                // panel then slides away.
                tab_layout.setCurrentTab(position);
                hideMore();
            }
        });

        // Tapping the backdrop around the panel closes it.
        more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMore();
            }
        });

        more_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });
    }

    /**
     * more_layout is made visible first so the slide can be seen; list_layout starts one full
     * height above its place and slides down, e.g. a height of 600 px animates TranslationY from
     * -600 to 0.
     */
    private void showMore() {
        more_layout.setVisibility(View.VISIBLE);
        int height = list_layout.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(list_layout, "TranslationY", -height, 0);
        animator.start();
    }

    /**
     * Reverse of showMore: list_layout slides from 0 up to minus its height, and more_layout stays
     * visible until the animation ends so the slide is not cut off.
     */
    private void hideMore() {
        int height = list_layout.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(list_layout, "TranslationY", 0, -height);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE keeps more_layout laid out, so list_layout still has its height the
                // next time showMore reads it.
                more_layout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Static and given a Context, so any caller can open the create screen for a page index;
     * indexes 0 to 7 each start one activity, and any other value starts nothing.
     */
    public static void onClickRelease(Context context, int currentItem){
        if (currentItem == 0) {
            context.startActivity(new Intent(context, ReleaseActivity1.class));
        } else if (currentItem == 1) {
            context.startActivity(new Intent(context, ReleaseActivity2.class));
        } else if (currentItem == 2) {
            context.startActivity(new Intent(context, CreatePhotoActivity.class));
        } else if (currentItem == 3) {
            context.startActivity(new Intent(context, CreateJiZhangActivity.class));
        } else if (currentItem == 4) {
            context.startActivity(new Intent(context, DaibanActivity.class));
        } else if (currentItem == 5) {
            context.startActivity(new Intent(context, XiGuanActivity.class));
        } else if (currentItem == 6) {
            context.startActivity(new Intent(context, CreateRiziActivity.class));
        } else if (currentItem == 7) {
            context.startActivity(new Intent(context, CreateKechengActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
