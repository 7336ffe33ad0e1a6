/*
 * List adapter for activity rows that also handles the reply to a point claim. fillRowView binds
 * each ActivityData to an ActivityItem and wires its button: an activity with receive 0 shows
 * progress and calls Api.getActivityPoint with this adapter as the callback. On success onResponse
 * clears the list and requests it again with the fragment as the callback, so
 * ActivityFragment.onResponse refills it; on failure it shows the server's error message.
 */
package com.zenbebex.emage.fragment.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseApiData;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;

import myandroid.adapter.ListAdapter;
import myandroid.tools.Develop;

public class ActivityAdapter extends ListAdapter<ActivityData, ActivityItem> implements AsyncHttpCallBack
{
  
  ActivityFragment activityFragment;
  
  public ActivityAdapter(Context context, ActivityFragment activityFragment)
  {
    super(context);
    this.activityFragment = activityFragment;
  }

  @Override
  protected ActivityItem createRowView(int position, ActivityItem convertView)
  {
    // Reuses a recycled row when one is given and creates one otherwise.
    return convertView == null? new ActivityItem(context) : convertView;
  }

  @Override
  protected void fillRowView(int position, ActivityItem rowView, final ActivityData activityData)
  {
    rowView.setActivityData(activityData);
    // Positions are zero-based, so the badge shows position 0 as 1.
    rowView.setCount(position + 1);
    // The listener is replaced on every bind, so a recycled row's button always acts on its
    // current ActivityData.
    rowView.getButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Only receive 0 can be claimed; any other value shows a toast instead.
        if(activityData.getReceive() == 0)
        {
          ((MainActivity)context).showProgressDialog();
          Api.getActivityPoint(activityData.getCode(), ActivityAdapter.this);
        } else {
          Toast.makeText(context, "無法領取", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  @Override
  public boolean isEnabled(int position)
  {
    // No row reacts as a whole; only its button does.
    return false;
  }
  
  @Override
  public void onResponse(AsyncHttpResponse asyncHttpResponse)
  {
    Develop.e(this, asyncHttpResponse.getResponse());
    ((MainActivity)context).hideProgressDialog();
    BaseApiData baseApiData = new BaseApiData(asyncHttpResponse.getResponse());
    if(baseApiData.isSuccess())
    {
      clearList();
      // Uses 0 and the fragment's pageCount, the same arguments as the fragment's first request.
      Api.getActivityList(0, activityFragment.pageCount, activityFragment);
    } else {
      Toast.makeText(context, baseApiData.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
  }

}
