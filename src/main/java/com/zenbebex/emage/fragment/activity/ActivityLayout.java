/*
 * Builds the activity screen: a grey, bold, centered title strip across the top and a ListView
 * under it that fills the remaining space. ActivityFragment attaches its adapter to listView.
 */
package com.zenbebex.emage.fragment.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class ActivityLayout extends RelativeLayout
{

  TextView titleText;
  ListView listView;
  
  public ActivityLayout(Context context)
  {
    super(context);
    
    // The title strip gets a fixed height of 10 rather than wrap content.
    titleText = addView(new TextView(context), FILL_PARENT, 10);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(5.0f));
    titleText.setTypeface(null, Typeface.BOLD);
    titleText.setGravity(Gravity.CENTER);
    titleText.setBackgroundColor(Color.LTGRAY);
    titleText.setText(context.getString(R.string.activity_text_title));
    
    // Anchored below the title so the list starts under it and takes the rest of the height.
    listView = addView(new ListView(context), FILL_PARENT, FILL_PARENT, titleText, BELOW);
    
  }
  
}
