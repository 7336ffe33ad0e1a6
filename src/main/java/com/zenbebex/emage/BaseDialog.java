/*
 * Shows a full-screen, translucent dialog that cannot be cancelled and whose content is a
 * BaseDialogLayout. setContentView wires the layout's close button to dismiss and keeps the
 * layout, so showLoading and hideLoading can switch its progress state. The context passed in must
 * be an Activity.
 */
package com.zenbebex.emage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenbebex.shuttle.R;

public abstract class BaseDialog extends Dialog implements
    View.OnClickListener {

    protected Activity activity;
    BaseDialogLayout layout;

    public BaseDialog(Context context) {

        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        setCancelable(false);
        getWindow().getAttributes().windowAnimations =
            R.style.PauseDialogAnimation; // 设置窗口弹出动画


    }

    public void setContentView(BaseDialogLayout view) {
        layout = view;

        layout.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.setContentView(view);
    }

    public void showLoading() {
        // Only the BaseDialogLayout overload of setContentView sets layout; until it runs, both
        // loading calls do nothing.
        if (layout != null) {
            layout.setLoading(true);
        }
    }

    public void hideLoading() {
        if (layout != null) {
            layout.setLoading(false);
        }

    }

}
