/*
 * Lists messages page by page. The first page is requested in onInit, and a further page is
 * requested whenever the list is scrolled to the bottom and comes to rest. Each response is
 * appended through onResponse. Tapping a row opens MessageDetailActivity for that message's code,
 * and dismissing messageDialog clears the adapter and reloads from the first page. onScroll writes
 * isListBottom and onScrollStateChanged reads it, while isListEnd stops further paging after an
 * empty page.
 */
package com.zenbebex.emage.fragment.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.MemberChildFragment;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.fragment.messagedetail.MessageDetailActivity;

import myandroid.adapter.AutoAdapter;
import myandroid.tools.Develop;

public class MessageFragment extends MemberChildFragment implements AsyncHttpCallBack , 
    AdapterView.OnItemClickListener , AbsListView.OnScrollListener , DialogInterface.OnDismissListener
{

    MessageLayout layout;
    AutoAdapter<MessageData , MessageItem> adapter;
    MessageDialog messageDialog;
    /**
     * Page size used for every list request.
     */
    int pageCount = 20;
    boolean isListBottom = false;
    boolean isListEnd = false;
    
    
    @Override
    protected View onCreateView() {
        layout = new MessageLayout( ma );
        return layout;
    }
    
    @Override
    public void onInit( Bundle savedInstanceState ) {
        setSubTitle( "訊息公告" );
        
        messageDialog = new MessageDialog( ma );
        messageDialog.setOnDismissListener( this );
        
        ma.showProgressDialog();
        Api.getMessageList( 0 , pageCount , MessageFragment.this );
        
        adapter = new AutoAdapter<MessageData , MessageItem>( 
            ma , MessageItem.class ) {
            @Override
            protected void fillRowView( int position , MessageItem v , MessageData d ) {
                v.setMessageData( d );
            }
        };
        
        layout.listView.setAdapter( adapter );
        layout.listView.setOnItemClickListener( this );
        layout.listView.setOnScrollListener( this );
    }

    @Override
    public void onResponse( AsyncHttpResponse response ) {
        Develop.e( MessageFragment.this , response.getResponse() );
        ma.hideProgressDialog();
        MessageListApiData messageListApiData = new MessageListApiData( response.getResponse() );
        
        // On failure nothing is appended and the paging state does not change, so the next stop at
        // the bottom requests the same page again.
        if ( messageListApiData.isSuccess() ) {
            adapter.addList( messageListApiData.getMessageList() );
            // An empty page marks the end. For example, with 40 rows loaded, a request from 40
            // that returns no rows sets isListEnd, and later scroll stops send nothing.
            if ( messageListApiData.getMessageList().size() == 0 )
                isListEnd = true;
        }
    }
    
    AsyncHttpCallBack onGetMessageInfo = new AsyncHttpCallBack() {
        @Override
        public void onResponse( AsyncHttpResponse response ) {
            ma.hideProgressDialog();
            MessageData messageData = new MessageData( response.getResponse() );
            
            if ( messageData.isSuccess() ) {
                messageDialog.show( messageData );
            }
            
        }
    };

    @Override
    public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
        // The position is used directly as the index into the adapter's list. Only the message
        // code is passed on, and MessageDetailActivity fetches the full message itself.
        MessageData messageData = adapter.getList().get( position );
        
        Intent intent = new Intent( ma , MessageDetailActivity.class );
        intent.putExtra( MessageDetailActivity.KEY_CODE , messageData.getCode() );
        ma.startActivity( intent );
    }

    @Override
    public void onScrollStateChanged( AbsListView view , int scrollState ) {
        boolean scrollFinished = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        // A request needs all three conditions: the last row is visible, scrolling has stopped,
        // and the end has not been reached. The first argument is the current row count where the
        // first load passes 0, so with 20 rows loaded the next request is (20, 20).
        if ( isListBottom && scrollFinished && !isListEnd ) {
            ma.showProgressDialog();
            Api.getMessageList( layout.listView.getCount() , pageCount , this );
        }
    }

    @Override
    public void onScroll( AbsListView view , int firstVisibleItem , int visibleItemCount , int totalItemCount ) {
        // True when the last row is on screen, for example 12 + 8 == 20. An empty list with
        // nothing visible also gives true, since 0 + 0 == 0.
        isListBottom = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        // isListEnd is not touched here, so a list already marked as ended stays marked after this
        // reload.
        adapter.clearList();
        ma.showProgressDialog();
        Api.getMessageList( 0 , pageCount , MessageFragment.this );
    }
    
}
