/*
 * Activity that shows the suras as a grid of toggleable cells for one reciter (ghary), with cells
 * ticked from that reciter's downloadList rows. onCreate takes the reciter's table name from the
 * fifth comma-separated field of the config row, resolves its name and gid, and loads the suras
 * with loadSoreh. It then fills three index-aligned reciter lists for the selector dialog.
 * refreshGrid either opens that selector when gharyId is negative or rebuilds the adapter and
 * ticks cells. A tap only flips a cell in the adapter, while the buttons go to
 * GharySelectorClickListener and SuraQueueUpdateListener.
 */
package ir.prinorix.menhaj;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Dodghary extends Activity implements AdapterView.OnItemClickListener   {
    static LayoutInflater layoutInflater = null;
    QuranDbHelper dbHelper;
    ArrayList sorehList = new ArrayList();
    /**
     * Filled together in onCreate from gharyList, so one index refers to the same reciter in all
     * three lists.
     */
    ArrayList gharyIds = new ArrayList();
    ArrayList gharyNames = new ArrayList();
    ArrayList tableNames = new ArrayList();
    /**
     * Filled by loadSoreh in query order and handed to each new grid adapter.
     */
    ArrayList sorehNames = new ArrayList();
    ArrayList sorehIds = new ArrayList();
    TextView titleView;
    Boolean[] selected = new Boolean[114];
    FileListAdapter adapter;
    /**
     * Holds the sura count after loadSoreh and is then overwritten with the reciter count in
     * onCreate.
     */
    Integer count = 0;
    Integer selectedCount=0;
    FrameLayout container;
    GridView grid=null;
    public String mainPath = "";
    String gharyName="";
    public  String gharyTable = "";
    /**
     * -1 means no reciter is chosen, which makes refreshGrid open the selector instead of filling
     * the grid.
     */
    public  Integer gharyId = -1;
    ImageView imageView;
    /**
     * Reloads all sura rows and then finds the grid, which refreshGrid and onCreate's click wiring
     * both depend on.
     */
    private void loadSoreh()
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select name,sid from soreh", null);

        /*clearing file list*/
        try { sorehNames.clear(); sorehIds.clear();}catch(Exception ex){};

        if (c != null && c.moveToFirst()) {
            do {
                sorehNames.add(c.getString(0));
                sorehIds.add(c.getInt(1));

            } while (c.moveToNext());
        }
        count = sorehIds.size();
        c.close();
        db.close();
        grid=(GridView)findViewById(R.id.gridView1);

        refreshGrid();


    }

 public final void refreshGrid()
   {
       // queryInt can return null when no row matches, and that is treated the same as no
       // selection.
       if( gharyId ==null )
       {
           gharyId = -1;
       }
       if( gharyId <0 )
       {
           showGharySelector();
       }
       else {
           try{ grid.removeAllViews(); }catch(Exception ex){}

           // A fresh adapter on each refresh keeps ticks from a previous reciter from carrying
           // over.
           adapter = new FileListAdapter(this, this, sorehNames, sorehIds);
           grid.setAdapter(adapter);

           SQLiteDatabase db = dbHelper.getWritableDatabase();
           Cursor cs = db.rawQuery("select sid from downloadList where gid=" + gharyId, null);
           if (cs != null) {
               try {


                   if (cs.moveToFirst()) {
                       do {
                           // Sura ids are 1-based and grid positions 0-based, so sid 1 ticks
                           // position 0 and sid 114 ticks position 113.
                           adapter.setChecked(cs.getInt(0) - 1, true);
                       } while (cs.moveToNext());
                   }
                   cs.close();
                   db.close();
               } catch (Exception ex) {
                   // Any failure while ticking is shown as a toast instead of ending the activity.
                   showToast(ex.toString());
               }
           }
       }

   }

    public final void showToast(String strMsg)
    {
        int duration = 3000;
        Toast toast = Toast.makeText(getApplicationContext(),strMsg, duration);
        toast.show();
    }
    /**
     * Cancelable dialog listing every ghary from the three index-aligned lists. The pick is
     * handled by GharySelectorPickListener.
     */
    public final void showGharySelector()
    {

        LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);

        final View dialoglayout = inflater.inflate(R.layout.selectory_alert_dialog,null);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialoglayout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("انتخاب قاری");
        Integer selected = -1;
        ListView list = (ListView) dialog.findViewById(R.id.listGhary);
        list.setAdapter(new GharySelectorAdapter(this, dialog.getContext(), gharyIds, gharyNames, tableNames ,selected ));
        list.setOnItemClickListener(new GharySelectorPickListener(this,dialog));
        // Adjusts the layout params of the content root before show().
        centerDialog(dialog);

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( android.graphics.Color.TRANSPARENT) );
        dialog.show();
    }

    /**
     * Sets the gravity of the decor view's first child to center. The casts require the decor view
     * to be a ViewGroup and that child to carry FrameLayout.LayoutParams.
     */
    public static void centerDialog(Dialog dialog)
    {
        View decorView = dialog.getWindow().getDecorView();
        View root = ((ViewGroup) decorView).getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)root.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        root.setLayoutParams(params);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dodghary);
        dbHelper = new QuranDbHelper(this);
        container = (FrameLayout)findViewById(R.id.container);
        String strConfig ="";



        /*get gary info from config*/
        try {
            // Read failures are swallowed here, leaving strConfig empty. "".split(",") yields one
            // element, so the reciter block below is skipped and gharyId stays -1.
            try {
                String[] columns = { "value"};

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor c = db.query("config", // a. table
                        columns, // b. column names
                        "name=?", // d. selections
                        new String[]{"strConfig"}, // e. selections args
                        null, // g. group by
                        null, // h. having
                        null); // i. order by
                if( c.moveToFirst() )
                {
                      strConfig = c.getString(0);
                      c.close();
                }
            }
            catch(Exception ex)
            {
            }
            String[] vars = strConfig.split(",");
            // For the value "a,b,c,d,tbl", vars[4] is "tbl", which is looked up by gharyTableName.
            if( vars.length >=5)
            {
                gharyTable = vars[4];
                gharyName = dbHelper.queryString("select gharyname from gharyList where gharyTableName='" + gharyTable + "'");
                gharyId = dbHelper.queryInt("select gid from gharyList where gharyTableName='" + gharyTable + "'");
                // When no gharyList row has that table name, the first row returned by LIMIT 1 is
                // used instead.
                if (gharyId==null)
                {
                    gharyTable = dbHelper.queryString("select gharyTableName from gharyList LIMIT 1");
                    gharyName = dbHelper.queryString("select gharyname from gharyList where gharyTableName='" + gharyTable + "'");
                    gharyId = dbHelper.queryInt("select gid from gharyList where gharyTableName='" + gharyTable + "'");
                }
            }

        }
        catch(Exception ex)
        {
            showToast( ex.toString() );
        }

        // Must come after the config read, since its refreshGrid call depends on gharyId, and
        // before setOnItemClickListener, which needs the grid it finds.
        loadSoreh();
        grid.setOnItemClickListener(this);
        TextView txtGharyName = (TextView)findViewById(R.id.btn_ghary);
        txtGharyName.setText(gharyName);



        FrameLayout queueDownload = (FrameLayout) findViewById(R.id.btn_queue);
        queueDownload.setOnClickListener(new SuraQueueUpdateListener(this));

        FrameLayout deleteAction = (FrameLayout) findViewById(R.id.btn_delete);

        // One listener instance serves five views (delete, reciter name, cache folder, current
        // reciter, back), so it must tell them apart by the clicked view.
        GharySelectorClickListener actionListener=new GharySelectorClickListener(this);
        deleteAction.setOnClickListener(actionListener);

        TextView txtGharyAction =(TextView)findViewById(R.id.btn_ghary);
        txtGharyAction.setOnClickListener(actionListener);

        ImageView btnCacheFolderAction = (ImageView)findViewById(R.id.imageChangeCacheFolder);
        btnCacheFolderAction.setOnClickListener( actionListener );



        Button btnDpCurrentSoreh = (Button)findViewById(R.id.btn_current_ghary);
        btnDpCurrentSoreh.setOnClickListener( actionListener );

        Button btnBack = (Button)findViewById(R.id.btn_back_page);
        btnBack.setOnClickListener( actionListener );



        dbHelper = new QuranDbHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Fills the reciter lists that showGharySelector reads.
        Cursor c = db.rawQuery("select gid,gharyName,gharyTableName from gharyList", null);

        /*clearing file list*/
        try { gharyIds.clear(); gharyNames.clear(); tableNames.clear();}catch(Exception ex){};

        if (c != null && c.moveToFirst()) {
            do {
                gharyIds.add(c.getInt(0));
                gharyNames.add(c.getString(1));
                tableNames.add(c.getString(2));

            } while (c.moveToNext());
        }
        count = gharyIds.size();
        c.close();
        db.close();
        // Resolved last, after the grid and the lists are ready.
        mainPath = new StoragePathManager().getMainPath(this , true);

    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Changes only the adapter's in-memory state; nothing is written to the database here.
        adapter.toggle(position);
        adapter.notifyDataSetChanged();
    }
}
