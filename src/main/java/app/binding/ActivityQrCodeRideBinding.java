/*
 * Binds the activity_qr_code_ride layout: a ConstraintLayout root holding a fotoapparat
 * CameraView, Material buttons, plain views for the scan frame and borders, and an info text.
 * Callers use inflate to create the tree or bind to wrap a tree inflated elsewhere. Either way,
 * bind checks the nine IDs in sequence and stops at the first one that is absent. The result gives
 * typed access to each view, so calling code never casts or looks up IDs itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobapps.client.brcar.R;

import io.fotoapparat.view.CameraView;

public final class ActivityQrCodeRideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as plain View, so the layout may put any view class under this ID without affecting
   * bind. The same holds for qrCodeRectangle and topBorder.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final FloatingActionButton btFlash;

  @NonNull
  public final Button btHelpQrCode;

  @NonNull
  public final ImageView btReturn;

  @NonNull
  public final MaterialButton btTypeCode;

  /**
   * The fotoapparat CameraView, which bind requires like every other field here.
   */
  @NonNull
  public final CameraView cameraViewQr;

  @NonNull
  public final View qrCodeRectangle;

  @NonNull
  public final TextView qrInfoText;

  @NonNull
  public final View topBorder;

  private ActivityQrCodeRideBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull FloatingActionButton btFlash,
      @NonNull Button btHelpQrCode, @NonNull ImageView btReturn,
      @NonNull MaterialButton btTypeCode, @NonNull CameraView cameraViewQr,
      @NonNull View qrCodeRectangle, @NonNull TextView qrInfoText, @NonNull View topBorder) {
    this.root = rootView;
    this.bottomBorder = bottomBorder;
    this.btFlash = btFlash;
    this.btHelpQrCode = btHelpQrCode;
    this.btReturn = btReturn;
    this.btTypeCode = btTypeCode;
    this.cameraViewQr = cameraViewQr;
    this.qrCodeRectangle = qrCodeRectangle;
    this.qrInfoText = qrInfoText;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityQrCodeRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, which bind
    // needs. Attaching is then done separately.
    View root = inflater.inflate(R.layout.activity_qr_code_ride, parent, false);
    // parent may be null only when attachToParent is false. Otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeRideBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup below returns null, the break skips the constructor and lands on the throw. By
    // then id names the failing view, e.g. a layout lacking btTypeCode fails there even though the
    // four views before it were found.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.btFlash;
      // Its type ties btFlash to FloatingActionButton, so the layout must keep that class or a
      // subclass.
      FloatingActionButton btFlash = ViewBindings.findChildViewById(rootView, id);
      if (btFlash == null) {
        break missingId;
      }

      id = R.id.btHelpQrCode;
      Button btHelpQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btHelpQrCode == null) {
        break missingId;
      }

      id = R.id.btReturn;
      ImageView btReturn = ViewBindings.findChildViewById(rootView, id);
      if (btReturn == null) {
        break missingId;
      }

      id = R.id.btTypeCode;
      MaterialButton btTypeCode = ViewBindings.findChildViewById(rootView, id);
      if (btTypeCode == null) {
        break missingId;
      }

      id = R.id.cameraViewQr;
      // Declared as io.fotoapparat.view.CameraView, so the layout must use that class or a
      // subclass under cameraViewQr.
      CameraView cameraViewQr = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewQr == null) {
        break missingId;
      }

      id = R.id.qrCodeRectangle;
      View qrCodeRectangle = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeRectangle == null) {
        break missingId;
      }

      id = R.id.qrInfoText;
      TextView qrInfoText = ViewBindings.findChildViewById(rootView, id);
      if (qrInfoText == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if activity_qr_code_ride's top element is not a
      // ConstraintLayout.
      return new ActivityQrCodeRideBinding((ConstraintLayout) rootView, bottomBorder, btFlash,
          btHelpQrCode, btReturn, btTypeCode, cameraViewQr, qrCodeRectangle, qrInfoText, topBorder);
    }
    // Converts the integer id into its resource name so the exception message identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
