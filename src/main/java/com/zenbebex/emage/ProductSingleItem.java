/*
 * A grid cell that shows one product's image above its single-line subject, framed by a bordered
 * view, and opens the product detail screen with the product code when tapped. Downloaded bitmaps
 * are shared by every cell through a static memory cache keyed by the product's file, so
 * setProductData reuses a cached bitmap instead of loading it again. The static release frees each
 * bitmap that the cache callback recorded. setProductData must run before a tap, because onClick
 * reads its code.
 */
package com.zenbebex.emage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.TextView;

import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;
import com.zenbebex.emage.view.CacheImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import myandroid.layout.RelativeLayout;

public class ProductSingleItem extends RelativeLayout implements View.OnClickListener{
	public  CacheImageView 		productImage;
	public TextView 	productText;
	ProductData productData;
	static List<File> files= new ArrayList<File>();
	float padding=1.5f;
	/**
	 * The cache budget is a fifth of the VM's maximum heap, counted in bytes through sizeOf. For
	 * example, a bitmap 200 rows high with 400 row bytes counts as 80,000.
	 */
	public static LruCache<File, Bitmap> lruCache = new LruCache<File, Bitmap>( (int) (Runtime.getRuntime().maxMemory()/5)){
		@Override
		protected int sizeOf(File key, Bitmap value) { 
            return value.getRowBytes() * value.getHeight(); 
        }
	};
	
	View view;
	public ProductSingleItem(Context context) {
		super(context);
		setPadding(padding, padding, padding, padding);
		
		productImage = addView(new CacheImageView(context), 44,44,CENTER_HORIZONTAL);
		setMargin(productImage, 1, 1, 1, 1);
		
		
		view=addView(new View(context), 46,46,CENTER_HORIZONTAL);
		
		productText  = addView(new TextView(context), 46,WRAP_CONTENT,productImage,CENTER_HORIZONTAL,BELOW);
		productText.setSingleLine();
		
		setOnClickListener(this);
		productImage.setOnCache(new CacheImageView.OnCache() {
			
			@Override
			public void onCache(File file, Bitmap bitmap) {
				lruCache.put(file, bitmap);
				// The file is also recorded here so that release can find and recycle it later.
				files.add(file);
			}
		});
		
	}
	public void setProductData(ProductData productData) {
		this.productData = productData;
		File  f = new File(A.productDir,productData.getCode());
		// The image is reloaded when it is absent or already recycled, since a recycled bitmap
		// cannot be drawn. The image view's layout width is passed as the target size.
		if (lruCache.get(f)==null||lruCache.get(f).isRecycled()) {
			productImage.cacheImage(productData.getImage()[0],f ,productImage.getLayoutParams().width);
		}else {
			productImage.setImageBitmap(lruCache.get(f));
		}
		productText.setText(productData.getSubject());
		GradientDrawable d= new GradientDrawable();
		d.setStroke(1, Color.rgb(197, 197, 197));
		view.setBackground(d);
	}
	@Override
	public void onClick(View v) {
		Intent  intent  = new Intent(context,ProductDetailActivity.class);
		intent.putExtra("code", productData.getCode());
		context.startActivity(intent);
	}
	public ProductData getProductData() {
		return productData;
	}
	/**
	 * Removes each recorded file's bitmap from the shared cache and recycles it unless it is
	 * already recycled. Views still showing those bitmaps must not draw them afterward.
	 */
	public static void release(){
		for (File f : files) {
			Bitmap b = lruCache.remove(f);
			if (b!=null&&!b.isRecycled()) {
				b.recycle();
			}
		}
	}
	
}
