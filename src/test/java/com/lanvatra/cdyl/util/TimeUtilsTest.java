/*
 * Plain JUnit tests of the date helpers in TimeUtils, with no Android runtime. Both sides of each
 * comparison use the JVM's default time zone. isTomorrow holds only for a time exactly one
 * calendar day back. dateToStamp parses "yyyy-MM-dd HH:mm:ss" into epoch millis and throws on
 * empty text. isSameDay compares calendar days, and secToTime drops the hours field when it is
 * zero.
 */
package com.lanvatra.cdyl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;

public class TimeUtilsTest {

    private static long daysFromNow(int days) {
        // Moves by whole calendar days and keeps the time of day; adding to DAY_OF_YEAR rolls over
        // year ends too.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTimeInMillis();
    }

    @Test
    public void isTomorrowOnlyForYesterday() {
        assertTrue(TimeUtils.isTomorrow(daysFromNow(-1)));
        assertFalse(TimeUtils.isTomorrow(daysFromNow(0)));
        assertFalse(TimeUtils.isTomorrow(daysFromNow(-2)));
        // -1L is one millisecond before the epoch, far from yesterday.
        assertFalse(TimeUtils.isTomorrow(-1L));
    }

    @Test
    public void isSameDayComparesCalendarDays() throws ParseException {
        assertTrue(TimeUtils.isSameDay(TimeUtils.dateToStamp("2020-05-13 00:00:01"),
                TimeUtils.dateToStamp("2020-05-13 23:59:59")));
        // One second apart across midnight still counts as two days.
        assertFalse(TimeUtils.isSameDay(TimeUtils.dateToStamp("2020-05-13 23:59:59"),
                TimeUtils.dateToStamp("2020-05-14 00:00:00")));
    }

    @Test
    public void dateToStampParsesServerDate() throws ParseException {
        Calendar c = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so the expected value matches a string that has no
        // milliseconds.
        c.clear();
        c.set(2020, Calendar.MAY, 13, 15, 18, 30);

        assertEquals(c.getTimeInMillis(), TimeUtils.dateToStamp("2020-05-13 15:18:30"));
    }

    @Test(expected = ParseException.class)
    public void dateToStampThrowsOnEmpty() throws ParseException {
        TimeUtils.dateToStamp("");
    }

    @Test
    public void secToTimeShowsHoursOnlyWhenPresent() {
        // 90 s is 1 min 30 s, giving "01:30"; 3725 s is 1 h 2 min 5 s, giving "01:02:05".
        assertEquals("01:30", TimeUtils.secToTime(90));
        assertEquals("01:02:05", TimeUtils.secToTime(3725));
    }
}
