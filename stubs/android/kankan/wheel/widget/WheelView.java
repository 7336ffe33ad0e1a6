/*
 * Takes only an ArrayWheelAdapter, reports no changes to listeners, and drops the drag offset
 * without a fling when a touch ends. The android-wheel library's WheelView differs on all three:
 * it accepts any WheelViewAdapter, notifies changing listeners, and flings with a scroller.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Small replacement for the android-wheel WheelView (wheel picker): a vertical picker that draws
 * the current item in a band with two neighbours above and below; a vertical drag moves the
 * current item one step per row height dragged.
 */
public class WheelView extends View {
	private static final int VISIBLE_ROWS = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float rowHeight;
	private ArrayWheelAdapter<?> adapter;
	private int current;
	private float lastY, offset;

	public WheelView(Context context) {
		super(context);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		rowHeight = paint.getTextSize() * 2;
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		setCurrentItem(current);
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		current = Math.max(0, Math.min(index, count - 1));
		invalidate();
	}

	public int getCurrentItem() {
		return current;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 3), widthMeasureSpec),
				resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = e.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += e.getY() - lastY;
			lastY = e.getY();
			// Dragging down brings earlier items to the middle; the ends stop the wheel.
			while (offset > rowHeight / 2 && current > 0) {
				current--;
				offset -= rowHeight;
			}
			while (offset < -rowHeight / 2 && adapter != null && current < adapter.getItemsCount() - 1) {
				current++;
				offset += rowHeight;
			}
			offset = Math.max(-rowHeight / 2, Math.min(offset, rowHeight / 2));
			invalidate();
			break;
		default:
			offset = 0;
			invalidate();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		paint.setColor(0xFFE0E0E0);
		canvas.drawRect(0, cy - rowHeight / 2, getWidth(), cy + rowHeight / 2, paint);
		if (adapter == null)
			return;
		for (int d = -VISIBLE_ROWS / 2; d <= VISIBLE_ROWS / 2; d++) {
			int i = current + d;
			if (i < 0 || i >= adapter.getItemsCount())
				continue;
			paint.setColor(d == 0 ? Color.BLACK : Color.GRAY);
			float y = cy + d * rowHeight + offset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, y, paint);
		}
	}
}
