/*
 * Parses a message-list response. analysisApiJson reads the "message_list" array and turns each
 * element into a MessageData by passing that element's JSON text to MessageData's string
 * constructor.
 */
package com.zenbebex.emage.fragment.message;

import com.zenbebex.emage.ApiData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListApiData extends ApiData {
    
    List<MessageData> messageList;

    public MessageListApiData( String json_str ) {
        super( json_str );
    }
    
    /**
     * Null until analysisApiJson has run. MessageFragment reads it only after isSuccess.
     */
    public List<MessageData> getMessageList() {
        return messageList;
    }
    
    @Override
    protected void analysisApiJson( JSONObject data_json ) throws JSONException {
        messageList = new ArrayList<MessageData>();
        
        // getJSONArray throws JSONException when the key is missing or is not an array. The list
        // has already been created empty above.
        JSONArray data_array = data_json.getJSONArray( "message_list" );
        
        for ( int i = 0 ; i < data_array.length() ; i++ ) {
            JSONObject messageData_json = data_array.getJSONObject( i );
            MessageData messageData = new MessageData( messageData_json.toString() );
            messageList.add( messageData );
        }
    }

    @Override
    protected void analysisDataJson( JSONObject data_json ) throws JSONException {
        
    }

}
