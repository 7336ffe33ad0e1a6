/*
 * Builds the profile form in code and exposes two state helpers to ProfileFragment. The form has a
 * title, a container with the sex and job spinners, a birthday text styled as a spinner, two
 * password fields, a submit button, an edit icon at the top right, and a highlighted tip. Each
 * widget is placed below the previous one through the helper layout's addView, which takes float
 * sizes and relative rules. The fields are package-private so the fragment reads them directly.
 * hasBirth detects a chosen date by comparing the text with the placeholder. setEditable swaps the
 * whole form between edit and read-only modes.
 */
package com.zenbebex.emage.fragment.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.shuttle.R;

import myandroid.layout.LinearLayout;
import myandroid.layout.RelativeLayout;

public class ProfileLayout extends RelativeLayout{
	
	/**
	 * Doubles as the "no birthday" sentinel: hasBirth compares against it, so the initial text and
	 * the check stay in step only while both use this field.
	 */
	String birthDayText = "請選擇生日";
	
	TextView titleText;
	Spinner sexSpinner;
	TextView birthText;
	Spinner jobSpinner;
	Button submitButton;
	EditText pw1Edit , pw2Edit;
	ImageView editButton;
	TextView tipText;
	
	public ProfileLayout(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(240, 240, 240));
		
		titleText = addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT);
		titleText.setText(R.string.profile_data);
		titleText.setTextColor(Color.parseColor(A.cache.getBannerBackColor()));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,m.floatWidth(7));
		setMargin(titleText, 20f, 2f, 0, 0);
		
		// Container placed below the title that holds both spinners.
		LinearLayout sexJobLayout = addView(new LinearLayout(context), 60f, 15f ,titleText , BELOW,CENTER_HORIZONTAL);
		setMargin(sexJobLayout,0, 2f, 0, 0);
		sexSpinner = sexJobLayout.addMView(new Spinner(context),22f, 15f);
		sexSpinner.setBackgroundResource(R.drawable.bg_spinner_gary);
		// Position 0 and 1 are the sex values that ProfileFragment reads with
		// getSelectedItemPosition and restores with setSelection.
		ArrayAdapter<String> ad = new ArrayAdapter<String>(context, R.layout.spinner_item_gary, new String[]{"女","男"});
		ad.setDropDownViewResource(R.layout.spinner_item_dropdown);
		sexSpinner.setAdapter(ad);
		sexJobLayout.setPadding(sexSpinner, 0f);
		
		// MATCH_PARENT lets the job spinner take the width left over after the sex spinner.
		jobSpinner = sexJobLayout.addMView(new Spinner(context),ViewGroup.LayoutParams.MATCH_PARENT,15f);
		// The adapter is built over A.jobs, so spinner positions equal A.jobs indices; the
		// fragment relies on this both when restoring and when submitting a job.
		ArrayAdapter<String> jobAd = new ArrayAdapter<String>(context, R.layout.spinner_item_gary, A.jobs);
		jobAd.setDropDownViewResource(R.layout.spinner_item_dropdown);
		jobSpinner.setBackgroundResource(R.drawable.bg_spinner_gary);
		jobSpinner.setAdapter(jobAd);
		sexJobLayout.setPadding(jobSpinner, 0f);
		sexJobLayout.setMargin(jobSpinner, 2f, 0, 0, 0);
		
		// A plain TextView styled like a spinner; ProfileFragment opens the birthday dialog when
		// it is tapped and writes the chosen date into it.
		birthText = addView(new TextView(context), 60f, 15f  ,sexJobLayout, BELOW , CENTER_HORIZONTAL);
		birthText.setText(birthDayText);
		birthText.setBackgroundResource(R.drawable.bg_spinner_gary);
		birthText.setGravity(Gravity.CENTER_VERTICAL);
		birthText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4.5f));
		birthText.setTextColor(Color.rgb(179, 179, 179));
		setPadding(birthText,4f,0,0,0);
		setMargin(birthText, 0, 2f, 0, 0);
		
		pw1Edit = addView(new EditText(context), 60f, 15f , birthText, CENTER_HORIZONTAL , BELOW);
		pw1Edit.setHintTextColor(Color.rgb(179, 179, 179));
		pw1Edit.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
		pw1Edit.setGravity(Gravity.CENTER_VERTICAL);
		pw1Edit.setSingleLine();
		// The password variation masks the typed characters.
		pw1Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pw1Edit.setHint("請輸入密碼");
		setPadding(pw1Edit, 2f ,0,0, 1f);
		setMargin(pw1Edit, 0, 2f , 0, 0);
		
		pw2Edit = addView(new EditText(context), 60f, 15f , pw1Edit, CENTER_HORIZONTAL , BELOW);
		pw2Edit.setHintTextColor(Color.rgb(179, 179, 179));
		pw2Edit.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
		pw2Edit.setGravity(Gravity.CENTER_VERTICAL);
		pw2Edit.setSingleLine();
		pw2Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pw2Edit.setHint("確認密碼");
		setPadding(pw2Edit, 2f ,0,0, 1f);
		setMargin(pw2Edit, 0, 2f , 0, 0);
		
		submitButton = addView(new Button(context), 60f, 15f ,pw2Edit, BELOW , CENTER_HORIZONTAL);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTypeface(null,Typeface.BOLD);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(7));
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setBackgroundResource(R.drawable.round_pink);
		submitButton.setText(R.string.profile_submit);
		setMargin(submitButton, 0, 2f, 0, 0);
		
		// Edit icon pinned to the parent's right edge; setEditable shows it only in read-only
		// mode.
		editButton = addView(new ImageView(context), 13f, 13f , ALIGN_PARENT_RIGHT);
		editButton.setImageResource(R.drawable.ic_edit);
		setMargin(editButton, 0, 1f, 1f, 0);
		
		tipText = addView(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ,submitButton, BELOW , CENTER_HORIZONTAL);
		setMargin(tipText, 0, 8f, 0, 0);
		// The span offsets are character indices into this literal. 0–6 colours the first line up
		// to the newline. 0–29 enlarges everything before the parenthesised note. 30–47 colours
		// that note, whose closing parenthesis is the last character at index 46. Editing the text
		// means recounting these offsets.
		SpannableString ss = new SpannableString("※活動任務1\n填寫完基本資料完成送出，即可獲得\n100積點。(完成任務後請至活動專區領取積點)");
		ss.setSpan(new ForegroundColorSpan(Color.rgb(226, 56, 136)), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.rgb(226, 56, 136)), 30, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(1f), 30, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tipText.setText(ss);
		
	}
	
	/**
	 * True once the fragment has written a date over the placeholder.
	 */
	public boolean hasBirth()
	{
		return !birthText.getText().toString().equals(birthDayText);
	}
	
	/**
	 * true enables all inputs, shows the submit button, hides the edit icon and clears both
	 * passwords. false disables the inputs, uses the empty backgrounds, shows the edit icon and
	 * fills the passwords with asterisks as a visual mask.
	 */
	public void setEditable(boolean is)
	{
		if(is)
		{
			sexSpinner.setEnabled(true);
			jobSpinner.setEnabled(true);
			birthText.setEnabled(true);
			pw1Edit.setEnabled(true);
			pw2Edit.setEnabled(true);
			
			sexSpinner.setBackgroundResource(R.drawable.bg_spinner_gary);
			jobSpinner.setBackgroundResource(R.drawable.bg_spinner_gary);
			birthText.setBackgroundResource(R.drawable.bg_spinner_gary);
			editButton.setVisibility(ProfileLayout.GONE);
			submitButton.setVisibility(ProfileLayout.VISIBLE);
			titleText.setText(R.string.profile_edit);
			
			// Clearing means the asterisk mask from read-only mode is never submitted, so the user
			// must type the password again.
			pw1Edit.setText("");
			pw2Edit.setText("");
		}
		else
		{
			sexSpinner.setEnabled(false);
			jobSpinner.setEnabled(false);
			birthText.setEnabled(false);
			pw1Edit.setEnabled(false);
			pw2Edit.setEnabled(false);
			
			sexSpinner.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
			jobSpinner.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
			birthText.setBackgroundResource(R.drawable.bg_spinner_gary_empty);
			editButton.setVisibility(ProfileLayout.VISIBLE);
			// INVISIBLE rather than GONE keeps the button's space, so tipText, which is anchored
			// below it, does not move.
			submitButton.setVisibility(ProfileLayout.INVISIBLE);
			titleText.setText(R.string.profile_data);
			
			pw1Edit.setText("************");
			pw2Edit.setText("************");
		}
		
		// setBackgroundResource can replace padding with the drawable's own, so the intended
		// padding is reapplied after every background swap.
		setPadding(sexSpinner, 0f);
		setPadding(jobSpinner, 0f);
		setPadding(birthText, 4f , 0, 0, 0);
	}
}
