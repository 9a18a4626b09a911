/*
 * Shows one KeCheng timetable at a time: its name, its span of years, a horizontal strip of its
 * Zhou entries, seven day columns for the chosen Zhou and the score rows of that Zhou's first
 * Week. list holds every record from KeChengUtils.getList and selectIndex points at the one shown.
 * onResume and the delete button reload list on a worker thread, then on the UI thread either show
 * the empty layout or call selectIndex, which fills the header and calls clickZhou for the first
 * Zhou. The add buttons open CreateKechengActivity or, for the shown course, NewScoreActivity, and
 * more_kecheng_layout opens a picker of course names.
 */
package com.vellelor.app.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_jieke;
import com.vellelor.app.adapter.Adapter_week;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.interfaces.Callback_string_int;
import com.vellelor.app.model.KeCheng;
import com.vellelor.app.model.Score;
import com.vellelor.app.model.Week;
import com.vellelor.app.model.Zhou;
import com.vellelor.app.ui.home.release.CreateKechengActivity;
import com.vellelor.app.ui.home.release.NewScoreActivity;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.db.DBUtils;
import com.vellelor.app.utils.db.KeChengUtils;

import java.util.ArrayList;
import java.util.List;

public class KechengFragment extends BaseFragment {
    /**
     * The three id arrays run in parallel: entry i of each names the layout, title and date view
     * of the i-th day column.
     */
    private static final int[] weekLayoutId = {R.id.week1_layout,
            R.id.week2_layout,
            R.id.week3_layout,
            R.id.week4_layout,
            R.id.week5_layout,
            R.id.week6_layout,
            R.id.week7_layout};
    private static final int[] weekTvId = {R.id.week1_tv,
            R.id.week2_tv,
            R.id.week3_tv,
            R.id.week4_tv,
            R.id.week5_tv,
            R.id.week6_tv,
            R.id.week7_tv};
    private static final int[] weekDateId = {R.id.week1_date_tv,
            R.id.week2_date_tv,
            R.id.week3_date_tv,
            R.id.week4_date_tv,
            R.id.week5_date_tv,
            R.id.week6_date_tv,
            R.id.week7_date_tv};
    /**
     * Filled in initView from the id arrays above; clickZhou writes one Week into each column.
     */
    private LinearLayout[] weekLayout;
    private TextView[] weekTv;
    private TextView[] weeKDate;

    private RelativeLayout week_layout;
    private RecyclerView week_rv;
    private TextView week_tv;
    private TextView year_tv;
    private ImageView week_more_iv;
    private Adapter_week adapterWeek;

    private CardView content_layout;
    private LinearLayout more_kecheng_layout;
    private TextView add_kecheng_tv;
    private LinearLayout empry_layout;
    private RecyclerView score_rv;
    private Adapter_jieke adapterJieke;
    private TextView kecheng_name_tv;
    private TextView month_tv;
    /**
     * All records from the last load; null until the first load in onResume finishes.
     */
    private List<KeCheng> list;
    /**
     * Index into list of the course on screen; onResume reuses it so the same course is shown
     * again, and a delete resets it to 0.
     */
    private int selectIndex;

    @Override
    public void initView() {
        week_layout = findViewById(R.id.week_layout);
        content_layout = findViewById(R.id.content_layout);
        empry_layout = findViewById(R.id.empry_layout);
        more_kecheng_layout = findViewById(R.id.more_kecheng_layout);
        week_tv = findViewById(R.id.week_tv);
        year_tv = findViewById(R.id.year_tv);
        week_rv = findViewById(R.id.week_rv);
        add_kecheng_tv = findViewById(R.id.add_kecheng_tv);
        month_tv = findViewById(R.id.month_tv);
        score_rv = findViewById(R.id.score_rv);
        week_more_iv = findViewById(R.id.week_more_iv);
        kecheng_name_tv = findViewById(R.id.kecheng_name_tv);

        // Sized from weekLayoutId, so all three view arrays hold seven entries.
        weekLayout = new LinearLayout[weekLayoutId.length];
        weekTv = new TextView[weekLayoutId.length];
        weeKDate = new TextView[weekLayoutId.length];

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The Zhou strip scrolls sideways, one item per Zhou.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        week_rv.setLayoutManager(layoutManager);
        adapterWeek = new Adapter_week();
        week_rv.setAdapter(adapterWeek);

        score_rv.setLayoutManager(new LinearLayoutManager(context));
        adapterJieke = new Adapter_jieke();
        score_rv.setAdapter(adapterJieke);
        for (int i = 0; i < weekLayoutId.length; i++) {
            weekLayout[i] = findViewById(weekLayoutId[i]);
            weekTv[i] = findViewById(weekTvId[i]);
            weeKDate[i] = findViewById(weekDateId[i]);
        }

        // add_kecheng_tv and reset_btn both open the create screen; which one can be seen depends
        // on whether any course exists.
        findViewById(R.id.add_kecheng_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KechengFragment.this.context, CreateKechengActivity.class);
                KechengFragment.this.context.startActivity(intent);
            }
        });

        findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KechengFragment.this.context, CreateKechengActivity.class);
                KechengFragment.this.context.startActivity(intent);
            }
        });

        findViewById(R.id.add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id of the course on screen goes to NewScoreActivity under "kechengId", so
                // the new score is tied to that course.
                KeCheng kecheng = list.get(selectIndex);
                Intent intent = new Intent(KechengFragment.this.context, NewScoreActivity.class);
                intent.putExtra("kechengId", kecheng.getId());
                startActivity(intent);
            }
        });

        findViewById(R.id.add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeCheng kecheng = list.get(selectIndex);
                Intent intent = new Intent(KechengFragment.this.context, NewScoreActivity.class);
                intent.putExtra("kechengId", kecheng.getId());
                startActivity(intent);
            }
        });

        findViewById(R.id.delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown course is taken on the tap; deleting and reloading run off the main
                // thread, and the view changes are posted back to the UI thread.
                KeCheng kecheng = list.get(selectIndex);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Set to 0 so the reloaded list shows its first course; after deleting the
                        // third of three courses, index 2 would no longer exist in the two that
                        // remain.
                        selectIndex = 0;
                        DBUtils.getInstance().delete(kecheng);
                        list = KeChengUtils.getList();
                        empry_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                // With no courses left only the empty layout shows; otherwise the
                                // content comes back and the first course is displayed.
                                if(list.isEmpty()){
                                    empry_layout.setVisibility(View.VISIBLE);
                                    more_kecheng_layout.setVisibility(View.GONE);
                                    content_layout.setVisibility(View.GONE);
                                    add_kecheng_tv.setVisibility(View.GONE);
                                }else{
                                    empry_layout.setVisibility(View.GONE);
                                    more_kecheng_layout.setVisibility(View.VISIBLE);
                                    content_layout.setVisibility(View.VISIBLE);
                                    add_kecheng_tv.setVisibility(View.VISIBLE);
                                    selectIndex(selectIndex);
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        // isShow starts false, so the first tap hides the strip and turns the arrow by 180
        // degrees, and the next tap shows it again with the arrow at 0.
        week_layout.setOnClickListener(new View.OnClickListener() {
            boolean isShow;
            @Override
            public void onClick(View v) {
                if(isShow){
                    week_rv.setVisibility(View.VISIBLE);
                    week_more_iv.setRotation(0);
                }else{
                    week_rv.setVisibility(View.GONE);
                    week_more_iv.setRotation(180);
                }
                isShow = !isShow;
            }
        });

        more_kecheng_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are added in list order, so the position the picker returns is also the
                // index of that course in list.
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    KeCheng keCheng = list.get(i);
                    stringList.add(keCheng.getKebiao());
                }
                EditProfileDialog.showMore(context, v, stringList, new Callback_string_int() {
                    @Override
                    public void onCall(String string, int i) {
                        selectIndex(i);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reloads on each resume so courses and scores added in the create screens appear
                // when the user returns.
                list = KeChengUtils.getList();
                empry_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The same empty-or-content switch as after a delete, applied 100 ms after
                        // the query finishes.
                        if(list.isEmpty()){
                            empry_layout.setVisibility(View.VISIBLE);
                            more_kecheng_layout.setVisibility(View.GONE);
                            content_layout.setVisibility(View.GONE);
                            add_kecheng_tv.setVisibility(View.GONE);
                        }else{
                            empry_layout.setVisibility(View.GONE);
                            more_kecheng_layout.setVisibility(View.VISIBLE);
                            content_layout.setVisibility(View.VISIBLE);
                            add_kecheng_tv.setVisibility(View.VISIBLE);
                            // Shows the course at the stored index again rather than jumping back
                            // to the first one.
                            selectIndex(selectIndex);
                        }
                    }
                }, 100);
            }
        }).start();
    }

    /**
     * Shows list[index] and stores index for later taps. The year text is the part of each date
     * before its first '-', so dates written as YYYY-MM-DD give a span like YYYY-YYYY.
     */
    private void selectIndex(int index) {
        selectIndex = index;
        KeCheng kecheng = list.get(index);
        kecheng_name_tv.setText(kecheng.getKebiao());
        String startYear = kecheng.getStartDate().substring(0, kecheng.getStartDate().indexOf("-"));
        String endYear = kecheng.getEndDate().substring(0, kecheng.getEndDate().indexOf("-"));
        year_tv.setText(startYear+"-"+endYear);

        adapterWeek.setNewData(kecheng.getZhouList());
        // Each call replaces the strip's click listener; a tap marks that Zhou as selected and
        // shows it.
        adapterWeek.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterWeek.setSelectPosition(position);
                clickZhou(adapterWeek.getItem(position));
            }
        });
        // A newly chosen course always opens on its first Zhou.
        clickZhou(kecheng.getZhouList().get(0));
    }

    /**
     * Writes the Zhou's name and month to the header and the i-th Week's name and day into the
     * i-th day column.
     */
    private void clickZhou(Zhou zhou){
        week_tv.setText(zhou.getName());
        month_tv.setText(zhou.getMonth());
        for (int i = 0; i < zhou.getWeekList().size(); i++) {
            Week week = zhou.getWeekList().get(i);
            weekTv[i].setText(week.getName());
            weeKDate[i].setText(week.getDay());
        }
        // The score rows come from the first Week only, while adapterJieke also receives the whole
        // week list.
        List<Score> scoreList = zhou.getWeekList().get(0).getScoreList();
        adapterJieke.setWeekList(zhou.getWeekList());
        adapterJieke.setNewData(scoreList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kecheng;
    }
}
