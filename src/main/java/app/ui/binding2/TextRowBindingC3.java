/*
 * Binds one row layout, a LinearLayout root and its TextView child, kept in final fields. bind
 * checks for the child by id before constructing; inflateAndAttach inflates the layout, optionally
 * adds it to a parent, then binds; inflate follows the same path with no parent.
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
public final class TextRowBindingC3 implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    public TextRowBindingC3(@NonNull LinearLayout rootLayout,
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
    public static TextRowBindingC3 bind(@NonNull View rootView) {
        TextView textView = ViewBindings.findChildViewById(rootView, R.id.Eoo567oo8Eo);
        if (textView == null) {
            // The resource name is looked up only on this failure path, to label the exception
            // with the missing id.
            String resName = rootView.getResources().getResourceName(R.id.Eoo567oo8Eo);
            throw new NullPointerException(strings.StringDecoder.decode("" ,"").concat(resName));
        }

        return new TextRowBindingC3((LinearLayout) rootView, textView);
    }

    /**
     * 加载布局并绑定。
     */
    @NonNull
    public static TextRowBindingC3 inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * 加载布局并选择性地附加到父视图。
     */
    @NonNull
    public static TextRowBindingC3 inflateAndAttach(@NonNull LayoutInflater inflater, 
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent, when given, only to build layout params, because attachToRoot
        // is false here.
        View root = inflater.inflate(R.layout.F968llFlll8, parent, false);
        // When the flag is true, parent must be non-null, because addView is called on it after
        // inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
