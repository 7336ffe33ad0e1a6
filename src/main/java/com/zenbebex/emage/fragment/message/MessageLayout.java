/*
 * Root view of MessageFragment: a RelativeLayout holding one ListView that fills it, exposed as
 * listView so the fragment can attach the adapter and listeners.
 */
package com.zenbebex.emage.fragment.message;

import android.content.Context;
import android.widget.ListView;

import myandroid.layout.RelativeLayout;

public class MessageLayout extends RelativeLayout {

    ListView listView;
    
    public MessageLayout( Context context ) {
        super( context );
        
        listView = addView( new ListView( context ) , FILL_PARENT , FILL_PARENT);
    }

}
