/*
 * Binds the text_chip layout, a LinearLayout root with one TextView, to a holder with final
 * fields. Both inflate overloads inflate the layout and call bind, which finds the text view by id
 * and throws rather than returning a holder whose text view is null.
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

public final class TextChipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public TextChipBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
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
  public static TextChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params during inflation, but the view joins it only through the
    // addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.text_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextChipBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when the text view is missing.
    int id;
    missingId: {
      id = R.id.text_chip_text;
      // The lookup covers views beneath rootView, not rootView itself.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new TextChipBinding((LinearLayout) rootView, textView);
    }
    // Converts the id to its resource name for the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(strings.StringDecoder.decode("", "").concat(missingId));
  }
}
