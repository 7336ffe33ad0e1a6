/*
 * Draws a disc split into equal coloured sectors, one per entry in mImgRes, rotated by mDegree.
 * Dragging turns the disc by the change in the finger's angle around the centre. Releasing starts
 * a thread that keeps spinning it with decaying speed and posts redraws through the handler. A new
 * touch or a newer spin stops the older thread.
 */
package myandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.miriria.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import myandroid.tools.Develop;

public class WheelView extends View implements Runnable {
	Point center = new Point();
	Paint mPaint = new Paint();
	List<Integer> mImgRes = new ArrayList<Integer>();
	List<Integer> mColor = new ArrayList<Integer>();
	float mTempDegree = 0, mDegree = 0;
	volatile boolean mTouch = false;
	volatile Thread mThread;
	final int FINGER_DOWN_L = -1, FINGER_DOWN_R = -2;
	int mFingerDown;
	float mTouchX, mTouchY, mCurrentX, mCurrentY;
	VelocityTracker velocityTracker = VelocityTracker.obtain();

	public WheelView(Context context) {
		super(context);
		mPaint.setAntiAlias(true);
		// There are five entries, each given a random colour whose channels range from 0 to 254.
		mImgRes.addAll(Arrays.asList(new Integer[] { R.drawable.switch_btndown, R.drawable.switch_btndown, R.drawable.switch_btndown,
				R.drawable.switch_btndown, R.drawable.switch_btndown }));
		Random r = new Random();
		for (int i = 0; i < mImgRes.size(); i++)
			mColor.add(Color.rgb(r.nextInt(255), r.nextInt(255), r.nextInt(255)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = this.getHeight();
		int w = this.getWidth();
		int stroke_width = this.getHeight() / 100 <= 0 ? 1 : this.getHeight() / 100;
		// The outline radius comes from the width, while the sectors fill the whole view
		// rectangle. The sectors form a circle only when the view is square.
		int r = w / 2 - stroke_width;
		// With five entries the angle is 72, and sector i starts at i * 72 + mDegree. Angles run
		// clockwise from three o'clock, the same convention detaDegree uses.
		float angle = (float) 360 / mImgRes.size();
		RectF rect = new RectF(stroke_width, stroke_width, w - stroke_width, h - stroke_width);
		// The centre is recomputed on each draw, and touch handling uses the last value.
		center = new Point(w / 2, h / 2);
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeWidth(stroke_width);
		canvas.drawCircle(center.x, center.y, r, mPaint);
		mPaint.setStyle(Style.FILL);

		for (int i = 0; i < mImgRes.size(); i++) {
			mPaint.setColor(mColor.get(i));
			canvas.drawArc(rect, i * angle + mDegree, angle, true, mPaint);

		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			invalidate();
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		velocityTracker.addMovement(event);
		float degree;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mFingerDown = event.getX() < this.getWidth() / 2 ? FINGER_DOWN_L : FINGER_DOWN_R;
			mCurrentX = mTouchX = event.getX();
			mCurrentY = mTouchY = event.getY();
			mTempDegree = detaDegree(center.x, center.y, event.getX(), event.getY());
			mTouch = true;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// A unit of 1000 gives velocities in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			mTouch = false;
			smooth();
			break;
		case MotionEvent.ACTION_MOVE:
			degree = detaDegree(center.x, center.y, event.getX(), event.getY());
			float dete = degree - mTempDegree;
			// The change is wrapped when it crosses the 0/360 seam. From 355 to 5, -350 becomes
			// 10. From 275 to straight up, which reads -90, -365 becomes -5.
			if (dete < -270)
				dete += 360;
			else if (dete > 270)
				dete -= 360;
			mDegree = (mDegree + dete) % 360;
			mTempDegree = degree % 360;
			mCurrentX = event.getX();
			mCurrentY = event.getY();
			invalidate();
			break;
		}
		return true;
	}

	void smooth() {
		(mThread = new Thread(this)).start();
	}

	@Override
	public void run() {
		// v is the larger absolute velocity component, from either x or y.
		float vx = Math.abs(velocityTracker.getXVelocity()), vy = Math.abs(velocityTracker.getYVelocity());
		float v = vx > vy ? vx : vy;
		Develop.e(this, velocityTracker.getXVelocity());
		Develop.e(this, velocityTracker.getYVelocity());
		while (!mTouch) {

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Every 100 ms, v loses a fortieth, and that amount in degrees is added to the
			// rotation. Starting at 2000, the first step turns 50 degrees, and v reaches 40 after
			// about 155 steps, roughly 15 s.
			float dec = v / 40;
			v -= dec;
			Develop.e(this, v);
			// The spin stops once v drops to 40, a new touch sets mTouch or a newer spin starts.
			if (v <= 40 || mTouch || mThread != Thread.currentThread())
				break;
			// The direction comes from the dominant axis, its sign and which half held the last
			// touch. A rightward fling below the centre lowers mDegree, turning the disc
			// counter-clockwise on screen.
			if (vx > vy)
				if (velocityTracker.getXVelocity() > 0)
					if (mCurrentY > this.getHeight() / 2)
						mDegree -= dec;
					else
						mDegree += dec;
				else if (mCurrentY > this.getHeight() / 2)
					mDegree += dec;
				else
					mDegree -= dec;
			else if (velocityTracker.getYVelocity() > 0)
				if (mCurrentX > this.getWidth() / 2)
					mDegree += dec;
				else
					mDegree -= dec;
			else if (mCurrentX > this.getWidth() / 2)
				mDegree -= dec;
			else
				mDegree += dec;
			mDegree %= 360;
			handler.sendEmptyMessage(0);
		}

	}

	/**
	 * 计算src到target连线的角度<br>
	 * 使用反正切公式<br>
	 * <b>以src为中心</b>,往右方向为θ=0°,往下转为正(0°-360°),正上方返回-90°
	 * 
	 * @return 角度
	 */
	float detaDegree(float src_x, float src_y, float target_x, float target_y) {
		/**
		 * 新的坐标系
		 */
		float detaX = target_x - src_x, detaY = target_y - src_y;
		double theta;
		// For detaX = -1 and detaY = -1, tan is 1 and the third-quadrant branch gives 180 + 45 =
		// 225. A zero offset, meaning the same point, also returns -90.
		if (detaX != 0) {
			float tan = Math.abs(detaY / detaX);
			if (detaX > 0) {
				// 第一
				if (detaY >= 0)
					theta = Math.atan(tan);
				// 第四
				else
					theta = 2 * Math.PI - Math.atan(tan);
			} else {
				// 第二
				if (detaY >= 0)
					theta = (Math.PI - Math.atan(tan));
				// 第三
				else
					theta = (Math.PI + Math.atan(tan));
			}
		} else {
			theta = detaY > 0 ? (Math.PI / 2) : -(Math.PI / 2);
		}
		return (float) (180 * theta / Math.PI);
	}
}
