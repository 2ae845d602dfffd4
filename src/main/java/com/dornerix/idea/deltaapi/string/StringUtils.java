package com.dornerix.idea.deltaapi.string;

public class StringUtils {


    public static final String newline = "\n";

    /**
     * True only for non-null values that still have characters after trimming, so blank strings
     * count as empty.
     */
    public static boolean checkString(String value) {
        if (value != null && value.trim().length() > 0) {
            return true;
        }
        return false;
    }

    public static String replaceNotAlphanumericChars(String value, String normalizer) {
        // \W already matches everything except letters, digits and '_', so "|_" is needed to
        // replace underscores too, e.g. "a_b-c" with "" gives "abc".
        return value.replaceAll("[\\W]|_", normalizer);
    }

    /**
     * Build a Camel Case string by the string list.
     *
     * @note Use Apache Commons StringUtils.lowerCase
     */
    public static String camelCase(String... args) {
        // The first word is only lower-cased and may be null. Later null or empty words are
        // skipped; "HELLO","wORLD" gives "helloWorld".
        if (args == null || args.length == 0) return null;
        StringBuilder buf = new StringBuilder();
        buf.append(org.apache.commons.lang.StringUtils.lowerCase(args[0]));
        for (int i = 1; i < args.length; i++) {
            String arg = args[i];
            if (arg != null && arg.length() > 0) {
                buf.append(Character.toUpperCase(arg.charAt(0)));
                buf.append(org.apache.commons.lang.StringUtils.lowerCase(arg.substring(1)));
            }
        }
        return buf.toString();
    }

    /**
     * Build a Camel Case string by the value, splitted by separator string (see apache commons stringutils.split)
     */
    public static String camelCaseWithSeparators(String text, String separators) {
        // Commons split merges adjacent separators and returns null for null text, which camelCase
        // turns into null.
        return camelCase(org.apache.commons.lang.StringUtils.split(text, separators));
    }

    /**
     * Build a Camel Case string by the value, splitted by default separators. (-_., :;+'*=|)
     */
    public static String camelCaseWithSeparators(String text) {
        return camelCase(org.apache.commons.lang.StringUtils.split(text, "-_., :;+'*=|"));
    }

    /**
     * Build an upper case string, with '_' before upper case chars and in place of whitespace.
     */
    public static String constantCase(String text) {
        // Each uppercase letter, and each word after whitespace, starts a new '_' segment, but
        // never at the start and never after an existing '_'. "fooBar baz" gives "FOO_BAR_BAZ"; a
        // null text throws.
        StringBuilder sb = new StringBuilder();
        char lastChar = 'a';
        for (char c : text.toCharArray()) {
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '_') {
                if (Character.isUpperCase(c) || (Character.isWhitespace(lastChar) && !Character.isWhitespace(c) && '_' != c && !Character.isUpperCase(c))) {
                    sb.append('_');
                }
            }
            if (!Character.isWhitespace(c)) {
                sb.append(Character.toUpperCase(c));
            }
            lastChar = c;
        }
        // Trailing whitespace is kept as a single trailing '_', e.g. "ab " gives "AB_".
        if (Character.isWhitespace(lastChar)) {
            sb.append('_');
        }
        return sb.toString();
    }


}
