/*
 * Gives typed, non-null references to the views of the activity_main layout, so callers skip
 * repeated id lookups and casts. Either inflate overload inflates the layout and hands the
 * resulting root to bind, while bind alone wraps a view tree the caller already has. bind looks up
 * each required id in a fixed order and builds the object only once every lookup succeeds, so a
 * returned binding never holds a null field. The root must be a FrameLayout, and it is exposed
 * both through getRoot and through the rootLayout field.
 */
package ru.evdaro.bratanvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evdaro.bratanvpn.ConnectionProgressView;
import ru.evdaro.bratanvpn.R;

/**
 * Immutable holder: every field is final and is set once by the private constructor, whose only
 * caller is bind.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button connectButton;

  /**
   * Typed as the app's own ConnectionProgressView, so the view under this id must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ConnectionProgressView connectionProgress;

  @NonNull
  public final TextView connectionStage;

  @NonNull
  public final TextView drawerClose;

  @NonNull
  public final TextView drawerContacts;

  @NonNull
  public final TextView drawerFile;

  @NonNull
  public final TextView drawerKey;

  @NonNull
  public final ScrollView drawerPanel;

  @NonNull
  public final TextView drawerProfiles;

  @NonNull
  public final TextView drawerQr;

  /**
   * Kept as a plain View, so any view type under this id binds without a cast failure.
   */
  @NonNull
  public final View drawerScrim;

  @NonNull
  public final LinearLayout fileButton;

  @NonNull
  public final RadioButton fullMode;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final TextView menuButton;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final LinearLayout pasteButton;

  @NonNull
  public final TextView profileHint;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final LinearLayout qrButton;

  /**
   * Not found by id: bind casts the root itself to FrameLayout, so this field and getRoot() give
   * the same view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView rulesStatus;

  @NonNull
  public final RadioButton smartMode;

  @NonNull
  public final TextView statusBadge;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull Button connectButton,
      @NonNull ConnectionProgressView connectionProgress, @NonNull TextView connectionStage,
      @NonNull TextView drawerClose, @NonNull TextView drawerContacts, @NonNull TextView drawerFile,
      @NonNull TextView drawerKey, @NonNull ScrollView drawerPanel, @NonNull TextView drawerProfiles,
      @NonNull TextView drawerQr, @NonNull View drawerScrim, @NonNull LinearLayout fileButton,
      @NonNull RadioButton fullMode, @NonNull LinearLayout mainContent,
      @NonNull ScrollView mainScroll, @NonNull TextView menuButton, @NonNull RadioGroup modeGroup,
      @NonNull LinearLayout pasteButton, @NonNull TextView profileHint,
      @NonNull TextView profileName, @NonNull LinearLayout qrButton,
      @NonNull FrameLayout rootLayout, @NonNull TextView rulesStatus,
      @NonNull RadioButton smartMode, @NonNull TextView statusBadge) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.connectionProgress = connectionProgress;
    this.connectionStage = connectionStage;
    this.drawerClose = drawerClose;
    this.drawerContacts = drawerContacts;
    this.drawerFile = drawerFile;
    this.drawerKey = drawerKey;
    this.drawerPanel = drawerPanel;
    this.drawerProfiles = drawerProfiles;
    this.drawerQr = drawerQr;
    this.drawerScrim = drawerScrim;
    this.fileButton = fileButton;
    this.fullMode = fullMode;
    this.mainContent = mainContent;
    this.mainScroll = mainScroll;
    this.menuButton = menuButton;
    this.modeGroup = modeGroup;
    this.pasteButton = pasteButton;
    this.profileHint = profileHint;
    this.profileName = profileName;
    this.qrButton = qrButton;
    this.rootLayout = rootLayout;
    this.rulesStatus = rulesStatus;
    this.smartMode = smartMode;
    this.statusBadge = statusBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_* attributes from
   * the XML are not resolved against any container, and nothing is attached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation, and attachment is done by hand
   * afterwards; attachToParent true needs a non-null parent, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind must search.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a FrameLayout fails at the cast with ClassCastException, and a view of the
   * wrong class under an id also throws ClassCastException when it is assigned to its typed local.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Each break leaves id holding the id just tried. For example, if connectButton is found but
    // connectionProgress is not, the message names connectionProgress and the later ids are never
    // searched.
    missingId: {
      id = R.id.connectButton;
      // findChildViewById searches the descendants of rootView, so the root itself cannot satisfy
      // a lookup.
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.connectionProgress;
      ConnectionProgressView connectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectionProgress == null) {
        break missingId;
      }

      id = R.id.connectionStage;
      TextView connectionStage = ViewBindings.findChildViewById(rootView, id);
      if (connectionStage == null) {
        break missingId;
      }

      id = R.id.drawerClose;
      TextView drawerClose = ViewBindings.findChildViewById(rootView, id);
      if (drawerClose == null) {
        break missingId;
      }

      id = R.id.drawerContacts;
      TextView drawerContacts = ViewBindings.findChildViewById(rootView, id);
      if (drawerContacts == null) {
        break missingId;
      }

      id = R.id.drawerFile;
      TextView drawerFile = ViewBindings.findChildViewById(rootView, id);
      if (drawerFile == null) {
        break missingId;
      }

      id = R.id.drawerKey;
      TextView drawerKey = ViewBindings.findChildViewById(rootView, id);
      if (drawerKey == null) {
        break missingId;
      }

      id = R.id.drawerPanel;
      ScrollView drawerPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawerPanel == null) {
        break missingId;
      }

      id = R.id.drawerProfiles;
      TextView drawerProfiles = ViewBindings.findChildViewById(rootView, id);
      if (drawerProfiles == null) {
        break missingId;
      }

      id = R.id.drawerQr;
      TextView drawerQr = ViewBindings.findChildViewById(rootView, id);
      if (drawerQr == null) {
        break missingId;
      }

      id = R.id.drawerScrim;
      View drawerScrim = ViewBindings.findChildViewById(rootView, id);
      if (drawerScrim == null) {
        break missingId;
      }

      id = R.id.fileButton;
      LinearLayout fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.fullMode;
      RadioButton fullMode = ViewBindings.findChildViewById(rootView, id);
      if (fullMode == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.mainScroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.menuButton;
      TextView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.modeGroup;
      RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.pasteButton;
      LinearLayout pasteButton = ViewBindings.findChildViewById(rootView, id);
      if (pasteButton == null) {
        break missingId;
      }

      id = R.id.profileHint;
      TextView profileHint = ViewBindings.findChildViewById(rootView, id);
      if (profileHint == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.qrButton;
      LinearLayout qrButton = ViewBindings.findChildViewById(rootView, id);
      if (qrButton == null) {
        break missingId;
      }

      // rootLayout is not searched for, because it is the root cast to FrameLayout. A root of
      // another type fails here with ClassCastException, so rulesStatus and the later ids are
      // never checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.rulesStatus;
      TextView rulesStatus = ViewBindings.findChildViewById(rootView, id);
      if (rulesStatus == null) {
        break missingId;
      }

      id = R.id.smartMode;
      RadioButton smartMode = ViewBindings.findChildViewById(rootView, id);
      if (smartMode == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the same root is passed twice, once as
      // rootView and once as rootLayout.
      return new ActivityMainBinding((FrameLayout) rootView, connectButton, connectionProgress,
          connectionStage, drawerClose, drawerContacts, drawerFile, drawerKey, drawerPanel,
          drawerProfiles, drawerQr, drawerScrim, fileButton, fullMode, mainContent, mainScroll,
          menuButton, modeGroup, pasteButton, profileHint, profileName, qrButton, rootLayout,
          rulesStatus, smartMode, statusBadge);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception at bind time instead of as a null field used
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
