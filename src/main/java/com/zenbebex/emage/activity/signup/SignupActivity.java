/*
 * Runs the sign-up screen. onInit wires the layout's clicks and the birth dialog, and onClick
 * validates the fields and calls Api.register. On success, onResponse asks the user to confirm and
 * then logs in with the same email and password through onLogin. A successful login stores the
 * member code and replaces this screen with MainActivity.
 */
package com.zenbebex.emage.activity.signup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseChildActivity;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.serviceterms.ServiceTermsActivity;
import com.zenbebex.emage.activity.signin.LoginApiData;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.shuttle.R;

public class SignupActivity extends BaseChildActivity implements AsyncHttpCallBack, DialogInterface.OnCancelListener {

	SignupLayout layout;
	BirthDialog birthDialog ;
	/**
	 * Set as soon as the birth dialog is opened, so the submit check only asks whether the picker
	 * was ever shown.
	 */
	boolean checkBirth =false;

	@Override
	public void onClick(View v) 
	{
		if(v == layout.sighupButton)
		{
			String mail = layout.emailEdit.getText().toString();
			String pw1= layout.pw1Edit.getText().toString();
			String pw2= layout.pw2Edit.getText().toString();
			// Checks run in this order and stop at the first failure, each showing one toast:
			// empty email, passwords that differ, birth never opened, then job left at position 0.
			if(mail.length() ==0)
			{
				Toast.makeText(this, "請輸入電子郵件", Toast.LENGTH_SHORT).show();
			}
			else if( !pw1.equals(pw2) )
			{
				Toast.makeText(this, "兩次輸入密碼不符", Toast.LENGTH_SHORT).show();
			}
			else if( !checkBirth )
			{
				Toast.makeText(this, "請選擇生日", Toast.LENGTH_SHORT).show();
			}
			else if(layout.jobSpinner.spinner.getSelectedItemPosition()==0)
			{
				Toast.makeText(this, "請先選擇職業", Toast.LENGTH_SHORT).show();
			}
			else
			{
				showProgressDialog();
				// The sex value is the spinner position (0 female, 1 male, following
				// SignupLayout's adapter order), and the job is looked up in A.jobs, the same
				// array that fills the job spinner.
				Api.register(
				mail
				,pw1
				,layout.sexSpinner.spinner.getSelectedItemPosition()
				,birthDialog.getBirth()
				,A.jobs[layout.jobSpinner.spinner.getSelectedItemPosition()]
				, this);
			}
		}
		else if( v== layout.birthText)
		{
			checkBirth=true;
			birthDialog.show();
		}
		else if( v== layout.tipText)
		{
			startActivity(new Intent(this,ServiceTermsActivity.class));
		}
	}

	@Override
	public View onCreateContentView() 
	{
		return layout  = new SignupLayout(this);
	}

	@Override
	public void onInit() 
	{
		setTitle(R.string.signin_text_register);
		layout.sighupButton.setOnClickListener(this);
		layout.birthText.setOnClickListener(this);
		// The dialog is built once and reused, and its cancel, fired by its only button, reaches
		// onCancel below.
		birthDialog=new BirthDialog(this);
		birthDialog.setOnCancelListener(this);
		layout.tipText.setOnClickListener(this);
	}

	@Override
	public void onResponse(AsyncHttpResponse response)  {
		hideProgressDialog();
		SignupApiData apidata  =new SignupApiData(response.getResponse());
		if(apidata.isSuccess())
		{
			new AlertDialog.Builder(this)
			.setMessage(R.string.signup_register_ok)
			.setPositiveButton(R.string.ok,new  DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,
				int which) {
					// Reads the email and password fields at the moment OK is tapped.
					showProgressDialog();
					Api.login(
					layout.emailEdit.getText().toString()
					,layout.pw1Edit.getText().toString()
					, onLogin);
				}
			})
			.show();
		}
		else
		{

			Toast.makeText(this, apidata.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		layout.birthText.setText(birthDialog.getBirth());
	}


	AsyncHttpCallBack  onLogin = new AsyncHttpCallBack() {

		@Override
		public void onResponse(AsyncHttpResponse response)  {
			hideProgressDialog();
			LoginApiData  apidata  =new LoginApiData(response.getResponse());
			if(apidata.isSuccess())
			{
				A.cache.setMemberId( apidata.getMember_code());
				// Finishes this screen before opening MainActivity, so Back does not return to
				// sign-up.
				finish();
				startActivity(new Intent(SignupActivity.this,MainActivity.class));
			}
			else
			{
				Toast.makeText(SignupActivity.this, apidata.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	};


}
