/*
 * Draws a menu icon of three bars that morphs into an X as a progress value x moves from 0 to 1. A
 * tap or setChecked starts a worker thread that steps x and asks the handler to redraw after each
 * step. The view stays disabled while x moves. Once x rests at 0 or 1, the handler enables it
 * again and syncs the stored checked state. isChecked reports x == 1, not the stored flag.
 */
package myandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.CompoundButton;

public class MenuButton extends CompoundButton implements Runnable {

    int backgroundColog = Color.WHITE;
    int pressedColog = Color.LTGRAY;
    int buttonColor = Color.BLACK;
    long during = 100;
    float x = 0;
    boolean touch = false;
    Paint paint = new Paint();

    public MenuButton(Context context) {
        super(context);
        paint.setAntiAlias(true);
    }

    /**
     * Geometry scales with the canvas. On a 96 by 96 canvas the stroke is 12, the bars span x 16
     * to 80, the outer bars sit at y 24 and 72, and up_down is 32. At x = 1 the diagonals
     * therefore run from (16,16) to (80,80).
     */
    @Override
    public void onDraw(Canvas canvas) {
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        float turn_stroke_width_l = w / 8;
        float turn_l = w / 3 * 2;
        float l = (w - turn_l) / 2;
        float r = l + turn_l;
        float turn_hw = h / 4;
        float t = h / 2 - turn_hw;
        float b = h / 2 + turn_hw;
        float up_down = h / 2 - l;
        paint.setStrokeWidth(turn_stroke_width_l);
        paint.setTextSize(20);
        paint.setColor(buttonColor);
        canvas.drawColor(touch ? pressedColog : backgroundColog);
        // At x = 0 both diagonals lie on the middle line and form the centre bar. As x grows,
        // their ends spread by x * up_down in opposite directions.
        canvas.drawLine(l, canvas.getHeight() / (float) 2 - x * up_down, r, canvas.getHeight() / (float) 2 + x * up_down, paint);
        canvas.drawLine(l, canvas.getHeight() / (float) 2 + x * up_down, r, canvas.getHeight() / (float) 2 - x * up_down, paint);
        // The outer bars thin as x grows. They are skipped at x = 1 because a Paint stroke width
        // of 0 draws a one-pixel hairline, not nothing.
        paint.setStrokeWidth(turn_stroke_width_l - x * turn_stroke_width_l);
        if (x != 1) {
            canvas.drawLine(l, t, r, t, paint);
            canvas.drawLine(l, b, r, b, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean x_flag = isEnabled() & ((x == 0) | (x == 1)); // 可用且不在动画中
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (x_flag)
                    touch = true;
                break;
            // A release always starts a toggle animation. The pressed highlight is cleared only if
            // the view was enabled and at rest.
            case MotionEvent.ACTION_UP:
                new Thread(this).start();
                setEnabled(false);
                if (x_flag)
                    touch = false;
                break;
        }
        invalidate();
        // A DOWN while disabled or animating returns false, so the rest of that gesture is not
        // delivered to this view.
        return touch;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColog = color;
    }

    public void setPressedColog(int pressedColog) {
        this.pressedColog = pressedColog;
    }

    public void setButtonColor(int paintColog) {
        this.buttonColor = paintColog;
    }


    /**
     * 设置选中时,滑块滑动.<br>
     * 需要新建一个线程
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // An animation starts only when the icon rests (x is 0 or 1) in the other state. A request
        // made mid-animation is left, as a tap then is.
        if (checked ? x == 0 : x == 1) {
            new Thread(this).start();
            setEnabled(false);
        }
    }

    @Override
    public boolean isChecked() {
        return x == 1;
    }

    public void setDuring(long during) {
        this.during = during;
    }

    @Override
    public void run() {
        // The direction is fixed by x when the thread starts. There are 10 steps, from i = 1 to 10
        // or from 9 to 0, so only the last one reaches a rest position.
        boolean menuToX = (x == 0);
        // x is stored as i / 10f, and 10 / 10f and 0 / 10f are exact. This lets the == 0 and == 1
        // tests in the handler and in setChecked match the final step.
        int i = menuToX ? 1 : 9;
        while (true) {
            if ((menuToX) ? (i > 10) : (i < 0))
                break;
            x = i / (float) 10; // x : 0 to 1
            handler.sendEmptyMessage(0);
            try {
                // Each step sleeps during / 11 ms, so the default 100 gives 9 ms per step, about
                // 90 ms in total.
                Thread.sleep(during / 11);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i = i + (menuToX ? 1 : -1);
        }
    }

    /**
     * This Handler is built in a field initializer, so it binds to the looper of the thread that
     * constructs the view, and invalidate runs there. At rest, setChecked(isChecked()) passes x ==
     * 1 to super. The override's own test then finds nothing to animate.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            invalidate();
            if ((x == 1) | (x == 0)) {
                setEnabled(true);
                setChecked(isChecked());
            }
        }


    };
}
