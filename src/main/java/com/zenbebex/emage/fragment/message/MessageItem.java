/*
 * Draws one row of the message list. The constructor lays out a type label, the date to its right
 * and the subject below it. setMessageData refills those views and the background each time the
 * adapter binds the row. Read and unread messages differ in background colour and subject weight,
 * and types 1 to 3 each get their own label and colour.
 */
package com.zenbebex.emage.fragment.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class MessageItem extends RelativeLayout {

    TextView typeText;
    TextView dateText;
    TextView subjectText;

    /**
     * Background colour from the last setMessageData call, assigned in both branches before
     * setBackgroundColor uses it.
     */
    int bgColor;
    
    public MessageItem( Context context ) {
        super( context );
        
        setPadding( 3f );
        
        typeText = addView( new TextView( context ) , WRAP_CONTENT , WRAP_CONTENT );
        typeText.setTextSize( TypedValue.COMPLEX_UNIT_PX , m.floatWidth( 4 ) );
        
        dateText = addView( 
            new TextView( context ) , 
            WRAP_CONTENT 
            , WRAP_CONTENT 
            , typeText 
            , RelativeLayout.RIGHT_OF );
        dateText.setTextColor( Color.parseColor( A.cache.getBannerBackColor() ) );
        dateText.setTextSize( TypedValue.COMPLEX_UNIT_PX , m.floatWidth( 4 ) );
        setMargin( dateText , 2 , 0 , 0 , 0 );
        
        subjectText = addView( 
            new TextView( context ) , 
            WRAP_CONTENT 
            , WRAP_CONTENT
            , typeText 
            , RelativeLayout.BELOW
        );
        subjectText.setTextSize( TypedValue.COMPLEX_UNIT_PX , m.floatWidth( 6 ) );
        
    }
    
    public void setMessageData( MessageData messageData ) {
        dateText.setText( messageData.getDate() );
        subjectText.setText( messageData.getSubject() );
        
        // Read rows get a light grey (237, 237, 237) background and a normal subject, and unread
        // rows get white and bold. Because both branches set the typeface, a reused row never
        // keeps the weight from an earlier message.
        if ( messageData.isRead() ) {
            bgColor = Color.rgb( 237 , 237 , 237 );
            subjectText.setTypeface( null , Typeface.NORMAL );
        }
        else {
            bgColor = Color.WHITE;
            subjectText.setTypeface( null , Typeface.BOLD );
        }
        
        setBackgroundColor( bgColor );
        
        // Types outside 1 to 3 leave the label text and colour as they were last set on this view.
        switch ( messageData.getType() ) {
            case 1:
                typeText.setTextColor( Color.BLACK );
                typeText.setText( R.string.message_all );
                break;
            case 2:
                typeText.setTextColor( Color.rgb( 45 , 113 , 176 ) );
                typeText.setText( R.string.message_beacon );
                break;
            case 3:
                typeText.setTextColor( Color.RED );
                typeText.setText( R.string.message_reward );
                break;
        }
    }
    
}
