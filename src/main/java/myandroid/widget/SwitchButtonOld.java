/*
 * Draws a toggle whose ball follows the finger while pressed. On release, the half of the view
 * under the finger sets the checked state, and the ball snaps to that state's end.
 */
package myandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.CompoundButton;

/**
 * 滑动开关按钮
 */
public class SwitchButtonOld extends CompoundButton {
	Paint paint = new Paint();
	float x;
	boolean touch = false;

	public SwitchButtonOld(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float ch = this.getHeight();
		float cw = this.getWidth();
		float r = ch / 2;
		// This clamps x to the range r to cw - r, so the ball stays inside the track.
		x = x - r < 0 ? 0 + r : x + r > cw ? cw - r : x;
		// Once released, the ball sits at the end of the checked state, which the release set
		// from the half it was in.
		x = touch ? x : isChecked() ? cw - r : r;
		RectF rect_bg = new RectF(1, 1, cw - 1, ch - 1);
		if (touch) {
			float percent = (x - r) / (cw - 2 * r);
			int color_r = 0x00 - 0xCC;
			int color_g = 0xFF - 0xCC;
			int color_b = 0x00 - 0xCC;
			// While pressed, the track blends from grey 0xCCCCCC at the left to pure green at the
			// right. At percent 0.5, red and blue become 102 and green 229.
			color_r = (int) (color_r * percent + 0xCC);
			color_g = (int) (color_g * percent + 0xCC);
			color_b = (int) (color_b * percent + 0xCC);
			paint.setColor(Color.rgb(color_r, color_g, color_b));
		} else
			paint.setColor(isChecked() ? Color.GREEN : Color.LTGRAY);
		canvas.drawRoundRect(rect_bg, r, r, paint);
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.STROKE);
		canvas.drawRoundRect(rect_bg, r, r, paint);
		paint.setStyle(Style.FILL);
		paint.setColor(touch ? Color.DKGRAY : Color.BLACK);
		canvas.drawCircle(x, r, r, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch = true;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touch = false;
			setChecked(event.getX() > getWidth() / 2f);
			break;
		}
		// Every event records the finger x, including the release.
		x = event.getX();
		invalidate();
		return true;
	}

}
