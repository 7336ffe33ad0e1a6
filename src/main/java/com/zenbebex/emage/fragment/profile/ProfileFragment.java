/*
 * Lets the member view and edit their profile (sex, job, birthday and password) on a
 * ProfileLayout, starting editable only when the member has no stored profile. onInit wires every
 * click to onClick and fills the fields from A.memberApiData. Submitting validates the form, shows
 * a progress dialog and calls Api.setMemberInfo with this fragment as callback. onResponse then
 * returns to MemberFragment or toasts the server's error. The birthday comes from BirthDialog,
 * whose cancel event copies the chosen date into the layout.
 */
package com.zenbebex.emage.fragment.profile;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseApiData;
import com.zenbebex.emage.MemberChildFragment;
import com.zenbebex.emage.activity.signup.BirthDialog;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.fragment.member.MemberFragment;

public class ProfileFragment extends MemberChildFragment implements OnCancelListener,AsyncHttpCallBack {
	ProfileLayout layout;
	BirthDialog birthDialog;
	
	@Override
	protected View onCreateView() {
		layout = new ProfileLayout(ma);
		return layout;
	}
	
	@Override
	protected void onInit(Bundle savedInstanceState) {
		setSubTitle("會員資料");
		birthDialog = new BirthDialog(ma);
		layout.birthText.setOnClickListener(this);
		birthDialog.setOnCancelListener(this);
		layout.submitButton.setOnClickListener(this);
		layout.editButton.setOnClickListener(this);
		
		// A member without a profile starts in edit mode; otherwise the form is read-only until
		// the edit icon is tapped.
		layout.setEditable(A.memberApiData.noProfile());
		
		if(!A.memberApiData.noProfile())
		{
			layout.birthText.setText(A.memberApiData.getBirthday());
			// Finds the spinner position whose A.jobs entry equals the stored job; if nothing
			// matches, the spinner keeps its initial selection.
			for(int i = 0 ; i < A.jobs.length ; i++)
			{
				if(A.jobs[i].equals(A.memberApiData.getJob()))
				{
					layout.jobSpinner.setSelection(i);
				}
			}
			// The stored sex integer is used directly as a spinner position, so it must be 0 or 1
			// to match the two-item adapter in ProfileLayout.
			layout.sexSpinner.setSelection(A.memberApiData.getSex());
			layout.tipText.setVisibility(ProfileLayout.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view == layout.birthText)
			birthDialog.show();
		if(view == layout.submitButton)
		{
			// Checks run in order and the first failure toasts and stops: passwords must match
			// (two empty fields pass), a birthday must differ from the placeholder, and job
			// position 0 counts as no choice.
			if(!layout.pw1Edit.getText().toString().equals(layout.pw2Edit.getText().toString()))
				Toast.makeText(ma, "密碼不相符", Toast.LENGTH_SHORT).show();
			else if(!layout.hasBirth())
				Toast.makeText(ma, "請選擇生日", Toast.LENGTH_SHORT).show();
			else if(layout.jobSpinner.getSelectedItemPosition() == 0)
				Toast.makeText(ma, "請先選擇職業", Toast.LENGTH_SHORT).show();
			else
			{
				ma.showProgressDialog();
								
				// Job is sent as the A.jobs string at the selected position, while sex is sent as
				// its spinner index.
				Api.setMemberInfo(
						A.jobs[layout.jobSpinner.getSelectedItemPosition()], 
						layout.sexSpinner.getSelectedItemPosition(), 
						layout.birthText.getText().toString(), 
						layout.pw1Edit.getText().toString(), 
						this);
				
				// The form is locked as soon as the request is sent, before any response arrives.
				layout.setEditable(false);
			}
		}
		else if(view == layout.editButton)
		{
			layout.setEditable(true);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The dialog hands back its date through the cancel event, so the birthday text is
		// refreshed whenever the dialog is cancelled.
		layout.birthText.setText(birthDialog.getBirth());
	}

	@Override
	public void onResponse(AsyncHttpResponse response) {
		ma.hideProgressDialog();
		BaseApiData apiData = new BaseApiData(response.getResponse());
		if(apiData.isSuccess())
		{
			ma.backFragment(MemberFragment.class);
		}
		else
			Toast.makeText(ma, apiData.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
