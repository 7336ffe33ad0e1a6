/*
 * An empty activity that adds nothing to what Activity already does.
 */
package com.zenbebex.emage.activity.findbeacon;

import android.app.Activity;

public class FindBeaconActivity extends Activity {
}
