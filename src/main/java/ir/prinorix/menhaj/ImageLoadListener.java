package ir.prinorix.menhaj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * When a message image is tapped, it shows the cached file if one exists. Otherwise it starts a
 * download to that path.
 */
final class ImageLoadListener implements View.OnClickListener{
	private final MessageListAdapter k;

	ImageLoadListener(MessageListAdapter k) {
		super();
		this.k = k;
	}

	@Override
	public void onClick(View view) {
		k.activity.aController = (Controller)k.activity.getApplicationContext();
		 boolean isNetworkAvailable = PurchasePrompt.isNetworkAvailable(k.activity);
	    	if (isNetworkAvailable == false){    		
	    		ActivationHelper h = new ActivationHelper();
	    		h.showMessage(k.activity, 
	    				"برقراری ارتباط با مشکل مواجه شد" + "\nاز داشتن اینترنت در گوشی خود اطمینان حاصل نمایید");
	    	}else{	    	
        try
        {
        	// The cache path is basePath + "message/" + id + ".ns". For example, id 42 gives
        	// basePath + "message/42.ns".
        	String fullPath = k.activity.deviceInfo + "message/"+((Integer)k.messageIds.get(k.activity.list.getPositionForView(view))).toString() + ".ns";
            File file = new File(fullPath);
            // Any exception here, such as a bad index or cast, is swallowed, and the tap then has
            // no effect.
            if(file.exists())
            {
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                ((ImageView)view).setImageBitmap(bmp);
            }
            else
            {
                ImageDownloadTask imgtask = new ImageDownloadTask(k.activity);
                imgtask.execute(new String[]{(String)k.imagePaths.get(k.activity.list.getPositionForView(view)),fullPath});
                k.activity.previewImage = (ImageView)view;
            }
        } catch (Exception e)
        {
        }
	    }

	}
	
}
