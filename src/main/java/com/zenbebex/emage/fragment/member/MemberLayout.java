/*
 * Builds the member screen: a header with name, points, message count and an exchange button, then
 * profile and favorite tab buttons, then either the favorites grid or the profile form. A second
 * copy of the tab buttons sits above the scroll view and is shown in place of the scrolled copy
 * once that copy reaches the top. Clicks are handled here: tab clicks switch the visible section,
 * and other clicks become WHICH_* codes passed to the registered OnMemberButtonClick. Member data
 * arrives through setMemberApiData. Favorites come from A.favoriteData and are rebuilt by
 * reFlashFavorite.
 */
package com.zenbebex.emage.fragment.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.SmsView;
import com.zenbebex.emage.view.EButton;
import com.zenbebex.shuttle.R;

import java.util.List;

import myandroid.layout.LinearLayout;
import myandroid.layout.RelativeLayout;

public class MemberLayout extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener{
	
	MemberData memberData;
	MemberApiData memberApiData;
	ScrollView scrollView;
	RelativeLayout contentLayout;
	LinearLayout favoriteLayout;
	MenuButtons memberButtons;
	MenuButtons topMemberButtons;
	ProfileLayout profileLayout;
	/**
	 * A no-op default, so clicks made before a listener is set do nothing instead of failing.
	 */
	OnMemberButtonClick onMemberButtonClick = new OnMemberButtonClick() {
		@Override
		public void onclick(int witch) {
		}
	};
	public MemberLayout(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		// The pinned copy starts GONE and is the scroll view's layout anchor, so the scroll view
		// sits directly below it whenever it is visible.
		topMemberButtons = addView(new MenuButtons(context),FILL_PARENT,WRAP_CONTENT);
		topMemberButtons.profileButton.setOnClickListener(this);
		topMemberButtons.favoriteButton.setOnClickListener(this);
		topMemberButtons.setVisibility(GONE);
		scrollView = addView(new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Pin the menu buttons to the top once they scroll out of view
				if (memberButtons.getTop() <= t &&MemberLayout.this.topMemberButtons.getVisibility() == GONE) {
					MemberLayout.this.topMemberButtons.setVisibility(VISIBLE);
					// This uses INVISIBLE rather than GONE, so the scrolled copy keeps its space
					// and the content under it does not jump.
					memberButtons.setVisibility(INVISIBLE);
				} else if (memberButtons.getTop() > t && MemberLayout.this.topMemberButtons.getVisibility() != GONE) {
					memberButtons.setVisibility(VISIBLE);
					MemberLayout.this.topMemberButtons.setVisibility(GONE);
				}
				
				super.onScrollChanged(l, t, oldl, oldt);
			}
		},FILL_PARENT,FILL_PARENT,topMemberButtons,BELOW);
		
		scrollView.addView(contentLayout = new RelativeLayout(context));
		
		memberData = contentLayout.addView(new MemberData(context),FILL_PARENT,WRAP_CONTENT);
		memberData.smsView.setOnClickListener(this);
		memberButtons = contentLayout.addView(new MenuButtons(context),FILL_PARENT,WRAP_CONTENT,memberData,BELOW);
		memberButtons.profileButton.setOnClickListener(this);
		memberButtons.favoriteButton.setOnClickListener(this);
		memberData.exchangeButton.setOnClickListener(this);
		contentLayout.setMargin(memberButtons, 0, 5, 0, 0);
		favoriteLayout = contentLayout.addView(new LinearLayout(context), FILL_PARENT, WRAP_CONTENT, memberButtons,BELOW);
		favoriteLayout.setOrientation(LinearLayout.VERTICAL);
		setMargin(favoriteLayout, 1, 3, 1, 2);
		// The profile form is anchored below memberButtons like favoriteLayout, so the two share
		// one slot. The tab clicks show exactly one of them.
		profileLayout = contentLayout.addView(new ProfileLayout(context), FILL_PARENT, WRAP_CONTENT, memberButtons, BELOW);
		profileLayout.setVisibility(GONE);
		profileLayout.submitButton.setOnClickListener(this);
		profileLayout.birthText.setOnClickListener(this);
		reFlashFavorite();
	}
	
	@Override
	public void onClick(View v) {
		// Both tab copies are recoloured together, so the pinned and scrolled copies always show
		// the same active tab.
		if (v == topMemberButtons.profileButton || v == memberButtons.profileButton) {
			topMemberButtons.profileButton.setNormalColor();
			memberButtons.profileButton.setNormalColor();
			topMemberButtons.favoriteButton.setDisableColor();
			memberButtons.favoriteButton.setDisableColor();
			// Returning the in-scroll buttons to view and scrolling to 0 keeps the pinned copy
			// hidden while the form is shown from the top.
			topMemberButtons.setVisibility(GONE);
			memberButtons.setVisibility(VISIBLE);
			favoriteLayout.setVisibility(GONE);
			profileLayout.setVisibility(VISIBLE);
			scrollView.smoothScrollTo(0, 0);
			
		} else if (v == topMemberButtons.favoriteButton || v == memberButtons.favoriteButton) {
			topMemberButtons.favoriteButton.setNormalColor();
			memberButtons.favoriteButton.setNormalColor();
			topMemberButtons.profileButton.setDisableColor();
			memberButtons.profileButton.setDisableColor();
			favoriteLayout.setVisibility(VISIBLE);
			profileLayout.setVisibility(GONE);
			scrollView.smoothScrollTo(0, 0);
		} else if (v == memberData.smsView) {
			onMemberButtonClick.onclick(OnMemberButtonClick.WHICH_SMS);
		} else if (v == profileLayout.submitButton) {
			// The submit button has two roles: its first press only unlocks the form, and a press
			// while the form is editable asks the listener to submit.
			if (!profileLayout.editable) {
				profileLayout.setEditable(true);
			} else {
				onMemberButtonClick.onclick(OnMemberButtonClick.WHICH_SUBMIT);
			}
		} else if (v == profileLayout.birthText) {
			onMemberButtonClick.onclick(OnMemberButtonClick.WHICH_BIRTH);
		} else if (v== memberData.exchangeButton){
			onMemberButtonClick.onclick(OnMemberButtonClick.WHICH_EXCHANGE);
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		// The cast assumes the long-click listener is set only on ProductSingleItem views, as
		// setFavoriteList does.
		ProductSingleItem productSingleItem = (ProductSingleItem) v;
		final ProductData productData = productSingleItem.getProductData();
		new AlertDialog.Builder(getContext())
		 .setMessage("移除" + productData.getSubject() + "？")
		 .setPositiveButton("確定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				A.favoriteData.removeFavorite(productData);
				// After removal the whole grid is rebuilt from A.favoriteData rather than one view
				// being removed, which keeps the two-per-row pairing intact.
				reFlashFavorite();
			}
		 })
		 .setNegativeButton("取消", null)
		 .show();
		// Returning true consumes the long press, so no click opens the product on release.
		return true;
	}
	
	void reFlashFavorite() {
		// Old rows are cleared first, because setFavoriteList only appends rows.
		favoriteLayout.removeAllViews();
		List<ProductData> productDatas = A.favoriteData.listFavorite();
		setFavoriteList(productDatas);
	}
	
	public void setMemberApiData(MemberApiData memberApiData) {
		this.memberApiData = memberApiData;
		memberData.nameText.setText(memberApiData.getName());
		memberData.smsView.setNumber(memberApiData.getUnreadmsg());
		memberData.pointText.setText(memberApiData.getPoint());
		// Sex 0 selects the female icon. This matches ProfileLayout, where index 0 of the sex
		// spinner is the female entry.
		memberData.memberImage.setImageResource(memberApiData.getSex() == 0 ? R.drawable.ic_female : R.drawable.ic_male);
		// The profile fields are filled only when the stored data has a profile. Otherwise they
		// keep their defaults: the birth placeholder and job position 0, which MemberFragment
		// rejects on submit.
		if (!A.memberApiData.noProfile()) {
			profileLayout.birthText.setText(A.memberApiData.getBirthday());
			// The loop selects every matching index. With unique job names that is the single
			// match; a job not in A.jobs leaves the spinner at its current position.
			for (int i = 0; i < A.jobs.length; i++) {
				if (A.jobs[i].equals(A.memberApiData.getJob())) {
					profileLayout.jobSpinner.setSelection(i);
				}
			}
			profileLayout.sexSpinner.setSelection(A.memberApiData.getSex());
		}
	}
	
	public void setMemberName(String name) {
	}
	
	public void setDmText(String count) {
		
	}
	
	public void setExchangeText(int exchange) {
		
	}
	
	public void setPoint(String point) {
		
	}
	
	public void setFavoriteList(List<ProductData> favoriteDatas) {
		// Two favorites per row
		for (int i = 0; i < favoriteDatas.size(); i++) {
			LinearLayout contanter;
			// Even indices open a new row, and odd indices join the last row. With 3 favorites,
			// row 1 holds items 0 and 1, row 2 holds item 2, and the filler below gives row 2 its
			// second half.
			if (i % 2 ==0) {
				 // Each item gets weight 1, so the two items in a row split its width equally.
				 contanter = favoriteLayout.addMView(new LinearLayout(getContext()), FILL_PARENT, WRAP_CONTENT, 1f);
			} else {
				contanter = (LinearLayout) favoriteLayout.getChildAt(favoriteLayout.getChildCount() - 1);
			}
			
			ProductSingleItem productSingleItem = contanter.addMView(new ProductSingleItem(getContext()), WRAP_CONTENT, WRAP_CONTENT, 1f); 
					productSingleItem.setProductData(favoriteDatas.get(i));
					productSingleItem.setOnLongClickListener(this);
		}
		// Fill the last row's empty slot so the single item keeps half width
		if (favoriteDatas.size() % 2 != 0) {
			// After the loop, the last child is the row holding the single unpaired item.
			LinearLayout contanter =  (LinearLayout) favoriteLayout.getChildAt(favoriteLayout.getChildCount() - 1); 
			// The filler has no product data and no listeners, so it opens neither the remove
			// dialog nor a product.
			ProductSingleItem productSingleItem = contanter.addMView(new ProductSingleItem(getContext()), WRAP_CONTENT, WRAP_CONTENT, 1f); 
			productSingleItem.setOnClickListener(null);
		}
	}
	/**
	 * MemberFragment calls this only after a successful member-info reply. Before that, the
	 * default no-op listener stays in place.
	 */
	public void setOnMemberButtonClick(OnMemberButtonClick onMemberButtonClick) {
		this.onMemberButtonClick = onMemberButtonClick;
	}
	
	class MemberData extends RelativeLayout {
		TextView nameText;
		ImageView memberImage;
		TextView pointText;
		TextView pointTitleText;
		TextView exchangeButton;
		SmsView smsView;
		public MemberData(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			memberImage = addView(new ImageView(context), 30f, 30f);
			setMargin(memberImage,8,9,0,0);
			
			// The SMS badge is positioned relative to the member image, and its negative margins
			// pull it over the image's corner.
			smsView = addView(new SmsView(context), 16, 12,memberImage,RIGHT_OF,ALIGN_TOP);
			setMargin(smsView,-5,-6,0,0);
			
			nameText = addView(new TextView(context),WRAP_CONTENT,WRAP_CONTENT,memberImage,ALIGN_TOP,RIGHT_OF);
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4));
			nameText.setTextColor(Color.BLACK);
			setMargin(nameText,8,4,0,0);
			
			pointTitleText = addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT, nameText, ALIGN_LEFT,BELOW);
			pointTitleText.setText(R.string.member_text_point);
			pointTitleText.setTextColor(Color.BLACK);
			pointTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4));
			setMargin(pointTitleText, 0, 3, 0, 0);
			
			pointText = addView(new TextView(context),WRAP_CONTENT,WRAP_CONTENT,pointTitleText,RIGHT_OF, ALIGN_BOTTOM);
			pointText.setTextColor(Color.rgb(65,58,190));
			pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(7));
			setMargin(pointText, 1, 0, 0, -1.01f);
			
			// The sizes here and in MenuButtons are passed to the myandroid layout helpers, like
			// the spinner and field sizes in ProfileLayout.
			exchangeButton = addView(new TextView(context), 40, 9, pointTitleText, BELOW, ALIGN_LEFT);
			exchangeButton.setBackgroundResource(R.drawable.btn_member_exchange);
			setMargin(exchangeButton, 0, 2, 0, 0);
		}
	}
	
	class MenuButtons extends RelativeLayout {
		EButton profileButton;
		EButton favoriteButton;
		public MenuButtons(Context context) {
			super(context);
			setPadding(5);
			profileButton = addView(new EButton(context), 40f, 12f);
			profileButton.setText(R.string.member_text_profile);
			// The profile tab starts in the disabled colour and the favorite tab in the normal
			// one, matching the initial view where the favorites grid is shown and the profile
			// form is hidden.
			profileButton.setDisableColor();
			
			favoriteButton = addView(new EButton(context), 40,12, ALIGN_PARENT_RIGHT);
			favoriteButton.setText(R.string.member_text_favorite);
		}
	}
	
	/**
	 * The WHICH_* codes only need to be distinct, since MemberFragment switches on them.
	 */
	public interface OnMemberButtonClick {
		final static int WHICH_SMS = -3;
		final static int WHICH_BIRTH = -5;
		final static int WHICH_SUBMIT = -4;
		final static int WHICH_EXCHANGE = -6;
		
		void onclick(int witch);
	}
}
