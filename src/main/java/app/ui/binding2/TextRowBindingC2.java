/*
 * Binds a layout whose root LinearLayout holds a single TextView. inflate builds the view tree
 * detached and attaches it only on request, then bind looks the text view up by id and wraps both
 * views. A missing child makes bind throw rather than return a half-filled binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.android.ctscroge.tjb.R;
import strings.StringDecoder;

public final class TextRowBindingC2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    public TextRowBindingC2(@NonNull LinearLayout rootView,
                           @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRowBindingC2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextRowBindingC2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added afterwards, so the binding's root is the
        // layout's own root rather than the parent; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.DDaa507a6aa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowBindingC2 bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup leave early with id still set, so the code after
        // it can put the missing view's resource name into the exception message.
        missingId:
        {
            id = R.id.G101kkkkGk7;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast relies on the layout's root being a LinearLayout.
            return new TextRowBindingC2((LinearLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.resolve("", "").concat(missingId));
    }
}
