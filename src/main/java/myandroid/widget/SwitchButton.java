/*
 * Draws a toggle as a ball in a rounded track. mCurrentX, the ball centre, is shared by touch
 * handling, drawing and an animation thread. Track and stroke colours blend between start and end
 * colours by how far the ball has travelled. Releasing a touch, or calling setChecked after the
 * first draw, starts a thread that moves mCurrentX a fixed step every 5 ms and posts to the
 * handler. The handler either redraws or, at an end, commits the checked state through the
 * superclass. A state set before the first draw is cached and replayed by onDraw.
 */
package myandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton implements Runnable {
    Paint mPaint = new Paint();
    /**
     * The DIRECTION values also serve as message codes for the handler. All of them are negative
     * and distinct, so the switch cases never clash.
     */
    final int DIRECTION_N = -1, DIRECTION_L = -2, DIRECTION_R = -3;
    final int TOUCHMODE_IN = -4, TOUCHMODE_OUT = -5;

    /**
     * 背景的渐变色
     */
    int mColor_FadeStart;
    int mColor_FadeEnd;
    int mColor_StrokeStart;
    int mColor_StrokeEnd;

    /**
     * 当前手指所在的坐标
     */
    float mCurrentX, mCurrentY;
    /**
     * 触屏模式
     */
    int mTouchMode;
    boolean mTouch = false;
    /**
     * 动画方向
     */
    int mDirection;
    /**
     * This holds the most recently started animation thread. An older thread sees the change and
     * exits.
     */
    volatile Thread mThread;
    /**
     * 测量width2次.缓存临时的状态,在载入后布局才调用
     */
    boolean mAlreadyLoaded = false, mTempCheck = false;
    /**
     * 测量能接受触摸的区域
     */
    Rect mTouchArea = new Rect();

    public SwitchButton(Context context) {
        super(context);
        mColor_FadeStart = Color.rgb(255, 255, 255);
        mColor_FadeEnd = Color.rgb(77, 216, 99);
        mColor_StrokeStart = Color.rgb(204, 204, 204);
        mColor_StrokeEnd = Color.rgb(77, 216, 99);
        mPaint.setAntiAlias(true);
        // 关闭硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int view_width = this.getWidth();
        int view_height = this.getHeight();
        // Half the height is the corner radius that makes the track ends semicircles. It is also
        // how close the ball centre may come to either edge.
        int loc_width = view_height / 2;
        int stroke_width = view_height / 20 > 0 ? view_height / 20 : 1;

        /**
         * 背景RectF
         */
        RectF rect_bg = new RectF(stroke_width, stroke_width, view_width - stroke_width, view_height - stroke_width);
        /**
         * 圆圈
         */
        int ball_halo_width = view_height / 40 == 0 ? 1 : view_height / 40;
        int loc_touch_x = (int) mCurrentX; // 当前控制点
        if (loc_touch_x < view_height / 2)// 限制控制点范围
            loc_touch_x = view_height / 2;
        else if (loc_touch_x > view_width - view_height / 2)
            loc_touch_x = view_width - view_height / 2;
        int loc_ball_y = (view_height - ball_halo_width) / 2;
        // For a 100 by 40 view, the stroke is 2 and the halo 1. The ball centre is clamped to x 20
        // to 80, with y = 19 and radius 17.
        int loc_ball_r = (view_height - ball_halo_width) / 2 - stroke_width;
        // 实时渐变色
        float percent = (float) (loc_touch_x - loc_width) / (view_width - loc_width * 2);
        // fade Color
        int color_fade_r = Color.red(mColor_FadeStart) - (int) ((Color.red(mColor_FadeStart) - Color.red(mColor_FadeEnd)) * percent);
        int color_fade_g = Color.green(mColor_FadeStart) - (int) ((Color.green(mColor_FadeStart) - Color.green(mColor_FadeEnd)) * percent);
        int color_fade_b = Color.blue(mColor_FadeStart) - (int) ((Color.blue(mColor_FadeStart) - Color.blue(mColor_FadeEnd)) * percent);
        int color_fade = Color.rgb(color_fade_r, color_fade_g, color_fade_b);
        // bg stroke color
        int color_bg_stroke_r = Color.red(mColor_StrokeStart) - (int) ((Color.red(mColor_StrokeStart) - Color.red(mColor_StrokeEnd)) * percent);
        int color_bg_stroke_g = Color.green(mColor_StrokeStart) - (int) ((Color.green(mColor_StrokeStart) - Color.green(mColor_StrokeEnd)) * percent);
        int color_bg_stroke_b = Color.blue(mColor_StrokeStart) - (int) ((Color.blue(mColor_StrokeStart) - Color.blue(mColor_StrokeEnd)) * percent);
        int color_bg_stroke = Color.rgb(color_bg_stroke_r, color_bg_stroke_g, color_bg_stroke_b);
        mPaint.setColor(color_bg_stroke);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(stroke_width);
        canvas.drawRoundRect(rect_bg, loc_width, loc_width, mPaint);
        mPaint.setColor(color_fade);
        mPaint.setStyle(Style.FILL);
        canvas.drawRoundRect(rect_bg, loc_width, loc_width, mPaint);
        mPaint.setColor(color_bg_stroke);
        mPaint.setStyle(Style.STROKE);
        // The ball is drawn twice. First comes a stroked circle carrying the grey drop shadow,
        // then an unshadowed white fill over it. The shadow is cleared before the fill, so later
        // drawing carries none.
        mPaint.setShadowLayer(ball_halo_width, 0, ball_halo_width, Color.GRAY);
        canvas.drawCircle(loc_touch_x, loc_ball_y, loc_ball_r, mPaint);
        mPaint.setShadowLayer(0, 0, 0, 0);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Style.FILL);
        canvas.drawCircle(loc_touch_x, loc_ball_y, loc_ball_r, mPaint);
        /**
         * 渐变动画
         */

        if (mTempCheck && !mAlreadyLoaded) { // 应用载入前设置的选中状态
            // Only a cached true is replayed. A cached false needs no action, because mCurrentX
            // starts at 0, which the clamp places at the left end.
            smoothToSide(DIRECTION_R);
        }
        mAlreadyLoaded = true;

        measureTouchArea();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouch = true; // 强制停止动画运动
                // A DOWN inside the square around the ball starts a drag. Outside it, the gesture
                // counts as a tap.
                mTouchMode = mTouchArea.contains((int) event.getX(), (int) event.getY()) ? TOUCHMODE_IN : TOUCHMODE_OUT;
                if (mTouchMode == TOUCHMODE_IN) {
                    mCurrentX = event.getX();
                    mCurrentY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouch = false;
                switch (mTouchMode) {
                    case TOUCHMODE_OUT:
                        // A tap animates toward the side opposite the committed state.
                        smoothToSide(!isChecked() ? DIRECTION_R : DIRECTION_L);
                        break;
                    case TOUCHMODE_IN:
                        // Releasing a drag snaps to the half that holds the last finger x.
                        // mCurrentX is the raw finger position here; only drawing and
                        // measureTouchArea clamp it.
                        smoothToSide(!(mCurrentX < this.getWidth() / 2) ? DIRECTION_R : DIRECTION_L);
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                switch (mTouchMode) {
                    case TOUCHMODE_IN:
                        mCurrentX = event.getX();
                        mCurrentY = event.getY();
                        invalidate();
                        break;
                    case TOUCHMODE_OUT:

                        break;
                }
                break;
        }
        return true;
    }

    /**
     * This uses the same clamp as onDraw, so the area is an h by h square centred on the drawn
     * ball. A 100 by 40 view with the ball at the left gives (0, 0, 40, 40).
     */
    private void measureTouchArea() {
        int h = this.getHeight();
        int w = this.getWidth();
        int r = h / 2;
        int x = (int) mCurrentX;
        if (x < h / 2)
            x = h / 2;
        else if (x > w - h / 2)
            x = w - h / 2;
        mTouchArea.set(x - r, 0, x + r, h);
    }

    /**
     * This does not call super, so isChecked changes only when the animation reaches an end and
     * the handler commits it. Before the first draw the value is only cached.
     */
    @Override
    public void setChecked(boolean checked) {
        if (mAlreadyLoaded)
            smoothToSide(checked ? DIRECTION_R : DIRECTION_L);
        else
            mTempCheck = checked;
    }

    private void smoothToSide(int direction) {
        mDirection = direction;
        // Every call starts a new thread that reads the shared mDirection; an older one stops.
        (mThread = new Thread(this)).start();
    }

    @Override
    public void run() {
        while (true) {
            if (mTouch || mThread != Thread.currentThread()) {
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Each 5 ms step moves one hundredth of the width. In a 100-wide view with 60 px of
            // travel, that is about 60 steps, roughly 300 ms plus message time.
            float distance = getWidth() / (float) 100;
            switch (mDirection) {
                case DIRECTION_R:
                    // Once the ball passes the end, the side's own code is sent to commit the
                    // state and the thread returns. The last step may overshoot by up to one
                    // distance, which drawing clamps.
                    if (mCurrentX < getWidth() - getHeight() / 2) {
                        mCurrentX += distance;
                        handler.sendEmptyMessage(DIRECTION_N);
                    } else {
                        handler.sendEmptyMessage(DIRECTION_R);
                        return;
                    }
                    break;
                case DIRECTION_L:
                    if (mCurrentX > getHeight() / 2) {
                        mCurrentX -= distance;
                        handler.sendEmptyMessage(DIRECTION_N);
                    } else {
                        handler.sendEmptyMessage(DIRECTION_L);
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * This Handler is built in a field initializer, so it runs on the constructing thread's
     * looper, not on the animation thread. SwitchButton.super.setChecked bypasses the override, so
     * committing a state never starts another animation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DIRECTION_N:
                    invalidate();
                    break;
                case DIRECTION_L:
                    SwitchButton.super.setChecked(false);
                    break;
                case DIRECTION_R:
                    SwitchButton.super.setChecked(true);
                    break;

            }
        }
    };

    /**
     * The colour setters do not redraw. New colours appear at the next onDraw.
     */
    public void setColorStrokeStart(int colorStrokeStart) {
        this.mColor_StrokeStart = colorStrokeStart;
    }

    public void setColorStrokeEnd(int colorStrokeEnd) {
        this.mColor_StrokeEnd = colorStrokeEnd;
    }

    public void setColorFadeEnd(int colorFadeEnd) {
        this.mColor_FadeEnd = colorFadeEnd;
    }

    public void setColorFadeStart(int colorFadeStart) {
        this.mColor_FadeStart = colorFadeStart;
    }
}
