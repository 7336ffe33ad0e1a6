/*
 * Gives child screens a banner with a title and a back button, built by BaseChildLayout.
 * setContentView wraps each content view in that layout, inside a ScrollView when scroll is set.
 * Title calls go to the layout, and progress calls go to one shared dialog that cannot be
 * cancelled. The left banner button finishes the activity. Set scroll before setContentView runs.
 * baseChildLayout exists only after setContentView, so every method that touches it depends on
 * that order of calls.
 */
package com.zenbebex.emage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import myandroid.layout.RelativeLayout;

public abstract class BaseChildActivity extends BaseActivity implements
        View.OnClickListener {
    ProgressDialog progressDialog;
    protected BaseChildLayout baseChildLayout;
    public boolean scroll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        // progressDialog is created before super.onCreate, so it already exists if
        // showProgressDialog is called during that call.
        super.onCreate(savedInstanceState);
        // baseChildLayout is assigned only in setContentView, so this line needs super.onCreate to
        // have set the content view; otherwise it throws NullPointerException.
        baseChildLayout.getBannerLeftButton().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

    }

    @Override
    public void setTitle(CharSequence title) {
        // Needs setContentView to have run first; a null title throws NullPointerException from
        // toString.
        baseChildLayout.setTitleText(title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        baseChildLayout.setTitleText(getString(titleId));
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void setContentView(View view) {
        // Each call builds a fresh BaseChildLayout and replaces the field, so listeners set on the
        // previous banner, such as the back button in onCreate, are not carried over.
        super.setContentView(baseChildLayout = new BaseChildLayout(this));
        // scroll is read only here, so changing it later does not re-wrap a view that is already
        // set.
        if (scroll) {
            ScrollView scrollView = baseChildLayout.contentLayout
                    .addView(new ScrollView(this), RelativeLayout.FILL_PARENT, RelativeLayout.FILL_PARENT);
            scrollView.addView(view);

        } else {
            baseChildLayout.contentLayout.addView(view, RelativeLayout.FILL_PARENT, RelativeLayout.FILL_PARENT);

        }
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    public void disableBackButton() {
        baseChildLayout.bannerLeftButton.setVisibility(View.GONE);

    }

    /**
     * Adds a close image on the right of the banner and returns it so the caller can attach a
     * click listener; each call adds another image.
     */
    public View addCloseButton() {
        baseChildLayout.addCloseButton();
        return baseChildLayout.bannerRightButton;

    }
}
