/*
 * Gives typed references to the three TextViews of the dialog_delete_profile layout, whose root
 * must be a LinearLayout. inflate inflates the layout and hands the root to bind. bind finds
 * deleteProfileCancel, deleteProfileConfirm and deleteProfileMessage in that order. It either
 * returns a binding with all three set or throws NullPointerException naming the first id it could
 * not find.
 */
package ru.evdaro.bratanvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evdaro.bratanvpn.R;

public final class DialogDeleteProfileBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to LinearLayout only after the lookups,
   * so a root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteProfileCancel;

  @NonNull
  public final TextView deleteProfileConfirm;

  @NonNull
  public final TextView deleteProfileMessage;

  private DialogDeleteProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteProfileCancel, @NonNull TextView deleteProfileConfirm,
      @NonNull TextView deleteProfileMessage) {
    this.rootView = rootView;
    this.deleteProfileCancel = deleteProfileCancel;
    this.deleteProfileConfirm = deleteProfileConfirm;
    this.deleteProfileMessage = deleteProfileMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root to parent after inflation and requires a non-null parent.
   * False returns the root detached, with layout params taken from parent if one was given.
   */
  @NonNull
  public static DialogDeleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteProfileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // The order matters only for the error. With just deleteProfileMessage missing, the two
    // earlier lookups succeed and the message names deleteProfileMessage.
    missingId: {
      id = R.id.deleteProfileCancel;
      TextView deleteProfileCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileCancel == null) {
        break missingId;
      }

      id = R.id.deleteProfileConfirm;
      TextView deleteProfileConfirm = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileConfirm == null) {
        break missingId;
      }

      id = R.id.deleteProfileMessage;
      TextView deleteProfileMessage = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileMessage == null) {
        break missingId;
      }

      return new DialogDeleteProfileBinding((LinearLayout) rootView, deleteProfileCancel,
          deleteProfileConfirm, deleteProfileMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
