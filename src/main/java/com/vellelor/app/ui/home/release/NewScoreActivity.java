/*
 * Lets the user build a Score entry for the course whose id arrives in the "kechengId" intent
 * extra, and save it through DBUtils. Tapping score_tv opens a picker dialog for that course. The
 * picked Score object is kept in the score field and its label is shown. The next button then
 * fills in the remaining fields from the four text boxes and saves the entry. The picker must be
 * used first, because next refuses to go on while score is null.
 */
package com.vellelor.app.ui.home.release;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.KeCheng;
import com.vellelor.app.model.Score;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.ScoreDialog;
import com.vellelor.app.utils.db.DBUtils;
import com.vellelor.app.utils.db.KeChengUtils;

public class NewScoreActivity extends BaseActivity {
    TextView score_tv;
    EditText teacher_edit;
    EditText room_edit;
    EditText remark_edit;
    EditText name_edit;
    Score score;

    @Override
    public void initView() {
        score_tv = findViewById(R.id.score_tv);
        teacher_edit = findViewById(R.id.teacher_edit);
        room_edit = findViewById(R.id.room_edit);
        remark_edit = findViewById(R.id.remark_edit);
        name_edit = findViewById(R.id.name_edit);

        // Defaults to 0 when the extra is missing. The same id is used both to look up the course
        // and to build the saved key.
        long kechengId = getIntent().getLongExtra("kechengId", 0);
        KeCheng kecheng = KeChengUtils.getKeChengById(kechengId);

        score_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfileDialog.showScore(context, kecheng, new ScoreDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String time, Score score) {
                        score_tv.setText(time);
                        // Qualified with the outer class because the callback parameter named
                        // score hides the field.
                        NewScoreActivity.this.score = score;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops here until the dialog has delivered a Score, because every later step
                // writes into that object.
                if (score == null) {
                    Toast.makeText(context, "情选择上课时段", Toast.LENGTH_SHORT).show();
                    return;
                }

                String name = name_edit.getText().toString();
                String room = room_edit.getText().toString();
                String teacher = teacher_edit.getText().toString();
                String remark = remark_edit.getText().toString();
                // Only the name is required. Room, teacher and remark may be saved as empty
                // strings.
                if (name.isEmpty()) {
                    Toast.makeText(context, "请填写课程名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The key is the course id followed by the picked score's id, joined as text. For
                // example, course 12 and score 3 give "123".
                score.setKeyId("" + kechengId + score.getId());
                score.setName(name);
                score.setRemark(remark);
                score.setTeacher(teacher);
                score.setRoomNum(room);
                // A false result from save is reported to the user as the course already existing.
                // On success the activity closes.
                if (DBUtils.getInstance().save(score)) {
                    Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, "发布失败，该课程已存在", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_score;
    }
}
