/*
 * Shows the service-terms layout under a fixed title; clicks are ignored.
 */
package com.zenbebex.emage.activity.serviceterms;

import android.view.View;

import com.zenbebex.emage.BaseChildActivity;

public class ServiceTermsActivity extends BaseChildActivity {

	ServiceTermsLayout layout;

	@Override
	public View onCreateContentView() {
		layout = new ServiceTermsLayout(this);
		return layout;
	}

	@Override
	public void onInit() {
		setTitle("soDM服務條款");
	}

	@Override
	public void onClick(View v) {

	}

}
