/*
 * Lays out one activity row: a badge with a label and a sequence number on the left, a bold
 * subject to its right, grey content under the subject, and a full-width claim button below.
 * setActivityData fills the texts and styles the button according to the receive state, and
 * setCount sets the badge number. ActivityAdapter calls both each time it binds a row.
 */
package com.zenbebex.emage.fragment.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class ActivityItem extends RelativeLayout
{
  
  RelativeLayout countLayout;
  TextView countText;
  TextView countNumText;
  TextView subjectText;
  TextView contentText;
  
  TextView getButton;
  
  public ActivityItem(Context context)
  {
    super(context);
    
    setPadding(2);

    countLayout = addView(new RelativeLayout(context), WRAP_CONTENT, WRAP_CONTENT);
    countLayout.setBackgroundResource(R.drawable.round_darkgreen);
    // Inner padding of the badge around its label and number.
    setPadding(countLayout, 1);
    
    countText = countLayout.addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT);
    countText.setGravity(Gravity.CENTER);
    countText.setTextColor(Color.WHITE);
    countText.setText(R.string.activityItem_count);
    countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(6.5f));
    
    // The number sits below the label and is centered horizontally within the badge.
    countNumText = countLayout.addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT, countText, BELOW, CENTER_HORIZONTAL);
    countNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(9.5f));
    // The 0.8 spacing multiplier shortens the number's line height; together with the -4 top
    // margin it pulls the number up toward the label.
    countNumText.setLineSpacing(1.0f,0.8f);
    countNumText.setTextColor(Color.WHITE);
    countNumText.setTypeface(null, Typeface.BOLD);
    setMargin(countNumText, 0, -4, 0, 0);
    
    subjectText = addView(new TextView(context), FILL_PARENT, WRAP_CONTENT, countLayout, RIGHT_OF);
    subjectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(7.0f));
    subjectText.setTypeface(null, Typeface.BOLD);
    setMargin(subjectText, 2, 0, 0, 0);
    
    // Left-aligned with the subject, so both start right of the badge.
    contentText = addView(new TextView(context), FILL_PARENT, WRAP_CONTENT, subjectText, BELOW, ALIGN_LEFT);
    contentText.setTextColor(Color.rgb(149, 149, 149));
    contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(6.0f));
    
    getButton = addView(new TextView(context), FILL_PARENT, WRAP_CONTENT, contentText, BELOW);
    getButton.setGravity(Gravity.CENTER);
    getButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(10.0f));
    // The top margin of 10 separates the button from the content.
    setMargin(getButton, 0, 10 ,0 ,0);
    
  }
  
  public void setActivityData(ActivityData activityData)
  {
    subjectText.setText(activityData.getSubject());
    contentText.setText(activityData.getContent());
    // States are 0 claimable, 1 already claimed and 2 ongoing; any other value leaves the button's
    // previous text and style, which on a recycled row belong to another activity.
    switch(activityData.getReceive())
    {
      case 0:
        // The point value is concatenated between the get and point string resources.
        getButton.setText(context.getString(R.string.get) + activityData.getPoint() + context.getString(R.string.point));
        getButton.setBackgroundResource(R.drawable.round_pink);
        getButton.setTextColor(Color.WHITE);
        break;
      case 1:
        getButton.setText(R.string.got);
        getButton.setBackgroundResource(R.drawable.round_gray);
        getButton.setTextColor(Color.rgb(149, 149, 149));
        break;
      case 2:
        getButton.setText(R.string.ongoing);
        getButton.setBackgroundResource(R.drawable.round_gray);
        getButton.setTextColor(Color.rgb(149, 149, 149));
        break;
    }
  }
  
  public void setCount(int count)
  {
    // count arrives already one-based from ActivityAdapter.
    countNumText.setText(String.valueOf(count));
  }
  
}
