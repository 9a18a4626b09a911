/*
 * Shows the user's stored body measurements and derives a shoe size from foot length, reading
 * every value from the User singleton when the view is built. Tapping a measurement row opens
 * BodyRecordActivity with a code, field labels and units. When a Msg with one of those same codes
 * arrives on the main thread, the fragment updates the matching text views, writes the values into
 * User and saves User through DBUtils. Registration with EventBus happens in initView and is
 * undone in onDestroy.
 */
package com.vellelor.app.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.Msg;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.home.release.BodyRecordActivity;
import com.vellelor.app.utils.db.DBUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BodyFragment extends BaseFragment {
    /**
     * These views show one measurement each. size_tv is never read from User; it is only computed
     * from foot length, here and in onEvent.
     */
    private TextView size_tv, weight_tv, height_tv, xiongwei_tv, tuanwei_tv, yaowei_tv, touwei_tv, tuichang_tv,
            tuiwei_tv, jiaocheng_tv, jiaowei_tv, leftshili_tv, rightshili_tv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_body;
    }

    @Override
    public void initView() {
        size_tv = findViewById(R.id.size_tv);
        weight_tv = findViewById(R.id.weight_tv);
        height_tv = findViewById(R.id.height_tv);
        xiongwei_tv = findViewById(R.id.xiongwei_tv);
        tuanwei_tv = findViewById(R.id.tuanwei_tv);
        yaowei_tv = findViewById(R.id.yaowei_tv);
        touwei_tv = findViewById(R.id.touwei_tv);
        tuichang_tv = findViewById(R.id.tuichang_tv);
        tuiwei_tv = findViewById(R.id.tuiwei_tv);
        jiaocheng_tv = findViewById(R.id.jiaocheng_tv);
        jiaowei_tv = findViewById(R.id.jiaowei_tv);
        leftshili_tv = findViewById(R.id.leftshili_tv);
        rightshili_tv = findViewById(R.id.rightshili_tv);

        // This is the same shared User instance that onEvent later writes to, so the values shown
        // here reflect any record saved earlier through onEvent.
        User user = User.getInstance();

        // Each field is written only when non-empty, so an unset or null measurement keeps
        // whatever text the layout defines.
        String weight = user.getWeight();
        if (!TextUtils.isEmpty(weight)) {
            weight_tv.setText(weight);
        }
        String height = user.getHeight();
        if (!TextUtils.isEmpty(height)) {
            height_tv.setText(height);
        }
        String xiongwei = user.getXiongwei();
        if (!TextUtils.isEmpty(xiongwei)) {
            xiongwei_tv.setText(xiongwei);
        }
        String tunwei = user.getTunwei();
        if (!TextUtils.isEmpty(tunwei)) {
            tuanwei_tv.setText(tunwei);
        }
        String yaowei = user.getYaowei();
        if (!TextUtils.isEmpty(yaowei)) {
            yaowei_tv.setText(yaowei);
        }
        String touwei = user.getTouwei();
        if (!TextUtils.isEmpty(touwei)) {
            touwei_tv.setText(touwei);
        }
        String tuichang = user.getTuichang();
        if (!TextUtils.isEmpty(tuichang)) {
            tuichang_tv.setText(tuichang);
        }
        String tuiwei = user.getTuiwei();
        if (!TextUtils.isEmpty(tuiwei)) {
            tuiwei_tv.setText(tuiwei);
        }
        String jiaochang = user.getJiaochang();
        if (!TextUtils.isEmpty(jiaochang)) {
            jiaocheng_tv.setText(jiaochang);
            // Foot length in whole centimetres maps to length plus 14 for 21 to 30, so 25 gives
            // "39" and 30 gives "44". Anything above 30 shows 特大, and anything below 21, including
            // 0 or negatives, shows 特小.
            try {
                int len = Integer.parseInt(jiaochang);
                if (len == 21) {
                    size_tv.setText("35");
                } else if (len == 22) {
                    size_tv.setText("36");
                } else if (len == 23) {
                    size_tv.setText("37");
                } else if (len == 24) {
                    size_tv.setText("38");
                } else if (len == 25) {
                    size_tv.setText("39");
                } else if (len == 26) {
                    size_tv.setText("40");
                } else if (len == 27) {
                    size_tv.setText("41");
                } else if (len == 28) {
                    size_tv.setText("42");
                } else if (len == 29) {
                    size_tv.setText("43");
                } else if (len == 30) {
                    size_tv.setText("44");
                } else if (len > 30) {
                    size_tv.setText("特大");
                } else {
                    size_tv.setText("特小");
                }
            } catch (NumberFormatException e) {
                // A value that is not a plain integer, such as "24.5" or text, lands here, and the
                // size shows "0".
                e.printStackTrace();
                size_tv.setText("0");
            }
        }
        String jiaowei = user.getJiaowei();
        if (!TextUtils.isEmpty(jiaowei)) {
            jiaowei_tv.setText(jiaowei);
        }
        String shilileft = user.getShilileft();
        if (!TextUtils.isEmpty(shilileft)) {
            leftshili_tv.setText(shilileft);
        }
        String shiliright = user.getShiliright();
        if (!TextUtils.isEmpty(shiliright)) {
            rightshili_tv.setText(shiliright);
        }

        // EventBus throws if the same subscriber registers twice. This check keeps initView from
        // failing if it runs again while still registered; the matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Each row sends a code that onEvent matches by exact string comparison. Changing a code
        // here without changing it there means the record is never applied.
        findViewById(R.id.weight_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBodyRecord("记录体重数据", "体重", "kg", "", "");
            }
        });
        findViewById(R.id.height_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBodyRecord("记录身高数据", "身高", "cm", "", "");
            }
        });
        findViewById(R.id.xiongwei_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBodyRecord("记录胸围数据", "胸围", "cm", "", "");
            }
        });
        findViewById(R.id.tuanwei_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBodyRecord("记录臀围数据", "臀围", "cm", "", "");
            }
        });
        findViewById(R.id.yaowei_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBodyRecord("记录腰围数据", "腰围", "cm", "", "");
            }
        });
        findViewById(R.id.touwei_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBodyRecord("记录头围数据", "头围", "cm", "", "");
            }
        });
        findViewById(R.id.tuiwei_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-field rows pass the first label and unit as field1 and unit1. onEvent reads
                // that first field from arr[0] and the second from arr[1].
                startBodyRecord("记录腿围数据", "腿长", "cm", "腿围", "cm");
            }
        });
        findViewById(R.id.jiaocheng_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The foot row's first field is foot length, which onEvent also uses to recompute
                // the shoe size.
                startBodyRecord("记录脚围数据", "脚长", "cm", "脚围", "cm");
            }
        });
        findViewById(R.id.shili_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBodyRecord("记录视力数据", "左眼度数", "度", "右眼度数", "度");
            }
        });
    }

    /**
     * Packs the code, up to two field labels and their units into extras for BodyRecordActivity.
     * Single-value rows pass empty strings for the second field and unit.
     */
    private void startBodyRecord(String code, String field1, String field_unit1, String field2, String field_unit2) {
        Intent intent = new Intent(context, BodyRecordActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("field1", field1);
        intent.putExtra("field2", field2);
        intent.putExtra("unit1", field_unit1);
        intent.putExtra("unit2", field_unit2);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because it sets text on views. Each branch updates the views, then
     * the User singleton, then saves the whole User through DBUtils. A code that matches no branch
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg msg) {
        // Single-value codes read only arr[0]. The leg, foot and vision codes also read arr[1], so
        // their messages must carry at least two entries.
        if ("记录体重数据".equals(msg.getCode())) {
            weight_tv.setText(msg.getArr()[0]);

            User.getInstance().setWeight(msg.getArr()[0]);
            DBUtils.getInstance().update(User.getInstance());
        } else if ("记录身高数据".equals(msg.getCode())) {
            height_tv.setText(msg.getArr()[0]);

            User.getInstance().setHeight(msg.getArr()[0]);
            DBUtils.getInstance().update(User.getInstance());
        } else if ("记录胸围数据".equals(msg.getCode())) {
            xiongwei_tv.setText(msg.getArr()[0]);

            User.getInstance().setXiongwei(msg.getArr()[0]);
            DBUtils.getInstance().update(User.getInstance());
        } else if ("记录臀围数据".equals(msg.getCode())) {
            tuanwei_tv.setText(msg.getArr()[0]);

            User.getInstance().setTunwei(msg.getArr()[0]);
            DBUtils.getInstance().update(User.getInstance());
        } else if ("记录腰围数据".equals(msg.getCode())) {
            yaowei_tv.setText(msg.getArr()[0]);

            User.getInstance().setYaowei(msg.getArr()[0]);
            DBUtils.getInstance().update(User.getInstance());
        } else if ("记录头围数据".equals(msg.getCode())) {
            touwei_tv.setText(msg.getArr()[0]);

            User.getInstance().setTouwei(msg.getArr()[0]);
            DBUtils.getInstance().update(User.getInstance());
        } else if ("记录腿围数据".equals(msg.getCode())) {
            // tuichang takes arr[0] and tuiwei takes arr[1], the same order as the 腿长 and 腿围
            // labels sent by startBodyRecord.
            tuichang_tv.setText(msg.getArr()[0]);
            tuiwei_tv.setText(msg.getArr()[1]);

            User.getInstance().setTuichang(msg.getArr()[0]);
            User.getInstance().setTuiwei(msg.getArr()[1]);
            DBUtils.getInstance().update(User.getInstance());
        } else if ("记录脚围数据".equals(msg.getCode())) {
            // jiaocheng_tv shows arr[0], and User stores it via setJiaochang; the shoe size below
            // is derived from this same arr[0].
            jiaocheng_tv.setText(msg.getArr()[0]);
            jiaowei_tv.setText(msg.getArr()[1]);

            User.getInstance().setJiaochang(msg.getArr()[0]);
            User.getInstance().setJiaowei(msg.getArr()[1]);
            DBUtils.getInstance().update(User.getInstance());

            // This is the same length-to-size mapping as in initView, rerun so the size follows a
            // newly recorded foot length; for example, 28 gives "42" and 20 gives 特小.
            try {
                int len = Integer.parseInt(msg.getArr()[0]);
                if (len == 21) {
                    size_tv.setText("35");
                } else if (len == 22) {
                    size_tv.setText("36");
                } else if (len == 23) {
                    size_tv.setText("37");
                } else if (len == 24) {
                    size_tv.setText("38");
                } else if (len == 25) {
                    size_tv.setText("39");
                } else if (len == 26) {
                    size_tv.setText("40");
                } else if (len == 27) {
                    size_tv.setText("41");
                } else if (len == 28) {
                    size_tv.setText("42");
                } else if (len == 29) {
                    size_tv.setText("43");
                } else if (len == 30) {
                    size_tv.setText("44");
                } else if (len > 30) {
                    size_tv.setText("特大");
                } else {
                    size_tv.setText("特小");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                size_tv.setText("0");
            }
        } else if ("记录视力数据".equals(msg.getCode())) {
            // The left value is in arr[0] and the right value in arr[1], matching the label order
            // sent for the vision row.
            leftshili_tv.setText(msg.getArr()[0]);
            rightshili_tv.setText(msg.getArr()[1]);

            User.getInstance().setShilileft(msg.getArr()[0]);
            User.getInstance().setShiliright(msg.getArr()[1]);
            DBUtils.getInstance().update(User.getInstance());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in initView and stops further events from
        // reaching this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
