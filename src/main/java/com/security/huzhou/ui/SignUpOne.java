/*
 * First sign-up step: collects a name and two card numbers, checks that none is empty, and sends
 * them to the server for verification. onClick runs format and then verifyCard, and verifyCard's
 * request reports back through listener. On a result code of 0, the name goes into the User
 * singleton and the two numbers and the caller's class name go to PageLogic.nextStep. Both
 * callbacks close the progress dialog that onClick opened.
 */
package com.security.huzhou.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * des    注册第一步
 */
public class SignUpOne extends BaseActivity {

    @Bind(R.id.et_reg_name)
    ClearEditText etRegName;
    @Bind(R.id.et_shehuibz_number)
    ClearEditText etShehuibzNumber;
    @Bind(R.id.et_shebao_number)
    ClearEditText et_shebao_number;
    @Bind(R.id.btn_next)
    Button btnNext;
    private String className;
    /**
     * Intent extra key read in initData to learn which page opened this screen.
     */
    private String CLASSNAME = "className";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_one;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.register));
    }

    @Override
    public void initData() {
        // This is null if the caller put no extra; the value is passed unchanged to
        // PageLogic.nextStep.
        className = getIntent().getStringExtra(CLASSNAME);
    }

    @OnClick({R.id.btn_next, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next://下一步
                // The progress dialog opens only after validation passes, so each opened dialog is
                // matched by one stopProgressDialog in a listener callback.
                if (format()) {
                    this.startProgressDialog();
                    verifyCard();
                }
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    /**
     * Checks the name, then the social security number field, then the card field, and shows the
     * toast for the first empty one only. For example, a name of "A" with both numbers empty gives
     * only the reg_shehui_number toast and returns false. Whitespace counts as content, because
     * only emptiness is tested.
     */
    public boolean format() {
        boolean flag = false;
        String name = etRegName.getText().toString();
        String shebao_number = et_shebao_number.getText().toString();
        String shehui_number = etShehuibzNumber.getText().toString();
        if (TextUtils.isEmpty(name)) {
            AppContext.showToast(getString(R.string.reg_username));
        } else if (TextUtils.isEmpty(shehui_number)) {
            AppContext.showToast(getString(R.string.reg_shehui_number));
        } else if (TextUtils.isEmpty(shebao_number)) {
            AppContext.showToast(getString(R.string.hint_card));
        } else {
            flag = true;
        }
        return flag;
    }

    public void verifyCard() {
        RequestApi.verifyCard(etRegName.getText().toString(),
                etShehuibzNumber.getText().toString(),
                et_shebao_number.getText().toString(),
                listener, this);
    }

    /**
     * Each callback stops the progress dialog before doing anything else, so the dialog closes on
     * failure as well as on success.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String msg) {
            stopProgressDialog();
            AppContext.showToast(getString(R.string.network_error));
        }

        @Override
        public void onSuccess(String response) {
            stopProgressDialog();
            Base data = Utils.decodeJSON(response, Base.class);
            // A code of 0 means the card was verified; any other code shows the server's message
            // and keeps the user on this step.
            if (data.getCode() == 0) {
                User.getInstance().setMainName(etRegName.getText().toString());
                // The field texts are read again here at callback time, so anything edited while
                // the request was running is what gets passed on.
                PageLogic.nextStep(SignUpOne.this,
                        etShehuibzNumber.getText().toString(),
                        et_shebao_number.getText().toString(), className);
            } else {
                AppContext.showToast(data.getMsg());
            }
        }
    };

}
