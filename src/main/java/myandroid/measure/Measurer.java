/*
 * Converts percentages of the screen's width, height, longer side or shorter side into pixels.
 * analysis stores the dimensions and precomputes one percent of each. The float methods multiply
 * by that percent. The int methods truncate toward zero but return MATCH_PARENT and WRAP_CONTENT
 * unchanged.
 */
package myandroid.measure;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

public class Measurer {
	public final int M = ViewGroup.LayoutParams.MATCH_PARENT;
	public final int W = ViewGroup.LayoutParams.WRAP_CONTENT;

	public int widthPixels = 0;
	public int heightPixels = 0;

	public int bigPixels = 0;
	public int smallPixels = 0;

	public float widthPercent = 0.0f;
	public float heightPercent = 0.0f;
	
	public float bigPercent = 0.0f;
	public float smallPercent = 0.0f;

	public Measurer(int widthPixel,int heightPixel) {
		analysis(widthPixel, heightPixel);
	}

	public Measurer(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		analysis(dm.widthPixels,dm.heightPixels);
	}

	/**
	 * This can be called again to rescale for new dimensions. Every derived field is recomputed.
	 */
	public void analysis(int widthPixel,int heightPixel) {
		widthPixels = widthPixel;
		heightPixels = heightPixel;
		
		// With equal sides, bigPixels and smallPixels hold the same value.
		bigPixels = widthPixel>heightPixel?widthPixel:heightPixel;
		smallPixels = widthPixel<heightPixel?widthPixel:heightPixel;
		
		// For a width of 1080, widthPercent is 10.8, so intWidth(50) gives 540.
		widthPercent = (float) widthPixels / 100;
		heightPercent = (float) heightPixels / 100;
		bigPercent = (float)bigPixels/100;
		smallPercent = (float)smallPixels/100;

	}

	public float floatWidth(float percentOfWidth) {
		return widthPercent * percentOfWidth;
	}

	public float floatHeight(float percentOfHeight) {
		return heightPercent * percentOfHeight;
	}
	
	public float floatBig(float percentOfBig){
		return bigPercent*percentOfBig;
	}
	
	public float floatSmall(float percentOfSmall){
		return smallPercent*percentOfSmall;
	}

	/**
	 * Inputs of -1 and -2 match MATCH_PARENT and WRAP_CONTENT and are returned as those flags, so
	 * those two percentages can never be converted.
	 */
	public int intWidth(float percentOfWidth) {
		return (int) (
				percentOfWidth==W || percentOfWidth ==M
				?
				percentOfWidth
				:
				floatWidth(percentOfWidth));
	}

	public int intHeight(float percentOfHeight) {
		return (int) (
				percentOfHeight==W || percentOfHeight ==M
				?
				percentOfHeight
				:
				floatHeight(percentOfHeight));
	}
	
	public int intBig(float percentOfBig){
		return (int)(
			percentOfBig==W || percentOfBig==M
			?
			percentOfBig
			:
			floatBig(percentOfBig));
	}
	
	public int intSmall(float percentOfSmall){
		return (int)(
			percentOfSmall==W || percentOfSmall==M
			?
			percentOfSmall
			:
			floatSmall(percentOfSmall));
	}
	
	/**
	 * Uses exact float equality. 1080x1920 gives 0.5625, which equals 9/16 and returns true.
	 * Landscape 1920x1080 returns false.
	 */
	public boolean is16To9() {
		return ((float) widthPixels / (float) heightPixels) == 9.0f / 16.0f;
	}
}
