/*
 * Builds the search screen in code. A header holding the keyword box and the search icon scrolls
 * as the first row of the product list, and a hidden loading text sits at the bottom. A hot-word
 * label and a two-column grid are laid over the list, and a sort FilterView is pinned at the
 * bottom right. The fields are package-private so SearchActivity can attach adapters and listeners
 * and toggle visibility directly. The LayoutTransition animates those visibility changes, such as
 * hiding the hot words once results arrive.
 */
package com.zenbebex.emage.activity.search;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.view.FilterView;
import com.zenbebex.shuttle.R;

import myandroid.layout.LinearLayout;
import myandroid.layout.RelativeLayout;

public class SearchLayout extends RelativeLayout {

    EditText searchEdit;
    ImageView searchButton;
    ListView dmListView;
    TextView loadText;
    RelativeLayout consoleLayout;
    TextView hotText;
    GridView hotWordListView;

    FilterView sortMenu;

    /**
     * SearchActivity.onClick switches on these values; the views that carry them must have them
     * set with setId.
     */
    static final int ID_SEARCHBUTTON = 101;
    static final int ID_COUNTYBUTTON = 102;
    static final int ID_DISTRICTBUTTON = 103;

    public SearchLayout(Context context) {
        super(context);

        setLayoutTransition(new LayoutTransition());

        consoleLayout = new RelativeLayout(context);

        setPadding(consoleLayout, 4);

        // The search row is centred horizontally inside the header; the edit box and the icon
        // share it.
        LinearLayout searchLayout = consoleLayout.addView(
                new LinearLayout(context), 60, 10, new int[]{
                        RelativeLayout.CENTER_HORIZONTAL});

        setMargin(searchLayout, 0, 2, 0, 0);

        searchEdit = searchLayout.addMView(new EditText(context), 50, FILL_PARENT);
        // Single-line keeps Enter from adding newlines to the keyword.
        searchEdit.setSingleLine();
        searchEdit.setBackgroundResource(R.drawable.bg_searchbar);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                m.floatWidth(4.5f));
        setPadding(searchEdit, 2);
        searchEdit.setHint("請輸入關鍵字...");

        searchButton = searchLayout.addMView(new ImageView(context), 10, FILL_PARENT);
        searchButton.setBackgroundResource(R.drawable.ic_searchbar);
        // This id is what lets SearchActivity.onClick tell the search icon apart from other
        // clicks.
        searchButton.setId(ID_SEARCHBUTTON);

        // Pinned to the bottom and hidden; the list is laid out above it.
        loadText = addView(new TextView(context), FILL_PARENT, 20, new int[]{
                RelativeLayout.ALIGN_PARENT_BOTTOM,});
        loadText.setText(R.string.search_text_loading);
        loadText.setVisibility(GONE);
        loadText.setGravity(Gravity.CENTER);
        dmListView = addView(new ListView(context), FILL_PARENT, FILL_PARENT, consoleLayout,
                new int[]{RelativeLayout.BELOW}, loadText, new int[]{
                        RelativeLayout.ABOVE,});

        dmListView.setDividerHeight(0);
        // Added as a list header so the search bar scrolls with the results. SearchActivity
        // removes it for preset searches.
        dmListView.addHeaderView(consoleLayout);

        // Added after the list, so RelativeLayout draws the hot-word views on top of it. The top
        // margins place them below the search bar.
        hotText = addView(new TextView(context), FILL_PARENT, FILL_PARENT, new int[]{});
        hotText.setText(R.string.search_text_hot);
        hotText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                m.floatWidth(5.0f));
        // Color.parseColor throws IllegalArgumentException if the cached string is not a colour it
        // can parse.
        hotText.setTextColor(Color.parseColor(A.cache.getBannerBackColor()));
        setMargin(hotText, 5, 40, 0, 0);
        hotWordListView = addView(new GridView(context), FILL_PARENT, FILL_PARENT, new int[]{});
        hotWordListView.setNumColumns(2);
        setMargin(hotWordListView, 0, 47, 0, 0);

        // Added last, so the sort menu is drawn above both the list and the grid.
        sortMenu = addView(new FilterView(context), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM});
        setMargin(sortMenu, 0, 0, 2, 10);
        clearArea();

    }

    /**
     * Returns the box text exactly as typed, untrimmed, so it may be an empty string.
     */
    public String getKeyWord() {
        return searchEdit.getText().toString();
    }

    public void clearArea() {

    }

    public void showConsoleLayout() {
        consoleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the header from layout measurement, unlike INVISIBLE.
     */
    public void hideConsoleLayout() {
        consoleLayout.setVisibility(View.GONE);
    }
}
