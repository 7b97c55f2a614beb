package brinoria.tamil.quotes.ponmozhigal;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts Tamil text typed in a legacy font encoding to Unicode Tamil. Kind 0 is Bamini, the only
 * one the app receives; text of any other kind is returned as it is.
 */
public class CodetoTamilUtil {
    public static final int BAMINI = 0;

    /** Bamini's consonant keys, as a regex character class. */
    private static final String CONSONANT = "([fqrQlzjedgkauystow`\\\\\\[\\]])";

    private static final String[] BAMINI_PAIRS = {
            // consonants
            "f", "க", "q", "ங", "r", "ச", "Q", "ஞ", "l", "ட", "z", "ண", "j", "த", "e", "ந", "d", "ன",
            "g", "ப", "k", "ம", "a", "ய", "u", "ர", "y", "ல", "s", "ள", "t", "வ", "o", "ழ", "w", "ற",
            "`", "ஹ", "\\", "ஷ", "]", "ஸ", "[", "ஜ", "=", "ஸ்ரீ",
            // vowel signs that follow their consonant
            "h", "ா", "p", "ி", "P", "ீ", ";", "்", "{", "ு", "_", "ூ",
            // consonants joined with u / uu, and di / dii
            "F", "கு", "R", "சு", "L", "டு", "Z", "ணு", "J", "து", "E", "நு", "D", "னு", "G", "பு",
            "K", "மு", "A", "யு", "U", "ரு", "Y", "லு", "S", "ளு", "T", "வு", "O", "ழு", "W", "று",
            "$", "கூ", "^", "டூ", "%", "மூ", "&", "ரூ", "b", "டி", "B", "டீ",
            // vowels
            "m", "அ", "M", "ஆ", ",", "இ", "<", "ஈ", "c", "உ", "C", "ஊ", "v", "எ", "V", "ஏ",
            "I", "ஐ", "x", "ஒ", "X", "ஓ", "\"", "ஃ",
            // the comma has a key of its own, since "," is a vowel
            ">", ",",
    };
    private static final Map<Character, String> BAMINI_MAP = new HashMap<>();

    static {
        for (int i = 0; i < BAMINI_PAIRS.length; i += 2) {
            BAMINI_MAP.put(BAMINI_PAIRS[i].charAt(0), BAMINI_PAIRS[i + 1]);
        }
    }

    public static String convertToTamil(int kind, String text) {
        if (kind != BAMINI || text == null) {
            return text;
        }
        // Bamini types e, ee and ai before their consonant (o, oo and au wrap it); Unicode puts the
        // sign after it. An "s" with a sign of its own is the letter La, not the au length mark.
        String s = text.replaceAll("n" + CONSONANT + "h", "$1ொ")
                .replaceAll("N" + CONSONANT + "h", "$1ோ")
                .replaceAll("n" + CONSONANT + "s(?![;hpP])", "$1ௌ")
                .replaceAll("n" + CONSONANT, "$1ெ")
                .replaceAll("N" + CONSONANT, "$1ே")
                .replaceAll("i" + CONSONANT, "$1ை");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String mapped = BAMINI_MAP.get(s.charAt(i));
            out.append(mapped != null ? mapped : String.valueOf(s.charAt(i)));
        }
        // "}" or "+" after a u-form lengthens it: "J}" is thuu.
        return out.toString().replace("ு}", "ூ").replace("ு+", "ூ");
    }
}
