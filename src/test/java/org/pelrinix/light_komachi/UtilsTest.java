/*
 * JUnit tests of Utils without Android: locale detection is tested by changing the JVM default
 * locale, and random IDs are checked for bounds 1 to 6.
 */
package org.pelrinix.light_komachi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class UtilsTest {
    /**
     * Captured per test, since JUnit makes a new instance for each method.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void japanIsJapaneseInJapanOrWithoutCountry() {
        // Japanese with the country US is false, while Japanese with no country counts as Japan.
        Locale[] locales = { Locale.JAPAN, Locale.JAPANESE, new Locale("ja", "US"), Locale.ENGLISH };
        boolean[] japan = { true, true, false, false };
        for (int i = 0; i < locales.length; i++) {
            Locale.setDefault(locales[i]);
            assertEquals(locales[i].toString(), japan[i], Utils.isLocaleJapan());
        }
    }

    @Test
    public void randomIdStaysBelowItsBound() {
        // When max is 1, only id 0 is allowed.
        for (int max = 1; max <= 6; max++) {
            long id = Utils.getRandomID(max);
            assertTrue(id >= 0 && id < max);
        }
    }
}
