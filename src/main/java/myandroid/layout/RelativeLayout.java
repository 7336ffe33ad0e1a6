package myandroid.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import myandroid.measure.Measurer;

/**
 * Sizes, margins and paddings are given in percent of the screen width, for heights too, so equal
 * arguments give a square. FILL_PARENT and WRAP_CONTENT pass through unscaled.
 */
public class RelativeLayout extends android.widget.RelativeLayout {
    public static final float FILL_PARENT = -1f;
    public static final float WRAP_CONTENT = -2f;

    /**
     * Ids handed to added views that have none, so rules can name them as anchors. Counted from
     * 0x10000, above the small ids the app sets itself and below the resource ids.
     */
    static int nextId = 0x10000;

    protected Measurer m;
    protected Context context;

    public RelativeLayout(Context context) {
        super(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sized from the display at construction and not recomputed after rotation.
        m = new Measurer(dm.widthPixels,dm.heightPixels);

        this.context = context;
    }

    public <T extends View> T addView(T view,float width,float height){
        return addView(view,width,height,null,new int[0],null,new int[0]);
    }

    /**
     * Verbs relative to this layout, e.g. ALIGN_PARENT_RIGHT or CENTER_HORIZONTAL.
     */
    public <T extends View> T addView(T view,float width,float height,int... verbs){
        return addView(view,width,height,null,verbs,null,new int[0]);
    }

    /**
     * Verbs such as BELOW or LEFT_OF take the anchor; verbs relative to the parent may be mixed in.
     */
    public <T extends View> T addView(T view,float width,float height,View anchor,int... verbs){
        return addView(view,width,height,anchor,verbs,null,new int[0]);
    }

    public <T extends View> T addView(T view,float width,float height,View anchor1,int[] verbs1,View anchor2,int[] verbs2){
        LayoutParams layoutParams = new LayoutParams(m.intWidth(width),m.intWidth(height));
        addRules(layoutParams,anchor1,verbs1);
        addRules(layoutParams,anchor2,verbs2);
        idOf(view);
        super.addView(view,layoutParams);
        return view;
    }

    void addRules(LayoutParams layoutParams,View anchor,int[] verbs){
        for(int verb:verbs){
            boolean anchored = verb<=ALIGN_BOTTOM || (verb>=START_OF && verb<=ALIGN_END);
            if(anchored && anchor!=null) layoutParams.addRule(verb,idOf(anchor));
            else layoutParams.addRule(verb);
        }
    }

    static int idOf(View view){
        if(view.getId()==View.NO_ID) view.setId(nextId++);
        return view.getId();
    }

    /**
     * The view must already be in a layout with margins; it need not be a child of this one.
     */
    public void setMargin(View view, float left, float top, float right, float bottom){
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        lp.setMargins(m.intWidth(left), m.intWidth(top), m.intWidth(right), m.intWidth(bottom));
        view.setLayoutParams(lp);
    }

    public void setPadding(View view,float left,float top,float right,float bottom){
        view.setPadding(m.intWidth(left),m.intWidth(top),m.intWidth(right),m.intWidth(bottom));
    }

    public void setPadding(View view,float padding){
        int calPadding = m.intWidth(padding);
        view.setPadding(calPadding,calPadding,calPadding,calPadding);
    }

    /**
     * Pads this layout itself, using the same width-percent scale.
     */
    public void setPadding(float padding){
        int p = m.intWidth(padding);
        super.setPadding(p,p,p,p);
    }

    public void setPadding(float left,float top,float right,float bottom){
        super.setPadding(m.intWidth(left),m.intWidth(top),m.intWidth(right),m.intWidth(bottom));
    }
}
