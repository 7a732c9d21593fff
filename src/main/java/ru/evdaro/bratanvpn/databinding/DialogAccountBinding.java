/*
 * Gives a typed reference to the one required view of the dialog_account layout, whose root must
 * be a ScrollView. inflate passes the inflated root to bind, which looks the view up and throws
 * NullPointerException with its resource name when it is absent.
 */
package ru.evdaro.bratanvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evdaro.bratanvpn.R;

public final class DialogAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountDialogClose;

  private DialogAccountBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountDialogClose) {
    this.rootView = rootView;
    this.accountDialogClose = accountDialogClose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single view there is no labeled block, and the check throws directly. A root that is
   * not a ScrollView fails at the cast with ClassCastException after the lookup has succeeded.
   */
  @NonNull
  public static DialogAccountBinding bind(@NonNull View rootView) {
    int id = R.id.accountDialogClose;
    TextView accountDialogClose = ViewBindings.findChildViewById(rootView, id);
    if (accountDialogClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new DialogAccountBinding((ScrollView) rootView, accountDialogClose);
  }
}
