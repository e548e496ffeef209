/*
 * Appends a boolean and one character to the caller's builder, then returns the builder's entire
 * contents.
 */
package app.placeholder.beta;

public final class BoolCharAppender {

    public static String appendBoolChar(StringBuilder builder, boolean value, char c) {
        // The boolean is written as "true" or "false", so true with ';' adds "true;".
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }
}
