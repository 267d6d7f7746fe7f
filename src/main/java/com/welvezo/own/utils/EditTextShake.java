/*
 * Switches an EditText between readable text and masked password entry by setting its input type;
 * both calls keep the text class, so only the password variation flag differs.
 */
package com.welvezo.own.utils;

import android.text.InputType;
import android.widget.EditText;

public class EditTextShake {

	/**
	 * 显示密码
	 */
	public static void showPwd(EditText et) {
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	/**
	 * 隐藏密码。AccountEditText 用这个值判断密码当前是否隐藏，两处必须一致。
	 */
	public static void hidePwd(EditText et) {
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
