/*
 * Screen for adding another insured person. Tapping add checks the network, then requires the name
 * field and both number fields to be filled, and only then sends them with
 * User.getInstance().getS() through RequestApi.addInsured. The reply goes to listener: a non-zero
 * code shows the server message, while code 0 opens a non-cancelable dialog that offers
 * real-person authentication. Both dialog buttons finish the activity.
 */
package com.security.huzhou.ui.hosp;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

public class AddInsuranceActivity extends BaseActivity {

	@Bind(R.id.et_add_name)
	ClearEditText etAddName;
	@Bind(R.id.et_add_shehuibz_number)
	ClearEditText etAddShehuibzNumber;
	@Bind(R.id.add_shebao_number)
	ClearEditText etAddShebaoNumber;
	@Bind(R.id.btn_add)
	Button btnAdd;
	@Bind(R.id.rl_click_back)
	RelativeLayout rl_click_back;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_insurance;
	}

	@Override
	public void initView() {
		setBack();
		setTittle(getString(R.string.add_others));
	}

	@Override
	public void initData() {

	}

	@Nullable
	@OnClick({R.id.rl_click_back,R.id.btn_add})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_add:
				// The network is checked first, so no progress dialog or request starts while
				// offline.
				boolean successConnectNet = Utils.isConnectInternet();
				if(!successConnectNet) {
					AppContext.showToast("网络连接失败,请检查网络设置");
					return;
				}

				// format reports only the first empty field, so at most one toast appears for each
				// tap.
				if (format()) {
					// The dialog is stopped in onSuccess. Failures go to commonFailure instead.
					startProgressDialog();
					RequestApi.addInsured(User.getInstance().getS(),etAddName.getText().toString(),
							etAddShehuibzNumber.getText().toString(),etAddShebaoNumber.getText().toString(),
							listener,AddInsuranceActivity.this);
				}
				break;
			case R.id.rl_click_back:
				AddInsuranceActivity.this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Fields are checked in the order name, second field, third field. For example, if the name is
	 * filled but the second field is empty, only reg_shehui_number is shown and false is returned.
	 * TextUtils.isEmpty tests only for zero length, so text made only of spaces passes.
	 */
	public boolean format() {
		if (TextUtils.isEmpty(etAddName.getText().toString())) {
			AppContext.showToast(getString(R.string.reg_username));
		} else if (TextUtils.isEmpty(etAddShehuibzNumber.getText().toString())) {
			AppContext.showToast(getString(R.string.reg_shehui_number));
		} else if (TextUtils.isEmpty(etAddShebaoNumber.getText().toString())) {
			AppContext.showToast(getString(R.string.hint_card));
		} else {
			return true;
		}
		return false;
	}

	/**
	 * This field is built when the activity instance is created, so it already exists when
	 * addInsured receives it.
	 */
	ResultListener listener = new ResultListener() {
		@Override
		public void onSuccess(String ret) {

			stopProgressDialog();
			Base json = Utils.decodeJSON(ret, Base.class);
			// Any code other than 0 counts as a rejection and shows the message from the reply.
			if (json.getCode() != 0) {
				AppContext.showToast(json.getMsg());
			} else {
				// Because the dialog is not cancelable, the user must pick a button, and each
				// button finishes the activity.
				DialogHelp.getConfirmDialog(AddInsuranceActivity.this, "实人认证后,您将有权限查看相关的社保权限数据。",
						"立即认证", "暂不认证", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The third field is read again when the button is clicked, which is after
						// the request succeeded.
						PageLogic.authenWay(etAddShebaoNumber.getText().toString(),AddInsuranceActivity.this);
						AddInsuranceActivity.this.finish();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AddInsuranceActivity.this.finish();
					}
				}).setTitle("添加成功").setCancelable(false).show();
			}
		}

		@Override
		public void onFailure(String t) {
			commonFailure();
		}
	};

}
