/*
 * Opens the product detail screen in two ways, from a home slot and from a product JSON extra, and
 * checks what each one shows. The home-slot case waits on server replies for the slot, the similar
 * products and an image. The JSON case needs no server call and expects the like, share, price and
 * similar-product views hidden.
 */
package com.zenbebex.emage.activity.productdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.view.CacheImageView;
import com.zenbebex.shuttle.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The product detail screen, opened from a home slot (with its heart) or with a product's JSON (beacon), and its share icon. */
public class ProductDetailTest extends AppTest {

	static List<String> codes(List<ProductData> list) {
		// Keeps list order so the codes can be compared with an ordered list.
		List<String> codes = new ArrayList<String>();
		for (ProductData p : list)
			codes.add(p.getCode());
		return codes;
	}

	@Test
	public void productByCodeShowsDetailAndSimilarProducts() {
		A.cache.setMemberId("U0001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Predicate<ProductSingleItem> p0002 = s -> s.getProductData() != null && s.getProductData().getCode().equals("P0002");
		// The home screen fills its slots from the server, so the test waits for the slot holding
		// P0002.
		waitUntil(() -> find(main.getWindow().getDecorView(), ProductSingleItem.class, p0002) != null);
		ProductSingleItem slot = find(main.getWindow().getDecorView(), ProductSingleItem.class, p0002);
		// Favourited before opening, so the detail screen shows the liked heart checked below.
		A.favoriteData.addFavorite(slot.getProductData()); // hearted before
		slot.performClick(); // a home slot
		ProductDetailLayout layout = next(main, ProductDetailActivity.class).layout;

		// Similar products arrive in a later reply, after the detail itself is shown.
		waitUntil(() -> layout.otherProductAdapter.getCount() > 0);
		assertEquals(1, layout.productAdapter.getCount());
		assertEquals("不鏽鋼機械手錶", layout.subjectText.getText().toString());
		// The price is shown after a full-width dollar sign.
		assertEquals("＄6800", layout.costText.getText().toString());
		assertEquals("自動上鍊機芯，藍寶石鏡面，50米防水。", layout.introText.getText().toString());
		assertEquals("P0002", A.lastProductCode);
		assertEquals(R.drawable.ic_product_like, shadowOf(layout.likeButton.getDrawable()).getCreatedFromResId());
		// The product itself is counted among its similar products.
		assertEquals(List.of("P0002", "P0006"), codes(layout.otherProductAdapter.getList())); // tags 手錶,配件
		// Passes once any page in the image pager has a loaded drawable.
		waitUntil(() -> find(layout.dotViewPager, CacheImageView.class, v -> v.getDrawable() != null) != null);

		// Child 1 is the share icon and child 2 is the view it shows and hides.
		View share = layout.shareView.getChildAt(1), fb = layout.shareView.getChildAt(2);
		share.performClick();
		assertEquals(View.VISIBLE, fb.getVisibility());
		share.performClick();
		assertEquals(View.GONE, fb.getVisibility());
	}

	@Test
	public void productJsonShowsWithoutLikeSharePriceOrSimilar() {
		A.cache.setMemberId("U0001");
		// The activity shows this JSON directly under the "content" key, without asking the
		// server.
		Intent intent = new Intent().putExtra("content", "{\"success\":true,\"code\":\"P0004\",\"subject\":\"藍牙無線耳機\","
				+ "\"content\":\"輕巧入耳設計\",\"price\":1590,\"image\":[\"http://127.0.0.1:8080/img/purple/P0004_1.png\"],"
				+ "\"tag\":\"耳機,藍牙\"}");
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		ProductDetailLayout layout = detail.layout;
		assertEquals("藍牙無線耳機", layout.subjectText.getText().toString());
		assertEquals("輕巧入耳設計", layout.introText.getText().toString());
		assertEquals(1, layout.productAdapter.getCount());
		for (View hidden : new View[] { layout.likeButton, layout.shareView, layout.costText, layout.otherProductText,
				layout.otherProductList })
			assertEquals(View.GONE, hidden.getVisibility());
		// The code is recorded even when the product comes from a JSON extra.
		assertEquals("P0004", A.lastProductCode);
	}
}
