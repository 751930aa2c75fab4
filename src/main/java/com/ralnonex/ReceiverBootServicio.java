/*
 * Starts the Reproductor service for any broadcast it receives, without checking the intent's
 * action.
 */
package com.ralnonex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverBootServicio extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The explicit intent carries no action or extras.
		Intent i = new Intent(context, Reproductor.class);
		context.startService(i);
  	}
}
