package ir.prinorix.menhaj;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

final class SendMessageTask extends AsyncTask {
   final feedback feedback;
   private final Context context;

   SendMessageTask(feedback feedback, Context context) {
      this.feedback = feedback;
      this.context = context;
   }

   /**
    * Runs off the UI thread. It sends the feedback fields as they are when it runs.
    */
   protected final Object doInBackground(Object... params) {
      Controller controller = this.feedback.controller;
      Context context = this.context;
      controller.sendComment(feedback.mainId, feedback.mainTitle, feedback.mainMsg, feedback.mainEmail, feedback.mainMobile, feedback.mainImei);
      return null;
   }

   /**
    * Clears feedback.mTask. The success toast appears whenever doInBackground returns, since no
    * result is passed on.
    */
   protected final void onPostExecute(Object result) {
      this.feedback.mTask = null;
      Toast.makeText(this.feedback.getApplicationContext(), "پیام شما ارسال شد", 3000).show();
   }
}
