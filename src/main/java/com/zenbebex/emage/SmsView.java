/*
 * A message icon that fills the view, with a small badge pinned to the top-right corner showing a
 * count. setNumber shows the badge with the number, or hides it when the count is zero.
 */
package com.zenbebex.emage;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class SmsView extends RelativeLayout {
	ImageView smsImage;
	TextView numText;
	public SmsView(Context context) {
		super(context);
		smsImage  = addView(new ImageView(context), FILL_PARENT, FILL_PARENT);
		smsImage.setImageResource(R.drawable.ic_sms);
		setMargin(smsImage, 0, 4, 1, 0);
		
		numText= addView(new TextView(context), 10,10,ALIGN_PARENT_RIGHT);
		numText.setBackgroundResource(R.drawable.ic_sms_number);
		numText.setGravity(Gravity.CENTER);
		numText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(2));
	}
	
	public void setNumber(final int num){
		// A zero count uses GONE rather than INVISIBLE, so the hidden badge takes no space.
		// Negative counts are still shown.
		if(num!=0){
			numText.setText(String.valueOf(num));
			numText.setVisibility(View.VISIBLE);
		}else{
			numText.setVisibility(View.GONE);
		}
	}
	
	

}
