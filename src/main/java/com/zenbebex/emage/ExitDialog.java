/*
 * Asks the user to confirm leaving. The positive button finishes the host activity, and the
 * negative one only lets the dialog close. The context must be an Activity.
 */
package com.zenbebex.emage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ExitDialog extends AlertDialog implements
        DialogInterface.OnClickListener {

    Activity activity;

    public ExitDialog(Context context) {
        super(context);
        // The cast throws ClassCastException if the context is not an Activity.
        activity=(Activity) context;
        setMessage("確定要離開？");
        setButton(BUTTON_POSITIVE, "確定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case BUTTON_POSITIVE:
            activity.finish();
            break;
        case BUTTON_NEGATIVE:
            // No action is needed, since AlertDialog buttons dismiss the dialog on their own.
            break;

        }

    }

}
