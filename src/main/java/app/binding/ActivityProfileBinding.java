/*
 * Gives typed access to every view of the activity_profile layout, so callers can use each widget
 * without repeated lookups or casts. The two inflate methods build the view tree from that layout
 * and hand its root to bind, which finds each required child by id in a fixed order and passes
 * them all to the private constructor, which only stores them. Every field is final and points
 * into the single tree whose top is rootView, so one binding matches exactly one inflated layout.
 * If any required id is absent, bind throws, naming the first missing id, rather than returning a
 * partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

/**
 * Implementing ViewBinding lets code that only knows the interface call getRoot; instances come
 * only from inflate or bind, because the constructor is private.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The top view that bind received, held as a RelativeLayout; getRoot returns this exact object,
   * and the profileRootView field below is a separate view found inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field name is spelled exactly like the id that bind looks up for it, including the
   * leading capital here, so renaming an id means renaming the field and the lookup together.
   */
  @NonNull
  public final ProgressBar LoadingBarProfile;

  @NonNull
  public final AppCompatImageView backProfileButton;

  @NonNull
  public final View birthdateDivider;

  @NonNull
  public final AppCompatImageView birthdateIconCancel;

  @NonNull
  public final AppCompatImageView birthdateIconConfirm;

  @NonNull
  public final AppCompatImageView birthdateIconEdit;

  @NonNull
  public final TextView birthdateLabel;

  /**
   * Each profile section (birthdate, email, gender, name, phone, phone visibility) is stored as a
   * label TextView, a text TextView, a ViewFlipper, which shows one of its children at a time, and
   * three icons for edit, confirm and cancel.
   */
  @NonNull
  public final ViewFlipper birthdateLayout;

  @NonNull
  public final TextView birthdateText;

  @NonNull
  public final RelativeLayout containerLoadingProfile;

  @NonNull
  public final ConstraintLayout containerPhoto;

  @NonNull
  public final AppCompatImageView emailIconCancel;

  @NonNull
  public final AppCompatImageView emailIconConfirm;

  @NonNull
  public final AppCompatImageView emailIconEdit;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final ViewFlipper emailLayout;

  @NonNull
  public final View emailLayoutBottomDivider;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final View genderDivider;

  @NonNull
  public final AppCompatImageView genderIconCancel;

  @NonNull
  public final AppCompatImageView genderIconConfirm;

  @NonNull
  public final AppCompatImageView genderIconEdit;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final ViewFlipper genderLayout;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final AppCompatImageView moreProfileButton;

  @NonNull
  public final AppCompatImageView nameIconCancel;

  @NonNull
  public final AppCompatImageView nameIconConfirm;

  @NonNull
  public final AppCompatImageView nameIconEdit;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ViewFlipper nameLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView phoneIconCancel;

  @NonNull
  public final AppCompatImageView phoneIconConfirm;

  @NonNull
  public final AppCompatImageView phoneIconEdit;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final ViewFlipper phoneLayout;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView phoneVisibilityLabel;

  @NonNull
  public final ViewFlipper phoneVisibilityLayout;

  @NonNull
  public final TextView phoneVisibilityText;

  @NonNull
  public final AppCompatImageView phoneVisibleIconCancel;

  @NonNull
  public final AppCompatImageView phoneVisibleIconConfirm;

  @NonNull
  public final AppCompatImageView phoneVisibleIconEdit;

  /**
   * The declared type of each field is the type bind assigns the lookup result to; a layout whose
   * view with this id is not an ImageView or subclass makes bind fail with a ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final ImageView profilePhoto;

  /**
   * Found by id below the root like every other field, so it is a LinearLayout inside the
   * RelativeLayout returned by getRoot, not the root itself.
   */
  @NonNull
  public final LinearLayout profileRootView;

  @NonNull
  public final AppCompatImageView takePhotoIcon;

  @NonNull
  public final TextInputEditText txtInputBirthdate;

  @NonNull
  public final TextInputEditText txtInputEmail;

  /**
   * Unlike the other txtInput fields, this one and txtInputPhoneVisible are AutoCompleteTextView;
   * the layout must declare matching types for bind to succeed.
   */
  @NonNull
  public final AutoCompleteTextView txtInputGenders;

  @NonNull
  public final TextInputEditText txtInputName;

  @NonNull
  public final TextInputEditText txtInputPhone;

  @NonNull
  public final AutoCompleteTextView txtInputPhoneVisible;

  /**
   * Each TextInputLayout and its inner txtInput field are looked up separately by their own ids;
   * bind never checks that one actually contains the other.
   */
  @NonNull
  public final TextInputLayout txtLayoutBirthdate;

  @NonNull
  public final TextInputLayout txtLayoutEmail;

  @NonNull
  public final TextInputLayout txtLayoutGenders;

  @NonNull
  public final TextInputLayout txtLayoutName;

  @NonNull
  public final TextInputLayout txtLayoutPhone;

  @NonNull
  public final TextInputLayout txtLayoutPhoneVisible;

  @NonNull
  public final TextView txtVersionName;

  @NonNull
  public final TextView userName;

  /**
   * Looked up last in bind, so a missing viewTop is reported only when every earlier id was found.
   */
  @NonNull
  public final View viewTop;

  /**
   * Only bind calls this constructor, passing arguments positionally; many parameters share a type
   * (for example the AppCompatImageView icons), so swapping two of them would still compile but
   * would wire fields to the wrong views.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar LoadingBarProfile, @NonNull AppCompatImageView backProfileButton,
      @NonNull View birthdateDivider, @NonNull AppCompatImageView birthdateIconCancel,
      @NonNull AppCompatImageView birthdateIconConfirm, @NonNull AppCompatImageView birthdateIconEdit,
      @NonNull TextView birthdateLabel, @NonNull ViewFlipper birthdateLayout,
      @NonNull TextView birthdateText, @NonNull RelativeLayout containerLoadingProfile,
      @NonNull ConstraintLayout containerPhoto, @NonNull AppCompatImageView emailIconCancel,
      @NonNull AppCompatImageView emailIconConfirm, @NonNull AppCompatImageView emailIconEdit,
      @NonNull TextView emailLabel, @NonNull ViewFlipper emailLayout,
      @NonNull View emailLayoutBottomDivider, @NonNull TextView emailText,
      @NonNull View genderDivider, @NonNull AppCompatImageView genderIconCancel,
      @NonNull AppCompatImageView genderIconConfirm, @NonNull AppCompatImageView genderIconEdit,
      @NonNull TextView genderLabel, @NonNull ViewFlipper genderLayout,
      @NonNull TextView genderText, @NonNull AppCompatImageView moreProfileButton,
      @NonNull AppCompatImageView nameIconCancel, @NonNull AppCompatImageView nameIconConfirm,
      @NonNull AppCompatImageView nameIconEdit, @NonNull TextView nameLabel,
      @NonNull ViewFlipper nameLayout, @NonNull TextView nameText,
      @NonNull AppCompatImageView phoneIconCancel, @NonNull AppCompatImageView phoneIconConfirm,
      @NonNull AppCompatImageView phoneIconEdit, @NonNull TextView phoneLabel,
      @NonNull ViewFlipper phoneLayout, @NonNull TextView phoneText,
      @NonNull TextView phoneVisibilityLabel, @NonNull ViewFlipper phoneVisibilityLayout,
      @NonNull TextView phoneVisibilityText, @NonNull AppCompatImageView phoneVisibleIconCancel,
      @NonNull AppCompatImageView phoneVisibleIconConfirm,
      @NonNull AppCompatImageView phoneVisibleIconEdit, @NonNull ImageView profilePhoto,
      @NonNull LinearLayout profileRootView, @NonNull AppCompatImageView takePhotoIcon,
      @NonNull TextInputEditText txtInputBirthdate, @NonNull TextInputEditText txtInputEmail,
      @NonNull AutoCompleteTextView txtInputGenders, @NonNull TextInputEditText txtInputName,
      @NonNull TextInputEditText txtInputPhone,
      @NonNull AutoCompleteTextView txtInputPhoneVisible,
      @NonNull TextInputLayout txtLayoutBirthdate, @NonNull TextInputLayout txtLayoutEmail,
      @NonNull TextInputLayout txtLayoutGenders, @NonNull TextInputLayout txtLayoutName,
      @NonNull TextInputLayout txtLayoutPhone, @NonNull TextInputLayout txtLayoutPhoneVisible,
      @NonNull TextView txtVersionName, @NonNull TextView userName, @NonNull View viewTop) {
    // No null checks here: bind has already rejected every null lookup before calling, and
    // rootView comes from the cast in bind.
    this.rootView = rootView;
    this.LoadingBarProfile = LoadingBarProfile;
    this.backProfileButton = backProfileButton;
    this.birthdateDivider = birthdateDivider;
    this.birthdateIconCancel = birthdateIconCancel;
    this.birthdateIconConfirm = birthdateIconConfirm;
    this.birthdateIconEdit = birthdateIconEdit;
    this.birthdateLabel = birthdateLabel;
    this.birthdateLayout = birthdateLayout;
    this.birthdateText = birthdateText;
    this.containerLoadingProfile = containerLoadingProfile;
    this.containerPhoto = containerPhoto;
    this.emailIconCancel = emailIconCancel;
    this.emailIconConfirm = emailIconConfirm;
    this.emailIconEdit = emailIconEdit;
    this.emailLabel = emailLabel;
    this.emailLayout = emailLayout;
    this.emailLayoutBottomDivider = emailLayoutBottomDivider;
    this.emailText = emailText;
    this.genderDivider = genderDivider;
    this.genderIconCancel = genderIconCancel;
    this.genderIconConfirm = genderIconConfirm;
    this.genderIconEdit = genderIconEdit;
    this.genderLabel = genderLabel;
    this.genderLayout = genderLayout;
    this.genderText = genderText;
    this.moreProfileButton = moreProfileButton;
    this.nameIconCancel = nameIconCancel;
    this.nameIconConfirm = nameIconConfirm;
    this.nameIconEdit = nameIconEdit;
    this.nameLabel = nameLabel;
    this.nameLayout = nameLayout;
    this.nameText = nameText;
    this.phoneIconCancel = phoneIconCancel;
    this.phoneIconConfirm = phoneIconConfirm;
    this.phoneIconEdit = phoneIconEdit;
    this.phoneLabel = phoneLabel;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.phoneVisibilityLabel = phoneVisibilityLabel;
    this.phoneVisibilityLayout = phoneVisibilityLayout;
    this.phoneVisibilityText = phoneVisibilityText;
    this.phoneVisibleIconCancel = phoneVisibleIconCancel;
    this.phoneVisibleIconConfirm = phoneVisibleIconConfirm;
    this.phoneVisibleIconEdit = phoneVisibleIconEdit;
    this.profilePhoto = profilePhoto;
    this.profileRootView = profileRootView;
    this.takePhotoIcon = takePhotoIcon;
    this.txtInputBirthdate = txtInputBirthdate;
    this.txtInputEmail = txtInputEmail;
    this.txtInputGenders = txtInputGenders;
    this.txtInputName = txtInputName;
    this.txtInputPhone = txtInputPhone;
    this.txtInputPhoneVisible = txtInputPhoneVisible;
    this.txtLayoutBirthdate = txtLayoutBirthdate;
    this.txtLayoutEmail = txtLayoutEmail;
    this.txtLayoutGenders = txtLayoutGenders;
    this.txtLayoutName = txtLayoutName;
    this.txtLayoutPhone = txtLayoutPhone;
    this.txtLayoutPhoneVisible = txtLayoutPhoneVisible;
    this.txtVersionName = txtVersionName;
    this.userName = userName;
    this.viewTop = viewTop;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers can pass the result
   * straight to setContentView or use it as that layout type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built with no parent and returned
   * unattached, so the caller must add getRoot to a window or container itself.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is used directly to add the
   * inflated root.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here even when attaching, so LayoutInflater returns the inflated root
    // rather than the parent; parent still supplies layout params for the root when it is
    // non-null.
    View root = inflater.inflate(com.mobapps.client.brcar.R.layout.activity_profile, parent, false);
    // Attaching by hand after inflation keeps bind working on the layout's own root, whatever the
    // caller chose.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true, and
    // it stays there.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is the root of this layout and a
   * RelativeLayout; otherwise the cast before construction fails.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child view; on the first missing one, leaves the block
    // with its id so the exception below can name it.
    int id;
    // A labeled block: each break jumps to the code after the block with id still holding the
    // failed lookup, and the return inside means the exception code runs only through a break.
    missingId: {
      id = R.id.LoadingBarProfile;
      // findChildViewById is generic, so the result is cast to the variable's declared type on
      // assignment; it searches rootView's children and their descendants for a view with this id.
      ProgressBar LoadingBarProfile = ViewBindings.findChildViewById(rootView, id);
      if (LoadingBarProfile == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields, with the capitalised id first; when several
      // ids are missing, the first in this order is the one reported, e.g. with both emailText and
      // nameText absent, emailText is named.
      id = R.id.backProfileButton;
      AppCompatImageView backProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (backProfileButton == null) {
        break missingId;
      }

      id = R.id.birthdateDivider;
      View birthdateDivider = ViewBindings.findChildViewById(rootView, id);
      if (birthdateDivider == null) {
        break missingId;
      }

      id = R.id.birthdateIconCancel;
      AppCompatImageView birthdateIconCancel = ViewBindings.findChildViewById(rootView, id);
      if (birthdateIconCancel == null) {
        break missingId;
      }

      id = R.id.birthdateIconConfirm;
      AppCompatImageView birthdateIconConfirm = ViewBindings.findChildViewById(rootView, id);
      if (birthdateIconConfirm == null) {
        break missingId;
      }

      id = R.id.birthdateIconEdit;
      AppCompatImageView birthdateIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (birthdateIconEdit == null) {
        break missingId;
      }

      id = R.id.birthdateLabel;
      TextView birthdateLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthdateLabel == null) {
        break missingId;
      }

      id = R.id.birthdateLayout;
      ViewFlipper birthdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdateLayout == null) {
        break missingId;
      }

      id = R.id.birthdateText;
      TextView birthdateText = ViewBindings.findChildViewById(rootView, id);
      if (birthdateText == null) {
        break missingId;
      }

      id = R.id.containerLoadingProfile;
      RelativeLayout containerLoadingProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingProfile == null) {
        break missingId;
      }

      // containerPhoto is a ConstraintLayout, while the loading container above is a
      // RelativeLayout, so a type change in the layout for either must be mirrored in its field
      // and here.
      id = R.id.containerPhoto;
      ConstraintLayout containerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerPhoto == null) {
        break missingId;
      }

      id = R.id.emailIconCancel;
      AppCompatImageView emailIconCancel = ViewBindings.findChildViewById(rootView, id);
      if (emailIconCancel == null) {
        break missingId;
      }

      id = R.id.emailIconConfirm;
      AppCompatImageView emailIconConfirm = ViewBindings.findChildViewById(rootView, id);
      if (emailIconConfirm == null) {
        break missingId;
      }

      id = R.id.emailIconEdit;
      AppCompatImageView emailIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailIconEdit == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      ViewFlipper emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // This divider sits with the email group, but its lookup is still required; removing it from
      // the layout makes bind throw here, naming emailLayoutBottomDivider.
      id = R.id.emailLayoutBottomDivider;
      View emailLayoutBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailLayoutBottomDivider == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.genderDivider;
      View genderDivider = ViewBindings.findChildViewById(rootView, id);
      if (genderDivider == null) {
        break missingId;
      }

      id = R.id.genderIconCancel;
      AppCompatImageView genderIconCancel = ViewBindings.findChildViewById(rootView, id);
      if (genderIconCancel == null) {
        break missingId;
      }

      id = R.id.genderIconConfirm;
      AppCompatImageView genderIconConfirm = ViewBindings.findChildViewById(rootView, id);
      if (genderIconConfirm == null) {
        break missingId;
      }

      id = R.id.genderIconEdit;
      AppCompatImageView genderIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (genderIconEdit == null) {
        break missingId;
      }

      id = R.id.genderLabel;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.genderLayout;
      ViewFlipper genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.genderText;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.moreProfileButton;
      AppCompatImageView moreProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (moreProfileButton == null) {
        break missingId;
      }

      id = R.id.nameIconCancel;
      AppCompatImageView nameIconCancel = ViewBindings.findChildViewById(rootView, id);
      if (nameIconCancel == null) {
        break missingId;
      }

      id = R.id.nameIconConfirm;
      AppCompatImageView nameIconConfirm = ViewBindings.findChildViewById(rootView, id);
      if (nameIconConfirm == null) {
        break missingId;
      }

      id = R.id.nameIconEdit;
      AppCompatImageView nameIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameIconEdit == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      ViewFlipper nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phoneIconCancel;
      AppCompatImageView phoneIconCancel = ViewBindings.findChildViewById(rootView, id);
      if (phoneIconCancel == null) {
        break missingId;
      }

      id = R.id.phoneIconConfirm;
      AppCompatImageView phoneIconConfirm = ViewBindings.findChildViewById(rootView, id);
      if (phoneIconConfirm == null) {
        break missingId;
      }

      id = R.id.phoneIconEdit;
      AppCompatImageView phoneIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneIconEdit == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      ViewFlipper phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.phoneVisibilityLabel;
      TextView phoneVisibilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneVisibilityLabel == null) {
        break missingId;
      }

      id = R.id.phoneVisibilityLayout;
      ViewFlipper phoneVisibilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneVisibilityLayout == null) {
        break missingId;
      }

      id = R.id.phoneVisibilityText;
      TextView phoneVisibilityText = ViewBindings.findChildViewById(rootView, id);
      if (phoneVisibilityText == null) {
        break missingId;
      }

      id = R.id.phoneVisibleIconCancel;
      AppCompatImageView phoneVisibleIconCancel = ViewBindings.findChildViewById(rootView, id);
      if (phoneVisibleIconCancel == null) {
        break missingId;
      }

      id = R.id.phoneVisibleIconConfirm;
      AppCompatImageView phoneVisibleIconConfirm = ViewBindings.findChildViewById(rootView, id);
      if (phoneVisibleIconConfirm == null) {
        break missingId;
      }

      id = R.id.phoneVisibleIconEdit;
      AppCompatImageView phoneVisibleIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneVisibleIconEdit == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      // Because the search starts at rootView's children, this id must belong to a view below the
      // root; an id placed on the root itself would not be found.
      id = R.id.profileRootView;
      LinearLayout profileRootView = ViewBindings.findChildViewById(rootView, id);
      if (profileRootView == null) {
        break missingId;
      }

      id = R.id.takePhotoIcon;
      AppCompatImageView takePhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoIcon == null) {
        break missingId;
      }

      id = R.id.txtInputBirthdate;
      TextInputEditText txtInputBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (txtInputBirthdate == null) {
        break missingId;
      }

      id = R.id.txtInputEmail;
      TextInputEditText txtInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtInputEmail == null) {
        break missingId;
      }

      id = R.id.txtInputGenders;
      AutoCompleteTextView txtInputGenders = ViewBindings.findChildViewById(rootView, id);
      if (txtInputGenders == null) {
        break missingId;
      }

      id = R.id.txtInputName;
      TextInputEditText txtInputName = ViewBindings.findChildViewById(rootView, id);
      if (txtInputName == null) {
        break missingId;
      }

      id = R.id.txtInputPhone;
      TextInputEditText txtInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPhone == null) {
        break missingId;
      }

      id = R.id.txtInputPhoneVisible;
      AutoCompleteTextView txtInputPhoneVisible = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPhoneVisible == null) {
        break missingId;
      }

      id = R.id.txtLayoutBirthdate;
      TextInputLayout txtLayoutBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutBirthdate == null) {
        break missingId;
      }

      id = R.id.txtLayoutEmail;
      TextInputLayout txtLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutEmail == null) {
        break missingId;
      }

      id = R.id.txtLayoutGenders;
      TextInputLayout txtLayoutGenders = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutGenders == null) {
        break missingId;
      }

      id = R.id.txtLayoutName;
      TextInputLayout txtLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutName == null) {
        break missingId;
      }

      id = R.id.txtLayoutPhone;
      TextInputLayout txtLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutPhone == null) {
        break missingId;
      }

      id = R.id.txtLayoutPhoneVisible;
      TextInputLayout txtLayoutPhoneVisible = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutPhoneVisible == null) {
        break missingId;
      }

      id = R.id.txtVersionName;
      TextView txtVersionName = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionName == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast to RelativeLayout happens last,
      // so a wrong root type is detected only after all children were found, and arguments follow
      // the constructor's parameter order exactly.
      return new ActivityProfileBinding((RelativeLayout) rootView, LoadingBarProfile,
          backProfileButton, birthdateDivider, birthdateIconCancel, birthdateIconConfirm,
          birthdateIconEdit, birthdateLabel, birthdateLayout, birthdateText,
          containerLoadingProfile, containerPhoto, emailIconCancel, emailIconConfirm, emailIconEdit,
          emailLabel, emailLayout, emailLayoutBottomDivider, emailText, genderDivider,
          genderIconCancel, genderIconConfirm, genderIconEdit, genderLabel, genderLayout,
          genderText, moreProfileButton, nameIconCancel, nameIconConfirm, nameIconEdit, nameLabel,
          nameLayout, nameText, phoneIconCancel, phoneIconConfirm, phoneIconEdit, phoneLabel,
          phoneLayout, phoneText, phoneVisibilityLabel, phoneVisibilityLayout, phoneVisibilityText,
          phoneVisibleIconCancel, phoneVisibleIconConfirm, phoneVisibleIconEdit, profilePhoto,
          profileRootView, takePhotoIcon, txtInputBirthdate, txtInputEmail, txtInputGenders,
          txtInputName, txtInputPhone, txtInputPhoneVisible, txtLayoutBirthdate, txtLayoutEmail,
          txtLayoutGenders, txtLayoutName, txtLayoutPhone, txtLayoutPhoneVisible, txtVersionName,
          userName, viewTop);
    }
    // getResourceName turns the numeric id back into its full resource name in package:type/entry
    // form, so a missing nameText yields a message ending in ":id/nameText".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers never receive a
    // binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
