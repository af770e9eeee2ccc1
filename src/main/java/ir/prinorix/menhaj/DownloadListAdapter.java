package ir.prinorix.menhaj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the download queue list. The file lists are parallel and indexed by row position.
 */
public final class DownloadListAdapter extends BaseAdapter {
   ArrayList fileDates;
   ArrayList fileIds;
   ArrayList fileNames;
   ArrayList fileSizes;
   ArrayList fileTypes;
   ArrayList fileUrls;
   Context context;
   ArrayList items;
   LayoutInflater inflater;
   final dl_queues owner;
   ArrayList titles;

   DownloadListAdapter(dl_queues owner, Context context, ArrayList items, ArrayList fileNames, ArrayList fileSizes, ArrayList fileTypes, ArrayList fileUrls, ArrayList titles, ArrayList fileIds, ArrayList fileDates) {
      this.owner = owner;
      this.context = context;
      this.items = items;
      this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      this.fileNames = fileNames;
      this.fileSizes = fileSizes;
      this.fileTypes = fileTypes;
      this.fileUrls = fileUrls;
      this.titles = titles;
      this.fileIds = fileIds;
      this.fileDates = fileDates;
   }

   /**
    * Row count comes from items, so titles must hold at least as many entries as items.
    */
   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return this.items.get(position);
   }

   /**
    * The id is just the position, so ids shift when rows are removed.
    */
   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // A recycled row is reused as is; only an empty convertView is inflated.
      if(convertView == null) {
         view = this.inflater.inflate(R.layout.download_list_row, parent, false);
      }

      String title = ((String)this.titles.get(position)).toString();
      ((TextView)view.findViewById(R.id.download_row_title)).setText(title);
      ((ImageButton)view.findViewById(R.id.download_row_delete)).setOnClickListener(new QueueDeleteDialogListener(this));
      return view;
   }
}
