/*
 * Builds the beacon dialog's content: a cached image at the top, a small launcher icon below it,
 * and a line of text right of the icon and under the image. BeaconDialog makes one of the image
 * and the icon visible and hides the other, then sets the text.
 */
package com.zenbebex.emage.beacon;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.emage.view.CacheImageView;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class BeaconDialogLayout extends RelativeLayout
{

  CacheImageView imageView;
  ImageView iconImage;
  TextView beaconText;
  
  public BeaconDialogLayout(Context context)
  {
    super(context);

    setPadding(2);
    
    imageView = addView(new CacheImageView(context), 90, 90, new int[]{CENTER_HORIZONTAL});
    // FIT_XY stretches any image to the view's fixed box and ignores its aspect ratio.
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    
    iconImage = addView(new ImageView(context), 10, 10, imageView, new int[]{BELOW});
    iconImage.setImageResource(R.drawable.ic_launcher);
    
    // Two anchor-rule pairs: the text sits right of iconImage and below imageView.
    beaconText = addView(new TextView(context), FILL_PARENT, WRAP_CONTENT, iconImage, new int[]{RIGHT_OF}, imageView, new int[]{BELOW});
    beaconText.setTextColor(Color.BLACK);
    beaconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(5));
    beaconText.setGravity(Gravity.CENTER);
    // The left margin of 2 separates the text from the icon.
    setMargin(beaconText, 2, 0, 0, 0);
  }
  
}
