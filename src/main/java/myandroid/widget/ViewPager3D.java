/*
 * Places every adapter item side by side in one row, with dragging scrolling the row horizontally.
 * Each child is drawn from its drawing cache through a perspective warp. The warp's strength
 * follows how far into the current view-width the scroll sits. Each layout pass builds all
 * children again from the adapter.
 */
package myandroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 3D页面.<br>
 * 需要获得显示控件的cache()<br>
 * 并且在draw的时候按滑动比例做透视变换绘制
 */
public class ViewPager3D extends AdapterView<Adapter> {
	VelocityTracker mVelocityTracker = VelocityTracker.obtain();
	Scroller mScroller;
	Adapter mAdapter;
	int mCurrentIndex = 0;
	float mTouchX = 0, mTouchY = 0, mCurrentX = 0, mCurrentY = 0;

	public ViewPager3D(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	Paint mPaint = new Paint();
	Matrix matrix = new Matrix();

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int mNextX = 0;

		// setAdapter must run before the first layout. Each pass drops the previous children; every
		// item is created again without recycling and placed left to right in one row from x = 0.
		removeAllViewsInLayout();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View view = mAdapter.getView(i, null, this);
			LayoutParams params = view.getLayoutParams();
			if (params == null)
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			view.setDrawingCacheEnabled(true);
			this.addViewInLayout(view, -1, params, true);
			// OR-ing AT_MOST with the width makes a spec whose size is the parent width in AT_MOST
			// mode. The height spec is UNSPECIFIED, so children take their natural height.
			view.measure(MeasureSpec.AT_MOST | this.getWidth(), MeasureSpec.UNSPECIFIED);
			view.layout(mNextX, 0, mNextX + view.getMeasuredWidth(), view.getMeasuredHeight());
			mNextX += view.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCurrentX = mTouchX = event.getX();
			mCurrentY = mTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger right gives a negative delta, so the content follows the finger.
			int addScrollX = (int) (mCurrentX - event.getX());
			mCurrentX = event.getX();
			mCurrentY = event.getY();
			scrollBy(addScrollX, 0);
			break;
		}
		return flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		Bitmap bitmap = child.getDrawingCache();
		if (bitmap == null)
			return super.drawChild(canvas, child, drawingTime);

		matrix.reset();
		int max = 200;
		// For a width of 500 and scrollX 750, the fraction is 250 / 500 = 0.5, so s = 100.
		float s = max * getMovePercent();
		float[] src = new float[] { 0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight() };
		// The top-left corner moves right and down by s, and the bottom-left moves right and up by
		// s. The right edge stays fixed, so the left edge shortens and the page appears turned
		// away.
		float[] dst = new float[] { child.getLeft() + s, 0 + s, child.getLeft() + bitmap.getWidth(), 0, child.getLeft() + bitmap.getWidth(),
				bitmap.getHeight(), child.getLeft() + s, bitmap.getHeight() - s };
		matrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
		canvas.drawBitmap(bitmap, matrix, mPaint);
		// Returning false reports that no invalidate was issued while drawing this child.
		return false;
	}

	float getMovePercent() {
		return (float) getScrollX() % getWidth() / getWidth();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		// Dropping the old children and requesting layout makes onLayout rebuild the row from the
		// new adapter.
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {

	}

	@Override
	public void computeScroll() {
		// While the scroller runs, its position is copied and a redraw is posted, which calls
		// computeScroll again on the next frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
