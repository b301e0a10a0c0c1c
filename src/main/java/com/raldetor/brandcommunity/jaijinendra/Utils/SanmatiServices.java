/*
 * An IntentService whose constructor passes its simple class name to the superclass, which uses
 * that name for its worker thread.
 */
package com.raldetor.brandcommunity.jaijinendra.Utils;

import android.app.IntentService;
import android.content.Intent;

public class SanmatiServices extends IntentService {
    final String TAG = SanmatiServices.class.getSimpleName();

    public SanmatiServices() {
        super(SanmatiServices.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    private void fetchPathPujaDetails() {
    }
}
