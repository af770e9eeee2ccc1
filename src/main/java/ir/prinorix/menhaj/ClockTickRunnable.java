/*
 * Updates a learning screen's clock. Each run writes the current time of day to the header. While
 * words remain, it also adds one to the elapsed count and shows that count as HH:MM:SS in the
 * review label.
 */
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
			// timeSpent is read as seconds by the divisions below, and each run adds exactly one.
			screen.timeSpent = screen.timeSpent+1;
			
			screen.timeUnit = screen.timeSpent / 3600;
			if (screen.timeUnit < 10){ screen.timeText = "0"+screen.timeUnit; }else{ screen.timeText = screen.timeUnit.toString(); }
			// timeUnit is reused for hours, then minutes, then seconds. For example, 3725 gives 1
			// hour and a remainder of 125, then 2 minutes and 5 seconds, shown as 01:02:05. Past
			// 99 hours the hour field grows to three digits.
			screen.remainingSeconds = screen.timeSpent - screen.timeUnit*3600;
			screen.timeUnit = screen.remainingSeconds/60;
			if (screen.timeUnit < 10){ screen.timeText += ":0"+screen.timeUnit; }else{ screen.timeText += ":"+screen.timeUnit.toString(); }
			screen.timeUnit = screen.remainingSeconds - screen.timeUnit*60;
			if (screen.timeUnit < 10){ screen.timeText += ":0"+screen.timeUnit; }else{ screen.timeText += ":"+screen.timeUnit.toString(); }
			screen.reviewLabel.setText(screen.timeText);
		}
	}
}
