/*
 * Shows one message fetched by its code. onInit requests the message using the code from the
 * launching intent. onResponse fills MessageDetailLayout and the title, or finishes the activity
 * when the response fails. onClick opens the linked product or news. messageData is set only by a
 * successful response, and the button's listener is attached only after it is set.
 */
package com.zenbebex.emage.fragment.messagedetail;

import android.content.Intent;
import android.view.View;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseChildActivity;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.fragment.message.MessageData;

import myandroid.tools.Develop;

public class MessageDetailActivity extends BaseChildActivity implements AsyncHttpCallBack {

    /**
     * Intent extra key for the message code; MessageFragment puts the code under this key.
     */
    public static final String KEY_CODE = "code";
    
    MessageDetailLayout layout;
    MessageData messageData;
    
    @Override
    public View onCreateContentView() {
        layout = new MessageDetailLayout( this );
        return layout;
    }

    @Override
    public void onInit() {
        // Without the extra, no request is sent and the layout keeps its empty views.
        if ( getIntent().hasExtra( KEY_CODE ) ) {
            showProgressDialog();
            String code = getIntent().getExtras().getString( KEY_CODE );
            Api.getMessageInfo( code , this );
        }
    }

    @Override
    public void onClick( View v ) {
        // A product link takes precedence: when both a product and news are set, only
        // ProductDetailActivity opens.
        if ( messageData.getProduct() != null ) {
            Intent intent = new Intent( this , ProductDetailActivity.class );
            intent.putExtra( "code" , messageData.getProduct() );
            startActivity( intent );
        }
        else if ( messageData.getNews() != null ) {
            Intent intent = new Intent( this , NewsDetailActivity.class );
            intent.putExtra( 
                "newsDetail" ,
                messageData.getNews() );
            startActivity( intent );
        }
    }

    @Override
    public void onResponse( AsyncHttpResponse response ) {
        Develop.e( this , response.getResponse() );
        hideProgressDialog();
        MessageData data = new MessageData( response.getResponse() );
        
        if ( data.isSuccess() ) {
            messageData = data;
            layout.setMessageData( data );
            setTitle( data.getSubject() );
            // The button is shown and wired only when the message links to a product or news.
            if ( data.getProduct() != null || data.getNews() != null ) {
                layout.gotoButton.setVisibility( View.VISIBLE );
                layout.gotoButton.setOnClickListener( this );
            }
            else
                layout.gotoButton.setVisibility( View.GONE );
        }
        else
            finish();
    }
    
}
