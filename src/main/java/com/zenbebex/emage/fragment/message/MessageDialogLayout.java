/*
 * Builds the view tree for MessageDialog: a padded RelativeLayout holding a type label, a date to
 * its right, the content text, and a fixed-size green button below the content. The text views are
 * package fields so the dialog can fill them on each show. onDialogSizing asks for both dimensions
 * to fill the parent.
 */
package com.zenbebex.emage.fragment.message;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.BaseDialogLayout;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class MessageDialogLayout extends BaseDialogLayout {

    TextView typeText;
    TextView dateText;
    TextView contentText;
    TextView gotoButton;
    
    public MessageDialogLayout( Context context ) {
        super( context );
    }

    @Override
    protected View onCreateView() {
        RelativeLayout layout = new RelativeLayout( context );
        layout.setPadding( 3f );
        
        typeText = layout.addView( new TextView( context ) , WRAP_CONTENT , WRAP_CONTENT );
        typeText.setTextSize( TypedValue.COMPLEX_UNIT_PX , m.floatWidth( 4 ) );
        
        // RIGHT_OF anchors the date to typeText, so the type label and the date sit side by side
        // on one row.
        dateText = layout.addView( 
            new TextView( context ) , 
            WRAP_CONTENT 
            , WRAP_CONTENT 
            , typeText 
            , RelativeLayout.RIGHT_OF );
        dateText.setTextSize( TypedValue.COMPLEX_UNIT_PX , m.floatWidth( 4 ) );
        // Color.parseColor throws IllegalArgumentException if the cached string is not a valid
        // colour, and the layout then cannot be built.
        dateText.setTextColor( Color.parseColor( A.cache.getBannerBackColor() ) );
        
        contentText = layout.addView( 
            new TextView( context ) , 
            WRAP_CONTENT 
            , WRAP_CONTENT);
        contentText.setTextSize( TypedValue.COMPLEX_UNIT_PX , m.floatWidth( 6 ) );
        
        setMargin( contentText , 0 , 6 , 0 , 0 );
        
        // The button is 50 by 15 in the helper's sizing, sits below contentText and is centred
        // horizontally. Its label is a fixed literal here, not a string resource.
        gotoButton = layout.addView( 
            new TextView( context ) , 
            50f 
            , 15f 
            , contentText
            , RelativeLayout.BELOW
            , RelativeLayout.CENTER_HORIZONTAL );
        gotoButton.setBackgroundResource( R.drawable.round_darkgreen );
        gotoButton.setTextColor( Color.WHITE );
        gotoButton.setGravity( Gravity.CENTER );
        gotoButton.setText( "詳情請看" );
        
        return layout;
    }
    
    @Override
    protected float[] onDialogSizing() {
        return new float[]{
            FILL_PARENT ,
            FILL_PARENT
        };
    }

}
