/*
 * Checks that CertRecord turns its two yyMMddHHmmss UTC validity dates into local dates written as
 * year, month and day with no leading zeros; both display modes give the same text.
 */
package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A certificate's validity dates (yyMMddHHmmss, UTC) as the local date, nine hours ahead. */
public class CertRecordTest {
    private static CertRecord validity(String from, String to) {
        CertRecord record = new CertRecord();
        record.rawValue = from.getBytes();
        record.dateBytes = to.getBytes();
        return record;
    }

    @Test
    public void validityDatesAreShownAsLocalDates() {
        // From 240315120000 plus nine hours is 21:00 on 2024-03-15, so "2024315"; to 250315200000
        // plus nine hours passes midnight, so "2025316".
        CertRecord record = validity("240315120000", "250315200000");
        assertEquals("2024315", record.formatRawByMode(1));
        assertEquals("2024315", record.formatRawByMode(2));
        assertEquals("2025316", record.formatDateByMode(1));
        assertEquals("2025316", record.formatDateByMode(2));
    }

    @Test
    public void lateEveningRollsIntoTheNextMonthAndYear() {
        // 250331 at 20:00 becomes 1 April ("202541"); 2024 is a leap year, so 240228 at 20:00
        // lands on 29 February, while 2025's lands on 1 March.
        assertEquals("202541", validity("250331200000", "").formatRawByMode(1));
        assertEquals("202611", validity("", "251231200000").formatDateByMode(1));
        assertEquals("2024229", validity("240228200000", "").formatRawByMode(1));
        assertEquals("2024229", validity("240229100000", "").formatRawByMode(1));
        assertEquals("202531", validity("250228200000", "").formatRawByMode(1));
    }
}
