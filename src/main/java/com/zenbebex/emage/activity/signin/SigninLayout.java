/*
 * Builds the sign-in form as one centred vertical chain: logo, email, password, login button, an
 * "or" image, signup button and a Google image. Each view after the logo is placed BELOW the one
 * before it. The fields are package-private so SigninActivity can attach click listeners and read
 * the two edit boxes.
 */
package com.zenbebex.emage.activity.signin;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenbebex.emage.view.EButton;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class SigninLayout extends RelativeLayout {

	ImageView logoImage;
	EditText emailEdit;
	EditText passwordEdit;
	EButton loginButton;
	ImageView orImage;
	EButton signupButton;
	ImageView googleButton;

	public SigninLayout(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		logoImage = addView(new ImageView(context), 100, 37.5f,
				new int[] { RelativeLayout.CENTER_HORIZONTAL });
		logoImage.setBackgroundResource(R.drawable.ic_signin);
		// The top margin sets the logo's distance from the top; every other view is positioned
		// relative to it.
		setMargin(logoImage, 0, 10, 0, 0);

		// Each later addView passes the previous view as its anchor, so reordering the form means
		// updating the anchors too.
		emailEdit = addView(
				new EditText(context),
				70,
				12,
				logoImage,
				new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW });
		emailEdit.setHintTextColor(Color.LTGRAY);
		// LEFT|BOTTOM puts the text and hint at the lower left of the tall field.
		emailEdit.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		emailEdit.setHint(R.string.signin_hinit_email);
		setPadding(emailEdit, 2, 0, 0, 1);
		passwordEdit = addView(
				new EditText(context),
				70,
				12,
				emailEdit,
				new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW });
		passwordEdit.setHintTextColor(Color.LTGRAY);
		passwordEdit.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		passwordEdit.setSingleLine();
		// The password variation of a text class masks the typed characters.
		passwordEdit
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setHint(R.string.signin_hinit_password);
		setPadding(passwordEdit, 2, 0, 0, 1);

		loginButton = addView(
				new EButton(context),
				70,
				17,
				passwordEdit,
				new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW });
		loginButton.setText(R.string.signin_text_signin);
		setMargin(loginButton, 0, 1, 0, 0);
		orImage = addView(
				new ImageView(context),
				70,
				10,
				loginButton,
				new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW });
		orImage.setImageResource(R.drawable.ic_or);
		signupButton = addView(
				new EButton(context),
				70,
				17,
				orImage,
				new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW });
		signupButton.setText(R.string.signin_text_register);

		// An ImageView rather than a button; the click listener SigninActivity sets on it is what
		// makes it clickable.
		googleButton = addView(
				new ImageView(context),
				70,
				17,
				signupButton,
				new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.BELOW });
		googleButton.setImageResource(R.drawable.btn_google);
		setMargin(googleButton, 0, 1, 0, 0);
	}
}
