/*
 * Joins a prefix, a fragment's text and a suffix into one new string.
 */
package app.text;

import androidx.fragment.app.Fragment;

public final class FragmentText {
    public static String appendFragment(String prefix, Fragment fragment, String suffix) {
        // A null prefix makes this constructor throw NullPointerException.
        StringBuilder builder = new StringBuilder(prefix);
        // append(Object) writes the fragment's toString() result, or "null" when the fragment is
        // null.
        builder.append(fragment);
        builder.append(suffix);
        return builder.toString();
    }
}
