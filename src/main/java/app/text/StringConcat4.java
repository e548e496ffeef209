/*
 * Joins four strings in order into one new string.
 */
package app.text;

public final class StringConcat4 {
    public static String concatFour(String s1, String s2, String s3, String s4) {
        // A null s1 throws NullPointerException here, while null s2 to s4 are appended as "null".
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }
}
