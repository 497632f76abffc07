/*
 * Tests two formatting helpers under Robolectric. Phone splits a raw contact number into a dial
 * code and national digits. Currency formats, converts, looks up and cleans amounts. The
 * Indonesian-locale test changes the JVM's default locale and restores it in a finally block, so
 * later tests in the same JVM see the original locale.
 */
package com.seldavo.android.buy;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Phone splits a picked contact's number; Currency prices the tiles. */
@RunWith(RobolectricTestRunner.class)
public class FormatTest {

    @Test
    public void phoneSplitsDialCodeAndNationalNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // Spaces and dashes are dropped, so "+63 917-123 4567" gives dial code 63 and national
        // digits 9171234567.
        Phone ph = Phone.getInstance(context, "+63 917-123 4567");
        assertEquals("63", ph.getCountryCode());
        assertEquals("9171234567", ph.getNumber());
        Phone th = Phone.getInstance(context, "+66 81 234 5678");
        assertEquals("66", th.getCountryCode());
        // Unlike the Philippine number, the expected Thai national number keeps its leading zero,
        // so each country's rule is asserted on its own.
        assertEquals("0812345678", th.getNumber());
        // A contact saved without the dial code is read in the SIM's country.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ph");
        // The SIM country set above lets a number with no plus sign resolve to dial code 63, and
        // the national part loses its leading zero.
        Phone local = Phone.getInstance(context, "0917 123 4567");
        assertEquals("63", local.getCountryCode());
        assertEquals("9171234567", local.getNumber());
    }

    @Test
    public void currencyFormatsAndConverts() {
        assertEquals("1,234.50", Currency.format(1234.5, false));
        assertEquals("0.00", Currency.format(0, true));
        // Twelve dollars must become 12,000 XLD, a factor of 1000, with zero tolerance.
        assertEquals(12_000.0, Currency.convertDollarToXLD(12.0), 0);
        assertEquals(Currency.UNITED_STATES_DOLLAR, Currency.find("USD"));
        assertEquals("P", Currency.find("PHP").getSymbol());
        assertNull(Currency.find("XYZ"));
        // The currency sign and the grouping comma are stripped before parsing, which leaves 1234.
        assertEquals(1234.0, Currency.clean("$1,234"), 0);
    }

    /** Under Bahasa Indonesia (comma decimals) the amount gets no extra ".00". */
    @Test
    public void currencyUnderIndonesianLocale() {
        Locale before = Locale.getDefault();
        // Every formatter created after this call uses the new default, which is why it must be
        // restored in finally even when an assertion fails.
        Locale.setDefault(new Locale("in"));
        try {
            assertEquals("0,00", Currency.format(0, true));
            assertEquals("1.234,50", Currency.format(1234.5, true));
        } finally {
            Locale.setDefault(before);
        }
    }
}
