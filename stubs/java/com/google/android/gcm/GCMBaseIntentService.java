// Stand-in for the Google Cloud Messaging client library's GCMBaseIntentService
// (com.google.android.gcm), with the hooks the app's GCMIntentService overrides. Written from
// that subclass, not from the library.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Handles each start intent on a worker thread (IntentService) and calls one hook with the
 * application context:
 * - action "com.google.android.c2dm.intent.REGISTRATION": extra "registration_id" → onRegistered;
 *   else extra "unregistered" → onUnregistered; else extra "error" → onError;
 * - action "com.google.android.c2dm.intent.RECEIVE": extra "message_type" = "deleted_messages"
 *   → onDeletedMessages with extra "total_deleted"; otherwise onMessage.
 * Other intents are ignored.
 */
public abstract class GCMBaseIntentService extends IntentService {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    /** Messages were deleted on the server; count of them. */
    protected void onDeletedMessages(Context context, int total) {
    }

    /** A message arrived; its data are the intent's extras. */
    protected abstract void onMessage(Context context, Intent intent);

    /** Recoverable error: true means "retry". This stand-in never calls it itself. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    /** Registration or unregistration failed. */
    protected abstract void onError(Context context, String errorId);

    /** The device was registered with this id. */
    protected abstract void onRegistered(Context context, String registrationId);

    /** The device was unregistered. */
    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The real library releases the wake lock its receiver took once the hook returns; this
        // stub uses no wake lock.
        Context context = getApplicationContext();
        String action = intent.getAction();
        // Here only the hook runs; the real library also stores or clears the id in GCMRegistrar
        // and retries a SERVICE_NOT_AVAILABLE error through onRecoverableError.
        if (ACTION_REGISTRATION.equals(action)) {
            String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
            String unregistered = intent.getStringExtra("unregistered");
            String error = intent.getStringExtra("error");
            if (regId != null) {
                onRegistered(context, regId);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else if (error != null) {
                onError(context, error);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onDeletedMessages(context, intent.getIntExtra("total_deleted", 0));
            } else {
                onMessage(context, intent);
            }
        }
    }
}
