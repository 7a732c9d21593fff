/*
 * Gives typed references to the four required views of the dialog_profile_name layout, an EditText
 * and three TextViews, under a LinearLayout root. inflate inflates the layout and passes the root
 * to bind. bind finds profileNameCancel, profileNameError, profileNameInput and profileNameSave in
 * that order. It returns a binding only if all four exist and otherwise throws
 * NullPointerException naming the first missing id.
 */
package ru.evdaro.bratanvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evdaro.bratanvpn.R;

public final class DialogProfileNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileNameCancel;

  @NonNull
  public final TextView profileNameError;

  /**
   * Declared as EditText, so the view under this id must be an EditText or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText profileNameInput;

  @NonNull
  public final TextView profileNameSave;

  private DialogProfileNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileNameCancel, @NonNull TextView profileNameError,
      @NonNull EditText profileNameInput, @NonNull TextView profileNameSave) {
    this.rootView = rootView;
    this.profileNameCancel = profileNameCancel;
    this.profileNameError = profileNameError;
    this.profileNameInput = profileNameInput;
    this.profileNameSave = profileNameSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, the root's layout params from the
   * XML are not applied, and the view stays detached.
   */
  @NonNull
  public static DialogProfileNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileNameBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.profileNameCancel;
      TextView profileNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (profileNameCancel == null) {
        break missingId;
      }

      id = R.id.profileNameError;
      TextView profileNameError = ViewBindings.findChildViewById(rootView, id);
      if (profileNameError == null) {
        break missingId;
      }

      id = R.id.profileNameInput;
      EditText profileNameInput = ViewBindings.findChildViewById(rootView, id);
      if (profileNameInput == null) {
        break missingId;
      }

      id = R.id.profileNameSave;
      TextView profileNameSave = ViewBindings.findChildViewById(rootView, id);
      if (profileNameSave == null) {
        break missingId;
      }

      return new DialogProfileNameBinding((LinearLayout) rootView, profileNameCancel,
          profileNameError, profileNameInput, profileNameSave);
    }
    // id always holds the missing id here, because each break directly follows that id's
    // assignment; getResourceName gives it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
