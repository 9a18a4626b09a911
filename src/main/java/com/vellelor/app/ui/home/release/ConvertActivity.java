/*
 * Converts a whole number typed by the user into seven length units and lists one row per unit.
 * Each edit to the digits-only field is parsed to an int and passed to initData. initData rebuilds
 * the whole list and replaces the adapter's data. The adapter must be created before the first
 * initData call at startup.
 */
package com.vellelor.app.ui.home.release;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_convert;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.Convert;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConvertActivity extends BaseActivity {

    private Adapter_convert adapter;
    @Override
    public void initView() {
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter = new Adapter_convert());

        EditText edit_1 = findViewById(R.id.edit_1);
        // Only digits can be typed, so the parsed value is never negative.
        edit_1.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        edit_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // If the field is cleared or the number exceeds the int range, parseInt throws.
                // The exception is caught, so the list keeps its last values.
                try {
                    int value = Integer.parseInt(charSequence.toString());
                    initData(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Starting with 0 fills the list with unit labels and no values.
        initData(0);
    }

    private void initData(int value) {
        String[] arr = new String[]{"千米(km)","米(m)","厘米(cm)","分米(dm)","毫米(mm)","微米(um)","纳米(nm)"};
        // factor from meters to each unit above
        Object[] values = new Object[]{"0.001",1,100,10,1000,1000000,1000000000};

        BigDecimal bigDecimal = new BigDecimal(value);
        List<Convert> convertList = new ArrayList<>();
        for(int i=0;i<arr.length;i++) {
            Convert convert = new Convert();
            convert.setText(arr[i]);
            // With zero, each row's value stays unset, so only its label shows.
            if(value > 0) {
                // Each factor is turned into a BigDecimal from a string, so 0.001 stays exact. For
                // an input of 5, the rows read 0.005 km, 5 m and 500 cm.
                BigDecimal factor = new BigDecimal(values[i].toString());
                convert.setValue(bigDecimal.multiply(factor).toString());
            }
            convertList.add(convert);
        }
        adapter.setNewData(convertList);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_convert;
    }

}
