package org.cocos2dx.javascript.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void formatsDates() {
        Date date = new Date(2024 - 1900, 0, 5);
        assertEquals("2024-1-5", Utils.dateFormat(date));
        assertEquals("2024-01-05", Utils.dateFormat(date, true));
    }

    @Test
    public void formatsMillisOrSecondsAsClockTime() {
        assertEquals("01:02:03", Utils.timeFormat(3723000));
        assertEquals("01:02:03", Utils.timeFormat(3723, false));
        assertEquals("62:03", Utils.timeFormat(3723, false, false));
    }
}
