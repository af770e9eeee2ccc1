/*
 * URL span drawn without an underline, in a colour picked from the last character of the URL;
 * updateDrawState applies that colour after the default link styling.
 */
package ir.prinorix.menhaj;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
    
	/**
	 * Colour parts, each from 0 to 255; all stay 0, which is fully transparent, when no case below
	 * matches.
	 */
	int alpha;
	int red;
	int green;
	int blue;
	public URLSpanNoUnderline(String url, boolean nightModeFlag) {
        super(url);
        	
        	// the last character of the url selects the text colour
        	try{
	        // An empty url throws here and the exception is caught, which also leaves transparent
	        // text; 'g' gives light grey at alpha 200 whatever the night mode.
	        switch(url.charAt(url.length()-1)){
	        case 'b':
	        	if(nightModeFlag){
	        		this.alpha = 255;
	        		this.red = 255;
	        		this.green = 255;
	        		this.blue = 255;
	        	}else{
	        		this.alpha = 255;
	        		this.red = 0;
	        		this.green = 0;
	        		this.blue = 0;
	        	}
	        	break ;
	        case 'g':
	        		this.alpha = 200;
	        		this.red = 200;
	        		this.green = 200;
	        		this.blue = 200;
	        		break;
	        case 'r':
        		this.alpha = 255;
        		this.red = 255;
        		this.green = 0;
        		this.blue = 0;
        		break;
	        }
        	}catch(Exception r){}
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);               
        ds.linkColor = android.R.color.transparent ;
        // Set last, so that it overrides the colour applied by super.updateDrawState.
        ds.setARGB(this.alpha, this.red, this.green, this.blue);
    }
}
