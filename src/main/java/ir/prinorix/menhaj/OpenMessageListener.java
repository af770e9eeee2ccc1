/*
 * Opens messagebox_usdes for the message in the tapped list row. That row's id from activity.ids
 * is passed as the string extra "ids123", together with "sw" set to "1".
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.view.View;

final class OpenMessageListener implements View.OnClickListener{
	private final MessageListAdapter adapter;
	OpenMessageListener(MessageListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		int position = adapter.activity.list.getPositionForView(v);                                              
	    // getPositionForView maps the clicked child back to its row; the id is unboxed, so a null
	    // entry would throw.
	    int x = adapter.activity.ids.get(position);	  
	    String ids = String.valueOf(x);
	    Intent intent = new Intent(adapter.activity, messagebox_usdes.class);                                            
         intent.putExtra("ids123", ids);
         intent.putExtra("sw", "1");
         adapter.activity.startActivity(intent);
	}
}
