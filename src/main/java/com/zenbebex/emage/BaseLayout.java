/*
 * Builds a base screen with a coloured banner across the top and a left image button. initMenu and
 * addCloseButton can each place a right-hand button. initMenu also adds a hidden menu list below
 * the banner with a search header, which toggleMenu shows or hides. bannerHeight goes to the
 * addView helpers as it is, while addCloseButton passes it through m.intWidth to build standard
 * LayoutParams. Subclasses read the protected fields directly.
 */
package com.zenbebex.emage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenbebex.emage.activity.main.MenuAdapter;
import com.zenbebex.emage.view.SearchView;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class BaseLayout extends RelativeLayout {

    protected RelativeLayout bannerLayout;
    protected ImageView bannerLeftButton;
    protected ImageView bannerRightButton;
    protected ListView menuList;
    protected MenuAdapter menuAdapter;
    protected SearchView searchView;
    /**
     * Used for the banner's height and for both banner buttons' width and height, so the buttons
     * are square.
     */
    protected int bannerHeight = 13;
    protected float bannerTextSize = 6;

    public BaseLayout(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        bannerLayout =
            addView(new RelativeLayout(context), FILL_PARENT, bannerHeight);
        bannerLayout.setBackgroundColor(Color.parseColor(A.cache.getBannerBackColor()));

        bannerLeftButton =
            bannerLayout.addView(new ImageView(context), bannerHeight,
                bannerHeight, RelativeLayout.ALIGN_PARENT_LEFT);

        setPadding(bannerLeftButton, 3);

    }

    public void initMenu() {
        // initMenu and addCloseButton both add a new view and assign bannerRightButton. Calling
        // both leaves two right-aligned buttons in the banner, and the field points at the later
        // one.
        bannerRightButton =
            bannerLayout.addView(new ImageView(context), bannerHeight,
                bannerHeight, RelativeLayout.ALIGN_PARENT_RIGHT);
        bannerRightButton.setImageResource(R.drawable.ic_menu);

        setPadding(bannerRightButton, 3);

        // 初始化菜单列表
        menuList =
            addView(new ListView(context), FILL_PARENT, FILL_PARENT, bannerLayout,
                RelativeLayout.BELOW);
        menuList.setDivider(new ColorDrawable(Color.LTGRAY)); // 设置分割线颜色
        menuList.setDividerHeight(1); // 分割线高度
        menuList.setBackgroundColor(Color.WHITE); // 菜单列表背景色
        // The search view becomes header position 0, so positions passed to the listener set in
        // setOnMenuItemClickListener are one higher than adapter positions.
        menuList.addHeaderView(searchView = new SearchView(context));// 添加顶部搜索栏
        menuList.setAdapter(menuAdapter = new MenuAdapter(context)); // 设置菜单列表适配器
        menuList.setVisibility(View.GONE); // 默认为不显示

    }

    /**
     * 功能描述：添加关闭按钮
     */
    public void addCloseButton() {

        // Unlike initMenu, this builds the button with standard LayoutParams, sizing both sides
        // from m.intWidth(bannerHeight).
        android.widget.RelativeLayout.LayoutParams lp =
            new android.widget.RelativeLayout.LayoutParams(m.intWidth(bannerHeight),
                m.intWidth(bannerHeight));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bannerRightButton = new ImageView(context);
        bannerLayout.addView(bannerRightButton, lp); // 右侧按钮
        bannerRightButton.setImageResource(R.drawable.ic_x);
        setPadding(bannerRightButton, 3);
    }

    /**
     * 功能描述：显示/隐藏菜单
     */
    public void toggleMenu() {
        // Needs initMenu first, since menuList is null until then. The list starts GONE, so the
        // first call makes it visible.
        switch (menuList.getVisibility()) {
        case View.VISIBLE:
            menuList.setVisibility(View.GONE);
            break;
        case View.INVISIBLE:
        case View.GONE:
            menuList.setVisibility(View.VISIBLE);
            break;
        }
    }

    public void setOnMenuItemClickListener(AdapterView.OnItemClickListener listener) {
        // Also needs initMenu first, or menuList is null.
        menuList.setOnItemClickListener(listener);
    }

    public ImageView getBannerLeftButton() {
        return bannerLeftButton;
    }

    public ImageView getBannerRightButton() {
        // Returns null until initMenu or addCloseButton has run.
        return bannerRightButton;
    }

    public RelativeLayout getBannerLayout() {
        return bannerLayout;
    }

}
