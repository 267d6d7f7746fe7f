/*
 * Drives a multi-page login dialog: it finds the views of a LoginDialog, switches which panels are
 * visible, and turns clicks into calls on a LoginPresentHandle or into WelveZoSDk login and pay
 * callbacks. Pages are numbered 0 to 5, and each show method records its number in pageOrder,
 * which goBack walks backwards. registerFlag is set by the button that opened registration and
 * decides whether a later submit registers or binds the guest account, and which token it sends.
 * The presenter must be set through setLoginPresentHandle before any click or verification input
 * reaches it.
 */
package com.welvezo.own.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.ProgressUtil;
import com.garlador.common.Util.Utils;
import com.welvezo.own.bean.AccountDatas;
import com.welvezo.own.constant.LXContent;
import com.welvezo.own.constant.LXContentCode;
import com.welvezo.own.dao.AccountDao;
import com.welvezo.own.engine.WelveZoSDk;
import com.welvezo.own.utils.FastAccountPreference;
import com.welvezo.own.view.adapter.UserRecordAdapter;
import com.welvezo.own.wight.AccountEditText;
import com.welvezo.own.wight.VerifyCodeView;
import com.brivirix.login.sdk.TencentLoginApi;
import com.brivirix.login.sdk.TencentLoginCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * One instance is both the owner of the dialog's views and the single click listener for all of
 * them, so onClick tells buttons apart by id.
 */
public class LoginViewHandle implements View.OnClickListener {

	private RelativeLayout relHomeCenter;
	private RelativeLayout relLoginCenter;
	private RelativeLayout relLoginBottom;
	private RelativeLayout relPhoneRegisterCenter;
	private RelativeLayout relPhoneCodeCenter;
	private RelativeLayout relCompleteCenter;
	private LinearLayout lltLoginRegister;

	private TextView tvLogin;
	private TextView tvRegisterGame;
	private TextView tvRegisterNext;
	private TextView tvRegisterComplete;
	private TextView tvPhoneShow;
	private TextView tvReSend;
	private TextView btUserNameRegister;
	private TextView tvUserNameRegister;
	private AccountEditText etCompletePwd;
	private ImageView ivClose;
	private ImageView ivReturn;
	private ImageView ivQQ;
	private ImageView ivWeixin;
	private ImageView ivUserCenter;
	private ProgressDialog progressLoading;

	private Button btFastEnterGame;
	private Button btLoginGame;
	private Button btRegiserAndBind;
	private AccountEditText etLoginAccount;
	private AccountEditText etloginPaw;
	private VerifyCodeView verifyCodeView;
	private AccountEditText etPhoneNum;

	private PopupWindow pop;
	private LoginDialog mContext;
	private CountDownTimer countDownTimer;
	private String phoneNum;
	/**
	 * History of shown page numbers, oldest first. The show methods add a number only if it is not
	 * already present, so each page appears at most once and a revisited page keeps its earlier
	 * position.
	 */
	public LinkedList<Integer> pageOrder;
	private LinearLayout lltBindRegister;
	private Button btBind;
	private Button btRegister;
	/**
	 * Registration modes kept in registerFlag. FROM_LOGIN_REGISTER and FROM_REGISTER both submit
	 * to the plain register URL, while FROM_BIND_REGISTER submits to the bind URL with the stored
	 * guest token.
	 */
	private static final int FROM_LOGIN_REGISTER = 1;
	private static final int FROM_BIND_REGISTER = 2;
	private static final int FROM_REGISTER = 3;
	private int registerFlag = FROM_LOGIN_REGISTER;
	// 是否由支付流程发起的绑定
	private boolean isBindFromPay = false;

	private LoginPresentHandle mLoginPresentHandle;

	/**
	 * The starting page comes from the LOGIN_FLGE_PAGE extra, defaulting to 0 (home). The same
	 * value is compared with FROM_BIND_REGISTER, so starting on page 2 (phone register) also puts
	 * the dialog in bind mode.
	 */
	public LoginViewHandle(LoginDialog context) {
		mContext = context;
		pageOrder = new LinkedList<Integer>();
		if (context.getIntent().getIntExtra(LoginDialog.LOGIN_FLGE_PAGE, 0) == FROM_BIND_REGISTER) {
			registerFlag = FROM_BIND_REGISTER;
		}
		isBindFromPay = context.getIntent().getBooleanExtra(
				LoginDialog.BIND_FROM_PAY, false);
		// Seeds the history with the starting page so the first shown page has no return arrow.
		// The show method called at the end finds it already present and does not add it again.
		pageOrder.add(context.getIntent().getIntExtra(
				LoginDialog.LOGIN_FLGE_PAGE, 0));
		relHomeCenter = context.findViewById(Utils.getId(
				context, "rel_home_center"));
		relLoginCenter = context.findViewById(Utils.getId(
				context, "rel_login_center"));
		relLoginBottom = context.findViewById(Utils.getId(
				context, "rel_login_bottom"));
		relPhoneRegisterCenter = context
				.findViewById(Utils.getId(context, "rel_phone_register"));
		relPhoneCodeCenter = context.findViewById(Utils
				.getId(context, "rel_phone_code"));
		relCompleteCenter = context.findViewById(Utils.getId(
				context, "rel_complete"));
		lltLoginRegister = context.findViewById(Utils.getId(
				context, "llt_login_register"));
		btUserNameRegister = context.findViewById(Utils.getId(
				context, "tv_user_register"));
		tvLogin = context.findViewById(Utils.getId(context,
				"tv_login"));
		tvRegisterGame = context.findViewById(Utils.getId(context,
				"tv_register_game"));
		tvUserNameRegister = context.findViewById(Utils.getId(
				context, "tv_user_name_register"));
		tvRegisterNext = context.findViewById(Utils.getId(context,
				"tv_phone_register_next"));
		verifyCodeView = context.findViewById(Utils.getId(
				context, "tv_verify_code"));
		etCompletePwd = context.findViewById(Utils.getId(
				context, "tv_complete_pwd"));
		ivClose = context.findViewById(Utils.getId(context,
				"iv_close"));
		btFastEnterGame = context.findViewById(Utils.getId(context,
				"bt_fast_enter_game"));
		btLoginGame = context.findViewById(Utils.getId(context,
				"bt_accont_login"));
		btRegiserAndBind = context.findViewById(Utils.getId(context,
				"bt_register_account"));
		etLoginAccount = context.findViewById(Utils.getId(
				context, "att_user"));
		etloginPaw = context.findViewById(Utils.getId(context,
				"att_pwd"));
		ivReturn = context.findViewById(Utils.getId(context,
				"iv_return"));
		ivQQ = context.findViewById(Utils.getId(context,
				"iv_qq_login"));
		ivWeixin = context.findViewById(Utils.getId(context,
				"iv_wx_login"));
		etPhoneNum = context.findViewById(Utils.getId(context,
				"att_user_phone"));
		tvRegisterComplete = context.findViewById(Utils.getId(
				context, "tv_user_register_complete"));
		tvPhoneShow = context.findViewById(Utils.getId(context,
				"tv_phone_code"));
		tvReSend = context.findViewById(Utils.getId(context,
				"tv_re_second"));
		ivUserCenter = context.findViewById(Utils.getId(context,
				"iv_user_center"));
		lltBindRegister = context.findViewById(Utils.getId(
				context, "llt_bind_register"));
		btBind = context.findViewById(Utils.getId(context, "bt_bind"));
		btRegister = context.findViewById(Utils.getId(context,
				"bt_register"));
		// A stored guest user id turns the quick-entry button into a guest label followed by that
		// id.
		if (!TextUtils.isEmpty(FastAccountPreference.getUserId())) {
			btFastEnterGame.setText("游客账号：lxxd"
					+ FastAccountPreference.getUserId());
		}
		// The bind and register pair replaces the single register button whenever the button text
		// carries the guest label, whether it was set just above or came from the layout.
		if (btFastEnterGame.getText().toString()
				.contains("游客账号")) {
			btRegiserAndBind.setVisibility(View.GONE);
			lltBindRegister.setVisibility(View.VISIBLE);
		} else {
			btRegiserAndBind.setVisibility(View.VISIBLE);
			lltBindRegister.setVisibility(View.GONE);
		}
		// Runs after all views are found, because every show method touches several panels and the
		// two header icons.
		showPage(context.getIntent().getIntExtra(LoginDialog.LOGIN_FLGE_PAGE, 0));// 显示页面
		setListener();

	}

	public void setLoginPresentHandle(LoginPresentHandle loginPresentHandle) {
		mLoginPresentHandle = loginPresentHandle;
	}

	/**
	 * Registers this handler for every clickable view. It also links two custom callbacks: a
	 * finished verification code is checked by the presenter, and the right icon of the account
	 * field opens the saved-account popup.
	 */
	public void setListener() {
		btUserNameRegister.setOnClickListener(this);
		tvUserNameRegister.setOnClickListener(this);
		tvRegisterComplete.setOnClickListener(this);
		btRegiserAndBind.setOnClickListener(this);
		btFastEnterGame.setOnClickListener(this);
		tvRegisterGame.setOnClickListener(this);
		tvRegisterNext.setOnClickListener(this);
		btLoginGame.setOnClickListener(this);
		tvPhoneShow.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
		ivWeixin.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		ivQQ.setOnClickListener(this);
		tvReSend.setOnClickListener(this);
		ivUserCenter.setOnClickListener(this);
		btBind.setOnClickListener(this);
		btRegister.setOnClickListener(this);

		verifyCodeView
				.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {

					@Override
					public void invalidContent() {

					}

					@Override
					public void inputComplete() {
						mLoginPresentHandle.checkVerifyCode(verifyCodeView
								.getEditContent());
					}
				});
		etLoginAccount
				.setClickRightLisener(new AccountEditText.onClickRightLisener() {

					@Override
					public void onclick() {
						initPopup(mContext, etLoginAccount);

					}
				});
	}

	/**
	 * The ids are compared in order and the first match wins. Each id comes from Utils.getId with
	 * the same name used in the constructor.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == Utils.getId(mContext, "bt_fast_enter_game")) {
			mLoginPresentHandle.doFastLogin();
		} else if (v.getId() == Utils.getId(mContext, "tv_user_name_register")) {
			showUserNameRegister();
		} else if (v.getId() == Utils.getId(mContext, "iv_return")) {
			goBack();
		} else if (v.getId() == Utils.getId(mContext, "tv_login")) {
			String account = etLoginAccount.getText();
			String paw = etloginPaw.getText();
			// Both checks run before the test, so each field is validated on its own. The request
			// sends the token saved for this account, looked up through AccountDao.
			boolean isAccount = com.welvezo.own.utils.Utils.checkEditText(
					mContext, account, etLoginAccount);
			boolean isPaw = com.welvezo.own.utils.Utils.checkEditText(
					mContext, paw, etloginPaw);
			if (isAccount && isPaw) {
				// 登录
				mLoginPresentHandle.doAccoutRequest(account, paw,
						AccountDao.getInstance().queryTokenByUser(account),
						LXContent.loginUrl);
			}
		} else if (v.getId() == Utils.getId(mContext, "tv_register_game")) {
			showPhoneRegisterPage();
		} else if (v.getId() == Utils.getId(mContext, "tv_phone_register_next")) {
			// The number is kept in a field because the code page, the resend link and the
			// password-completion submit all reuse it later.
			phoneNum = etPhoneNum.getText();
			mLoginPresentHandle.checkUsernameExist(phoneNum);
		} else if (v.getId() == Utils.getId(mContext, "iv_close")) {
			// Closing always reports a cancelled login before finishing the dialog.
			WelveZoSDk.getInstance().loginCallBack(
					LXContentCode.LXCODE_LOGIN_CANCEL,
					"登录取消");
			// Only a bind started from payment also reports the payment as cancelled.
			if (registerFlag == FROM_BIND_REGISTER && isBindFromPay) {
				// 由支付发起的绑定被取消时，同时回调支付取消
				WelveZoSDk.getInstance().payCallBack(
						LXContentCode.LXCODE_PAY_CANCEL,
						"支付取消");
			}
			mContext.finish();
		} else if (v.getId() == Utils.getId(mContext, "bt_accont_login")) {
			// Each entry button hides the close icon and sets registerFlag before showing its
			// page. The flag must be set first, because the register submits read it to choose the
			// URL and token.
			ivClose.setVisibility(View.GONE);
			registerFlag = FROM_LOGIN_REGISTER;
			showLoginPage();
		} else if (v.getId() == Utils.getId(mContext, "bt_register_account")) {
			ivClose.setVisibility(View.GONE);
			registerFlag = FROM_REGISTER;
			showPhoneRegisterPage();
		} else if (v.getId() == Utils.getId(mContext, "bt_bind")) {
			ivClose.setVisibility(View.GONE);
			registerFlag = FROM_BIND_REGISTER;
			showPhoneRegisterPage();
		} else if (v.getId() == Utils.getId(mContext, "bt_register")) {
			ivClose.setVisibility(View.GONE);
			registerFlag = FROM_REGISTER;
			showPhoneRegisterPage();
		} else if (v.getId() == Utils.getId(mContext, "tv_user_register")) {
			// Submits the user-name registration form, which reuses the login page's account and
			// password fields.
			String account = etLoginAccount.getText();
			String paw = etloginPaw.getText();
			boolean isAccount = com.welvezo.own.utils.Utils.checkEditText(
					mContext, account, etLoginAccount);
			boolean isPaw = com.welvezo.own.utils.Utils.checkEditText(
					mContext, paw, etloginPaw);
			if (isAccount && isPaw) {
				switch (registerFlag) {
				case FROM_LOGIN_REGISTER:// 从登录界面进入的请求
					mLoginPresentHandle
							.doAccoutRequest(account, paw, AccountDao
									.getInstance().queryTokenByUser(account),
									LXContent.registerUrl);
					break;
				case FROM_BIND_REGISTER:
					// 绑定
					mLoginPresentHandle.doAccoutRequest(account, paw,
							FastAccountPreference.getToken(),
							LXContent.registerUrlBind);
					break;
				case FROM_REGISTER:
					// 注册请求
					mLoginPresentHandle
							.doAccoutRequest(account, paw, AccountDao
									.getInstance().queryTokenByUser(account),
									LXContent.registerUrl);
					break;
				default:
					break;
				}

			}
		} else if (v.getId() == Utils.getId(mContext, "iv_qq_login")) {
			// The callback is passed to initSdk before QQLogin starts. Success reports and closes
			// the dialog, while failure and cancel only report, so the user stays on the page.
			TencentLoginApi.getInstance().initSdk(mContext,
					new TencentLoginCallback() {

						@Override
						public void loginSuccess() {
							WelveZoSDk
									.getInstance()
									.loginCallBack(
											LXContentCode.LXCODE_LOGIN_SUCCESSFUL,
											"登录成功");
							mContext.finish();
						}

						@Override
						public void loginFail() {
							WelveZoSDk.getInstance().loginCallBack(
									LXContentCode.LXCODE_LOGIN_FAILED,
									"登录失败");

						}

						@Override
						public void loginCancel() {
							WelveZoSDk
									.getInstance()
									.loginCallBack(
											LXContentCode.LXCODE_LOGIN_CANCEL,
											"登录取消");

						}
					});
			TencentLoginApi.getInstance().QQLogin();

		} else if (v.getId() == Utils.getId(mContext, "iv_wx_login")) {
			// Same flow as the QQ branch but starts a WeChat login. Only success finishes the
			// dialog.
			TencentLoginApi.getInstance().initSdk(mContext,
					new TencentLoginCallback() {

						@Override
						public void loginSuccess() {
							WelveZoSDk
									.getInstance()
									.loginCallBack(
											LXContentCode.LXCODE_LOGIN_SUCCESSFUL,
											"登录成功");
							mContext.finish();

						}

						@Override
						public void loginFail() {
							WelveZoSDk.getInstance().loginCallBack(
									LXContentCode.LXCODE_LOGIN_FAILED,
									"登录失败");
						}

						@Override
						public void loginCancel() {
							WelveZoSDk
									.getInstance()
									.loginCallBack(
											LXContentCode.LXCODE_LOGIN_CANCEL,
											"登录取消");
						}
					});
			TencentLoginApi.getInstance().wxLogin();
		} else if (v
				.getId() == Utils.getId(mContext, "tv_user_register_complete")) {
			// Completes phone registration. The phone number captured on the register page becomes
			// the account name, and registerFlag picks the URL and token exactly as in the
			// user-name register branch.
			String paw = etCompletePwd.getText();
			boolean isPaw = com.welvezo.own.utils.Utils.checkEditText(
					mContext, paw, etCompletePwd);
			if (isPaw) {
				switch (registerFlag) {
				case FROM_LOGIN_REGISTER:
					mLoginPresentHandle.doAccoutRequest(phoneNum, paw,
							AccountDao.getInstance().queryTokenByUser(phoneNum),
							LXContent.registerUrl);
					break;
				case FROM_BIND_REGISTER:
					mLoginPresentHandle.doAccoutRequest(phoneNum, paw,
							FastAccountPreference.getToken(),
							LXContent.registerUrlBind);
					break;
				case FROM_REGISTER:
					mLoginPresentHandle.doAccoutRequest(phoneNum, paw,
							AccountDao.getInstance().queryTokenByUser(phoneNum),
							LXContent.registerUrl);
					break;
				default:

					break;
				}

			}
		} else if (v.getId() == Utils.getId(mContext, "tv_re_second")) {
			// Resends to the phone number last entered on the register page.
			mLoginPresentHandle.sendVerifyCode(phoneNum);
		} else if (v.getId() == Utils.getId(mContext, "iv_user_center")) {
			// The user-center web page opens only when a switch object is loaded and its ucSwitch
			// equals 1. The dialog closes after the page starts; otherwise a toast says the
			// feature is not open yet.
			if (LXContent.actionSwitch != null
					&& LXContent.actionSwitch.getUcSwitch() == 1) {
				Intent intent = new Intent(mContext, BaseWebActivity.class);
				intent.putExtra("url", LXContent.actionSwitch.getUcUrl());
				mContext.startActivity(intent);
				mContext.finish();
			} else {
				LogUtils.doToast(mContext, "功能暂未开放");
			}
			
		}
	}

	/**
	 * Passes activity results on to TencentLoginApi, which handles the QQ and WeChat login
	 * results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		TencentLoginApi.getInstance()
				.onActivityResult(requestCode, resultCode, data);
	}

	private void initCountDownTimer() {
		// Runs for 59 seconds with one tick per second. Each tick disables the resend link and
		// shows whole seconds left; integer division truncates, so 41,500 ms left shows 41.
		// onFinish turns the link back on with its resend text.
		countDownTimer = new CountDownTimer(59 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				tvReSend.setText(millisUntilFinished / 1000 + "秒后重发");
				tvReSend.setEnabled(false);
			}

			@Override
			public void onFinish() {
				tvReSend.setEnabled(true);
				tvReSend.setText("重发验证码");
			}
		};

	}

	/**
	 * Creates the timer once and then restarts the same instance on each call. stopTimer relies on
	 * this, because it cancels without a null check and so needs startTimer to have run first.
	 */
	public void startTimer() {
		if (countDownTimer == null) {
			initCountDownTimer();
		}
		countDownTimer.start();
	}

	public void stopTimer() {
		countDownTimer.cancel();
	}

	/**
	 * Builds a dropdown of saved accounts under the anchor view, with the same width as the
	 * anchor. With no saved accounts it returns without creating a popup, so pop keeps its earlier
	 * value.
	 */
	private void initPopup(final Activity context, View view) {
		final List<AccountDatas> list = AccountDao.getInstance().findAll();
		if (list.size() == 0) {
			return;
		}
		ListView listView = new ListView(mContext);
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDrawSelectorOnTop(false);
		final UserRecordAdapter adapter = new UserRecordAdapter(list, context);
		adapter.setClickUserListener(new UserRecordAdapter.ClickUserListener() {

			@Override
			public void onClick(AccountDatas data) {
				// Picking an entry fills both fields, closes the popup and saves the entry again
				// through insertOrUpdate.
				etLoginAccount.setText(data.getUser());
				etloginPaw.setText(data.getPwd());
				pop.dismiss();
				AccountDao.getInstance().insertOrUpdate(data.getUser(),
						data.getPwd(), data.getToken());
			}
		});
		adapter.setClickDeleteListener(new UserRecordAdapter.ClickDeleteListener() {

			@Override
			public void onClick(AccountDatas data) {
				// A delete updates both storage and the local list. Removing the last entry closes
				// the popup instead of showing an empty list.
				AccountDao.getInstance().delete(data.getUser());
				list.remove(data);
				if (list.size() == 0) {
					pop.dismiss();
				} else {
					adapter.setList(list);
				}
			}
		});
		listView.setAdapter(adapter);
		// The arrow shows the left-gray image while the popup is open, and the dismiss listener
		// below restores the down image.
		etLoginAccount.setImageArrow(Utils.getDrawableId(mContext,
				"lxxd_game_left_gray"));
		// The final true makes the popup focusable, so it takes input while it is open.
		pop = new PopupWindow(listView, view.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(mContext.getResources().getDrawable(
				Utils.getDrawableId(mContext, "lxxd_game_pop_bg")));
		listView.setDivider(null);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				etLoginAccount.setImageArrow(Utils.getDrawableId(mContext,
						"lxxd_game_down"));
			}
		});
		pop.showAsDropDown(view, 0, 0);
	}

	/**
	 * 显示加载框
	 */
	public void showLoading() {
		progressLoading = ProgressUtil.show(mContext, "", "加载中...");
	}

	/**
	 * 结束加载框
	 */
	public void dismissLoading() {
		ProgressUtil.dismiss(progressLoading);
	}

	/**
	 * 显示登录界面
	 */

	public void showLoginPage() {
		// The return arrow replaces the close icon whenever there is an earlier page to go back
		// to. The other show methods repeat this same check.
		if (!pageOrder.contains(1)) {
			pageOrder.add(1);
		}

		if (pageOrder.size() > 1) {
			ivReturn.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
		} else {
			ivReturn.setVisibility(View.GONE);
			ivClose.setVisibility(View.VISIBLE);
		}
		// The stored credentials are filled in only when getFirst returns at least two elements:
		// the first goes to the account field and the second to the password field.
		List<String> account = AccountDao.getInstance().getFirst();
		if (account != null && account.size() > 1) {
			etLoginAccount.setText(account.get(0));
			etloginPaw.setText(account.get(1));
		}

		etLoginAccount.showArrow();
		relPhoneRegisterCenter.setVisibility(View.GONE);
		btUserNameRegister.setVisibility(View.GONE);
		relHomeCenter.setVisibility(View.GONE);
		relCompleteCenter.setVisibility(View.GONE);
		relLoginCenter.setVisibility(View.VISIBLE);
		relLoginBottom.setVisibility(View.VISIBLE);
		lltLoginRegister.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示首页
	 */
	public void showHomePage() {
		if (!pageOrder.contains(0)) {
			pageOrder.add(0);
		}
		if (pageOrder.size() > 1) {
			ivReturn.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
		} else {
			ivReturn.setVisibility(View.GONE);
			ivClose.setVisibility(View.VISIBLE);
		}
		relLoginCenter.setVisibility(View.GONE);
		relPhoneRegisterCenter.setVisibility(View.GONE);
		relPhoneCodeCenter.setVisibility(View.GONE);
		relCompleteCenter.setVisibility(View.GONE);
		relLoginBottom.setVisibility(View.VISIBLE);
		relHomeCenter.setVisibility(View.VISIBLE);
		// Overrides the history check above, so the home page keeps its close icon even when the
		// return arrow is also visible.
		ivClose.setVisibility(View.VISIBLE);// 首页始终显示关闭
	}

	/**
	 * 显示phone注册页面
	 */
	public void showPhoneRegisterPage() {
		if (!pageOrder.contains(2)) {
			pageOrder.add(2);
		}
		if (pageOrder.size() > 1) {
			ivReturn.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
		} else {
			ivReturn.setVisibility(View.GONE);
			ivClose.setVisibility(View.VISIBLE);
		}
		relHomeCenter.setVisibility(View.GONE);
		relLoginCenter.setVisibility(View.GONE);
		relLoginBottom.setVisibility(View.GONE);
		relCompleteCenter.setVisibility(View.GONE);
		relPhoneCodeCenter.setVisibility(View.GONE);
		relPhoneRegisterCenter.setVisibility(View.VISIBLE);
		// Clears the phone field each time the page opens, so a number typed earlier is not shown
		// again.
		etPhoneNum.setText("");
		hideLoginBottom();
	}

	/**
	 * 显示用户名注册页面
	 */
	public void showUserNameRegister() {
		if (!pageOrder.contains(3)) {
			pageOrder.add(3);
		}
		if (pageOrder.size() > 1) {
			ivReturn.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
		} else {
			ivReturn.setVisibility(View.GONE);
			ivClose.setVisibility(View.VISIBLE);
		}

		// This page reuses the login panel for registration. It hides the account arrow and
		// empties both fields so saved credentials are not offered.
		etLoginAccount.hideArrow();

		etLoginAccount.setText("");
		etloginPaw.setText("");

		relPhoneRegisterCenter.setVisibility(View.GONE);
		relHomeCenter.setVisibility(View.GONE);
		lltLoginRegister.setVisibility(View.GONE);
		relPhoneCodeCenter.setVisibility(View.GONE);
		relCompleteCenter.setVisibility(View.GONE);

		// hideLoginBottom below runs last and turns this INVISIBLE into GONE.
		relLoginBottom.setVisibility(View.INVISIBLE);
		relLoginCenter.setVisibility(View.VISIBLE);
		btUserNameRegister.setVisibility(View.VISIBLE);
		hideLoginBottom();
	}

	/**
	 * 显示验证码页面
	 */
	public void showVercodePage() {
		if (!pageOrder.contains(4)) {
			pageOrder.add(4);
		}
		if (pageOrder.size() > 1) {
			ivReturn.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
		} else {
			ivReturn.setVisibility(View.GONE);
			ivClose.setVisibility(View.VISIBLE);
		}

		relLoginBottom.setVisibility(View.GONE);
		relPhoneRegisterCenter.setVisibility(View.GONE);
		relHomeCenter.setVisibility(View.GONE);
		relLoginCenter.setVisibility(View.GONE);
		relCompleteCenter.setVisibility(View.GONE);
		relPhoneCodeCenter.setVisibility(View.VISIBLE);
		// Resets the code boxes and password field and shows the number the code was sent to,
		// which was taken from phoneNum when "next" was pressed.
		verifyCodeView.clearView();
		etCompletePwd.setText("");
		tvPhoneShow.setText(phoneNum);
		etCompletePwd.clearFocus();
		hideLoginBottom();
	}

	/**
	 * 显示设置密码完成注册页面
	 */
	public void showCompletePage() {
		if (!pageOrder.contains(5)) {
			pageOrder.add(5);
		}
		if (pageOrder.size() > 1) {
			ivReturn.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
		} else {
			ivReturn.setVisibility(View.GONE);
			ivClose.setVisibility(View.VISIBLE);
		}
		relLoginBottom.setVisibility(View.GONE);
		relPhoneRegisterCenter.setVisibility(View.GONE);
		relHomeCenter.setVisibility(View.GONE);
		relLoginCenter.setVisibility(View.GONE);
		relPhoneCodeCenter.setVisibility(View.GONE);
		relCompleteCenter.setVisibility(View.VISIBLE);
		hideLoginBottom();
	}

	/**
	 * 更新游客按钮文字并关闭界面
	 * 
	 * @param name 按钮显示的文字
	 */
	public void fastLoginRefrshView(String name) {
		btFastEnterGame.setText(name);
		mContext.finish();
	}

	/**
	 * 返回上一页
	 */
	public void goBack() {
		// Drops the current page, then pops the one before it. showPage adds that page back, so
		// the history stays in step. For example, [0, 1, 3] becomes [0], and showing page 1 makes
		// it [0, 1]. At least two entries are needed, which matches the return arrow being visible
		// only when the size is above 1.
		pageOrder.removeLast();
		int pageNum = pageOrder.removeLast();
		LogUtils.doLog("sssswqrwr:" + pageNum);
		showPage(pageNum);

	}

	/**
	 * Maps a page number to its show method. Numbers outside 0 to 5 change nothing.
	 */
	public void showPage(int pageNum) {
		switch (pageNum) {
		case 0:
			showHomePage();
			break;
		case 1:
			showLoginPage();
			break;
		case 2:
			showPhoneRegisterPage();
			break;
		case 3:
			showUserNameRegister();
			break;
		case 4:
			showVercodePage();
			break;
		case 5:
			showCompletePage();
			break;
		default:
			break;
		}

	}

	/**
	 * Each registration-side page calls this last, so the bottom login bar stays hidden whatever
	 * visibility was set earlier.
	 */
	public void hideLoginBottom() {
		relLoginBottom.setVisibility(View.GONE);
	}
}
