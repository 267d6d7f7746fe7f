/*
 * A six-digit code entry where one EditText takes all the typing, and after each change its text
 * is copied one character per TextView. The constructor inflates the layout, finds the six digit
 * boxes and the EditText by resource name, and attaches a watcher. The listener can be set at any
 * time, because the watcher reads it anew on each change and tells it whether the code is now
 * complete.
 */
package com.welvezo.own.wight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlador.common.Util.Utils;

/**
 * 六位验证码输入：tv_0..tv_5 各显示一位，输入由覆盖在上面的 edit_text_view（VerEditText）接收。
 */
public class VerifyCodeView extends RelativeLayout {

	private static final int CODE_LENGTH = 6;
	private VerEditText editText;
	private TextView[] textViews = new TextView[CODE_LENGTH];
	private InputCompleteListener inputCompleteListener;

	public VerifyCodeView(Context context) {
		this(context, null);
	}

	public VerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflated layout must contain tv_0 to tv_5 and edit_text_view; if one is missing,
		// findViewById returns null and the calls made on it later fail.
		LayoutInflater.from(context).inflate(Utils.getLayoutId(context, "lxxd_game_view_vercode_item"), this, true);
		for (int i = 0; i < CODE_LENGTH; i++) {
			textViews[i] = findViewById(Utils.getId(context, "tv_" + i));
		}
		editText = findViewById(Utils.getId(context, "edit_text_view"));
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The length filter cuts input to six characters, so a pasted 8-digit code keeps only its
		// first six and the length never exceeds CODE_LENGTH.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(CODE_LENGTH) });
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String code = s.toString();
				for (int i = 0; i < CODE_LENGTH; i++) {
					// Boxes past the end of the text are cleared, so deleting a digit blanks its
					// box; for example "123" fills tv_0 to tv_2 and empties tv_3 to tv_5.
					textViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
				}
				// 填满六位时通知输入完成，其他长度都算未完成
				if (inputCompleteListener != null) {
					if (code.length() == CODE_LENGTH) {
						inputCompleteListener.inputComplete();
					} else {
						inputCompleteListener.invalidContent();
					}
				}
			}
		});
	}

	public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
		this.inputCompleteListener = inputCompleteListener;
	}

	public String getEditContent() {
		return editText.getText().toString();
	}

	/**
	 * 清空已输入的验证码
	 */
	public void clearView() {
		// Setting "" runs afterTextChanged, which blanks all six boxes and calls invalidContent on
		// the listener if one is set.
		editText.setText("");
	}

	/**
	 * inputComplete is called on every change that leaves exactly six characters; invalidContent
	 * is called on every other change, including clearing.
	 */
	public interface InputCompleteListener {
		void inputComplete();

		void invalidContent();
	}
}
