/*
 * Lists habits and lets the user check in on one by tapping a child view in its row. Each check-in
 * is stored through XiguanUtils.dakai, added to the habit's in-memory list, and the finish count
 * is reloaded from the database. A dialog then shows the new count against the target. On each
 * resume the list is reloaded on a background thread and posted to the adapter after 200 ms.
 */
package com.vellelor.app.ui.home;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_xiguan;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.DaKa;
import com.vellelor.app.model.Xiguan;
import com.vellelor.app.utils.db.DBUtils;
import com.vellelor.app.utils.db.XiguanUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 习惯
 */
public class XiguanFragment extends BaseFragment {

    private RecyclerView rv;
    private Adapter_xiguan adapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_xiguan;
    }

    @Override
    public void initView() {

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_xiguan();
        rv.setAdapter(adapter);

        View empty = LayoutInflater.from(context).inflate(R.layout.item_empty_comment,rv,false);
        adapter.setEmptyView(empty);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Any child-view click in the row counts as a check-in attempt; the view id is not
                // checked.
                Xiguan xiguan = XiguanFragment.this.adapter.getItem(position);
                int kaNum = 0;
                // A null check-in list is replaced with an empty one, so the add below cannot fail
                // on a habit with no check-ins.
                if(xiguan.getDaKaList()!=null){
                    kaNum = xiguan.getDaKaList().size();
                }else {
                    List<DaKa> daKaList = new ArrayList<>();
                    xiguan.setDaKaList(daKaList);
                }

                //打卡数量小于次数
                if(kaNum < xiguan.getDayNum()){
                    // Example: target 5 with 2 check-ins stored: a new one is added, making 3, and
                    // the dialog reads "3/5次". Once the count reaches the target, further taps do
                    // nothing.
                    DaKa daKa = XiguanUtils.dakai(xiguan.getId());
                    xiguan.getDaKaList().add(daKa);
                    // Shows the finish count that dakai stored, so it matches the next start.
                    xiguan.setFinishDayNum(DBUtils.getInstance().selectById(Xiguan.class, xiguan.getId()).getFinishDayNum());
                    XiguanFragment.this.adapter.notifyDataSetChanged();
                    kaNum = xiguan.getDaKaList().size();
                    if(kaNum > xiguan.getDayNum()){
                        kaNum = xiguan.getDayNum();
                    }
                    // The title and the count text are the only data passed to the dialog.
                    showDialog(xiguan.getTitle(),kaNum+"/"+xiguan.getDayNum()+"次");
                }
            }
        });
    }

    /**
     * Builds the check-in dialog with the R.style.dialog theme. show() is called before
     * setContentView, so the custom layout replaces the content AlertDialog installs when it is
     * first shown.
     */
    private void showDialog(String title, String tips) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialog);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_daka);

        dialog.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView title_tv = dialog.findViewById(R.id.title_tv);
        TextView tips_tv = dialog.findViewById(R.id.tips_tv);
        TextView date_tv = dialog.findViewById(R.id.date_tv);

        title_tv.setText(title);
        tips_tv.setText(tips);
        // The shown time is the current clock time when the dialog opens, formatted yyyy-MM-dd
        // HH:mm, not a time read from the stored check-in.
        date_tv.setText("打卡日期："+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reloading on resume picks up habits added or changed elsewhere; only the adapter
                // update runs on the main thread.
                final List<Xiguan> list = XiguanUtils.getXiguanList();
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(list);
                    }
                },200);

            }
        }).start();
    }
}
