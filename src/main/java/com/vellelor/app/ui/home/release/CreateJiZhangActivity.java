/*
 * Lets the user record one expense or income entry: pick a category from a five-column grid,
 * optionally attach up to three custom tags, type an amount on a keypad that supports addition and
 * subtraction, and save. The keypad keeps two buffers: sb holds the number being typed and sb2
 * holds the expression before it, which is always empty or ends in + or -, and text_tv shows sb2
 * followed by sb. The label of finish_tv also records the keypad's state: "=" means an expression
 * is pending, "完成" means it has been evaluated into text_tv, and "取消" means nothing is entered.
 * Pressing "=" evaluates the expression left to right with BigDecimal. Pressing "完成" builds a
 * JiZhang from the category, amount, remark and type, saves it through DBUtils and closes the
 * activity.
 */
package com.vellelor.app.ui.home.release;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_create_jizhang;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.model.JiZhang;
import com.vellelor.app.model.JizhangModel;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.DensityUtil;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.db.DBUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateJiZhangActivity extends BaseActivity {

    private TextView zhichu_tv;
    private TextView shouru_tv;
    private LinearLayout tab_layout;
    private TextView tab_tv;
    private EditText remark_edit;
    private Adapter_create_jizhang adapter;

    /**
     * Holds the digits and at most one point of the number currently being typed; it is empty
     * right after an operator key and after evaluation.
     */
    private StringBuffer sb;
    /**
     * Holds the expression typed so far, with numbers joined by + or - and always either empty or
     * ending with an operator, for example "12+3.5-" while the next number is still in sb.
     */
    private StringBuffer sb2;

    private TextView text_tv;
    private TextView finish_tv;
    /**
     * Entry kind saved with the record: "1" while the expense tab is active, which is the default,
     * and "2" after the income tab is chosen.
     */
    private String type = "1";//1 支出 2 收入

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_jizhang;
    }

    @Override
    public void initView() {

        tab_layout = findViewById(R.id.tab_layout);
        remark_edit = findViewById(R.id.remark_edit);
        zhichu_tv = findViewById(R.id.zhichu_tv);
        shouru_tv = findViewById(R.id.shouru_tv);
        tab_tv = findViewById(R.id.tab_tv);
        finish_tv = findViewById(R.id.finish_tv);
        text_tv = findViewById(R.id.text_tv);

        RecyclerView rv = findViewById(R.id.rv);
        // Five category cells per row.
        rv.setLayoutManager(new GridLayoutManager(context, 5));
        rv.setAdapter(adapter = new Adapter_create_jizhang());

        // Category labels for the expense tab; list_tab2 holds the income ones. Each array is
        // turned into a model list once, and both lists are reused on every tab switch.
        String[] list_tab = {"餐饮", "水果", "美食", "健身", "书籍", "生鲜", "饮品", "汽车", "学习", "理财", "购物",
                "日用", "服饰", "老人", "数码", "饮酒", "美容", "孩子", "宠物", "卡券", "住房", "通讯", "人情",
                "捐赠", "游戏", "交通", "娱乐", "彩票", "租房", "快递", "旅游", "医疗", "电影", "其他"};
        String[] list_tab2 = {"薪资", "红包", "兼职", "退款", "借入款", "奖金", "生活费", "报销", "还钱", "理财", "投资", "意外所得", "其他"};

        final List<JizhangModel> list = new ArrayList<>();
        for (String s : list_tab) {
            JizhangModel model = new JizhangModel();
            model.setText(s);
            list.add(model);
        }
        // The expense list is shown first, matching the initial type "1".
        adapter.setNewData(list);

        final List<JizhangModel> list2 = new ArrayList<>();
        for (String s : list_tab2) {
            JizhangModel model = new JizhangModel();
            model.setText(s);
            list2.add(model);
        }

        // Reads the item through the activity's adapter field, so the chosen category comes from
        // whichever of the two lists is currently set. The label put in tab_tv is what 完成 later
        // requires and saves.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JizhangModel item = CreateJiZhangActivity.this.adapter.getItem(position);
                tab_tv.setText(item.getText());
            }
        });

        findViewById(R.id.add_tab_tv).setOnClickListener(new View.OnClickListener() {

            // Holds the custom tags added through the dialog; the list belongs to this listener,
            // so it lasts as long as the activity and limits the tags added to tab_layout.
            List<String> tabList = new ArrayList<>();

            @Override
            public void onClick(View v) {
                EditProfileDialog.showMyTab(context, new Callback_string() {
                    @Override
                    public void onCall(String s) {
                        // A tag that is already present, or a fourth tag, is refused with a toast
                        // before any view is created, so at most three custom tags are added and
                        // none is repeated.
                        if (tabList.contains(s)) {
                            Toast.makeText(context, "不能重复添加标签", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (tabList.size() >= 3) {
                            Toast.makeText(context, "最多可以添加3个标签", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tabList.add(s);
                        TextView textView = new TextView(context);
                        textView.setText(s);
                        textView.setTextSize(12);
                        // Sets horizontal padding of 6dp and vertical padding of 2dp, converted to
                        // pixels for this screen.
                        textView.setPadding(DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 2),
                                DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 2));
                        textView.setBackgroundResource(R.drawable.shape_f1f1f1_line1_radius_100);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = DensityUtil.dip2px(context, 6);
                        tab_layout.addView(textView, layoutParams);
                    }
                });
            }
        });

        // Switching to expense resets type, swaps in the expense categories and clears the chosen
        // category, so a label from the other list is not saved with the new type; the amount text
        // turns red.
        zhichu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                adapter.setNewData(list);
                tab_tv.setText("");
                zhichu_tv.setTextColor(Color.parseColor("#000000"));
                shouru_tv.setTextColor(Color.parseColor("#cccccc"));
                text_tv.setTextColor(Color.parseColor("#F44336"));
            }
        });
        // Mirrors the expense handler: income categories, type "2" and a green amount.
        shouru_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                adapter.setNewData(list2);
                tab_tv.setText("");
                shouru_tv.setTextColor(Color.parseColor("#000000"));
                zhichu_tv.setTextColor(Color.parseColor("#cccccc"));
                text_tv.setTextColor(Color.parseColor("#50D118"));
            }
        });

        // Both buffers start empty. The field sb is shared by every keypad listener below, while
        // the finish handler declares its own local sb.
        sb = new StringBuffer();
        sb2 = new StringBuffer();
        findViewById(R.id.num0_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is only accepted after another character of the current number, so a typed
                // number never begins with 0.
                if (sb.length() > 0) {
                    sb.append(0);
                    text_tv.setText(sb2.toString() + sb.toString());
                    finish_tv.setText("=");
                    finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
                }
            }
        });
        // Digits 1 to 9 all follow this pattern: append the digit to the current number, redraw
        // sb2 plus sb, and turn the finish key into a green "=". After an evaluation both buffers
        // are empty, so the next digit starts a new expression and replaces the shown result.
        findViewById(R.id.num1_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(1);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.num2_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(2);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.num3_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(3);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.num4_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(4);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.num5_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(5);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.num6_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(6);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.num7_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(7);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.num8_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(8);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.num9_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sb.append(9);
                text_tv.setText(sb2.toString() + sb.toString());
                finish_tv.setText("=");
                finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
            }
        });
        findViewById(R.id.point_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A point needs a preceding digit and is added at most once per number; unlike the
                // digit keys, it does not change the finish key.
                if (sb.length() > 0) {
                    if (!sb.toString().contains(".")) {
                        sb.append(".");
                    }
                    text_tv.setText(sb2.toString() + sb.toString());
                }
            }
        });
        findViewById(R.id.delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes from the current number first, then from the expression. Removing
                // a trailing operator makes the number before it the current one again, so the
                // point key still sees that number's point.
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                } else if (sb2.length() > 0) {
                    sb2.setLength(sb2.length() - 1);
                    // For example, sb2 "12+3.5-" loses its "-" to become "12+3.5", and start is
                    // max(2, -1) + 1 = 3, so sb becomes "3.5" and sb2 becomes "12+". With no
                    // operator left, start is 0 and the whole of sb2 moves into sb.
                    int start = Math.max(sb2.lastIndexOf("+"), sb2.lastIndexOf("-")) + 1;
                    sb.append(sb2.substring(start));
                    sb2.setLength(start);
                }

                text_tv.setText(sb2.toString() + sb.toString());
                // With both buffers empty, the display falls back to "0.00" and the finish key to
                // "取消", the same state the clear key sets.
                if (text_tv.getText().length() == 0) {
                    text_tv.setText("0.00");
                    finish_tv.setText("取消");
                    finish_tv.setTextColor(Color.parseColor("#444444"));
                    finish_tv.setBackgroundColor(Color.parseColor("#efefef"));
                } else {
                    finish_tv.setText("=");
                    finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
                }
            }
        });
        findViewById(R.id.add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a number pending, it is moved into sb2 and closed by +, so sb "7" with sb2
                // "12-" gives sb2 "12-7+". Otherwise sb2 already ends in an operator, so pressing
                // + again does nothing and a trailing - is replaced, which keeps exactly one
                // operator between numbers.
                if (sb.length() > 0) {
                    sb2.append(sb);
                    sb.setLength(0);

                    sb2.append("+");
                    text_tv.setText(sb2.toString() + sb.toString());
                } else if (sb2.length() > 0 && !sb2.toString().endsWith("+")) {
                    if (sb2.toString().endsWith("-")) {
                        sb2.setLength(sb2.length() - 1);
                    }
                    sb2.append("+");
                    text_tv.setText(sb2.toString());
                }
            }
        });
        findViewById(R.id.sub_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the + key with the operators swapped, so a trailing + becomes -.
                if (sb.length() > 0) {
                    sb2.append(sb);
                    sb.setLength(0);

                    sb2.append("-");
                    text_tv.setText(sb2.toString() + sb.toString());
                } else if (sb2.length() > 0 && !sb2.toString().endsWith("-")) {
                    if (sb2.toString().endsWith("+")) {
                        sb2.setLength(sb2.length() - 1);
                    }
                    sb2.append("-");
                    text_tv.setText(sb2.toString());
                }
            }
        });
        findViewById(R.id.clear_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties both buffers and returns the display and the finish key to the idle
                // state.
                sb.setLength(0);
                sb2.setLength(0);
                text_tv.setText("0.00");
                finish_tv.setText("取消");
                finish_tv.setTextColor(Color.parseColor("#444444"));
                finish_tv.setBackgroundColor(Color.parseColor("#efefef"));
            }
        });
        finish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "=" and "完成" labels are handled here; a click under any other label has
                // no effect.
                if (finish_tv.getText().toString().equals("=")) {
                    // The pending number joins the expression and a trailing operator is dropped,
                    // so "12+3-" with nothing typed after it is evaluated as "12+3".
                    sb2.append(sb);
                    sb.setLength(0);
                    if (sb2.toString().endsWith("-") || sb2.toString().endsWith("+")) {
                        sb2.setLength(sb2.length() - 1);
                    }

                    // Local buffer that shadows the field and collects the characters of the
                    // operand being parsed.
                    StringBuffer sb = new StringBuffer();
                    // Holds the operator seen before the current operand. It is empty for the
                    // first operand, which is then added to zero.
                    String yunsuan = "";

                    String string = sb2.toString();
                    // The field sb was emptied above and sb2 is emptied here, so both buffers are
                    // empty after evaluation.
                    sb2.setLength(0);
                    BigDecimal bigDecimal = new BigDecimal(0);
                    // Each + or - closes the operand before it, and that operand is applied with
                    // the previous operator, not the one just read. Tracing "12+3.5-4": at + the
                    // 12 is added to 0 because there is no prior operator, at - the 3.5 is added
                    // to give 15.5, and after the loop the 4 is subtracted, giving 11.5.
                    for (int i = 0; i < string.length(); i++) {
                        char c = string.charAt(i);
                        if (c == '+') {
                            if (yunsuan.equals("+")) {
                                bigDecimal = bigDecimal.add(new BigDecimal(sb.toString()));
                            } else if (yunsuan.equals("-")) {
                                bigDecimal = bigDecimal.subtract(new BigDecimal(sb.toString()));
                            } else {
                                bigDecimal = bigDecimal.add(new BigDecimal(sb.toString()));
                            }

                            sb.setLength(0);
                            yunsuan = "+";
                        } else if (c == '-') {
                            if (yunsuan.equals("+")) {
                                bigDecimal = bigDecimal.add(new BigDecimal(sb.toString()));
                            } else if (yunsuan.equals("-")) {
                                bigDecimal = bigDecimal.subtract(new BigDecimal(sb.toString()));
                            } else {
                                bigDecimal = bigDecimal.add(new BigDecimal(sb.toString()));
                            }

                            sb.setLength(0);
                            yunsuan = "-";
                        } else {
                            sb.append(c);
                        }
                    }

                    // The last operand has no operator after it, so it is applied here; an
                    // expression with no operator at all, such as "8", is simply added to zero.
                    if (yunsuan.equals("+")) {
                        bigDecimal = bigDecimal.add(new BigDecimal(sb.toString()));
                    } else if (yunsuan.equals("-")) {
                        bigDecimal = bigDecimal.subtract(new BigDecimal(sb.toString()));
                    } else {
                        bigDecimal = bigDecimal.add(new BigDecimal(sb.toString()));
                    }

                    // The result replaces the expression in text_tv, which 完成 later saves as the
                    // amount.
                    text_tv.setText(bigDecimal.toString());
                    finish_tv.setText("完成");
                    finish_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    finish_tv.setBackgroundColor(Color.parseColor("#19B32D"));
                } else if (finish_tv.getText().toString().equals("完成")) {
                    String tab = tab_tv.getText().toString();
                    String money = text_tv.getText().toString();
                    String content = remark_edit.getText().toString();

                    // A category must be picked first; otherwise the screen stays open with the
                    // computed amount still shown.
                    if (tab.isEmpty()) {
                        Toast.makeText(context, "还没选择类型", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    JiZhang jiZhang = new JiZhang();
                    jiZhang.setTab(tab);
                    // The amount is stored as the displayed text, which is the BigDecimal string
                    // from the last evaluation.
                    jiZhang.setMoney(money);
                    jiZhang.setRemark(content);
                    jiZhang.setType(type);
                    // Ties the entry to the current user's id.
                    jiZhang.setUserId(User.getInstance().getId());
                    jiZhang.setCreateTime(System.currentTimeMillis());
                    // The month and day strings are formatted from the same createTime, so all
                    // three fields agree. SimpleDateFormat uses the device's default locale and
                    // time zone.
                    jiZhang.setMonth(new SimpleDateFormat("yyyy年MM月").format(new Date(jiZhang.getCreateTime())));
                    jiZhang.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(jiZhang.getCreateTime())));
                    // The activity closes right after the save call.
                    DBUtils.getInstance().save(jiZhang);

                    finish();
                }
            }
        });
    }
}
