/*
 * Gives typed references to the five required views of the dialog_add_key layout, one of them an
 * EditText, under a ScrollView root. Either inflate overload inflates the layout and hands its
 * root to bind. bind checks the ids in the order keyAdd, keyCancel, keyInput, keyInputError,
 * keyPaste and returns only when all five are found; otherwise it throws NullPointerException
 * naming the first one missing.
 */
package ru.evdaro.bratanvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evdaro.bratanvpn.R;

public final class DialogAddKeyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView keyAdd;

  @NonNull
  public final TextView keyCancel;

  /**
   * The only EditText here; a plain TextView under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final EditText keyInput;

  @NonNull
  public final TextView keyInputError;

  @NonNull
  public final TextView keyPaste;

  private DialogAddKeyBinding(@NonNull ScrollView rootView, @NonNull TextView keyAdd,
      @NonNull TextView keyCancel, @NonNull EditText keyInput, @NonNull TextView keyInputError,
      @NonNull TextView keyPaste) {
    this.rootView = rootView;
    this.keyAdd = keyAdd;
    this.keyCancel = keyCancel;
    this.keyInput = keyInput;
    this.keyInputError = keyInputError;
    this.keyPaste = keyPaste;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view by itself. When attachToParent is true the root is added to
   * parent afterwards, so parent must then be non-null.
   */
  @NonNull
  public static DialogAddKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddKeyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.keyAdd;
      TextView keyAdd = ViewBindings.findChildViewById(rootView, id);
      if (keyAdd == null) {
        break missingId;
      }

      id = R.id.keyCancel;
      TextView keyCancel = ViewBindings.findChildViewById(rootView, id);
      if (keyCancel == null) {
        break missingId;
      }

      id = R.id.keyInput;
      EditText keyInput = ViewBindings.findChildViewById(rootView, id);
      if (keyInput == null) {
        break missingId;
      }

      id = R.id.keyInputError;
      TextView keyInputError = ViewBindings.findChildViewById(rootView, id);
      if (keyInputError == null) {
        break missingId;
      }

      id = R.id.keyPaste;
      TextView keyPaste = ViewBindings.findChildViewById(rootView, id);
      if (keyPaste == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a missing view is reported before a wrong
      // root type is.
      return new DialogAddKeyBinding((ScrollView) rootView, keyAdd, keyCancel, keyInput,
          keyInputError, keyPaste);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
