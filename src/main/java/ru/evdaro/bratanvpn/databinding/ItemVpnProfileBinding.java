/*
 * Holds typed references to one VPN profile row: a linear layout root with five text views for
 * choose, delete, rename, the name and the state. It is built like the dialog binding: inflate
 * reads item_vpn_profile and hands the root to bind, which looks up all five children in order and
 * throws on the first missing one.
 */
package ru.evdaro.bratanvpn.databinding;

import android.annotation.SuppressLint;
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

@SuppressWarnings("all")
public final class ItemVpnProfileBinding implements ViewBinding {

   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView profileChoose;

   @NonNull
   public final TextView profileDelete;

   @NonNull
   public final TextView profileItemName;

   @NonNull
   public final TextView profileItemState;

   @NonNull
   public final TextView profileRename;

   /**
    * Private; instances come only from bind, after every child has been found.
    */
   private ItemVpnProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView profileChoose,
                                 @NonNull TextView profileDelete, @NonNull TextView profileItemName,
                                 @NonNull TextView profileItemState, @NonNull TextView profileRename) {
    this.rootView = rootView;
    this.profileChoose = profileChoose;
    this.profileDelete = profileDelete;
    this.profileItemName = profileItemName;
    this.profileItemState = profileItemState;
    this.profileRename = profileRename;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
    return rootView;
   }

   @NonNull
   public static ItemVpnProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes take effect only once it is added to one.
    return inflate(inflater, null, false);
   }

   @SuppressLint("UseRequireInsteadOfGet")
   @NonNull
   public static ItemVpnProfileBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for that
    // parent without attaching; addView then attaches the row with those params.
    View root = inflater.inflate(R.layout.item_vpn_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
   }

   @NonNull
   public static ItemVpnProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if several ids are missing only the first is reported; for
    // example, with both profileDelete and profileRename absent, id is still R.id.profileDelete at
    // the break.
    missingId: {
      id = R.id.profileChoose;
      TextView profileChoose = ViewBindings.findChildViewById(rootView, id);
      if (profileChoose == null) {
        break missingId;
      }

      id = R.id.profileDelete;
      TextView profileDelete = ViewBindings.findChildViewById(rootView, id);
      if (profileDelete == null) {
        break missingId;
      }

      id = R.id.profileItemName;
      TextView profileItemName = ViewBindings.findChildViewById(rootView, id);
      if (profileItemName == null) {
        break missingId;
      }

      id = R.id.profileItemState;
      TextView profileItemState = ViewBindings.findChildViewById(rootView, id);
      if (profileItemState == null) {
        break missingId;
      }

      id = R.id.profileRename;
      TextView profileRename = ViewBindings.findChildViewById(rootView, id);
      if (profileRename == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemVpnProfileBinding((LinearLayout) rootView, profileChoose, profileDelete,
          profileItemName, profileItemState, profileRename);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
