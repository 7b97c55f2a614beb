/*
 * Checks CodetoTamilUtil.convertToTamil: with mode 0 typed legacy-font Tamil becomes Unicode
 * Tamil, vowel signs typed before a consonant are moved after it, and other characters pass
 * through; with mode 1 the input comes back unchanged.
 */
package brinoria.tamil.quotes.ponmozhigal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodetoTamilUtilTest {

    @Test
    public void baminiWordsBecomeUnicodeTamil() {
        assertEquals("தமிழ்", CodetoTamilUtil.convertToTamil(0, "jkpo;"));
        assertEquals("அம்மா", CodetoTamilUtil.convertToTamil(0, "mk;kh"));
        assertEquals("திருக்குறள்", CodetoTamilUtil.convertToTamil(0, "jpUf;Fws;"));
        assertEquals("தூக்கம்", CodetoTamilUtil.convertToTamil(0, "J}f;fk;"));
    }

    @Test
    public void signsTypedBeforeTheConsonantFollowItInUnicode() {
        // In these inputs the sign key precedes the consonant, yet the expected Unicode puts the
        // consonant first.
        assertEquals("மொழி", CodetoTamilUtil.convertToTamil(0, "nkhop"));
        assertEquals("கோவில்", CodetoTamilUtil.convertToTamil(0, "Nfhtpy;"));
        assertEquals("வெள்ளை மலை", CodetoTamilUtil.convertToTamil(0, "nts;is kiy"));
        assertEquals("கௌரவம்", CodetoTamilUtil.convertToTamil(0, "nfsutk;"));
    }

    @Test
    public void punctuationAndOtherKindsPassThrough() {
        // Digits, the space and '!' are kept as they are among converted letters.
        assertEquals("வாழ்க, 2024!", CodetoTamilUtil.convertToTamil(0, "tho;f> 2024!"));
        // Mode 1 returns the text untouched.
        assertEquals("jkpo;", CodetoTamilUtil.convertToTamil(1, "jkpo;"));
    }
}
