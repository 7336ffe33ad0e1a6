/*
 * Detail view for one message, built once in the constructor. It holds a type label with the date
 * to its right, the content text, and a hidden button below the content that MessageDetailActivity
 * reveals when the message links somewhere. setMessageData fills the date, content and type label
 * but never touches the button. The subject goes to the activity title instead of this layout. The
 * fields are package-private, which is how the activity reaches gotoButton.
 */
package com.zenbebex.emage.fragment.messagedetail;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.fragment.message.MessageData;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;
import myandroid.tools.Develop;

public class MessageDetailLayout extends RelativeLayout {

    TextView typeText;
    TextView dateText;
    TextView contentText;
    TextView gotoButton;
    
    public MessageDetailLayout( Context context ) {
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
        dateText.setTextSize( TypedValue.COMPLEX_UNIT_PX , m.floatWidth( 4 ) );
        // Color.parseColor throws IllegalArgumentException if the cached value is not a valid
        // colour string.
        dateText.setTextColor( Color.parseColor( A.cache.getBannerBackColor() ) );
        
        contentText = addView( 
            new TextView( context ) , 
            WRAP_CONTENT 
            , WRAP_CONTENT);
        contentText.setTextSize( TypedValue.COMPLEX_UNIT_PX , m.floatWidth( 6 ) );
        
        setMargin( contentText , 0 , 6 , 0 , 0 );
        
        // The button is 50 by 15 in the helper's sizing, anchored below contentText and centred
        // horizontally.
        gotoButton = addView( 
            new TextView( context ) , 
            50f 
            , 15f 
            , contentText
            , RelativeLayout.BELOW
            , RelativeLayout.CENTER_HORIZONTAL );
        gotoButton.setBackgroundResource( R.drawable.round_darkgreen );
        gotoButton.setTextColor( Color.WHITE );
        gotoButton.setGravity( Gravity.CENTER );
        gotoButton.setText( R.string.message_detail );
        // The button starts hidden, so a message with no product or news shows none. Only the
        // activity's onResponse makes it visible.
        gotoButton.setVisibility( View.GONE );
    }
    
    public void setMessageData( MessageData messageData ) {
        Develop.e( this , "dm:" + messageData.getProduct() );
        Develop.e( this , "news:" + messageData.getNews() );
        dateText.setText( messageData.getDate() );
        contentText.setText( messageData.getContent() );
        
        // Uses the same three type codes and labels as MessageItem. Any other value leaves the
        // label as it was, which is empty on a freshly built layout because the constructor never
        // sets its text.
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
