/*
 * Appends three strings in order to the caller's builder and returns everything the builder then
 * holds.
 */
package app.text;

public final class BuilderAppender3 {
    public static String appendThree(StringBuilder sb, String s1, String s2, String s3) {
        // A null string is appended as the text "null".
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }
}
