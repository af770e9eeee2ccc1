/*
 * Runs as an AsyncTask. onPreExecute may open the progress dialog on the UI thread, doInBackground
 * passes its arguments to fetchTarjomehList for a blocking HTTP POST, and onPostExecute sorts the
 * reply into outcome branches back on the UI thread. The progressDialog field and owner.manual are
 * shared across these steps. Every dismiss call assumes the flag still has the value it had in
 * onPreExecute, because the dialog is created only then. A parsed list is written to preferences,
 * and owner.loadList() refreshes the owner screen.
 */
package ir.prinorix.menhaj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the server's translation list off the UI thread and stores the text between the first
 * two "##" markers in preferences. The progress dialog and all messages appear only when
 * owner.manual is true.
 */
final class TarjomehDownloadTask extends AsyncTask
{
    private Dialog progressDialog;
    final DownloadTarjomeh owner;

        TarjomehDownloadTask(DownloadTarjomeh tarjomeh)
        {
        	 super();
            this.owner = tarjomeh;
        }

        /**
         * Sends params[0] as the form field imei in a UTF-8 POST and returns the whole body with a
         * newline after each line, so a one-line reply "x" comes back as "x\n". Any caught
         * protocol, encoding or I/O exception is printed, and the method then returns null.
         */
        private static String fetchTarjomehList(String ... params)
        {
        	String serviceId = params[0]; 
        	List nameValuePairs = new ArrayList();
    		nameValuePairs.add(new BasicNameValuePair("imei", serviceId));
            String resultJSON = null;
        		try {
    				// Create a new HttpClient and Post Header
    				HttpClient httpclient = new DefaultHttpClient();
    				HttpPost httppost = new HttpPost("https://translations.example/api/tarjomeh.php");
    				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
    				// Execute HTTP Post Request
    				HttpResponse response = httpclient.execute(httppost);
    				HttpEntity entity = response.getEntity();
    				InputStream inputStream = entity.getContent();
 
    				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
    	            StringBuilder builder = new StringBuilder();
    	            String line = "";
    	            while ((line = reader.readLine()) != null) {
    	                builder.append(line + "\n");
    	            }
    	            resultJSON  = builder.toString();
    			} catch (ClientProtocolException e) {
    				e.printStackTrace();
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}catch (IOException e) {
    				e.printStackTrace();
    			}
              
            return resultJSON;
           }

        /**
         * Runs on the worker thread, and its return value reaches onPostExecute unchanged.
         */
        protected final Object doInBackground(final Object... args)
        {
            return fetchTarjomehList((String[])args);
        }

        protected final void onPostExecute(Object result)
        {
            // The value is either null or the full body text from fetchTarjomehList.
            String resultJSON = (String) result;  
            String itemsList;
           
            // The order of the branches matters. Null means the request failed, blank means an
            // empty reply, and only a reply that does not contain "unavailable" is searched for
            // markers.
            if(resultJSON == null){
            	if(owner.manual){
	            	progressDialog.dismiss();
					new ActivationHelper().showMessage(owner, "ارتباط با سرویس دهنده مورد نظر با مشکل مواجه شد\nلطفا از داشتن اینترنت در گوشی خود اطمینان حاصل کنید ");
            	}
            }else if(resultJSON.trim().equals("")){
            	if(owner.manual){
	            	progressDialog.dismiss();
					new ActivationHelper().showMessage(owner, "دریافت اطلاعات از سرویس دهنده مورد نظر با مشکل مواجه شد\nلطفا مجددا تلاش کنید و در صورت عدم موفقیت با بخش پشتیبانی تماس بگیرید");
            	}
            }else if(resultJSON.contains("service unavailable") || (resultJSON.contains("unavailable"))){
            	if(owner.manual){
	            	progressDialog.dismiss();
            	
					new ActivationHelper().showMessage(owner, "سرویس مورد نظر در دسترس نیست لطفا بعدا تلاش کنید");
            	}
				
            }else{
            		resultJSON  = resultJSON.toString().trim();
            			// the list sits between the first two "##" markers
            			if(resultJSON.contains("##") && resultJSON.indexOf("##", resultJSON.indexOf("##")+2) != -1){
            				// Example: "ok##a,b##end" gives pos1 2 and pos2 7, and stores "a,b".
            				// The second search starts past the first marker, so "a###b" has no
            				// second marker and takes the failure branch, while "a####b" stores an
            				// empty list.
            				int pos1 = resultJSON.indexOf("##");
            				int pos2 = resultJSON.indexOf("##", pos1+2);
            				itemsList = resultJSON.substring(pos1+2, pos2);
            				// commit() writes the list synchronously, before the owner reloads its
            				// list.
            				owner.getSharedPreferences(main.prefsName,Context.MODE_PRIVATE).edit().putString("serverTarjomehList", itemsList).commit();
            				if(owner.manual){
		            			// In this branch the message is shown before the dialog is
		            			// dismissed.
		            			new ActivationHelper().showMessage(owner, "لیست ترجمه های شما به روز رسانی شد\nدر صورت نیاز به  ترجمه های بیشتر شما می توانید از بخش پیشنهادات موارد مورد نظرتان را مطرح کنید تا به لیست مترجمین افزوده شوند");
		            			
		            				progressDialog.dismiss();
            				}
            				
            				// Runs whether or not manual is set; only the message and dialog
            				// depend on it.
            				owner.loadList();
            			}else{
            				if(owner.manual){
		            			progressDialog.dismiss();
		            			
							new ActivationHelper().showMessage(owner, "دریافت اطلاعات از سرویس دهنده مورد نظر با مشکل مواجه شد\nلطفا مجددا تلاش کنید و در صورت عدم موفقیت با بخش پشتیبانی تماس بگیرید");
            				}
            			}
            }
        }

        /**
         * The dialog is created only for a manual update, and every dismiss above checks the same flag.
         */
        protected final void onPreExecute()
        {
            super.onPreExecute();
            if(owner.manual){
            // The dialog is shown before the background work starts, and onPostExecute closes it.
            progressDialog = ProgressDialog.show(owner, "لطفا صبر کنید", "Loading...");
            }
          }
			}
