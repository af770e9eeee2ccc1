/*
 * Posts the feedback fields off the UI thread. doInBackground passes mainId, mainTitle, mainMsg,
 * mainEmail, mainMobile and mainImei to Controller.sendComment. onPostExecute then runs on the UI
 * thread and reports the outcome with a toast.
 */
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

   protected final Object doInBackground(Object... params) {
      Controller controller = this.feedback.controller;
      Context context = this.context;
      return controller.sendComment(feedback.mainId, feedback.mainTitle, feedback.mainMsg, feedback.mainEmail, feedback.mainMobile, feedback.mainImei);
   }

   /**
    * Clears feedback.mTask. The success toast appears only when sendComment reported the post
    * delivered; otherwise a connection failure is shown.
    */
   protected final void onPostExecute(Object result) {
      this.feedback.mTask = null;
      // The result is compared with Boolean.TRUE, so a null or non-Boolean result also shows the
      // failure text.
      Toast.makeText(this.feedback.getApplicationContext(), Boolean.TRUE.equals(result) ? "پیام شما ارسال شد" : "برقراری ارتباط با مشکل مواجه شد", 3000).show();
   }
}
