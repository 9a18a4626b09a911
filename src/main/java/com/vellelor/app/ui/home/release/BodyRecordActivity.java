/*
 * Shows an entry form of one or two rows, set up entirely from intent extras, and sends what the
 * user typed to the rest of the app over EventBus. The extras "code", "field1", "field2", "unit1"
 * and "unit2" fill the title, the row labels and the units. An empty "field2" turns the form into
 * a single row. Tapping save posts a Msg tagged with the code that carries both inputs, then
 * closes the screen, so the values reach only a registered subscriber.
 */
package com.vellelor.app.ui.home.release;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.Msg;

import org.greenrobot.eventbus.EventBus;

public class BodyRecordActivity extends BaseActivity {

    private LinearLayout layout2;
    private TextView title_tv,field1_tv,field2_tv,unit1_tv,unit2_tv;
    private EditText edit_1,edit_2;
    private View line_view;

    @Override
    public void initView() {
        title_tv = findViewById(R.id.title_tv);
        line_view = findViewById(R.id.line_view);
        layout2 = findViewById(R.id.layout2);
        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        unit1_tv = findViewById(R.id.unit1_tv);
        unit2_tv = findViewById(R.id.unit2_tv);
        field1_tv = findViewById(R.id.field1_tv);
        field2_tv = findViewById(R.id.field2_tv);

        String code = getIntent().getStringExtra("code");
        String field1 = getIntent().getStringExtra("field1");
        String field2 = getIntent().getStringExtra("field2");
        String unit1 = getIntent().getStringExtra("unit1");
        String unit2 = getIntent().getStringExtra("unit2");

        title_tv.setText(code);
        unit1_tv.setText(unit1);
        unit2_tv.setText(unit2);
        field1_tv.setText(field1);
        field2_tv.setText(field2);

        // A missing or empty "field2" hides the second row and its divider, but edit_2 remains and
        // its text is still sent on save.
        if(TextUtils.isEmpty(field2)) {
            layout2.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
        }

        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both entries go out as raw, unvalidated strings in fixed order: index 0 is the
                // first row and index 1 the second. When the second row is hidden, index 1 is its
                // empty text.
                String[] arr = new String[]{edit_1.getText().toString(),edit_2.getText().toString()};
                EventBus.getDefault().post(new Msg(code).setArr(arr));
                // The screen closes right after posting, so the typed values are not returned as
                // an activity result.
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_body_record;
    }

}
