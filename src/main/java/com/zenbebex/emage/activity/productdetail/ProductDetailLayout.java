/*
 * Builds the product detail screen in code with the myandroid RelativeLayout helpers, which take a
 * view, its size and an optional anchor view with placement rules. The anchors chain the views top
 * to bottom. An image pager comes first, then a centered info block holding subject, price, like
 * and share buttons, a divider and description text. After that come a similar-products heading, a
 * second divider and a two-column product grid. setProductData pushes one ProductData into these
 * views. The activity reaches the package-visible fields directly to hide views, set the like
 * listener, fill the grid adapter and release the pager's bitmaps.
 */
package com.zenbebex.emage.activity.productdetail;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.view.DotViewPager;
import com.zenbebex.emage.view.LikeButton;
import com.zenbebex.emage.view.ShareView;
import com.zenbebex.shuttle.R;

import java.util.Arrays;

import myandroid.adapter.AutoAdapter;
import myandroid.layout.RelativeLayout;
import myandroid.tools.Develop;

public class ProductDetailLayout extends RelativeLayout implements
        View.OnClickListener {

    DotViewPager dotViewPager;
    TextView subjectText;
    TextView introText;
    LikeButton likeButton;

    ProductAdapter productAdapter;
    ShareView shareView;

    GridView otherProductList;
    AutoAdapter<ProductData, ProductSingleItem> otherProductAdapter;
    TextView costText;
    ProductData productData;
    View divider2;
    TextView otherProductText;

    public ProductDetailLayout(Context context) {
        super(context);

        // 商品轮播图
        dotViewPager = addView(new DotViewPager(context), 100f, 100f);
        // The adapter is kept in a field so setProductData can feed it images and the activity can
        // release it.
        dotViewPager.setAdapter(productAdapter = new ProductAdapter(context));

        // 商品资料容器
        RelativeLayout infoLayout = addView(new RelativeLayout(context), 80, WRAP_CONTENT,
                dotViewPager, BELOW, CENTER_HORIZONTAL);
        setMargin(infoLayout, 0, 3, 0, 0);

        // 商品主标题
        subjectText = infoLayout.addView(new TextView(context), FILL_PARENT, WRAP_CONTENT,
                dotViewPager, BELOW);
        subjectText.setTextColor(Color.rgb(63, 114, 157));
        // setTextSize without a unit is read as sp, whereas introText below passes
        // COMPLEX_UNIT_PX, so the two sizes are interpreted differently.
        subjectText.setTextSize(m.floatWidth(3.5f));

        // 价格
        costText = infoLayout.addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT,
                subjectText, BELOW);
        costText.setTextColor(Color.rgb(212, 40, 38));
        costText.setTextSize(m.floatWidth(2.5f));
        costText.setGravity(Gravity.CENTER_VERTICAL);

        // 喜好按钮
        likeButton = infoLayout.addView(new LikeButton(context), 10, 10,
                costText, BELOW);
        setMargin(likeButton, 0, 3, 0, 0);
        // 分享按钮
        shareView = infoLayout.addView(new ShareView(context), WRAP_CONTENT, 10,
                likeButton, RIGHT_OF, ALIGN_TOP);

        // 小分隔线
        View divider = infoLayout.addView(new View(context), FILL_PARENT, .1f,
                likeButton, BELOW);
        // Forces a one-pixel hairline whatever height addView set.
        divider.getLayoutParams().height = 1;
        divider.setBackgroundColor(Color.rgb(129, 129, 129));
        setMargin(divider, 0, 3, 0, 3);

        // 介绍文字
        introText = infoLayout.addView(new TextView(context), FILL_PARENT, WRAP_CONTENT, divider,
                BELOW);
        introText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4.5f));
        introText.setTextColor(Color.rgb(129, 129, 129));
        // Adds 1 pixel to each line and multiplies the spacing by 1.3.
        introText.setLineSpacing(1f, 1.3f);
        setMargin(introText, 0, 3, 0, 0);

        // 相似商品文字
        otherProductText = addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT, infoLayout, BELOW);
        otherProductText.setText(R.string.productdetail_text_similarproduct);
        otherProductText.setTextColor(Color.rgb(63, 114, 157));
        setMargin(otherProductText, 3, 5, 0, 0);

        // 大分隔线
        divider2 = addView(new TextView(context), FILL_PARENT, 1, otherProductText, BELOW);
        // Same one-pixel override as the small divider; this one spans the outer layout below the
        // heading.
        divider2.getLayoutParams().height = 1;
        divider2.setBackgroundColor(Color.rgb(129, 129, 129));
        setMargin(divider2, 0, 3, 0, 0);

        // 其他商品容器(底部)
        otherProductList = addView(new GridView(context), FILL_PARENT, FILL_PARENT, divider2, BELOW);
        // The activity's row-height calculation assumes exactly these two columns.
        otherProductList.setNumColumns(2);
        setMargin(otherProductList, 1, 3, 1, 2);
        otherProductAdapter = new AutoAdapter<ProductData, ProductSingleItem>(
                context, ProductSingleItem.class) {
            @Override
            protected void fillRowView(int position, ProductSingleItem v,
                    ProductData d) {
                // Each grid cell renders the ProductData at its position.
                v.setProductData(d);

            };
        };
        otherProductList.setAdapter(otherProductAdapter);

    }

    public void setProductData(ProductData productData) {
        this.productData = productData;
        Develop.e(this, "productData.getImage():" + productData.getImage());
        // With no image data, the pager keeps showing its previous list.
        if (productData.getImage() != null)
            productAdapter.setAdDatas(Arrays.asList(productData.getImage()));
        subjectText.setText(productData.getSubject());
        introText.setText(productData.getContent());
        // Called after the adapter's list may have changed, so the indicator reflects the current
        // pages.
        dotViewPager.reFlashIndicator();
        likeButton.setProductData(productData);
        // The price gets a full-width dollar sign prefix, e.g. a price of 12 shows as "＄12".
        costText.setText("＄" + productData.getPrice());
    }

    @Override
    public void onClick(View v) {

    }
}
