/*
 * Backs a selectPage list of surahs from two parallel lists, titles and ids, whose entries must
 * line up by position. Each row shows the id through page.toPersianNumber and the title, both in a
 * B-Nazanin typeface loaded once from assets. Each row also gets an icon: R.drawable.sajdeh for
 * ids in a fixed set, R.drawable.okla otherwise. Like NumberAdapter, the constructor sets the
 * page's shared inflater that getView uses.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class SurahAdapter extends BaseAdapter
{                                                             
    final selectPage page;
    Context context;                                          
    /**
     * Row titles as Strings; getCount uses this list's size, so ids needs at least as many
     * entries.
     */
    ArrayList titles;
    /**
     * Surah ids held as Strings and parsed on every getItemId call.
     */
    ArrayList ids;
    Integer total;
    private Typeface typeface;

    public SurahAdapter(selectPage page, Context context,ArrayList ids, ArrayList titles,Integer total)
    {                                                                            
    	this.page = page;
    	// Created once here and reused by every row instead of per getView call.
    	typeface = Typeface.createFromAsset(page.getAssets(), "B-Nazanin.ttf");
    	this.context = context;              
        this.titles = titles;
        this.ids = ids;
        this.total = total;
        page.inflater = (LayoutInflater)context.getSystemService(           
        Context.LAYOUT_INFLATER_SERVICE);                      
    }                                          
   
    public final int getCount()                                   
    {                                                         
    	return this.titles.size();
    }                                                         
                                                              
    public final Object getItem(int position)                     
    {                                                         
      return  titleAt(position);
    }                                                         

    public final long getItemId(int position)                     
    {                                                         
        // Each entry must be a numeric String, e.g. "2" gives 2; any other type fails the cast.
        return Integer.valueOf((String)this.ids.get(position));                                         
    }                                     
                                                                                                         
    public final View getView(int position, View convertView, ViewGroup parent)      
    {                                                                                
            if(convertView == null)                                                  
            {                                                                        
               convertView = page.inflater.inflate(R.layout.surat_list_item, null);                                                
            }                                                                        
            
            TextView ssoratText = (TextView)convertView.findViewById(R.id.tv);        
            TextView titleText = (TextView)convertView.findViewById(R.id.stitle);
            // The id, not the position, drives both the number shown and the icon.
            int id = (int) getItemId(position);
            ssoratText.setTypeface(typeface);
            titleText.setTypeface(typeface);
            ssoratText.setText(page.toPersianNumber(id));  
            titleText.setText(titleAt(position));
            // This checks membership in a fixed list of 28 ids; e.g. id 2 is in it and gets the
            // sajdeh drawable, while id 1 gets okla.
            boolean sajdehSw = ((id == 110) || (id == 2) || (id == 3) || (id == 4) || (id == 5) || (id == 8) || (id == 9) ||
            		(id == 13) || (id == 22) || (id == 24) || (id == 33) || (id == 47) || (id == 48) || (id == 49) || (id == 55) ||
            		(id == 57) || (id == 58) || (id == 59) || (id == 60) || (id == 61) || (id == 62) || (id == 63) || (id == 64) ||
            		(id == 65) || (id == 66) || (id == 76) || (id == 98) || (id == 99));
            // Both branches set an image because a recycled row may still show the other icon.
            if (sajdehSw){
            	ImageView sajdehView = (ImageView)convertView.findViewById(R.id.sajdeh);
            	sajdehView.setImageResource(R.drawable.sajdeh);
            }else{
            	ImageView sajdehView = (ImageView)convertView.findViewById(R.id.sajdeh);
            	sajdehView.setImageResource(R.drawable.okla);
            }
            return convertView;                                                      
    }                                                                                
	private String titleAt(int pos){
	// Unchecked cast: every titles entry must be a String.
	String res = (String)this.titles.get(pos);
	return res;
}
}
