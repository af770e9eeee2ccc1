/*
 * Converts a Date into Jalali parts by handing its Gregorian year, month and day to PersianDate
 * and parsing the text it returns. The month is shifted by one because Calendar.MONTH counts from
 * zero.
 */
package ir.prinorix.menhaj;

import java.util.Calendar;
import java.util.Date;

/**
 * The Jalali year, month and day of a date, as report1 reads them. PersianDate does the
 * conversion.
 */
final class PersianDateParts {
	int year;
	int month;
	int day;

	PersianDateParts(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		PersianDate pd = new PersianDate();
		pd.setFromGregorian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		// Relies on toString giving year, month and day separated by dashes; any other shape makes
		// the indexing or parseInt throw from the constructor.
		String[] parts = pd.toString().split("-");
		year = Integer.parseInt(parts[0]);
		month = Integer.parseInt(parts[1]);
		day = Integer.parseInt(parts[2]);
	}
}
