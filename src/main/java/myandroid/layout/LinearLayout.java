/*
 * LinearLayout subclass whose helpers take sizes as percentages and turn them into pixels through
 * a Measurer built from the display metrics. Each addMView overload attaches a view and returns it
 * with its own type, so callers can keep a typed reference in one line. The margin and padding
 * helpers use the same width-based conversion.
 */
package myandroid.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import myandroid.measure.Measurer;

public class LinearLayout extends android.widget.LinearLayout{
    /**
     * These pass through Measurer unchanged, so callers can use them as sizes in addMView.
     */
    protected final int W = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected final int M = ViewGroup.LayoutParams.MATCH_PARENT;

    protected final int V = android.widget.LinearLayout.VERTICAL;
    protected final int H = android.widget.LinearLayout.HORIZONTAL;

    /**
     * This is built once from the screen size at construction. It is not updated if the display
     * changes.
     */
    protected Measurer m;
    protected Context context;

    protected Resources res;

    public LinearLayout(Context context) {
        super(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        m = new Measurer(dm.widthPixels,dm.heightPixels);

        this.context = context;

        res = getResources();
    }

    /**
     * Height is also scaled by screen width. On a 1080-pixel-wide screen, 10 gives 108 pixels for
     * either side. T must be a View, or the cast throws ClassCastException.
     */
    public <T> T addMView(T view,float width,float height,float weight){
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(m.intWidth(width),
                m.intWidth(height),weight);
        addView((View)view,layoutParams);
        return view;
    }

    public <T> T addMView(T view,float width,float height){
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(m.intWidth(width),
                m.intWidth(height));
        addView((View)view,layoutParams);
        return view;
    }

    public <T> T addMView(T view, android.widget.LinearLayout.LayoutParams params){
        addView((View)view,params);
        return view;
    }

    /**
     * The view must already have LinearLayout.LayoutParams, for example after addMView. Otherwise
     * the cast fails.
     */
    public void setMargin(View view, float left, float top, float right, float bottom){
        ((android.widget.LinearLayout.LayoutParams)view.getLayoutParams()).setMargins(m.intWidth(left), m.intWidth(top), m.intWidth(right), m.intWidth(bottom));
    }

    public void setPadding(View view,float left,float top,float right,float bottom){
        view.setPadding(m.intWidth(left),m.intWidth(top),m.intWidth(right),m.intWidth(bottom));
    }

    public void setPadding(View view,float padding){
        int calPadding = m.intWidth(padding);
        view.setPadding(calPadding,calPadding,calPadding,calPadding);
    }

    /**
     * This pads the layout itself rather than a child, using the same percent-of-width conversion.
     */
    public void setPadding(float padding){
        int p = m.intWidth(padding);
        super.setPadding(p,p,p,p);
    }
}
