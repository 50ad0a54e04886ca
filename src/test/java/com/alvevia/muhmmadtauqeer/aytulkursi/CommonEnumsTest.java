/*
 * Checks how pager positions map to the fragment enum and how each enum maps to its tab title,
 * including what happens for positions and values outside the expected set.
 */
package com.alvevia.muhmmadtauqeer.aytulkursi;

import org.junit.Test;

import static com.alvevia.muhmmadtauqeer.aytulkursi.CommonEnums.CurrentFragmentEnum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class CommonEnumsTest {

    @Test
    public void positionsAndTitlesMapWithTheirFallBacks() {
        assertEquals(eArabicFragment, getCurrentEnum(0));
        assertEquals(eUrduFragment, getCurrentEnum(1));
        assertEquals(eEnglishFragment, getCurrentEnum(2));
        // Any position outside 0 to 2, whether above or below, falls back to the Arabic page.
        assertEquals(eArabicFragment, getCurrentEnum(3));
        assertEquals(eArabicFragment, getCurrentEnum(-1));
        assertEquals("Arabic", getEnumTitle(eArabicFragment));
        assertEquals("Urdu", getEnumTitle(eUrduFragment));
        assertEquals("English", getEnumTitle(eEnglishFragment));
        // A null enum fails with NullPointerException rather than yielding a default title.
        assertThrows(NullPointerException.class, () -> getEnumTitle(null));
    }
}
