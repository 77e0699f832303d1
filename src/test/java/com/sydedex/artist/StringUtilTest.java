/*
 * Robolectric tests for SydedexStringUtil: lenient number and boolean parsing that falls back to 0
 * or false, amount formatting, and the signing-certificate digest of an installed package.
 */
package com.sydedex.artist;

import com.sydedex.core.util.SydedexStringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    // Numbers parse, anything unparsable or null gives 0 / false; amounts keep one rounded decimal.
    @Test
    public void conversions() {
        assertEquals(2.5, SydedexStringUtil.toDouble("2.5"), 0);
        assertEquals(0, SydedexStringUtil.toDouble(null), 0);
        assertEquals(42, SydedexStringUtil.toInt("42"));
        // Integer parsing takes no decimals, so 4.2 gives 0.
        assertEquals(0, SydedexStringUtil.toInt("4.2"));
        assertEquals(12345678901L, SydedexStringUtil.toLone("12345678901"));
        assertEquals(0, SydedexStringUtil.toLone("x"));
        assertTrue(SydedexStringUtil.toBoolean("TRUE"));
        // Only the word true, in any letter case, gives true; yes gives false.
        assertFalse(SydedexStringUtil.toBoolean("yes"));
        assertFalse(SydedexStringUtil.toBoolean(null));
        // One decimal is kept and rounded, so 2.46 gives 2.5; whole values drop the decimal, so
        // 3.0 gives 3 and 12000 has no grouping or exponent.
        assertEquals("3", SydedexStringUtil.transformationFormat(3.0));
        assertEquals("2.5", SydedexStringUtil.transformationFormat(2.46));
        assertEquals("12000", SydedexStringUtil.transformationFormat(12000));
    }

    // The MD5 of the package's signing certificate (HostApplication's), null for an unknown package.
    @Test
    public void sign() {
        assertEquals("4d8a8d0e6edea341b6a0a498310a0262",
                SydedexStringUtil.getSign(RuntimeEnvironment.getApplication(), "com.sydedex.artist"));
        // A package that is not installed has no certificate and gives null.
        assertNull(SydedexStringUtil.getSign(RuntimeEnvironment.getApplication(), "com.example.none"));
    }
}
