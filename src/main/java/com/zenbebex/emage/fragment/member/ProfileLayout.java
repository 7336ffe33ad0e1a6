/*
 * Holds the profile edit form: sex and job spinners side by side, a birth text field, two password
 * fields and a submit button. The form starts locked. setEditable switches between the locked
 * state, where inputs are disabled, the second password field is hidden and masked text is shown,
 * and the editable state, where inputs are enabled and both password fields are cleared.
 * MemberLayout and MemberFragment read these fields directly to validate and send the update.
 */
package com.zenbebex.emage.fragment.member;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.view.EButton;
import com.zenbebex.shuttle.R;

import myandroid.layout.LinearLayout;
import myandroid.layout.RelativeLayout;

public class ProfileLayout extends RelativeLayout{

	Spinner sexSpinner;
	Spinner jobSpinner;
	TextView birthText;
	EditText pw1Edit;
	EditText pw2Edit;
	EButton submitButton;
	boolean editable = false;
	int width = 70;
	/**
	 * The placeholder text doubles as the "no birth chosen" marker that hasBirth compares against.
	 */
	String birthDayText = "請選擇生日";
	public ProfileLayout(Context context) {
		super(context);
		LinearLayout sexJobLayout = addView(new LinearLayout(context), width, 10, CENTER_HORIZONTAL);
		setMargin(sexJobLayout, 0, 2,0,0);
		
		sexSpinner = sexJobLayout.addMView(new Spinner(context), 22, 10);
		sexSpinner.setBackgroundResource(R.drawable.bg_spinner_gary);
		// The order sets the indexes: 0 is female and 1 is male. MemberFragment sends this index
		// as the sex, and MemberLayout selects it from the stored sex.
		ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_gary,new String[]{context.getString(R.string.profile_text_female),context.getString(R.string.profile_text_male)});
		sexAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		sexSpinner.setAdapter(sexAdapter);
		sexJobLayout.setPadding(sexSpinner, 0);
		
		jobSpinner = sexJobLayout.addMView(new Spinner(context), FILL_PARENT, 10);
		// The spinner lists A.jobs directly, so a spinner position is also an A.jobs index.
		// Position 0 is treated as not chosen on submit.
		ArrayAdapter<String> jobAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_gary,A.jobs);
		jobAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		jobSpinner.setBackgroundResource(R.drawable.bg_spinner_gary);
		jobSpinner.setAdapter(jobAdapter);
		sexJobLayout.setPadding(jobSpinner, 0);
		sexJobLayout.setMargin(jobSpinner, 2, 0, 0, 0);
		
		// birthText is a TextView and not an input. Its clicks are routed by MemberLayout to the
		// birth dialog.
		birthText = addView(new TextView(context), width, 10, sexJobLayout, BELOW, CENTER_HORIZONTAL);
		birthText.setText(birthDayText);
		birthText.setBackgroundResource(R.drawable.bg_spinner_gary);
		birthText.setGravity(Gravity.CENTER_VERTICAL);
		birthText.setTextSize(TypedValue.COMPLEX_UNIT_PX,m.floatWidth(4.5f));
		birthText.setTextColor(Color.rgb(179, 179, 179));
		setPadding(birthText, 4, 0, 0, 0);
		
		setMargin(birthText, 0, 3, 0, 0);
		
		pw1Edit = addView(new EditText(context), width, 10, birthText,CENTER_HORIZONTAL, BELOW);
		pw1Edit.setHintTextColor(Color.rgb(179, 179, 179));
		pw1Edit.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
		pw1Edit.setGravity(Gravity.CENTER_VERTICAL);
		pw1Edit.setSingleLine();
		pw1Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		pw1Edit.setHint(R.string.profile_hinit_password);
		setPadding(pw1Edit, 2, 0, 0, 1);
		setMargin(pw1Edit, 0, 3, 0, 0);
		
		pw2Edit = addView(new EditText(context), width, 10, pw1Edit,CENTER_HORIZONTAL, BELOW);
		pw2Edit.setHintTextColor(Color.rgb(179, 179, 179));
		pw2Edit.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
		pw2Edit.setGravity(Gravity.CENTER_VERTICAL);
		pw2Edit.setSingleLine();
		pw2Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pw2Edit.setHint(R.string.profile_hinit_passwordconfirm);
		setPadding(pw2Edit, 2, 0, 0, 1);
		setMargin(pw2Edit, 0, 3, 0, 0);
		
		submitButton = addView(new EButton(context), width, 13, pw2Edit, BELOW, CENTER_HORIZONTAL);
		submitButton.setText(R.string.profile_text_edit);
		setMargin(submitButton, 0, 3, 0, 0);
		
		// The form starts locked. This sets the masked password text and the "edit" label on the
		// button.
		setEditable(false);
	}
	
	/**
	 * The check is by text: any text other than the placeholder counts as a chosen birth,
	 * including a birth loaded from the server.
	 */
	public boolean hasBirth() {
		return !birthText.getText().toString().equals(birthDayText);
	}
	public void setEditable(boolean editable){
		this.editable = editable;
		if (editable) {
			sexSpinner.setEnabled(true);
			jobSpinner.setEnabled(true);
			birthText.setEnabled(true);
			pw1Edit.setEnabled(true);
			pw2Edit.setEnabled(true);
			pw2Edit.setVisibility(VISIBLE);
			
			sexSpinner.setBackgroundResource(R.drawable.bg_spinner_gary);
			jobSpinner.setBackgroundResource(R.drawable.bg_spinner_gary);
			birthText.setBackgroundResource(R.drawable.bg_spinner_gary);
			submitButton.setText(R.string.profile_text_submit);
			// Both password fields are cleared, so the masked text from the locked state is never
			// submitted. Empty fields still pass the match check, since the two values are equal.
			pw1Edit.setText("");
			pw2Edit.setText("");
		} else {
			sexSpinner.setEnabled(false);
			jobSpinner.setEnabled(false);
			birthText.setEnabled(false);
			pw1Edit.setEnabled(false);
			pw2Edit.setEnabled(false);
			// When locked, only one masked password field is shown.
			pw2Edit.setVisibility(GONE);
			sexSpinner.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
			jobSpinner.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
			birthText.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
			submitButton.setText(R.string.profile_edit);
			pw1Edit.setText("************");
			pw2Edit.setText("************");
		}
		// Changing the background resets padding, so restore it
		setPadding(sexSpinner, 0);
		setPadding(jobSpinner, 0);
		setPadding(birthText, 4, 0, 0, 0);
	}
}
