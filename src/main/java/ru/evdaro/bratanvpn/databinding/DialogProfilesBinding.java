/*
 * Holds typed references to the profiles dialog layout: a scroll view root, add and close text
 * views, a linear container and an empty-state text view. Callers either inflate dialog_profiles
 * through an inflate overload, which ends in bind, or call bind on a view they already have. bind
 * looks up each child id in a fixed order and throws on the first it cannot find, so a built
 * instance has every field set.
 */
package ru.evdaro.bratanvpn.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evdaro.bratanvpn.R;

@SuppressWarnings("all")
public final class DialogProfilesBinding implements ViewBinding {

   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final TextView profilesAdd;

   @NonNull
   public final TextView profilesClose;

   @NonNull
   public final LinearLayout profilesContainer;

   @NonNull
   public final TextView profilesEmpty;

   /**
    * Private, so every instance comes through bind, which has already found each view.
    */
   private DialogProfilesBinding(@NonNull ScrollView rootView, @NonNull TextView profilesAdd,
                                 @NonNull TextView profilesClose, @NonNull LinearLayout profilesContainer,
                                 @NonNull TextView profilesEmpty) {
    this.rootView = rootView;
    this.profilesAdd = profilesAdd;
    this.profilesClose = profilesClose;
    this.profilesContainer = profilesContainer;
    this.profilesEmpty = profilesEmpty;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
    return rootView;
   }

   @NonNull
   public static DialogProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
   }

   @SuppressLint("UseRequireInsteadOfGet")
   @NonNull
   public static DialogProfilesBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned value
    // as the inflated root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.dialog_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
   }

   @NonNull
   public static DialogProfilesBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id holding the first missing
    // view, and the lines after the block turn it into a resource name for the message.
    missingId: {
      id = R.id.profilesAdd;
      TextView profilesAdd = ViewBindings.findChildViewById(rootView, id);
      if (profilesAdd == null) {
        break missingId;
      }

      id = R.id.profilesClose;
      TextView profilesClose = ViewBindings.findChildViewById(rootView, id);
      if (profilesClose == null) {
        break missingId;
      }

      id = R.id.profilesContainer;
      LinearLayout profilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilesContainer == null) {
        break missingId;
      }

      id = R.id.profilesEmpty;
      TextView profilesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (profilesEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView.
      return new DialogProfilesBinding((ScrollView) rootView, profilesAdd, profilesClose,
          profilesContainer, profilesEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
