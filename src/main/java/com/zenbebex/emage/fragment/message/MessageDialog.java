/*
 * Shows one message in a dialog. show copies the date, content and a type label from a MessageData
 * into a MessageDialogLayout, which the constructor builds once, and then opens the dialog. When
 * the message has no product but has news, show also starts NewsDetailActivity from the owner
 * activity and passes the news under "newsDetail".
 */
package com.zenbebex.emage.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.zenbebex.emage.BaseDialog;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.shuttle.R;

import myandroid.tools.Develop;

public class MessageDialog extends BaseDialog {
    
    MessageDialogLayout layout;
    
    protected MessageDialog( Context context ) {
        super( context );
        
        // The layout is kept in a field so that each show call refills the same views instead of
        // building new ones.
        setContentView( layout = new MessageDialogLayout( context ) );
    }
    
    public void show( MessageData messageData ) {
        Develop.e( this , "dm:" + messageData.getProduct() );
        Develop.e( this , "news:" + messageData.getNews() );
        layout.dateText.setText( messageData.getDate() );
        layout.contentText.setText( messageData.getContent() );
        
        // Types 1, 2 and 3 each set their own colour and label. Any other type leaves typeText
        // with whatever the previous show call put there.
        switch ( messageData.getType() ) {
            case 1:
                layout.typeText.setTextColor( Color.BLACK );
                layout.typeText.setText( R.string.message_text_announcement );
                break;
            case 2:
                layout.typeText.setTextColor( Color.rgb( 45 , 113 , 176 ) );
                layout.typeText.setText( R.string.message_text_beacon );
                break;
            case 3:
                layout.typeText.setTextColor( Color.RED );
                layout.typeText.setText( R.string.message_text_winner );
                break;
        }
        
        // This block runs only for messages without a product. For a message with a product, the
        // button's visibility stays as the last call left it.
        if ( messageData.getProduct() == null ) {
            if ( messageData.getNews() != null ) {
                Intent intent = new Intent( getOwnerActivity() , NewsDetailActivity.class );
                intent.putExtra( 
                    "newsDetail" ,
                    messageData.getNews() );
                getOwnerActivity().startActivity( intent );
                layout.gotoButton.setVisibility( View.VISIBLE );
            }
            else 
                layout.gotoButton.setVisibility( View.GONE );
            
        }
        
        super.show();
    }

    @Override
    public void onClick( View v ) {
        
    }

}
