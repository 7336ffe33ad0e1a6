/*
 * Lays out the sign-up form as a chain of RelativeLayout rules: a one-pixel divider, an email
 * field and two password fields, a sex and job spinner pair, a birth field with an arrow, the
 * submit button and a terms line. SignupActivity reads the package-private fields directly for
 * input and click wiring, so renaming or removing one breaks it.
 */
package com.zenbebex.emage.activity.signup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.view.EButton;
import com.zenbebex.emage.view.ESpinner;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class SignupLayout extends RelativeLayout {
	EditText emailEdit ;
	EditText pw1Edit ;
	EditText pw2Edit ;
	TextView birthText;

	EButton sighupButton;
	/**
	 * A rounded rectangle with a light gray outline, used as the birth text's background so it
	 * looks like an input box.
	 */
	GradientDrawable gradientDrawable =new GradientDrawable();
	ESpinner sexSpinner;
	ESpinner jobSpinner;

	TextView tipText;
	public SignupLayout(Context context) {
		super(context);

		setBackgroundColor(Color.WHITE);

		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(10);
		gradientDrawable.setStroke( m.intWidth(0.5f) , Color.LTGRAY);

		View view= addView(new View(context) , FILL_PARENT,WRAP_CONTENT);
		// Overrides the WRAP_CONTENT height with 1 so the empty view draws as a thin gray divider,
		// which also anchors the email field.
		view.getLayoutParams().height=1;
		view.setBackgroundColor(Color.LTGRAY);

		emailEdit= addView(new EditText(context) 
			, 70  
			, 12 
			,view, new int[] {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW}
		);
		emailEdit.setHintTextColor(Color.LTGRAY);
		emailEdit.setGravity (Gravity.LEFT| Gravity.BOTTOM  );
		emailEdit.setHint( R.string.signin_hinit_email);
		setPadding(emailEdit , 2,0,0, 1);
		setMargin(emailEdit , 0,10,0, 5);

		pw1Edit= addView(new EditText(context) 
		, 70  
		, 12 
		,emailEdit, new int[] {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW}
		);
		pw1Edit.setHintTextColor(Color.LTGRAY);
		pw1Edit.setGravity (Gravity.LEFT| Gravity.BOTTOM  );
		pw1Edit.setSingleLine();
		// The password variation masks the typed characters, and both password boxes share the
		// same hint.
		pw1Edit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		pw1Edit.setHint( R.string.signin_hinit_password);
		setPadding(pw1Edit , 2,0,0, 1);

		pw2Edit= addView(new EditText(context) 
		, 70  
		, 12 
		, pw1Edit , new int[] {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW}
		);
		pw2Edit.setHintTextColor(Color.LTGRAY);
		pw2Edit.setGravity (Gravity.LEFT| Gravity.BOTTOM );
		pw2Edit.setSingleLine();
		pw2Edit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		pw2Edit.setHint( R.string.signin_hinit_password);
		setPadding(pw2Edit , 2,0,0, 1);
		setMargin(pw2Edit , 0,5,0, 0);

	
		sexSpinner=addView(new ESpinner(context),  20,12,pw2Edit,new int[] { RelativeLayout.BELOW, RelativeLayout.ALIGN_LEFT } );
		setMargin(sexSpinner, 0,5,0, 0);

		// Order matters: position 0 is female and 1 is male, and SignupActivity sends that
		// position as the sex value.
		ArrayAdapter<String> adapter =new ArrayAdapter<String>(context ,R.layout.spinner_item_gary,
			new String[]{
				 context.getString( R.string.profile_text_female)
				, context.getString(R.string.profile_text_male)
			});

		adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		sexSpinner.spinner.setAdapter(adapter);

		// Sits right of the sex spinner on the same top line, with its right edge aligned to
		// pw2Edit, so it spans from the sex spinner to the right edge of the password box.
		jobSpinner= addView(new ESpinner(context)
			,ViewGroup.LayoutParams.WRAP_CONTENT ,12,sexSpinner
			,new int[]{ RelativeLayout.RIGHT_OF ,  RelativeLayout.ALIGN_TOP }
			, pw2Edit,new int[]{ RelativeLayout.ALIGN_RIGHT }
		);

		// Fills from A.jobs, the same array SignupActivity indexes by selected position, where
		// position 0 is treated as no job chosen.
		adapter =new ArrayAdapter<String>(context ,R.layout.spinner_item_gary, A.jobs);
		adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		jobSpinner.spinner.setAdapter(adapter);
		setPadding(jobSpinner, 0);
		setMargin(jobSpinner, 2, 0, 0, 0);

		// This is plain text, not an input field: SignupActivity makes it clickable and replaces
		// its content with the picked date.
		birthText= addView(new TextView(context)
			, 70  
			, 12 
			, jobSpinner , new int[] {RelativeLayout.BELOW, RelativeLayout.CENTER_HORIZONTAL}
		);
		birthText.setText(R.string.signup_hinit_birth);
		birthText.setBackground(gradientDrawable);
		birthText.setGravity(Gravity.CENTER_VERTICAL  );
		birthText.setTextSize(TypedValue.COMPLEX_UNIT_PX,m.floatWidth(4.5f));
		birthText.setTextColor(Color.GRAY);
		setPadding(birthText , 4,0,0, 0);
		setMargin(birthText , 0,5,0, 0);


		// Overlaid on birthText by aligning top, bottom and right edges, with a right margin, so
		// the arrow sits inside the box like a spinner's.
		ImageView birhtArrowImage =addView(new ImageView(context),3,WRAP_CONTENT, birthText , 
			new int[]{RelativeLayout.ALIGN_TOP
			,  RelativeLayout.ALIGN_BOTTOM
			,  RelativeLayout.ALIGN_RIGHT });
		setMargin(birhtArrowImage, 0, 0, 4, 0);
		birhtArrowImage.setImageResource(R.drawable.ic_spinner_arrow);
	

		sighupButton= addView(new EButton(context)
			,70, 20
			, birthText , new int[] {CENTER_HORIZONTAL, BELOW }
		);
		sighupButton.setText(R.string.signup_text_submit);
		setMargin(sighupButton, 0, 10, 0, 0);


		tipText= addView(new TextView(context)
			, WRAP_CONTENT, WRAP_CONTENT
			, sighupButton , new int[] {CENTER_HORIZONTAL, BELOW }
		);
		SpannableString ss  = new SpannableString(context.getString(R.string.signup_text_terms));
		// Colors characters 11 to 18 of the terms string, so the resource must be at least 19
		// characters long or setSpan throws IndexOutOfBoundsException.
		ss.setSpan(new ForegroundColorSpan(Color.rgb(105, 87, 169)),11, 19 , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tipText.setText(ss);
		setMargin(tipText, 0, 5, 0, 0);

	}
}
