/*
 * Gives typed references to the three TextViews of the dialog_contacts layout under a ScrollView
 * root. inflate inflates the layout and passes the root to bind. bind finds contactTelegram,
 * contactWebsite and contactsClose in that order and throws NullPointerException with the resource
 * name of the first missing id.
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

public final class DialogContactsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contactTelegram;

  @NonNull
  public final TextView contactWebsite;

  @NonNull
  public final TextView contactsClose;

  private DialogContactsBinding(@NonNull ScrollView rootView, @NonNull TextView contactTelegram,
      @NonNull TextView contactWebsite, @NonNull TextView contactsClose) {
    this.rootView = rootView;
    this.contactTelegram = contactTelegram;
    this.contactWebsite = contactWebsite;
    this.contactsClose = contactsClose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only shapes the root's layout params during inflation; attachment happens
   * separately and needs a non-null parent.
   */
  @NonNull
  public static DialogContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // For example, if contactWebsite and contactsClose are both absent, id still holds
    // contactWebsite when the block is left, so only that name appears in the message.
    missingId: {
      id = R.id.contactTelegram;
      TextView contactTelegram = ViewBindings.findChildViewById(rootView, id);
      if (contactTelegram == null) {
        break missingId;
      }

      id = R.id.contactWebsite;
      TextView contactWebsite = ViewBindings.findChildViewById(rootView, id);
      if (contactWebsite == null) {
        break missingId;
      }

      id = R.id.contactsClose;
      TextView contactsClose = ViewBindings.findChildViewById(rootView, id);
      if (contactsClose == null) {
        break missingId;
      }

      // All three lookups have already passed their typed assignments, so only the root cast to
      // ScrollView can still throw here.
      return new DialogContactsBinding((ScrollView) rootView, contactTelegram, contactWebsite,
          contactsClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
