/*
 * Gives typed access to the camera screen's views: a CameraX preview view, an image button, two
 * floating action buttons, a progress bar and two RelativeLayout containers. inflate creates the
 * tree from the photo layout and delegates to bind, which searches below the root for each of the
 * seven required IDs in a fixed order. If all are found, they go to the private constructor.
 * Otherwise the first absent one ends the search, and its resource name goes into a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobapps.client.brcar.R;

public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout cameraActionsContainer;

  @NonNull
  public final ImageButton cameraCaptureBtn;

  @NonNull
  public final RelativeLayout containerPbValidatingPhoto;

  @NonNull
  public final FloatingActionButton fabFlipCamera;

  @NonNull
  public final FloatingActionButton fabGallery;

  @NonNull
  public final ProgressBar pbValidatingPhoto;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout cameraActionsContainer, @NonNull ImageButton cameraCaptureBtn,
      @NonNull RelativeLayout containerPbValidatingPhoto,
      @NonNull FloatingActionButton fabFlipCamera, @NonNull FloatingActionButton fabGallery,
      @NonNull ProgressBar pbValidatingPhoto, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraActionsContainer = cameraActionsContainer;
    this.cameraCaptureBtn = cameraCaptureBtn;
    this.containerPbValidatingPhoto = containerPbValidatingPhoto;
    this.fabFlipCamera = fabFlipCamera;
    this.fabGallery = fabGallery;
    this.pbValidatingPhoto = pbValidatingPhoto;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens below, so bind runs on the root whether
    // or not it was added.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which ID the error reports when several views are
      // missing: cameraActionsContainer is tested first and viewFinder last.
      id = R.id.cameraActionsContainer;
      RelativeLayout cameraActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraActionsContainer == null) {
        break missingId;
      }

      id = R.id.cameraCaptureBtn;
      ImageButton cameraCaptureBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureBtn == null) {
        break missingId;
      }

      id = R.id.containerPbValidatingPhoto;
      RelativeLayout containerPbValidatingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerPbValidatingPhoto == null) {
        break missingId;
      }

      id = R.id.fabFlipCamera;
      FloatingActionButton fabFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabFlipCamera == null) {
        break missingId;
      }

      id = R.id.fabGallery;
      FloatingActionButton fabGallery = ViewBindings.findChildViewById(rootView, id);
      if (fabGallery == null) {
        break missingId;
      }

      id = R.id.pbValidatingPhoto;
      ProgressBar pbValidatingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pbValidatingPhoto == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Only reached when all seven lookups found a view, so every constructor argument is
      // non-null.
      return new ActivityPhotoBinding((ConstraintLayout) rootView, cameraActionsContainer,
          cameraCaptureBtn, containerPbValidatingPhoto, fabFlipCamera, fabGallery,
          pbValidatingPhoto, viewFinder);
    }
    // Converts the saved ID, set just before the failed lookup, into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
