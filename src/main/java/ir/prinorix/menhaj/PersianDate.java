/*
 * Turns a Gregorian date into a Persian year, month and day using only integer arithmetic.
 * setFromGregorian reduces the date to a day count with julianDayNumber and rebuilds the Gregorian
 * year from that count. It then walks the leapCycle table to find the day in March on which the
 * Persian year starts, and splits the distance from that day into a month and a day. toString
 * prints the last converted date, or zeros if setFromGregorian was never called.
 */
package ir.prinorix.menhaj;

/**
 * Converts a Gregorian date to the Jalali (Persian) calendar.
 */
public final class PersianDate {
    private int day;
    private int month;
    private int year;

    private int persianYear;
    private int persianMonth;
    private int persianDay;
    private int gregorianYear;
    private int gregorianMonth;
    private int gregorianDay;
    /**
     * Set during the table walk; only the value 1 is read, adding one day to dates that fall
     * before marchDay.
     */
    private int leapOffset;
    /**
     * Day of March, in the Gregorian year, used as the zero point for dayOfYearG.
     */
    private int marchDay;

    // Day number of a Gregorian date
    private static int julianDayNumber(int gYear, int gMonth, int gDay, int unused) {
        return (gYear + 4800 + (gMonth - 14) / 12) * 1461 / 4 + (gMonth - 2 - (gMonth - 14) / 12 * 12) * 367 / 12
                - (gYear + 4900 + (gMonth - 14) / 12) / 100 * 3 / 4 + gDay - 32075
                - (100100 + gYear + (gMonth - 8) / 6) / 100 * 3 / 4
                + 752;
    }

    public final void setFromGregorian(int gYear, int gMonth, int gDay) {
        int jdn = julianDayNumber(gYear, gMonth, gDay, 0);
        int shifted = jdn * 4 + 139361631 + (jdn * 4 + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        // Rebuilds the Gregorian day, month and year from jdn; only the year goes on, to give
        // persianYear by subtracting 621.
        int dayPart = shifted % 1461 / 4 * 5 + 308;

        gregorianDay = dayPart % 153 / 5 + 1;
        gregorianMonth = dayPart / 153 % 12 + 1;
        gregorianYear = shifted / 1461 - 100100 + (8 - gregorianMonth) / 6;

        persianYear = gregorianYear - 621;

        int persianYearFixed = persianYear;
        marchDay = 0;
        leapOffset = 0;

        // Walked in order: each entry the Persian year has reached adds the leap days of its span
        // to leapDays, and the first entry beyond the year ends the loop.
        int[] leapCycle = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262,
                2324, 2394, 2456, 3178};

        gregorianYear = persianYearFixed + 621;
        int prevLeapYear = leapCycle[0];
        int leapDays = -14;

        int i = 1;
        while (i <= 19) {
            int nextLeapYear = leapCycle[i];
            int yearSpan = nextLeapYear - prevLeapYear;
            if (persianYearFixed >= nextLeapYear) {
                leapDays += 8 * (yearSpan / 33) + ((yearSpan % 33) / 4);
                i++;
                prevLeapYear = nextLeapYear;
            } else {
                int yearsSinceLeap = persianYearFixed - prevLeapYear;
                leapDays += 8 * (yearsSinceLeap / 33) + ((yearsSinceLeap % 33 + 3) / 4);
                // A span with remainder 4 that ends exactly four years after this year adds one
                // more day.
                if ((yearSpan % 33 == 4) && (yearSpan - yearsSinceLeap == 4)) {
                    leapDays++;
                }
                int leapAdjust = ((gregorianYear / 4) - ((3 * ((gregorianYear / 100) + 1)) / 4)) - 150;
                // The leap-day total, less the Gregorian correction leapAdjust, shifts the start
                // day from 20.
                marchDay = 20 + leapDays - leapAdjust;
                if (yearSpan - yearsSinceLeap < 6) {
                    yearsSinceLeap = (yearSpan + 4) / 33 * 33 + (yearsSinceLeap - yearSpan);
                }
                leapOffset = ((yearsSinceLeap + 1) % 33 - 1) % 4;
                if (leapOffset == -1) {
                    leapOffset = 4;
                }
                break;
            }
        }

        // Days since the Persian new year; 0 is the first day, and a negative value means the date
        // precedes it.
        int dayOfYearG = jdn - julianDayNumber(gregorianYear, 3, marchDay, 0);

        if (dayOfYearG >= 0) {
            // The first 186 days form six 31-day months: 40 gives month 2, day 10; 200 gives month
            // 7, day 15.
            if (dayOfYearG <= 185) {
                persianMonth = 1 + dayOfYearG / 31;
                persianDay = 1 + dayOfYearG % 31;
            } else {
                persianMonth = 7 + (dayOfYearG - 186) / 30;
                persianDay = 1 + (dayOfYearG - 186) % 30;
            }
        } else {
            // The date belongs to the previous Persian year, counted from its seventh month: -1
            // becomes 178, giving month 12, day 29, or day 30 when leapOffset is 1.
            persianYear--;
            dayOfYearG += 179;
            if (leapOffset == 1) {
                dayOfYearG++;
            }
            persianMonth = 7 + dayOfYearG / 30;
            persianDay = 1 + dayOfYearG % 30;
        }

        year = persianYear;
        month = persianMonth;
        day = persianDay;
    }

    @Override
    public final String toString() {
        // Zero-padded, so year 1402, month 3, day 7 prints as 1402-03-07.
        return String.format("%04d-%02d-%02d", year, month, day);
    }
}
