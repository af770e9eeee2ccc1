/*
 * Supplies a selectPage grid with cells numbered 1..count, each showing its number through
 * page.toPersianNumber. Items are their 1-based number: getItem returns it as a string and
 * getItemId as a long, while positions stay 0-based. When count is 120, each cell's text view also
 * gets the hizbflag background. The constructor stores a LayoutInflater in the page's shared
 * inflater field. getView then uses it to inflate R.layout.number_grid_item for cells that are not
 * recycled.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class NumberAdapter extends BaseAdapter                                
{                                                             
    final selectPage page;
    Context context;                                          
    /**
     * Must be non-null, since getCount and the comparison in getView unbox it.
     */
    Integer count;         

    public NumberAdapter(selectPage page, Context context,Integer cnt)                    
    {                                                         
        this.page = page;
        this.context = context; 
        this.count = cnt;                                 
        // This overwrites the page's shared inflater field, which SurahAdapter's constructor also
        // sets.
        page.inflater = (LayoutInflater)context.getSystemService(           
        Context.LAYOUT_INFLATER_SERVICE);                      
    }                                          
   
    public final int getCount()                                   
    {                                                         
    	return count;
    }                                                         
                                                              
    public final Object getItem(int position)                     
    {                                                         
      // Position 0 maps to "1" and position 119 to "120".
      return  String.valueOf(position+1) ;
    }                                                         

    public final long getItemId(int position)                     
    {                                                         
        return position+1;                                         
    }                                     
                                                                                                         
    public final View getView(int position, View convertView, ViewGroup parent)      
    {                                                                                
            // convertView may be a recycled cell, so the background and text below are set again
            // on every call.
            if(convertView == null)                                                  
            {                                                                        
               convertView = page.inflater.inflate(R.layout.number_grid_item, null);                                                
            }                                                                        
            convertView.setBackgroundColor(Color.WHITE);
            
            // count is unboxed here, so values are compared; only an adapter built with exactly
            // 120 cells gets the flag background.
            if (count==120){
            	//hizb
            	  TextView titleView = (TextView)convertView.findViewById(R.id.tv);
            	  titleView.setBackgroundResource(R.drawable.hizbflag);
            }
            
            TextView titleView = (TextView)convertView.findViewById(R.id.tv);        
            // Shows position+1, e.g. position 4 displays 5 in the page's number format.
            titleView.setText(page.toPersianNumber(position+1));   
            return convertView;                                                      
    }                                                                                
}
