/*
 * Samples Utility.getRandomUuid 32 times and checks that every value is 16 characters long and
 * that the output varies both at one position and overall.
 */
package com.fensatra.membership.smart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The random value the stored preferences are keyed with. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void randomUuidIsSixteenCharactersWithNoFixedOne() {
        Set<Character> thirteenth = new HashSet<>();
        Set<Character> used = new HashSet<>();
        for (int i = 0; i < 32; i++) {
            String value = Utility.getRandomUuid();
            assertEquals(16, value.length());
            // Position 12 is collected on its own. More than one distinct character there shows
            // that the spot holds no fixed character.
            thirteenth.add(value.charAt(12));
            for (char c : value.toCharArray()) {
                used.add(c);
            }
        }
        assertTrue(thirteenth.size() > 1);
        // More than 16 distinct characters across all samples shows the values draw on an alphabet
        // larger than 16 symbols.
        assertTrue(used.size() > 16);
    }
}
