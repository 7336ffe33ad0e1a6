/*
 * A centered search bar: a rounded container holds a search icon button with a single-line text
 * box to its right. Clicking the icon opens SearchActivity, passing along whatever text has been
 * typed.
 */
package com.zenbebex.emage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zenbebex.emage.activity.search.SearchActivity;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class SearchView extends RelativeLayout implements View.OnClickListener {

	float height = 9f;

	RelativeLayout containLayout;
	ImageView searchButton;
	EditText searchEdit;

	public SearchView(Context context) {
		super(context);
		setPadding(3);
		// The container is 85 wide: the 9-wide button plus the 69-wide text box take 78, which
		// leaves 7 spare.
		containLayout = addView(new RelativeLayout(context), 85, height, CENTER_HORIZONTAL);
		containLayout.setBackgroundResource(R.drawable.bg_menu_search);

		searchButton = containLayout.addView(new ImageView(context), height,
				height);
		searchButton.setImageResource(R.drawable.ic_menu_search);
		setPadding(searchButton, 1.5f);
		searchButton.setOnClickListener(this);

		searchEdit = containLayout.addView(new EditText(context), 69, FILL_PARENT,
				searchButton, RIGHT_OF);
		searchEdit.setGravity(Gravity.CENTER_VERTICAL);
		searchEdit.setBackgroundColor(Color.TRANSPARENT);
		// COMPLEX_UNIT_PX makes the size raw pixels, so it is not scaled again by the user's
		// font-size setting.
		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				m.floatWidth(4f));
		searchEdit.setSingleLine();
		searchEdit.setHint(R.string.searchview_text);

	}

	@Override
	public void onClick(View v) {
		// Only the search button starts a search. A typed text goes under "keyWord"; an empty box
		// puts no extra, so the search screen lists its hot words.
		Intent intent = new Intent(context, SearchActivity.class);
		if (searchEdit.getText().length() > 0)
			intent.putExtra("keyWord", searchEdit.getText().toString());
		context.startActivity(intent);
	}

}
