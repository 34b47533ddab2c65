/*
 * Shows thirteen check boxes of repair categories, one of them with id cb_all that is handled like
 * the rest. On submit, it joins the labels of the checked boxes into one string and opens
 * MaintenanceAppointmentsActivity with that string as the "type" extra. init must run before
 * submit: it fills checkBoxes, and that list alone decides which boxes are read and in what order
 * their labels appear. The field content is shared. getValues builds it, onClick checks it, passes
 * it on and then resets it.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.MToast;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceTypeActivity extends BaseActivity {
    @BindView(R.id.cb_qiangmian)
    CheckBox cbQiangmian;
    @BindView(R.id.cb_zhaoming)
    CheckBox cbZhaoming;
    @BindView(R.id.cb_shuinuan)
    CheckBox cbShuinuan;
    @BindView(R.id.cb_tianhua)
    CheckBox cbTianhua;
    @BindView(R.id.cb_computer)
    CheckBox cbComputer;
    @BindView(R.id.cb_rs)
    CheckBox cbRs;
    @BindView(R.id.cb_door)
    CheckBox cbDoor;
    @BindView(R.id.cb_mu)
    CheckBox cbMu;
    @BindView(R.id.cb_guangdao)
    CheckBox cbGuangdao;
    @BindView(R.id.cb_fangshui)
    CheckBox cbFangshui;
    @BindView(R.id.cb_dimian)
    CheckBox cbDimian;
    @BindView(R.id.cb_dianxian)
    CheckBox cbDianxian;
    @BindView(R.id.cb_all)
    CheckBox mCbAll;
    /**
     * The order of this list is the order of labels in the submitted string. It stays empty until
     * init runs.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    @BindView(R.id.btn_in_type_of_submit)
    Button btnInTypeOfSubmit;

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_maintenance_type;
    }

    @Override
    protected void init() {
        setDefaultTitle("维修类型");
        // Every box, including mCbAll, gets the same listener. Its body is empty, so checking
        // cb_all does not change any other box.
        cbQiangmian.setOnCheckedChangeListener(listener);
        cbZhaoming.setOnCheckedChangeListener(listener);
        cbShuinuan.setOnCheckedChangeListener(listener);
        cbTianhua.setOnCheckedChangeListener(listener);
        cbComputer.setOnCheckedChangeListener(listener);
        cbRs.setOnCheckedChangeListener(listener);
        cbDoor.setOnCheckedChangeListener(listener);
        cbMu.setOnCheckedChangeListener(listener);
        cbFangshui.setOnCheckedChangeListener(listener);
        cbGuangdao.setOnCheckedChangeListener(listener);
        cbDimian.setOnCheckedChangeListener(listener);
        cbDianxian.setOnCheckedChangeListener(listener);
        mCbAll.setOnCheckedChangeListener(listener);
        checkBoxes.add(cbQiangmian);
        checkBoxes.add(cbZhaoming);
        checkBoxes.add(cbShuinuan);
        checkBoxes.add(cbTianhua);
        checkBoxes.add(cbComputer);
        checkBoxes.add(cbRs);
        checkBoxes.add(cbDoor);
        checkBoxes.add(cbMu);
        // Fangshui is added before Guangdao, so its label comes first even though the fields are
        // declared the other way round.
        checkBoxes.add(cbFangshui);
        checkBoxes.add(cbGuangdao);
        checkBoxes.add(cbDimian);
        checkBoxes.add(cbDianxian);
        checkBoxes.add(mCbAll);

    }

    /**
     * Registered in init but it reacts to nothing. Selection is only read when submit is pressed.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        }
    };

    public void getValues(View v) {
        // Reset on each call so that an earlier submission's labels are not carried over. Each
        // checked label is followed by two spaces. For example, with only the computer and door
        // boxes checked the result is "<computer text>  <door text>  ".
        content = "";
        for (CheckBox box : checkBoxes) {
            if (box.isChecked()) {
                content = content + box.getText() + "  ";
            } else {
                box.setChecked(false);
            }

        }
    }

    /**
     * 将选中的项目设置为未选中状态
     */
    public void setStatic() {
        // Clears every checked box in the list, mCbAll included.
        for (CheckBox cb : checkBoxes) {
            if (cb.isChecked()) {
                cb.setChecked(false);
            }
        }
    }

    /**
     * After getValues this is non-empty whenever at least one box is checked. Even a box with
     * empty text adds two spaces.
     */
    private String content = "";

    @OnClick({R.id.btn_in_type_of_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_in_type_of_submit:
                // A fast repeat tap returns before anything is collected, so content keeps its
                // previous value.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                getValues(view);
                // Empty only when no box in the list is checked, and then a toast prompt is shown.
                if (content.equals("")) {
                    MToast.showToast("请选择维修类型~");

                } else {
                    // With no logged-in user it opens the login screen instead. The boxes stay
                    // checked and content is rebuilt on the next submit.
                    if (App.mUserInfo == null) {
                        startActivity(UserLoginActivity.class);
                    } else {
                        // The string is passed as it is, trailing spaces included.
                        startActivity(new Intent(mActivity, MaintenanceAppointmentsActivity.class).putExtra("type", content));
                        // Cleared only after the appointment screen has been started.
                        content = "";
                        MToast.hideToast();
                    }

                }
                break;
        }
    }
}
