package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Row adapter for the message box. All lists are parallel and indexed by row position, so each
 * must have at least messages.size() entries.
 */
public final class MessageListAdapter extends BaseAdapter {
    final messagebox_us activity;
    CompoundButton.OnCheckedChangeListener checkChangedListener = new MessageCheckListener(this);
    Context context;
    LayoutInflater inflater;
    ArrayList messageIds;
    ArrayList messages;
    ArrayList bodies;
    ArrayList sendDates;
    ArrayList titles;
    ArrayList imageUrls;
    ArrayList readFlags;

    /**
     * selectionList holds the SelectionState items. The other lists give each row's id, title,
     * image url, body, read flag and send date at the same index.
     */
    MessageListAdapter(messagebox_us messagesActivity, Context context1, ArrayList selectionList, ArrayList ids, ArrayList titleList, ArrayList imageUrlList, ArrayList bodyList, ArrayList readFlagList, ArrayList sendDateList) {
        super();

        activity = messagesActivity;
        context = context1;
        messages = selectionList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        messageIds = ids;
        titles = titleList;
        imageUrls = imageUrlList;
        bodies = bodyList;
        readFlags = readFlagList;
        sendDates = sendDateList;
    }

    /**
     * The cast requires messages to hold only SelectionState objects.
     */
    final SelectionState getMessage(int i) {
        return (SelectionState) getItem(i);
    }

    public final int getCount() {
        return messages.size();
    }

    public final Object getItem(int i) {
        return messages.get(i);
    }

    public final long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            inflater.inflate(R.layout.messages_list_item, viewgroup, false);
        }

        // Each row is freshly inflated. Read flag 0 uses the layout without an image, and any
        // other value uses the layout with one.
        View view1 = null;
        if (((Integer) readFlags.get(i)).intValue() == 0) {
            view1 = inflater.inflate(R.layout.messages_list_item_no_image, null);
        } else {
            view1 = inflater.inflate(R.layout.messages_list_item, null);
        }
        ((TextView) view1.findViewById(R.id.titleTextView)).setText((CharSequence) titles.get(i));
        ((TextView) view1.findViewById(R.id.timestampTextView)).setText((CharSequence) sendDates.get(i));
        try {
            // An empty url hides the image. Otherwise the file name comes from the message id,
            // not from this url.
            String imageUrl = (String) imageUrls.get(i);
            if (imageUrl.equals("")) {
                ((ImageView) view1.findViewById(R.id.imageView)).setVisibility(View.GONE);
            } else {

                // Same folder that ImageDownloadTask creates. For example, id 42 resolves to
                // storagePath + "message/42.ns"; if that file is absent, the placeholder is shown.
                File imgFile = new File(activity.storagePath + "message/" + ((Integer) messageIds.get(i)).toString() + ".ns");
                ImageView img = (ImageView) view1.findViewById(R.id.imageView);
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    img.setImageBitmap(myBitmap);
                } else
                    img.setImageResource(R.drawable.image_none);
            }
        } catch (Exception e) {
            // Any failure here, such as a null path, only shows a toast and the row is still
            // returned.
            Toast.makeText(activity.getApplicationContext(), "filePath123", 3000).show();
        }

        CheckBox checkBox = (CheckBox) view1.findViewById(R.id.flagCB);
        if (activity.deleteMode) {
            checkBox.setTag(messageIds.get(i));
            // Ids in selectedIds are wrapped in commas, so id 4 does not match ",14,".
            if (activity.selectedIds.contains("," + messageIds.get(i) + ",")) {
                // The checked state is set before the listener is attached, so restoring it does
                // not fire the listener.
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, checkBox));
        } else {
            // Outside delete mode the checkbox takes no space.
            checkBox.setVisibility(View.GONE);
        }
        ((TextView) view1.findViewById(R.id.TimestampTextView)).setOnClickListener(new OpenMessageListener(this));

        ((ImageView) view1.findViewById(R.id.imageView)).setOnClickListener(new ImageLoadListener(this));


        return view1;
    }
}
