/*
 * Handles a broadcast by queuing the ePaper download job with an empty Intent, printing any
 * exception rather than letting it escape onReceive.
 */
package com.org.AmarUjala.news.Epaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EPaperBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            Intent in = new Intent();
            EPaperDownloadService.enqueueWork(context, in);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
