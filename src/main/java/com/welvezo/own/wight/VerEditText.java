/*
 * An EditText that keeps the cursor pinned to the end of its text and consumes any press that
 * comes within 500 ms of the previous one.
 */
package com.welvezo.own.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class VerEditText extends EditText {
    private long lastTime = 0;

    public VerEditText(Context context) {
        super(context);
    }

    public VerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any cursor move or range selection, whether by tap or by code, collapses to the end of
        // the text.
        this.setSelection(this.getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long now = System.currentTimeMillis();
                // 500 毫秒内的再次按下直接消费掉
                if (now - lastTime < 500) {
                    result = true;
                    lastTime = now;
                    break;
                }
                // A press outside the window records its time and falls through to default for
                // normal handling. A consumed press also updates lastTime, so rapid presses stay
                // blocked.
                lastTime = now;
            default:
                result = super.onTouchEvent(event);

        }
        return result;
    }
}
