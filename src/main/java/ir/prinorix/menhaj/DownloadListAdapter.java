/*
 * Supplies the rows of a download queue list. The row count and each item come from items, while
 * each row's title text is read from titles at the same position. Every row's delete button gets a
 * QueueDeleteDialogListener that holds this adapter. The other lists are only stored here, for
 * that listener and other callers, and are not read in this file.
 */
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
 * Adapter for the download queue list. The lists are parallel and indexed by row position.
 */
public final class DownloadListAdapter extends BaseAdapter {
   ArrayList paths;
   ArrayList urls;
   ArrayList downloadIds;
   ArrayList groupIds;
   ArrayList sidList;
   ArrayList volumes;
   Context context;
   ArrayList items;
   LayoutInflater inflater;
   final dl_queues owner;
   ArrayList titles;

   /**
    * Keeps the caller's list references rather than copying them. titles must stay at least as
    * long as items, because getView indexes titles by a position that is bounded by items.size().
    */
   DownloadListAdapter(dl_queues owner, Context context, ArrayList items, ArrayList downloadIds, ArrayList groupIds, ArrayList sidList, ArrayList volumes, ArrayList titles, ArrayList urls, ArrayList paths) {
      this.owner = owner;
      this.context = context;
      this.items = items;
      this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.downloadIds = downloadIds;
      this.groupIds = groupIds;
      this.sidList = sidList;
      this.volumes = volumes;
      this.titles = titles;
      this.urls = urls;
      this.paths = paths;
   }

   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return this.items.get(position);
   }

   public final long getItemId(int position) {
      // The position doubles as the id, so a row's id changes when rows before it are removed.
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // A recycled row is reused when the list passes one, and download_list_row is inflated only
      // otherwise; the title and listener below are then overwritten for the new position.
      if(convertView == null) {
         view = this.inflater.inflate(R.layout.download_list_row, parent, false);
      }

      String title = ((String)this.titles.get(position)).toString();
      ((TextView)view.findViewById(R.id.download_row_title)).setText(title);
      ((ImageButton)view.findViewById(R.id.download_row_delete)).setOnClickListener(new QueueDeleteDialogListener(this));
      return view;
   }
}
