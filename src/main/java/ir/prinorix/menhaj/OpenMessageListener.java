package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class OpenMessageListener implements View.OnClickListener{
	private final MessageListAdapter k;
	OpenMessageListener(MessageListAdapter k) {
		super();
		this.k = k;
	}
	@Override
	public void onClick(View v) {
		// The row index comes from the clicked view, so messageIds must be ordered like the list
		// rows. The id is sent as a string under "ids123", with "sw" set to "1".
		int position = k.activity.list.getPositionForView(v);                                              
	    int x = (Integer) k.activity.ids.get(position);	  
	    String ids = String.valueOf(x);
	    Intent intent = new Intent(k.activity, messagebox_usdes.class);                                            
         intent.putExtra("ids123", ids);
         intent.putExtra("sw", "1");
         k.activity.startActivity(intent);
	}
}
