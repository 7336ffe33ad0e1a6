/*
 * Shows a system-level alert dialog for a given beacon code. show(String) starts a lookup through
 * Api.getBeaconInfo with this dialog as the callback. onResponse parses the reply into BeaconData,
 * parses its target again as ProductData, and shows the dialog unless that product code equals
 * A.lastProductCode, then passes the code to Api.addMessage. The no-argument show fills the layout
 * from the target read as DmDetailData: an image and the content when this app is in the
 * foreground, otherwise an icon and a notice naming the shop. The positive button opens
 * ProductDetailActivity for DM beacons, and dismiss clears the stored code and data.
 */
package com.zenbebex.emage.beacon;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.reused.dm.DmDetailData;

import java.io.File;

import myandroid.measure.Measurer;
import myandroid.tools.Develop;

public class BeaconDialog extends AlertDialog implements DialogInterface.OnClickListener, AsyncHttpCallBack
{

  BeaconDialogLayout layout;
  
  String beaconCode;
  BeaconData beaconData;

  public BeaconDialog(Context context)
  {
    super(context, android.R.style.Theme_Holo_Light_Dialog);
    // TYPE_SYSTEM_ALERT lets the dialog draw over other apps; this requires the system alert
    // window permission.
    getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

    setView(layout = new BeaconDialogLayout(context));

    // Back and outside touches don't close the dialog, so only the two buttons dismiss it.
    this.setCancelable(false);
    setButton(AlertDialog.BUTTON_POSITIVE, "前往", this);
    setButton(AlertDialog.BUTTON_NEGATIVE, "取消", this);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch(which)
    {
      case AlertDialog.BUTTON_POSITIVE:
        if(beaconData.isSuccess())
        {
          switch(beaconData.getType())
          {
            // DM beacons pass the target string as the "content" extra; FLAG_ACTIVITY_NEW_TASK is
            // required when starting an activity from a context that is not an Activity.
            case BeaconData.KEY_DM:
              Intent intent = new Intent(getContext(), ProductDetailActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.putExtra("content", beaconData.getTarget());
              getContext().startActivity(intent);
              break;
            default:
              break;
          }
        } else {
          AlertDialog msgDialog = new AlertDialog.Builder(getContext()).setMessage(beaconData.getErrorMessage()).setPositiveButton("確定", null).create();
          msgDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
          msgDialog.show();
        }
        break;
      default:
        break;
    }
  }
  
  /**
   * Only starts the lookup; the dialog appears later from onResponse, and only if the reply passes
   * its checks.
   */
  public void show(String beaconCode)
  {
    this.beaconCode = beaconCode;
    Api.getBeaconInfo(beaconCode, this);
  }
  
  @Override
  public void show()
  {
    // The first show creates the window; the width from Measurer's intWidth(94) is then written
    // into its attributes before showing again.
    super.show();
    
    getWindow().getAttributes().width = new Measurer(getContext()).intWidth(94);
    
    super.show();
    
    // A transparent window background leaves only the layout's own drawing visible.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Relies on beaconData having been set by onResponse; here the same target is read as
    // DmDetailData, while onResponse reads it as ProductData.
    DmDetailData detailData = new DmDetailData(beaconData.getTarget());
    if(isForeground(getContext().getApplicationInfo().packageName))
    {
      layout.imageView.setVisibility(View.VISIBLE);
      layout.iconImage.setVisibility(View.GONE);
      // The image is cached under A.productDir using the last path segment of the URL, so
      // ".../img/abc.jpg" is stored as "abc.jpg".
      if(detailData.getImage().length != 0)
      {
        String[] split = detailData.getImage()[0].split("/");
        File cacheFile = new File(A.productDir, split[split.length - 1]);
        layout.imageView.cacheImage(detailData.getImage()[0], cacheFile);
      }
      
      layout.beaconText.setText(detailData.getContent());
    } else {
      layout.imageView.setVisibility(View.GONE);
      layout.iconImage.setVisibility(View.VISIBLE);
      
      layout.beaconText.setText("您收到來自《" + detailData.getShop_name() + "》的一則訊息");
    }
    
  }
  
  /**
   * Clears the code, the data and the bitmap so that a later show starts from a clean state and
   * the old image can be released.
   */
  @Override
  public void dismiss()
  {
    super.dismiss();
    beaconCode = null;
    beaconData = null;
    layout.imageView.setImageBitmap(null);
    Develop.e(this, "dismiss");
  }

  @Override
  public void onResponse(AsyncHttpResponse asyncHttpResponse)
  {
    // Runs on the handler's thread once the lookup completes.
    beaconData = new BeaconData(asyncHttpResponse.getResponse());
    if(beaconData.isSuccess())
    {
      ProductData productData = new ProductData(beaconData.getTarget());
      if(productData.isSuccess())
      {
        Develop.e(this, "A.lastProductCode:"+A.lastProductCode);
        Develop.e(this, "productData.getCode():"+productData.getCode());
        
        // Skips display and discards the data when the product matches A.lastProductCode; a null
        // lastProductCode always lets the dialog show.
        if(A.lastProductCode != null && A.lastProductCode.equals(productData.getCode()))
        {
          beaconData = null;
        } else {
          show();
          // The product code is passed to Api.addMessage only when the dialog is shown, with no
          // callback.
          Api.addMessage(productData.getCode(), null);
        }
      }
    }
  }

  /**
   * Returns the importance check for the first process whose name equals myPackage, and false when
   * no process matches.
   */
  public boolean isForeground(String myPackage)
  {
    ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    // Looks for the package's process and whether it is in the foreground.
    for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses())
      if (processInfo.processName.equals(myPackage))
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    return false;
  }
  
}
