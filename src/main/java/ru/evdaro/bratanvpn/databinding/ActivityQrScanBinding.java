/*
 * Gives typed references to the three views of the activity_qr_scan layout, one of them a
 * DecoratedBarcodeView from the com.journeyapps barcode scanner library. Either inflate overload
 * inflates the layout and passes its root to bind. bind finds each view by id and returns a
 * binding only when all three exist, otherwise it throws NullPointerException naming the first
 * missing id. The root must be a FrameLayout.
 */
package ru.evdaro.bratanvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import ru.evdaro.bratanvpn.R;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView scanProgress;

  @NonNull
  public final TextView scanTitle;

  /**
   * Library view type; bind throws ClassCastException if the view under this id is not a
   * DecoratedBarcodeView.
   */
  @NonNull
  public final DecoratedBarcodeView scanner;

  private ActivityQrScanBinding(@NonNull FrameLayout rootView, @NonNull TextView scanProgress,
      @NonNull TextView scanTitle, @NonNull DecoratedBarcodeView scanner) {
    this.rootView = rootView;
    this.scanProgress = scanProgress;
    this.scanTitle = scanTitle;
    this.scanner = scanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it; otherwise
   * parent only supplies layout params to the inflater.
   */
  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Lookups run scanProgress, scanTitle, scanner. For example, a layout lacking only scanner
    // reports scanner, while one lacking all three reports scanProgress.
    missingId: {
      id = R.id.scanProgress;
      TextView scanProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.scanTitle;
      TextView scanTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanTitle == null) {
        break missingId;
      }

      id = R.id.scanner;
      DecoratedBarcodeView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      return new ActivityQrScanBinding((FrameLayout) rootView, scanProgress, scanTitle, scanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
