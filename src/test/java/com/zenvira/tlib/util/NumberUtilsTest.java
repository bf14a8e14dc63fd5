/*
 * Pins down NumberUtils: how formatDecimal rounds and pads, how contains matches, and where
 * inRange draws its bounds.
 */
package com.zenvira.tlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void formatDecimalPadsAndDropsZeros() {
        assertEquals("3", NumberUtils.formatDecimal(3.0, false));
        assertEquals("3.00", NumberUtils.formatDecimal(3.0, true));
        assertEquals("2.50", NumberUtils.formatDecimal(2.5, true));
        assertEquals("2.5", NumberUtils.formatDecimal(2.5, false));
        // With padding, 2.466 rounds to two places, giving 2.47.
        assertEquals("2.47", NumberUtils.formatDecimal(2.466, true));
    }

    @Test
    public void containsAndRange() {
        assertTrue(NumberUtils.contains(new String[]{"a", "b"}, "b"));
        assertFalse(NumberUtils.contains(new String[]{"a"}, "c"));
        assertTrue(NumberUtils.contains(new Integer[]{1, 2}, 2));
        // A null array counts as not containing the value.
        assertFalse(NumberUtils.contains(null, "a"));
        // The lower bound is inclusive and the upper exclusive: 0 is in range for 3, while 3 and
        // -1 are not.
        assertTrue(NumberUtils.inRange(0, 3));
        assertFalse(NumberUtils.inRange(3, 3));
        assertFalse(NumberUtils.inRange(-1, 3));
    }
}
