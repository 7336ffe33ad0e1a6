/*
 * Shows the activity list. onInit sets the title, requests the first page, attaches the adapter
 * and shows progress. onResponse hides progress and appends the parsed rows. The adapter reuses
 * this fragment as the callback when it reloads after a claim.
 */
package com.zenbebex.emage.fragment.activity;

import android.os.Bundle;
import android.view.View;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseFragment;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;

public class ActivityFragment extends BaseFragment implements AsyncHttpCallBack
{
  
  ActivityLayout layout;
  
  ActivityAdapter adapter;
  
  /**
   * Page size used both for the first request and for the adapter's reload.
   */
  int pageCount = 10;
  
  @Override
  protected View onCreateView()
  {
    return layout = new ActivityLayout(ma);
  }
  
  @Override
  protected void onInit(Bundle savedInstanceState)
  {
    ma.setTitle("活動專區");
    // The reply arrives as a Handler message on this thread, so it runs only after onInit returns,
    // when adapter has been set.
    Api.getActivityList(0, pageCount, this);
    layout.listView.setAdapter(adapter = new ActivityAdapter(ma, this));
    ma.showProgressDialog();
  }

  @Override
  public void onResponse(AsyncHttpResponse asyncHttpResponse)
  {
    ma.hideProgressDialog();
    ActivityApiData activityApiData = new ActivityApiData(asyncHttpResponse.getResponse());
    if(activityApiData.isSuccess())
    {
      // A failed reply only hides the progress dialog; nothing is shown to the user.
      adapter.addList(activityApiData.activityDatas);
    }
  }

  @Override
  public void onClick(View view)
  {
  }

}
