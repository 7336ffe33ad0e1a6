/*
 * Dims the whole screen behind a centred panel whose size subclasses choose in onDialogSizing. The
 * panel holds a background box with a progress bar and the subclass's view from onCreateView, plus
 * a close button at its top right. setLoading swaps between the spinner and the content, and the
 * constructor leaves it in the not-loading state.
 */
package com.zenbebex.emage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public abstract class BaseDialogLayout extends RelativeLayout {
    RelativeLayout centerLayout;
    RelativeLayout contentLayout;
    View contentView;
    ProgressBar progressBar;
    ImageView closeButton;

    public BaseDialogLayout(Context context) {
        super(context);
        
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        
        // Both abstract methods are called from this constructor, before subclass field
        // initialisers run, so overrides must not rely on their own instance fields.
        float[] size=onDialogSizing();
        float w=FILL_PARENT;
        float h=FILL_PARENT;
        // An empty array keeps both sizes at FILL_PARENT, and one value sets only the width. For
        // example, {80} gives width 80 and full height; values past the second are ignored.
        if (size.length>=1) w=size[0];
        if (size.length>=2) h=size[1];
        
        centerLayout =  addView(new RelativeLayout(context), w, h,
            RelativeLayout.CENTER_IN_PARENT);

        contentLayout = centerLayout.addView(new RelativeLayout(context), FILL_PARENT,
            FILL_PARENT, RelativeLayout.CENTER_IN_PARENT); // 主要内容容器

        contentLayout.setBackgroundResource(R.drawable.bg_dialog);
        setMargin(contentLayout, 5, 5, 5, 5);

        progressBar =
            contentLayout.addView(new ProgressBar(context), WRAP_CONTENT, WRAP_CONTENT,
                RelativeLayout.CENTER_IN_PARENT);

        // The close button is added to centerLayout after contentLayout, so it is drawn on top of
        // the panel's corner.
        contentView = contentLayout.addView(onCreateView(), FILL_PARENT, WRAP_CONTENT); // 创建主要内容
                                                                     // 必须覆盖
        closeButton =
            centerLayout.addView(new ImageView(context), 10, 10,
                RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setImageResource(R.drawable.ic_dialogclose);

        setLoading(false);

    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the content's layout space while the spinner shows, whereas the
            // spinner uses GONE and takes no space when not loading.
            contentView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    protected abstract float[] onDialogSizing();

    protected abstract View onCreateView();

}
