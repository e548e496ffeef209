/*
 * Gives typed access to a row layout whose root is a LinearLayout containing one TextView. Both
 * inflate methods create the view tree from the layout resource and delegate to bind, so each
 * inflated instance passes through the same lookup of the TextView by id.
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

/**
 * 文本行绑定类
 */
public final class TextRowBindingB3 implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    public TextRowBindingB3(@NonNull LinearLayout rootLayout,
                       @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * 绑定视图
     */
    @NonNull
    public static TextRowBindingB3 bind(@NonNull View rootView) {
        TextView textView = ViewBindings.findChildViewById(rootView, R.id.Gw6576wwwGw);
        // A null result means the layout has no view with this id, and binding stops with a
        // NullPointerException carrying the id's resource name.
        if (textView == null) {
            String resName = rootView.getResources().getResourceName(R.id.Gw6576wwwGw);
            throw new NullPointerException(strings.StringDecoder.decode("" ,"").concat(resName));
        }

        // rootView must be a LinearLayout, since it is cast without a check.
        return new TextRowBindingB3((LinearLayout) rootView, textView);
    }

    /**
     * 加载布局并绑定。
     */
    @NonNull
    public static TextRowBindingB3 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * 加载布局并选择性地附加到父视图。
     */
    @NonNull
    public static TextRowBindingB3 inflateAndAttach(@NonNull LayoutInflater inflater, 
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.F798Fnnn6nn, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
