/*
 * Builds the app's modal pickers and forms as static helpers. Each helper creates and shows its
 * own dialog and reports the user's choice through a callback rather than a return value. Three
 * bottom-sheet dialogs list or create Photo, Tab and Changjing rows through DBUtils. The Tab and
 * Changjing lists open a second create dialog and re-query their table when it reports a save. The
 * remaining helpers fill DataPickerDialog wheels from fixed or computed string lists, or set up a
 * date picker, a popup menu and a ScoreDialog, and no state is kept between calls.
 */
package com.vellelor.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_changjing;
import com.vellelor.app.adapter.Adapter_my_tab;
import com.vellelor.app.adapter.Adapter_tab2;
import com.vellelor.app.adapter.Adapter_text;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.interfaces.Callback_string_int;
import com.vellelor.app.model.Changjing;
import com.vellelor.app.model.IntAndString;
import com.vellelor.app.model.KeCheng;
import com.vellelor.app.model.Photo;
import com.vellelor.app.model.Tab;
import com.vellelor.app.model.User;
import com.vellelor.app.model.Zhou;
import com.vellelor.app.ui.home.HomeFragment;
import com.vellelor.app.utils.db.DBUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * Holds only static methods and no fields; every helper keeps its dialog and views in local
 * variables that the click listeners close over.
 */
public class EditProfileDialog {

    /**
     * Shows a bottom sheet with two text fields and stores them as a new Photo owned by the
     * current user; onClick may be null and, when present, receives an empty string after the row
     * is saved, only as a signal to refresh.
     */
    public static void showCreatePhoto(Context context, Callback_string onClick){

        AlertDialog dialog  = new AlertDialog.Builder(context, R.style.MyDialogStyleBottom).create();
        // The dialog is shown before the window is configured and the layout is set, because an
        // AlertDialog installs its own layout on first show and would replace a custom content
        // view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        // Clearing these two flags lets the EditText fields take focus and bring up the soft
        // keyboard, which an AlertDialog without builder-set input views otherwise blocks.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Bottom gravity plus full width pins the sheet to the bottom edge across the whole
        // screen; the attributes are written back with setAttributes so the width takes effect.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_create_photo);
        // These lookups only find views after setContentView, so they must stay below it.
        EditText edit_1 = dialog.findViewById(R.id.edit_1);
        EditText edit_2 = dialog.findViewById(R.id.edit_2);
        View back_iv = dialog.findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View save_tv = dialog.findViewById(R.id.save_tv);
        save_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Dismissing first does not discard the field contents, which are still read
                // below; no emptiness check is made, so blank fields are stored as empty strings.
                dialog.dismiss();
                String name = edit_1.getText().toString();
                String desc = edit_2.getText().toString();
                Photo photo = new Photo();
                photo.setName(name);
                photo.setDesc(desc);
                photo.setUserId(User.getInstance().getId());
                // The create time is wall-clock milliseconds since the epoch.
                photo.setCreateTime(System.currentTimeMillis());
                DBUtils.getInstance().save(photo);

                // The null check lets callers pass no callback when they have nothing to refresh.
                if (onClick != null)
                    onClick.onCall("");
            }
        });
    }

    /**
     * Shows a grid of eight tiles and hands the tapped index to HomeFragment.onClickRelease;
     * nothing is returned to the caller.
     */
    public static void showTab2(Context context){
        AlertDialog dialog  = new AlertDialog.Builder(context, R.style.MyDialogStyleBottom).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_tab2);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        // Four columns, so the eight tiles below lay out as two full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rv.setLayoutManager(layoutManager);

        Adapter_tab2 adapter_tab2 = new Adapter_tab2();


        // labels and icons are parallel arrays: tile i pairs labels[i] with icons[i], and the loop
        // below reads exactly eight of each, so both must keep at least eight elements in matching
        // order.
        String [] labels = {"小记","长文","相册","记账","待办","习惯","日子","课程"};
        int [] icons = {R.mipmap.icon_artical_short,R.mipmap.icon_artical_long,R.mipmap.icon_gallery_png,R.mipmap.icon_accounter_png,R.mipmap.icon_waittodo_enter,R.mipmap.icon_habit_enter,R.mipmap.icon_home_days,R.mipmap.icon_schedule_waittodo_home};

        List<IntAndString> items = new ArrayList<>();
        for (int i = 0; i< 8;i++){
            IntAndString item = new IntAndString();
            item.setIntValue(icons[i]);
            item.setStringValue(labels[i]);
            items.add(item);
        }
        adapter_tab2.setNewData(items);

        rv.setAdapter(adapter_tab2);
        adapter_tab2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();
                // The position passed on is the index into the arrays above, so reordering them
                // changes which action HomeFragment.onClickRelease performs for a tile.
                HomeFragment.onClickRelease(context,position);
            }
        });
        View back_iv = dialog.findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Lists every stored Tab for single selection; Save passes the adapter's selection string to
     * onClick, while Back closes without any callback.
     */
    public static void showMyTab(Context context, Callback_string onClick){
        AlertDialog dialog  = new AlertDialog.Builder(context, R.style.MyDialogStyleBottom).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_my_tab);

        RecyclerView rv = dialog.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        Adapter_my_tab adapter = new Adapter_my_tab();
        List<Tab> data = null;
        try {
            // findAll loads every Tab row with no filter; if the query throws, the trace is
            // printed and data stays null, which is passed to the adapter as is.
            data = DBUtils.getInstance().getDbManager().selector(Tab.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter.setNewData(data);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A tap only records the selected position in the adapter; nothing is reported
                // until Save is pressed.
                adapter.setSelectPostion(position);
            }
        });
        View back = dialog.findViewById(R.id.back_iv);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View save_tv = dialog.findViewById(R.id.save_tv);
        save_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The string comes from Adapter_my_tab.getSelect, so its content, and its value
                // when nothing was tapped, is decided by that adapter.
                String select = adapter.getSelect();
                if (onClick != null)
                    onClick.onCall(select);
            }
        });
        View add_tv = dialog.findViewById(R.id.add_tv);
        add_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the create dialog on top of this one; this list stays open so the user can
                // pick the new tab right away.
                EditProfileDialog.showCreateTab(context, new Callback_string(){
                    @Override
                    public void onCall(String data) {
                        List<Tab> data2 = null;
                        try {
                            // Re-queries the whole table after a save and swaps it into the same
                            // adapter, so the new row appears without reopening this list.
                            data2 = DBUtils.getInstance().getDbManager().selector(Tab.class).findAll();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        adapter.setNewData(data2);
                    }
                });
            }
        });


    }

    /**
     * Same flow as showMyTab over Changjing rows: list all, tap to select, Save passes
     * adapter.getSelect() to onClick, and Add opens showCreateChangjing and reloads on its
     * callback.
     */
    public static void showChangjing(Context context, Callback_string onClick){
        AlertDialog dialog  = new AlertDialog.Builder(context, R.style.MyDialogStyleBottom).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_changjing);

        RecyclerView rv = dialog.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        Adapter_changjing adapter = new Adapter_changjing();
        List<Changjing> data = null;
        try {
            // On a DbException data stays null and is handed to the adapter unchanged.
            data = DBUtils.getInstance().getDbManager().selector(Changjing.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter.setNewData(data);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setSelectPostion(position);
            }
        });
        View back = dialog.findViewById(R.id.back_iv);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View save_tv = dialog.findViewById(R.id.save_tv);
        save_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String select = adapter.getSelect();
                if (onClick != null)
                    onClick.onCall(select);
            }
        });
        View add_tv = dialog.findViewById(R.id.add_tv);
        add_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                EditProfileDialog.showCreateChangjing(context, new Callback_string(){
                    @Override
                    public void onCall(String data) {
                        List<Changjing> data2 = null;
                        try {
                            // Runs only when showCreateChangjing reports a save; pressing Back in
                            // that dialog skips the reload.
                            data2 = DBUtils.getInstance().getDbManager().selector(Changjing.class).findAll();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        adapter.setNewData(data2);
                    }
                });
            }
        });

    }

    /**
     * Small form for one Changjing name; unlike the bottom sheets it sets no gravity or width and
     * relies on R.style.dialog for its window.
     */
    public static void showCreateChangjing(Context context , Callback_string onclick){
        AlertDialog dialog  = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        // Content is set right after show for the same reason as in the bottom sheets: set
        // earlier, it would be replaced by the AlertDialog's own layout.
        dialog.setContentView(R.layout.dialog_add_changjing);
        Window win = dialog.getWindow();
        // Without clearing these flags the name field could not raise the soft keyboard.
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        EditText edit = dialog.findViewById(R.id.edit);
        View back = dialog.findViewById(R.id.back_iv);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View save_tv = dialog.findViewById(R.id.save_tv);
        save_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                String name = edit.getText().toString();
                // Only a zero-length name is rejected; a name made of spaces passes. The dialog
                // stays open after the toast so the user can correct the input.
                if (name.isEmpty()){
                    Toast.makeText(context,"请输入场景名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                Changjing changjing = new Changjing();
                changjing.setCreateTime(System.currentTimeMillis());
                changjing.setName(name);
                changjing.setUserId(User.getInstance().getId());
                DBUtils.getInstance().save(changjing);

                // Dismissal and the callback follow the save, so the caller's reload already sees
                // the new row.
                dialog.dismiss();

                if (onclick != null)
                    onclick.onCall("");
            }
        });
    }

    /**
     * Tab version of showCreateChangjing: same validation, save, dismiss and empty-string
     * callback, writing a Tab row instead.
     */
    public static void showCreateTab(Context context , Callback_string onclick){
        AlertDialog dialog  = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_add_tab);
        Window win = dialog.getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        EditText edit = dialog.findViewById(R.id.edit);
        View back = dialog.findViewById(R.id.back_iv);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View save_tv = dialog.findViewById(R.id.save_tv);
        save_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                String name = edit.getText().toString();
                if (name.isEmpty()){
                    Toast.makeText(context,"请输入标签名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                Tab tab = new Tab();
                tab.setCreateTime(System.currentTimeMillis());
                tab.setName(name);
                tab.setUserId(User.getInstance().getId());
                DBUtils.getInstance().save(tab);

                dialog.dismiss();

                if (onclick != null)
                    onclick.onCall("");
            }
        });
    }

    /**
     * Offers the current year and the nine before it, newest first; onClick receives the chosen
     * label text with its suffix, not a number.
     */
    public static void showYear(Context context, Callback_string onClick){

        Calendar calendar = Calendar.getInstance();
        List<String> data = new ArrayList<>();

        int year = calendar.get(Calendar.YEAR);
        for (int i = 0 ;i< 10;i++){
            // With a current year Y the list runs Y, Y-1, down to Y-9, so position 0, selected
            // below, is the current year.
            int num = year - i;
            data.add(num + "年");
        }

        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        // Every picker in this class starts at position 0 and leaves onCancel empty, so closing
        // without a pick reports nothing to the caller.
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data);
                    }



                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }
    /**
     * Offers thirteen values from 0 to 60 in steps of five; onClick receives the chosen value as
     * its digit string.
     */
    public static void showTixing(Context context, Callback_string onClick){

        Calendar calendar = Calendar.getInstance();
        List<String> data = new ArrayList<>();

        int year = calendar.get(Calendar.YEAR);
        for (int i = 0 ;i< 13;i++){
            // i from 0 to 12 gives 0, 5, 10 and so on up to 60.
            int num = 5 * i;
            data.add(num + "");
        }

        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }

    /**
     * Seven fixed weekday labels in list order; onClick receives the label text, so callers
     * needing an index must map it back.
     */
    public static void showMeiZhou(Context context, Callback_string onClick){

        Calendar calendar = Calendar.getInstance();
        List<String> data = new ArrayList<>();

        data.add("周一");
        data.add("周二");
        data.add("周三");
        data.add("周四");
        data.add("周五");
        data.add("周六");
        data.add("周日");

        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data);
                    }



                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }
    /**
     * Six fixed labels; only the chosen text reaches onClick.
     */
    public static void showxuexi(Context context, Callback_string onClick){

        List<String> data = new ArrayList<>();
        data.add("幼儿园");
        data.add("小学");
        data.add("初中");
        data.add("高中");
        data.add("专科/本科");
        data.add("工作");



        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data);
                    }



                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }
    /**
     * Twenty-three entries: a text label at position 0, then "1" to "22", so number n sits at
     * position n; onClick receives the text only, and callers must tell the label apart from a
     * number.
     */
    public static void showGudingzhou(Context context, Callback_string onClick){

        List<String> data = new ArrayList<>();
        data.add("本周");
        for(int i = 1;i<=22;i++){
            data.add(i + "");
        }


        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }

    /**
     * Opens a date picker preselected from yearMonthDay with upper bounds taken from today, and
     * reports the chosen date as text.
     */
    public static void showDateDialog(Context context, List<Integer> yearMonthDay, Callback_string stringCallback){

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);
        DatePickerDialog.OnDateSelectedListener listener = new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Month and day are zero-padded to two digits: month 3 and day 7 give "-03-07",
                // while 10 and above are written as they are; the year is not padded.
                String data = dates[0] + "-"+ (dates[1]>9 ? dates[1]: ("0" + dates[1]))
                        +"-"+(dates[2]>9 ? dates[2]: ("0" + dates[2]));

                // Only onDateSelected reaches the callback; cancelling reports nothing.
                if (stringCallback!= null)
                    stringCallback.onCall(data);
            }

            @Override
            public void onCancel() {

            }
        };
        builder.setOnDateSelectedListener(listener);


        // Expects yearMonthDay to hold at least three values as year, month and day, and passes
        // each to the picker one lower than stored.
        builder.setSelectYear(yearMonthDay.get(0)-1).setSelectMonth(yearMonthDay.get(1)-1).setSelectDay(yearMonthDay.get(2)-1);
        //设置最大的区间
        builder.setMaxYear(DateUtil.getYear());
        // The month and day caps come from indices 1 and 2 of the list DateUtil builds from
        // today's date string, so all three caps derive from the current date.
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        // create is called only after every setter, so the picker is built with the selection and
        // caps above.
        DatePickerDialog datePickerDialog = builder.create();
        datePickerDialog.show();


    }

    /**
     * Ten entries: a fixed label at position 0, then counts 1 to 9 with a suffix, so position n
     * means n; onClick receives the text only.
     */
    public static void showChongfu(Context context, Callback_string onClick){

        List<String> data = new ArrayList<>();
        data.add("不重复");
        for(int i = 1;i<=9;i++){
            data.add(i + "次");
        }


        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }

    /**
     * Three fixed labels; unlike most pickers here it passes both the text and its position, 0 to
     * 2, so callers can branch on the index.
     */
    public static void showRiziType(Context context, Callback_string_int onClick){
        List<String> data = new ArrayList<>();
        data.add("生日");
        data.add("倒数日");
        data.add("纪念日");


        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data,position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }
    /**
     * Twenty-three fixed labels; only the chosen text reaches onClick.
     */
    public static void showMubiao(Context context, Callback_string onClick){
        List<String> data = new ArrayList<>();
        data.add("早起");
        data.add("喝水");
        data.add("叠被子");
        data.add("浇花");
        data.add("喂宠");
        data.add("吃早餐");
        data.add("背单词");
        data.add("每日计划");
        data.add("吃药");
        data.add("午睡");
        data.add("吃水果");
        data.add("每日记账");
        data.add("溜宠");
        data.add("给家人打电话");
        data.add("做家务");
        data.add("阅读");
        data.add("看电影");
        data.add("写小记");
        data.add("传照片");
        data.add("写长文");
        data.add("敷面膜");
        data.add("日事日毕");
        data.add("早睡");


        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }
    /**
     * Builds 25 timed slots and passes both the slot text and its zero-based position to onClick.
     */
    public static void showScoreSize(Context context, Callback_string_int onClick){

        List<String> data = new ArrayList<>();
        // HH gives 24-hour time, so an afternoon start prints as 13 and above rather than with a
        // marker.
        SimpleDateFormat sdf =  new SimpleDateFormat( "HH:mm" );
        Calendar calendar = Calendar.getInstance();
        try {
            // Only hours and minutes are formatted below, so this parsed value serves only as a
            // midnight starting point for the additions.
            calendar.setTime(new SimpleDateFormat( "yyyy-MM-dd HH:mm" ).parse("2021-07-18 00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding 8 hours and 40 minutes to midnight makes the first slot start at 08:40.
        calendar.add(Calendar.HOUR_OF_DAY,8);
        calendar.add(Calendar.MINUTE,40);
        for(int i = 0;i<25;i++){
            String slot = "";
            // Each slot lasts 30 minutes and the next one starts 35 minutes after it ends, a
            // 65-minute step: slot 1 is 08:40~09:10 and slot 2 is 09:45~10:15.
            slot += sdf.format(calendar.getTime()) + "~";
            calendar.add(Calendar.MINUTE,30);
            slot += sdf.format(calendar.getTime());
            calendar.add(Calendar.MINUTE,35);
            // Labels count from 1 while the position given to onClick starts at 0, so slot 1
            // arrives as position 0.
            data.add("第"+(i+1)+"节  " + slot);

        }


        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(context);
        builder.setData(data)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener(){
                    @Override
                    public void onDataSelected(String data, int position) {
                        if (onClick != null)
                            onClick.onCall(data,position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }
    /**
     * Shows a drop-down list of the caller's strings below view and reports the tapped item's text
     * and its position in items.
     */
    public static void showMore(Context context, View view, List<String> items, Callback_string_int onClick){
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_more_score,null,false);
        RecyclerView rv = contentView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        Adapter_text adapter = new Adapter_text();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // The vertical divider decoration draws a line between consecutive rows.
        rv.addItemDecoration(dividerItemDecoration);
        rv.setAdapter(adapter);
        adapter.setNewData(items);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (onClick != null)
                    onClick.onCall(adapter.getItem(position),position);
            }
        });

        PopupWindow popupWindow = new PopupWindow(DensityUtil.dip2px(context,140),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        // showAsDropDown places the popup under the anchor view, aligned to its left edge.
        popupWindow.showAsDropDown(view);

        // This listener closes the popup before reporting, so the menu disappears on every pick;
        // it is set after the popup exists because it captures popupWindow.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                popupWindow.dismiss();
                if (onClick != null)
                    onClick.onCall(adapter.getItem(position),position);
            }
        });
    }

    /**
     * Passes the course's Zhou list to a ScoreDialog and forwards onClick as its selection
     * listener; keCheng must not be null, since getZhouList is called on it directly.
     */
    public static void showScore(Context context, KeCheng keCheng, ScoreDialog.OnDateSelectedListener onClick){
        List<Zhou> data = keCheng.getZhouList();

        ScoreDialog.Builder builder = new ScoreDialog.Builder(context);
        builder.setOnDateSelectedListener(onClick)
                .setZhous(data);
        builder.create().show();
    }

}
