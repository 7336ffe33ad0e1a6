/*
 * Subclasses the platform EditText and offers only the Context constructor, so it is built in
 * code.
 */
package com.zenbebex.emage.view;

import android.content.Context;

public class EditText extends android.widget.EditText {

    public EditText(Context context) {
        super(context);
    }
}
