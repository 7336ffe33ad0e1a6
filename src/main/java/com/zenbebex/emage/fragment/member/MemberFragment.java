/*
 * Drives the member screen. On init it shows a progress dialog and requests member info. A
 * successful reply is stored in A.memberApiData, shown in the MemberLayout, and this fragment
 * becomes the layout's button listener. Button codes from the layout then open the birth dialog,
 * check and submit profile edits through a second callback, or open the exchange and message
 * screens.
 */
package com.zenbebex.emage.fragment.member;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseApiData;
import com.zenbebex.emage.BaseFragment;
import com.zenbebex.emage.activity.signup.BirthDialog;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.fragment.coupon.ExchangeFragment;
import com.zenbebex.emage.fragment.message.MessageFragment;
import com.zenbebex.emage.fragment.profile.ProfileFragment;
import com.zenbebex.shuttle.R;

import myandroid.tools.Develop;

public class MemberFragment extends BaseFragment implements AdapterView.OnItemClickListener, AsyncHttpCallBack, MemberLayout.OnMemberButtonClick, DialogInterface.OnCancelListener{

	MemberLayout layout;
	BirthDialog birthDialog;
	@Override
	protected View onCreateView() {		
		// The layout is kept in a field because onResume, the response handlers and the button
		// handlers all read it and its profileLayout later.
		return layout = new MemberLayout(ma);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		ma.setTitle(R.string.menu_member);
		// The dialog is built once per init. A picked birth reaches birthText only through the
		// cancel listener registered next, in onCancel.
		birthDialog = new BirthDialog(ma);
		birthDialog.setOnCancelListener(this);
		Api.getMemberInfo(this);
		// The progress dialog is hidden in onResponse whether or not the reply succeeds.
		ma.showProgressDialog();
	}

	@Override
	public void onResume(){
		super.onResume();
		// The favorites list is rebuilt on each resume, so favorites changed elsewhere show up
		// when the user returns.
		layout.reFlashFavorite();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		layout.profileLayout.birthText.setText(birthDialog.getBirth());
	}
	@Override
	public void onClick(View v) {}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only position 0 is handled. The profile screen opens only after member info has loaded,
		// because this file assigns A.memberApiData only on a successful reply.
		switch (position) {
		case 0:
			if (A.memberApiData == null) {
				Toast.makeText(ma, "無法取得會員資料", Toast.LENGTH_SHORT).show();
			} else {
				ma.startFragment(ProfileFragment.class);
			}
			break;
		}
		
	}
	
	@Override
	public void onResponse(AsyncHttpResponse response) {
		Develop.e(this,response.getResponse());
		ma.hideProgressDialog();
		MemberApiData memberApiData = new MemberApiData(response.getResponse());
		if (memberApiData.isSuccess()) {
			// This must run before setMemberApiData, which reads A.memberApiData rather than its
			// argument when it fills the profile fields.
			A.memberApiData = memberApiData;
			layout.setMemberApiData(memberApiData);
			// The listener is registered only on success. Until then the layout's default no-op
			// listener swallows SMS, birth, submit and exchange clicks.
			layout.setOnMemberButtonClick(this);
		} else {
			Toast.makeText(ma, memberApiData.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onclick(int witch) {
		switch (witch) {
		case WHICH_BIRTH:
			birthDialog.show();
			break;
		case WHICH_SUBMIT:
			// The checks run in order: the two passwords must match, a birth must be picked
			// (birthText no longer shows the placeholder), and the job must not be at position 0.
			// The first failure shows a toast and nothing is sent.
			if (!layout.profileLayout.pw1Edit.getText().toString().equals(layout.profileLayout.pw2Edit.getText().toString())) {
				Toast.makeText(ma, "密碼不相符", Toast.LENGTH_SHORT).show();
			} else if (!layout.profileLayout.hasBirth()) {
				Toast.makeText(ma, "請選擇生日", Toast.LENGTH_SHORT).show();
			} else if (layout.profileLayout.jobSpinner.getSelectedItemPosition() == 0) {
				Toast.makeText(ma, "請先選擇職業", Toast.LENGTH_SHORT).show();
			} else {
				ma.showProgressDialog();
				// Sends the A.jobs string at the job spinner's position, the sex as the spinner
				// index (0 female, 1 male, following the adapter order), the birth text as shown,
				// and the first password field.
				Api.setMemberInfo(
						A.jobs[layout.profileLayout.jobSpinner.getSelectedItemPosition()], 
						layout.profileLayout.sexSpinner.getSelectedItemPosition(), 
						layout.profileLayout.birthText.getText().toString(), 
						layout.profileLayout.pw1Edit.getText().toString(),
						onSetMemberInfo);	
				// Editing is locked as soon as the request goes out, before any reply. After a
				// failure the user must press edit again, which clears both password fields.
				layout.profileLayout.setEditable(false);
			}
			break;
		case WHICH_EXCHANGE:
			ma.startFragment(ExchangeFragment.class);
			break;
		case WHICH_SMS:
			ma.startFragment(MessageFragment.class);
			break;
		}
	}
	
	/**
	 * The update reply gets its own callback because this fragment's onResponse parses replies as
	 * member info.
	 */
	AsyncHttpCallBack onSetMemberInfo = new AsyncHttpCallBack() {
		
		@Override
		public void onResponse(AsyncHttpResponse response) {
			ma.hideProgressDialog();
			BaseApiData baseApiData = new BaseApiData(response.getResponse());
			
			if (baseApiData.isSuccess()) {
				// On success, ma.backFragment is called with this class.
				ma.backFragment(MemberFragment.class);
			} else {
				Toast.makeText(ma, baseApiData.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}

		}
	};
}
