/*
 * Handles a tap on a message image. With no network it shows a fixed message. Otherwise it shows
 * the image from a cached file named after the row's message id, or starts ImageDownloadTask to
 * fetch it from the row's URL into that file.
 */
package ir.prinorix.menhaj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

final class ImageLoadListener implements View.OnClickListener{
	private final MessageListAdapter adapter;

	ImageLoadListener(MessageListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.aController = (Controller)adapter.activity.getApplicationContext();
		 boolean isNetworkAvailable = PurchasePrompt.isNetworkAvailable(adapter.activity);
	    	// The network check comes first, so even a cached image is not shown while offline.
	    	if (isNetworkAvailable == false){    		
	    		ActivationHelper h = new ActivationHelper();
	    		h.showMessage(adapter.activity, 
	    				"برقراری ارتباط با مشکل مواجه شد" + "\nاز داشتن اینترنت در گوشی خود اطمینان حاصل نمایید");
	    	}else{	    	
        try
        {
        	// The tapped view's list position picks both the message id for the file name and,
        	// below, the URL; e.g. id 42 gives storagePath + "message/42.ns".
        	String fullPath = adapter.activity.storagePath + "message/"+((Integer)adapter.messageIds.get(adapter.activity.list.getPositionForView(view))).toString() + ".ns";
            File file = new File(fullPath);
            if(file.exists())
            {
                // Any failure here, such as a bad position or cast, is dropped by the empty catch,
                // leaving the view unchanged.
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                ((ImageView)view).setImageBitmap(bmp);
            }
            else
            {
                ImageDownloadTask imgtask = new ImageDownloadTask(adapter.activity);
                // The task receives two strings in order: the source URL and the destination path.
                imgtask.execute(new String[]{(String)adapter.imageUrls.get(adapter.activity.list.getPositionForView(view)),fullPath});
                adapter.activity.previewImage = (ImageView)view;
            }
        } catch (Exception e)
        {
        }
	    }

	}
	
}
