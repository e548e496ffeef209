/*
 * Sets an EditorInfo's contentMimeTypes field to the given array reference, replacing any earlier
 * value.
 */
package app.input.editor;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoMimeTypes {

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
