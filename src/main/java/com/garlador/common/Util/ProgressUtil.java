/*
 * Shows and hides ProgressDialog instances for callers that wait on background work.
 */
package com.garlador.common.Util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog. It is not cancelable, so each caller dismisses it itself.
 */
public class ProgressUtil {

    /**
     * Returns the dialog already shown. title may be null.
     */
    public static ProgressDialog show(Context context, String title, String message) {
        return ProgressDialog.show(context, title, message);
    }

    /**
     * Accepts null and a dialog that is no longer showing.
     */
    public static void dismiss(ProgressDialog dialog) {
        // The isShowing check makes a second dismiss of the same dialog do nothing, so the method
        // may be called more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
