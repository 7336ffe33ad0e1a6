/*
 * Lays out the product screen: a tappable gray filter bar on top showing the chosen category name
 * and an arrow. The product list and a nearly opaque category list fill the same space below it.
 * Tapping the bar toggles the category list over the products and flips the arrow. ProductFragment
 * handles row taps and fills both adapters, and the LayoutTransition animates the category list
 * appearing and disappearing.
 */
package com.zenbebex.emage.fragment.product;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbebex.emage.CategoryData;
import com.zenbebex.shuttle.R;

import myandroid.adapter.AutoAdapter;
import myandroid.layout.RelativeLayout;

public class ProductLayout extends RelativeLayout implements View.OnClickListener {

	/**
	 * One category row: the name on the left and, at its right, a 2-unit check image shown only
	 * for the selected category.
	 */
	public static class FilterItem extends RelativeLayout {

		TextView filterText;
		ImageView selectImage;

		public FilterItem(Context context) {
			super(context);

			setPadding(5f, 2f, 5f, 2f);
			selectImage = addView(new ImageView(context), 2f, 2f, ALIGN_PARENT_RIGHT, CENTER_VERTICAL);
			filterText = addView(new TextView(context), FILL_PARENT, WRAP_CONTENT, selectImage, LEFT_OF);
			filterText.setTextColor(Color.rgb(129, 129, 129));
			filterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(3.5f));
		}
	}

	AutoAdapter<CategoryData, FilterItem> filterAdapter;
	ProductBarAdapter productAdapter;

	RelativeLayout filterLayout;
	ListView productList;
	ListView filterList;
	TextView filterText;
	ImageView filterIcon;
	/**
	 * Side length of the arrow icon, in the same units as the other float sizes.
	 */
	float filterHeight = 3f;

	public ProductLayout(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setLayoutTransition(new LayoutTransition());

		filterAdapter = new AutoAdapter<CategoryData, FilterItem>(context, FilterItem.class) {

			@Override
			protected void fillRowView(int position, FilterItem rowView, CategoryData data) {
				rowView.filterText.setText(data.getName());
				// Resource id 0 leaves the image empty, so unselected rows show no check.
				rowView.selectImage.setImageResource(data.isSelected() ? R.drawable.ic_product_check : 0);
			}

		};

		productAdapter = new ProductBarAdapter(context);

		filterLayout = addView(new RelativeLayout(context), FILL_PARENT, WRAP_CONTENT);
		filterLayout.setPadding(5f, 2f, 5f, 2f);
		filterLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
		filterLayout.setOnClickListener(this);
		((android.widget.RelativeLayout.LayoutParams) filterLayout.getLayoutParams()).setMargins(0, 1, 0, 0);

		filterText = filterLayout.addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT, CENTER_VERTICAL);
		filterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(3.5f));
		filterText.setGravity(Gravity.RIGHT);

		filterIcon = filterLayout.addView(new ImageView(context), filterHeight, filterHeight, ALIGN_PARENT_RIGHT,
				CENTER_VERTICAL);
		filterIcon.setImageResource(R.drawable.ic_arrow_down);

		productList = addView(new ListView(context), FILL_PARENT, FILL_PARENT, filterLayout, BELOW);
		productList.setAdapter(productAdapter);

		// Added after productList at the same size and position, so it draws over the products
		// when visible. The alpha-240 white background lets them show faintly through.
		filterList = addView(new ListView(context), FILL_PARENT, FILL_PARENT, filterLayout, BELOW);
		filterList.setVisibility(View.GONE);
		filterList.setAdapter(filterAdapter);
		filterList.setBackgroundColor(Color.argb(240, 255, 255, 255));

	}

	@Override
	public void onClick(View v) {

		// Only the filter bar toggles. A visible list is hidden with a down arrow; otherwise it is
		// shown with an up arrow.
		if (v == filterLayout) {
			if (filterList.getVisibility() == View.VISIBLE) {
				filterList.setVisibility(View.GONE);
				filterIcon.setImageResource(R.drawable.ic_arrow_down);
			} else {
				filterList.setVisibility(View.VISIBLE);
				filterIcon.setImageResource(R.drawable.ic_arrow_up);
			}
		}
	}

}
