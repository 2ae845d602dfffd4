/*
 * Checks several utility methods against exact expected strings and colours, and checks that
 * failures carry exact messages or exception types.
 */
package com.dornerix.idea.deltaapi;

import com.dornerix.idea.deltaapi.color.ColorConverter;
import com.dornerix.idea.deltaapi.files.FileUtils;
import com.dornerix.idea.deltaapi.string.StringUtils;
import com.dornerix.idea.deltaapi.test.DAssert;
import com.dornerix.idea.deltaapi.test.DAssertionError;

import java.awt.Color;
import java.io.IOException;
import java.text.DecimalFormatSymbols;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class UtilsTest {

    @Test
    void assertContainsOne() throws Exception {
        DAssert.assertContainsOne("m", "a@b", "@");
        DAssert.assertContainsOne("m", "a@", "@");
        DAssert.assertContainsOne("m", "@", "@");
        // The failure message names the source and the missing text after the caller's prefix.
        assertEquals("m: ab not contains @", assertThrows(DAssertionError.class, () -> DAssert.assertContainsOne("m", "ab", "@")).getMessage());
        assertEquals("m: a@@b contains more than one @", assertThrows(DAssertionError.class, () -> DAssert.assertContainsOne("m", "a@@b", "@")).getMessage());
        assertEquals("m: a@b@ contains more than one @", assertThrows(DAssertionError.class, () -> DAssert.assertContainsOne("m", "a@b@", "@")).getMessage());
        // A source of only whitespace counts as empty and fails before any search.
        assertEquals("m: source is empty!", assertThrows(DAssertionError.class, () -> DAssert.assertContainsOne("m", " ", "@")).getMessage());
    }

    @Test
    void stringConversions() {
        // Hyphens and a run of spaces both split words, and an all-capitals word does not stay in
        // capitals.
        assertEquals("helloWorldFoo", StringUtils.camelCaseWithSeparators("HELLO-world  foo"));
        // The separator is given explicitly here, and the empty piece between the two slashes adds
        // nothing.
        assertEquals("aBC", StringUtils.camelCaseWithSeparators("a/b//c", "/"));
        assertNull(StringUtils.camelCaseWithSeparators(null));
        assertEquals("FOO_BAR_BAZ", StringUtils.constantCase("fooBar baz"));
        assertEquals("MY_VAR", StringUtils.constantCase("my_Var"));
        // A trailing space still becomes a trailing underscore.
        assertEquals("AB_", StringUtils.constantCase("ab "));
    }

    @Test
    void colorConversions() {
        // The alpha of 10 is dropped and the hex digits come out in upper case.
        assertEquals("#FF0000", ColorConverter.colorToHex(new Color(255, 0, 0, 10)));
        assertEquals(new Color(0, 255, 0), ColorConverter.stringToColor("00FF00"));
        assertEquals(new Color(0x12, 0x34, 0xAB), ColorConverter.stringToColor("#1234ab"));
        assertEquals(Color.orange, ColorConverter.stringToColor("orange"));
        // An unknown name or an empty string yields null rather than an exception.
        assertNull(ColorConverter.stringToColor("nocolor"));
        assertNull(ColorConverter.stringToColor(""));
    }

    @Test
    void readPropertiesOfAMissingResourceThrowsIOException() {
        assertThrows(IOException.class, () -> FileUtils.readProperties("/resources/com/dornerix/idea/missing.properties"));
    }

    @Test
    void prettyFileSize() {
        // The separator is taken from the default locale, so "1.5 KB" is expected as "1,5 KB"
        // wherever a comma is used.
        char dot = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        assertEquals("0", FileUtils.prettyFileSize(0));
        assertEquals("500 B", FileUtils.prettyFileSize(500));
        assertEquals("1 KB", FileUtils.prettyFileSize(1024));
        // 1536 bytes are 1.5 × 1024, shown with one decimal place.
        assertEquals("1" + dot + "5 KB", FileUtils.prettyFileSize(1536));
        assertEquals("1 MB", FileUtils.prettyFileSize(1024 * 1024));
        // 2L << 40 is 2 × 2^40 bytes. The long literal is needed because an int shift by 40 uses
        // 40 mod 32 = 8 and gives 512.
        assertEquals("2 TB", FileUtils.prettyFileSize(2L << 40));
    }
}
