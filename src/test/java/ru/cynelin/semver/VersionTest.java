package ru.cynelin.semver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

    @Test
    public void comparesNumbersNotStrings() {
        assertTrue(Version.of("10.10.7").gt(Version.of("10.9.12")));
        assertTrue(Version.of(565, 1, 42).ge(Version.of("565.1.42")));
        assertTrue(Version.of(2, 4, 14).lt(Version.of(2, 4, 15)));
    }

    @Test
    public void buildNumberComparesAfterPatch() {
        // драйвер АТОЛ 10.10.6.20 превращается в "10.10.6-20" и сравнивается с 10.10.6-20
        assertFalse(Version.of("10.10.6-19").ge(Version.of("10.10.6-20")));
        assertTrue(Version.of("10.10.6-100").gt(Version.of("10.10.6-20")));
        assertTrue(Version.of("10.10.6").lt(Version.of("10.10.6-20")));
    }

    @Test
    public void missingPartsAreZeros() {
        assertEquals(Version.of(665, 3, 0), Version.of("665.3"));
        assertEquals("665.3.0", Version.of(665, 3).toComparableString());
        assertEquals("4.2.0-1234", Version.of("4.2.0-1234").toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void wrongTextIsRejected() {
        Version.of("beta");
    }
}
