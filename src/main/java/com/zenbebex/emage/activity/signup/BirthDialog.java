/*
 * Wraps BirthLayout's three wheels in a dialog and turns their current positions into a
 * zero-padded year-month-day string, such as Y-03-07.
 */
package com.zenbebex.emage.activity.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BirthDialog extends AlertDialog  implements android.content.DialogInterface.OnClickListener {


	BirthLayout layout;

	public BirthDialog(Context context) {
		super(context);

		setView(layout =new BirthLayout(context));
		setCancelable(false);
		setButton(BUTTON_POSITIVE, "確定", this);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This is the only way out because setCancelable(false) blocks back-key cancels, and
		// cancelling fires the owner's OnCancelListener.
		this.cancel();
	}

	public String getBirth()
	{
		int y = layout.years[layout.year.getCurrentItem()];
		String m = String.format("%02d", layout.months[layout.month.getCurrentItem()]);
		String d = String.format("%02d", layout.days[layout.day.getCurrentItem()]);
		return y+"-"+m+"-"+d;
	}
}
