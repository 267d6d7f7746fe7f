/*
 * A compound input row that inflates a layout with an EditText, an icon and a right-hand arrow
 * image, then sets them up from custom XML attributes it looks up by name. One of three modes is
 * chosen: a numeric phone field, a password field whose arrow toggles visibility, or an account
 * field whose arrow forwards taps to a caller's listener. The other public methods read or replace
 * the text, lock the field, swap the arrow's image or handler, or change the input type after
 * construction.
 */
package com.welvezo.own.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlador.common.Util.Utils;
import com.welvezo.own.utils.EditTextShake;

public class AccountEditText extends LinearLayout {

	private EditText et;

	private ImageView arrow;

	private TypedArray typedarray;
	public static int[] attrIds;

	public AccountEditText(Context context) {
		this(context, null);
	}

	public AccountEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Positions in this array are the indexes later passed to typedarray.getBoolean: 2 is
		// ispwd, 5 isEdite and 6 isPhone, while 0, 1 and 3 hold summary, backg and hasarrow.
		attrIds = new int[7];
		attrIds[0] = Utils.getAttrId(context, "summary");
		attrIds[1] = Utils.getAttrId(context, "backg");

		attrIds[2] = Utils.getAttrId(context, "ispwd");
		attrIds[3] = Utils.getAttrId(context, "hasarrow");
		attrIds[5] = Utils.getAttrId(context, "isEdite");
		attrIds[6] = Utils.getAttrId(context, "isPhone");

		// typedarray是AttributeSet的封装
		typedarray = context.obtainStyledAttributes(attrs, attrIds, 0, 0);

		// 解析布局，将其添加到当前类中
		LayoutInflater.from(context).inflate(
				Utils.getLayoutId(
						context, "lxxd_game_account_edittext_item"), this, true);

		// 获取布局中的组件对象
		et = findViewById(Utils.getId(context,
				"et"));
		arrow = findViewById(Utils.getId(context,
				"arrow"));
		 et.clearFocus();

		ImageView ivIcon = findViewById(Utils.getId(context,
				"tv_name"));

		// 检测属性，并赋值
		if (typedarray.getBoolean(6, false)) {
			EditTextShake.showPwd(et);
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			et.setHint("请输入手机号");
			ivIcon.setImageResource(Utils.getDrawableId(context,
					"lxxd_game_phone"));
			arrow.setVisibility(View.INVISIBLE);
		} else if (typedarray.getBoolean(2, false)) {
			et.setHint("密码");
			EditTextShake.hidePwd(et);
			et.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			ivIcon.setImageResource(Utils.getDrawableId(context,
					"lxxd_game_lock"));

			arrow.setImageResource(Utils.getDrawableId(context,
					"lxxd_game_pass"
					));
			arrow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Each tap toggles: while the input type still equals text plus password the
					// text is shown, and otherwise it is hidden.
					if (et.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
						EditTextShake.showPwd(et);
					} else {
						EditTextShake.hidePwd(et);
					}
					// Puts the cursor at the end after the toggle, but the trimmed length is used,
					// so with surrounding spaces the cursor lands short of the real end.
					et.setSelection(et.getText().toString().trim().length());
				}
			});
		} else {
			et.setHint("乐享游戏账号");
			EditTextShake.showPwd(et);
			et.setInputType(InputType.TYPE_CLASS_TEXT);
			ivIcon.setImageResource(Utils.getDrawableId(context,
					"lxxd_game_person"));
			arrow.setImageResource(Utils.getDrawableId(context,
					"lxxd_game_down"));
			// In account mode the arrow forwards taps to the listener set by setClickRightLisener,
			// and setOnArrowDown replaces this handler.
			arrow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (clickRightLisener != null)
						clickRightLisener.onclick();

				}
			});
		}

		// isEdite defaults to true, so the field stays editable unless the layout sets it to
		// false.
		if (typedarray.getBoolean(5, true)) {
			et.setEnabled(true);
		} else {
			et.setEnabled(false);
		}
		// Recycled at the end of the constructor, so typedarray must not be read after
		// construction.
		typedarray.recycle();
	}

	public String getText() {
		return  et.getText().toString().trim();
	}

	/**
	 * Replaces whichever arrow handler the constructor installed, including the password toggle.
	 */
	public void setOnArrowDown(OnClickListener listener) {
		arrow.setOnClickListener(listener);
	}

	public void setText(String s) {
		et.setText( s);
	}

	public void setTextCantChange(String s) {
		et.setEnabled(false);
		et.setText(s);
	}
	public void setShowText(String s) {
		et.setEnabled(false);
		et.setText(s);
	}

	public void hideArrow() {
		// pop gone
		arrow.setVisibility(View.GONE);
	}

	public void showArrow() {
		// pop show
		arrow.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示密码
	 *
	 */
	public void showPwd() {
		// Sets a visible-password type with the capital-letters flag, which differs from the
		// text-plus-password type the arrow toggle compares against.
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
				| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	public void setImageArrow(int resourseId) {
		arrow.setImageResource(resourseId);
	}

	/**
	 * 隐藏密码
	 *
	 */
	public void hidePwd() {
		et.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	private onClickRightLisener clickRightLisener;

	public void setClickRightLisener(onClickRightLisener clickRightLisener) {
		this.clickRightLisener = clickRightLisener;
	}

	public interface onClickRightLisener {
		void onclick();
	}
}
