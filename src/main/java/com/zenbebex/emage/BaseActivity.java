package com.zenbebex.emage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

/**
 * Builds the screen from onCreateContentView, then calls onInit. Every screen draws its own
 * banner, so the window has no title.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A plain virtual call: BaseChildActivity overrides setContentView(View).
        setContentView(onCreateContentView());
        onInit();
    }

    public abstract View onCreateContentView();

    public abstract void onInit();

    public void showProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("Loading...");
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog is showing; replies may come after the activity has finished.
     */
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
