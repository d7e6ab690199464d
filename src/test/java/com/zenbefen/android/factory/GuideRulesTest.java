/*
 * Checks two helpers under Robolectric. compareTime means strictly after at minute precision and
 * is false for unreadable text. formatTime drops trailing seconds and returns unreadable text
 * unchanged. isHogeValidData accepts JSON arrays and objects without ErrorCode, and rejects null,
 * blank, HTML and error answers.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.ValidateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideRulesTest {
    private static final String MINUTES = "yyyy-MM-dd HH:mm";

    @Test
    public void comparesTimesToTheMinute() {
        assertTrue(DataConvertUtil.compareTime("2026-12-18 09:06", "2026-12-18 09:05", MINUTES));
        // Equal minutes are not after one another, so the result is false.
        assertFalse(DataConvertUtil.compareTime("2026-12-18 09:05", "2026-12-18 09:05", MINUTES));
        // A time just before midnight on the previous day is earlier, even across the day change.
        assertFalse(DataConvertUtil.compareTime("2026-12-17 23:59", "2026-12-18 00:00", MINUTES));
        assertFalse(DataConvertUtil.compareTime("later", "2026-12-18 00:00", MINUTES));
        assertEquals("2026-12-18 09:05", DataConvertUtil.formatTime("2026-12-18 09:05:59", MINUTES));
        assertEquals("soon", DataConvertUtil.formatTime("soon", MINUTES));
    }

    @Test
    public void validDataIsJsonThatIsNoErrorAnswer() {
        // A null context works here because the check never uses it.
        assertFalse(ValidateHelper.isHogeValidData(null, null));
        assertFalse(ValidateHelper.isHogeValidData(null, " "));
        assertFalse(ValidateHelper.isHogeValidData(null, "<html>busy</html>"));
        assertFalse(ValidateHelper.isHogeValidData(null, "{\"ErrorCode\":\"0x00000404\",\"ErrorText\":\"no such video\"}"));
        assertTrue(ValidateHelper.isHogeValidData(null, "[]"));
        assertTrue(ValidateHelper.isHogeValidData(null, "{\"id\":\"1\"}"));
    }
}
