/*
 * Lets the user choose one teacher answer option and one parent answer option from two tag lists,
 * and returns both ids to the caller. The options come from AnswerManager's lists, copied for this
 * screen. Tapping the option with id 4 or 1024 opens SelectUserActivity to pick a teacher or a
 * parent. That result renames the tapped option to the picked user's name and resets the selection
 * in the other list. onOkBtnClicked checks that any needed user was picked before returning
 * RESULT_OK with both ids and the user.
 */
package com.dq.itopic.activity.QuickAsk;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dq.itopic.activity.QuickAsk.bean.AnswerBean;
import com.dq.itopic.activity.QuickAsk.bean.AnswerManager;
import com.dq.itopic.activity.QuickAsk.select.AnswerPresenter;
import com.dq.itopic.bean.SimpleUserBean;
import com.dq.itopic.tools.SerializationUtils;
import com.zalrira.snail.R;
import com.zalrira.snail.databinding.ActivitySelectAnswerBinding;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectAnswerActivity extends BaseActivity {
    public static String TAG = "SelectAnswerActivity";

    private AnswerPresenter clickHandler = null;
    private ActivitySelectAnswerBinding binding = null;
    private TagAdapter teacherTagAdapter = null;
    private TagAdapter familyTagAdapter = null;

    /**
     * Launches the screen for a result, passing the current ids under TEACHER_ID_KEY and
     * HOUSE_HOLDER_ID_KEY. onOkBtnClicked returns the new choice under the same keys, so a caller
     * can feed them back in on the next launch. A null activity launches nothing.
     */
    public static void start(Activity activity, int requestCode, int selectedTeacherId, int selectedFamilyId) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectAnswerActivity.class);
            intent.putExtra(TEACHER_ID_KEY, selectedTeacherId);
            intent.putExtra(HOUSE_HOLDER_ID_KEY, selectedFamilyId);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_quick_ask_select_answer);
        clickHandler = new AnswerPresenter(this);
        binding.setHandler(clickHandler);
        binding.setActivity(this);
        inflater = LayoutInflater.from(this);

        // Leaving by back, or any path other than onOkBtnClicked, reports RESULT_CANCELED, so the
        // caller keeps its previous choice.
        setResult(RESULT_CANCELED);

        //获取默认的选项
        int selectedTeacherId = 1;
        int selectedFamilyId = 512;
        // With no intent, or an intent lacking the extras, the ids fall back to 1 and 512.
        Intent intent = getIntent();
        if (intent != null) {
            selectedTeacherId = intent.getIntExtra(TEACHER_ID_KEY, 1);
            selectedFamilyId = intent.getIntExtra(HOUSE_HOLDER_ID_KEY, 512);
        }
        // The fields, not the locals, are what tag clicks update and what onOkBtnClicked returns;
        // they start equal to the preselected ids.
        this.selectedTeacherAnswerId = selectedTeacherId;
        this.selectedHouseHolderAnswerId = selectedFamilyId;

        loadAnswerTags(selectedTeacherId, selectedFamilyId);
    }

    public static String TEACHER_ID_KEY = "ARG_TEACHER_ID";
    public static String HOUSE_HOLDER_ID_KEY = "ARG_HOUSE_HOLDER_ID";

    private LayoutInflater inflater = null;
    private List<AnswerBean> familyList = null;
    private int selectedHouseHolderAnswerId;
    private SimpleUserBean houseHolderUser = null;
    private List<AnswerBean> teacherList = null;
    private int selectedTeacherAnswerId;
    private SimpleUserBean teacherUser = null;

    /**
     * Builds both tag lists, preselects the tag matching each incoming id and wires the clicks.
     * Each list is the SerializationUtils.deepCopy result of AnswerManager's list. onTeacherPicked
     * and onHouseHolderPicked later rename entries of these lists in place.
     */
    private void loadAnswerTags(int selectedTeacherId, int selectedFamilyId) {
        teacherList = SerializationUtils.deepCopy(AnswerManager.getInstance().getTeacherList());
        teacherTagAdapter = new TagAdapter<AnswerBean>(teacherList) {
            @Override
            public View getView(FlowLayout parent, int position, AnswerBean answer) {
                TextView tv = (TextView) inflater.inflate(R.layout.answer_tv,
                        binding.familyFlow, false);
                tv.setText(answer.getAnswerName());
                return tv;
            }
        };
        // Teacher options are shown in the familyFlow view and parent options in teacherFlow. Each
        // adapter inflates its tags against the same view it is set on.
        binding.familyFlow.setAdapter(teacherTagAdapter);
        // 默认选项
        int safePosition = AnswerManager.getInstance().getPositionInList(teacherList, selectedTeacherId);
        // setSelectedList only marks the tag at that position as checked; selectedTeacherAnswerId
        // was already set in onCreate.
        teacherTagAdapter.setSelectedList(safePosition);
        binding.familyFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any tap stores the tapped id at once. So tapping id 4 and then backing out of
                // the user picker still leaves 4 selected. Unless a teacher was picked earlier,
                // onOkBtnClicked then shows the error toast and the screen stays open.
                selectedTeacherAnswerId = teacherList.get(position).getAnswerId();
                // this answer needs a specific teacher to be picked
                if (selectedTeacherAnswerId == 4) {
                    Intent intent = new Intent(SelectAnswerActivity.this, SelectUserActivity.class);
                    intent.putExtra("role_type", "2");
                    intent.putExtra("user_id", 1);
                    intent.putExtra("user_name", "");
                    // Request code 1 routes the reply to onActivityResult. SelectUserActivity
                    // echoes the role_type "2" back, and that selects the teacher branch there.
                    startActivityForResult(intent, 1);
                }
                return true;
            }
        });

        //作答家长信息
        familyList = SerializationUtils.deepCopy(AnswerManager.getInstance().getFamilyList());
        familyTagAdapter = new TagAdapter<AnswerBean>(familyList) {
            @Override
            public View getView(FlowLayout parent, int position, AnswerBean answer) {
                TextView tv = (TextView) inflater.inflate(R.layout.answer_tv,
                        binding.teacherFlow, false);
                tv.setText(answer.getAnswerName());
                return tv;
            }
        };
        binding.teacherFlow.setAdapter(familyTagAdapter);
        // 默认选项
        safePosition = AnswerManager.getInstance().getPositionInList(familyList,
                selectedFamilyId);
        familyTagAdapter.setSelectedList(safePosition);
        binding.teacherFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same pattern as the teacher list: a tap stores the id, and only id 1024 opens
                // the picker, this time with role_type "1".
                selectedHouseHolderAnswerId = familyList.get(position).getAnswerId();
                // this answer needs a specific parent to be picked
                if (selectedHouseHolderAnswerId == 1024) {
                    Intent intent = new Intent(SelectAnswerActivity.this, SelectUserActivity.class);
                    intent.putExtra("role_type", "1");
                    intent.putExtra("user_id", 1);
                    intent.putExtra("user_name", "");
                    startActivityForResult(intent, 1);
                }
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled here; other codes go to the base class. A non-OK result,
        // such as backing out of the picker, changes nothing. The returned role_type decides which
        // list gets the user: "2" (from a tap on id 4) goes to onTeacherPicked, and "1" (from a
        // tap on id 1024) goes to onHouseHolderPicked.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String roleType = data.getStringExtra("role_type");
                SimpleUserBean bean = (SimpleUserBean) data.getSerializableExtra("user");
                Log.d(TAG, "role_type = " + roleType);
                Log.d(TAG, "bean = " + bean);

                if ("2".equals(roleType)) {
                    onTeacherPicked(bean);
                } else if ("1".equals(roleType)) {
                    onHouseHolderPicked(bean);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the picked teacher and writes its name onto the option with id 4. For example,
     * picking a user named X makes the id-4 tag read X and keeps it checked. The parent selection
     * is then moved to id 2048, in both the tag view and selectedHouseHolderAnswerId. As a result,
     * onOkBtnClicked no longer requires or returns a parent user.
     */
    private void onTeacherPicked(SimpleUserBean bean) {
        if (teacherList != null) {
            teacherUser = bean;
            for (AnswerBean answer : teacherList) {
                if (answer.getAnswerId() == 4) {
                    answer.setAnswerName(bean.getName());
                    break;
                }
            }

            // keep the current teacher tag selected
            int safePosition = AnswerManager.getInstance().getPositionInList(teacherList,
                    selectedTeacherAnswerId);
            Set<Integer> selectedSet = new HashSet<>();
            selectedSet.add(safePosition);
            teacherTagAdapter.setSelectedList(selectedSet);
            // notifyDataChanged makes the tag views re-read the renamed answer name.
            teacherTagAdapter.notifyDataChanged();

            // reset the family selection
            safePosition = AnswerManager.getInstance().getPositionInList(familyList,
                    2048);
            selectedSet = new HashSet<>();
            selectedSet.add(safePosition);
            familyTagAdapter.setSelectedList(selectedSet);
            selectedHouseHolderAnswerId = 2048;
        }
    }

    /**
     * Mirror of onTeacherPicked for the parent list. It renames the option with id 1024 to the
     * picked name and keeps the current parent tag checked. It then moves the teacher selection to
     * id 8, in both the view and selectedTeacherAnswerId, so onOkBtnClicked stops asking for a
     * teacher.
     */
    private void onHouseHolderPicked(SimpleUserBean bean) {
        if (familyList != null) {
            houseHolderUser = bean;
            for (AnswerBean answer : familyList) {
                if (answer.getAnswerId() == 1024) {
                    answer.setAnswerName(bean.getName());
                    break;
                }
            }
            // keep the current family tag selected
            int safePosition = AnswerManager.getInstance().getPositionInList(familyList,
                    selectedHouseHolderAnswerId);
            Set<Integer> selectedSet = new HashSet<>();
            selectedSet.add(safePosition);
            familyTagAdapter.setSelectedList(selectedSet);
            familyTagAdapter.notifyDataChanged();

            // reset the teacher selection
            safePosition = AnswerManager.getInstance().getPositionInList(teacherList,
                    8);
            selectedSet = new HashSet<>();
            selectedSet.add(safePosition);
            teacherTagAdapter.setSelectedList(selectedSet);
            selectedTeacherAnswerId = 8;
        }
    }

    /**
     * Validates before returning. A selected id 1024 needs houseHolderUser and a selected id 4
     * needs teacherUser; otherwise an error toast is shown and the screen stays open. Both users
     * go under the single "user" key, so when both ids are selected the teacher replaces the
     * parent. After any pick, the handlers reset the other list, so only one of the two ids can
     * then need a user.
     */
    public void onOkBtnClicked(View view) {
        Intent intent = new Intent();
        if (selectedHouseHolderAnswerId == 1024) {
            if (houseHolderUser == null) {
                ToastUtil.showErrorToast(this, "请选择一位家长!");
                return;
            } else {
                intent.putExtra("user", houseHolderUser);
            }
        }

        if (selectedTeacherAnswerId == 4) {
            if (teacherUser == null) {
                ToastUtil.showErrorToast(this, "请选择一位老师!");
                return;
            } else {
                intent.putExtra("user", teacherUser);
            }
        }

        // Both ids are returned under the same keys start uses. RESULT_OK replaces the
        // RESULT_CANCELED set in onCreate.
        intent.putExtra(TEACHER_ID_KEY, selectedTeacherAnswerId);
        intent.putExtra(HOUSE_HOLDER_ID_KEY, selectedHouseHolderAnswerId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
