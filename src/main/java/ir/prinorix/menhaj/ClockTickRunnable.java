package ir.prinorix.menhaj;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ClockTickRunnable implements Runnable {
    final learning screen;
    
   ClockTickRunnable(learning screen) {
	   this.screen = screen;
	}
    
    
	public final void run(){
		Date now = new Date();
		SimpleDateFormat currentTime_1 = new SimpleDateFormat("HH:mm:ss");
		screen.headerLabel.setText(currentTime_1.format(now));
		
		if (!screen.noWordsLeft){
			screen.timeSpent = screen.timeSpent+1;
			
			screen.unusedCounterB = screen.timeSpent / 3600;
			if (screen.unusedCounterB < 10){ screen.unusedText = "0"+screen.unusedCounterB; }else{ screen.unusedText = screen.unusedCounterB.toString(); }
			screen.unusedCounterA = screen.timeSpent - screen.unusedCounterB*3600;
			screen.unusedCounterB = screen.unusedCounterA/60;
			if (screen.unusedCounterB < 10){ screen.unusedText += ":0"+screen.unusedCounterB; }else{ screen.unusedText += ":"+screen.unusedCounterB.toString(); }
			screen.unusedCounterB = screen.unusedCounterA - screen.unusedCounterB*60;
			if (screen.unusedCounterB < 10){ screen.unusedText += ":0"+screen.unusedCounterB; }else{ screen.unusedText += ":"+screen.unusedCounterB.toString(); }
			screen.reviewLabel.setText(screen.unusedText);
		}
	}
}
