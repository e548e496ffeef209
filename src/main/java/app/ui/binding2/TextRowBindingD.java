/*
 * Binds a row layout consisting of a LinearLayout root and a required TextView. The inflate
 * overloads create the view tree, optionally attach it, and then call bind, which resolves the
 * TextView by id and builds the immutable holder of both views.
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

public final class TextRowBindingD implements ViewBinding {

  @NonNull
   public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public TextRowBindingD(
      @NonNull LinearLayout rootLayout,
      @NonNull TextView textView
  ) {
     this.rootLayout = rootLayout;
     this.textView = textView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextRowBindingD bind(@NonNull View rootView) {
    TextView textView = ViewBindings.findChildViewById(rootView, R.id.HHc884cc9cc);
  // Failing here keeps the NonNull promise on textView, so bind never builds a binding around a
  // missing child.
  if (textView == null) {
        throw new NullPointerException(
        StringDecoder.build("","").concat(rootView.getResources().getResourceName(R.id.HHc884cc9cc)));
   }

    LinearLayout rootLayout = (LinearLayout) rootView;
    return new TextRowBindingD(rootLayout, textView);
  }

  @NonNull
  public static TextRowBindingD inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBindingD inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Boo5956oooB, parent, false);
    // Attaching happens after inflation, with parent passed only for layout parameters. A null
    // parent here throws when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
