/*
 * Shows an update prompt that the user cannot cancel; its confirm button sends the user to the
 * update address given at construction. The click first opens the trimmed address with a view
 * intent. If that fails, it retries with the raw string as an intent action. If that also fails,
 * it shows a toast asking the user to update through the store.
 */
package com.garlador.sdk.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garlador.common.Util.LogUtils;
import com.garlador.common.Util.Utils;

public class UpdateCustomDialog extends Dialog {
    private Context context;
    private String  mUpdateUrl;

    public UpdateCustomDialog(Context context, String updateUrl) {
        super(context, Utils.getStyleId(context, "lxUpdatedialogStyle"));
        // The context must be an Activity, or this cast throws ClassCastException.
        setOwnerActivity((Activity) context);
        mUpdateUrl = updateUrl;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getLayoutId(context, "lxxd_update_dialog_layout"));
        // The back key and outside taps cannot dismiss the dialog, and the confirm handler does
        // not dismiss it either.
        setCancelable(false);
        // 确定
        Button btConfirm = findViewById(Utils.getId(context, "lxxd_btn_confirm"));
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(mUpdateUrl.trim()));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(mUpdateUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception s) {
                        LogUtils.doToast(context, "请下载对应商店，更新游戏");
                    }
                }
            }
        });
    }
}
