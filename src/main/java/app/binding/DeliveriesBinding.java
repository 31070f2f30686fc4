/*
 * Binds the activity_deliveries layout, whose root is a RelativeLayout, and exposes thirty-five of
 * its child views as public final fields. Control runs from inflate into bind. bind looks up each
 * id in the same order as the fields are declared and stops at the first one that is absent. Only
 * when every lookup succeeds does it pass all the views positionally to the private constructor.
 * Many parameters share a type, so the argument order in bind must match the parameter order
 * exactly; swapping two TextViews would still compile but would cross-wire the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class DeliveriesBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the cast in bind fixes its type as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * addPhoneAddressee is a RelativeLayout while addPhoneDeparture is a LinearLayout, so the layout
   * must give these two ids different view classes.
   */
  @NonNull
  public final RelativeLayout addPhoneAddressee;

  @NonNull
  public final LinearLayout addPhoneDeparture;

  @NonNull
  public final TextView addressDeparture;

  /**
   * Each field is tied to its view only by the R.id constant used in bind. Renaming a field
   * without changing that lookup keeps the old id.
   */
  @NonNull
  public final TextView addressDestinationView;

  @NonNull
  public final ImageButton backPress;

  @NonNull
  public final Button btnContinueDelivery;

  @NonNull
  public final LinearLayout btnReceive;

  @NonNull
  public final LinearLayout btnSend;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView descriptionDeparture;

  @NonNull
  public final TextView descriptionDestinationView;

  @NonNull
  public final LinearLayout destinyLayout;

  /**
   * divider and dividerDestiny are typed as plain View, so any view class satisfies them and only
   * their presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerDestiny;

  @NonNull
  public final ImageView dotDeparture;

  @NonNull
  public final ImageView dotted;

  @NonNull
  public final ImageView icReceive;

  @NonNull
  public final ImageView icSend;

  @NonNull
  public final TextView nameContactAddressee;

  @NonNull
  public final TextView nameContactDeparture;

  @NonNull
  public final LinearLayout originLayout;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final TextView phoneContactAddressee;

  @NonNull
  public final TextView phoneContactDeparture;

  /**
   * sendMessageDrive and sendMessageDriveAddressee are both RelativeLayouts; changing either one's
   * class in the layout requires changing its type here and in bind.
   */
  @NonNull
  public final RelativeLayout sendMessageDrive;

  @NonNull
  public final RelativeLayout sendMessageDriveAddressee;

  @NonNull
  public final TextView textDeparture;

  @NonNull
  public final TextView textDestination;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView transportMessage;

  @NonNull
  public final TextView transportMessageTitle;

  @NonNull
  public final TextView txtInstuctionsDeparture;

  @NonNull
  public final TextView txtInstuctionsDestination;

  @NonNull
  public final TextView txtReceive;

  @NonNull
  public final TextView txtSend;

  /**
   * Only bind calls this. It assigns each argument to the field of the same name, so any reorder
   * of these parameters must be mirrored at the call in bind.
   */
  private DeliveriesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addPhoneAddressee, @NonNull LinearLayout addPhoneDeparture,
      @NonNull TextView addressDeparture, @NonNull TextView addressDestinationView,
      @NonNull ImageButton backPress, @NonNull Button btnContinueDelivery,
      @NonNull LinearLayout btnReceive, @NonNull LinearLayout btnSend,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView descriptionDeparture,
      @NonNull TextView descriptionDestinationView, @NonNull LinearLayout destinyLayout,
      @NonNull View divider, @NonNull View dividerDestiny, @NonNull ImageView dotDeparture,
      @NonNull ImageView dotted, @NonNull ImageView icReceive, @NonNull ImageView icSend,
      @NonNull TextView nameContactAddressee, @NonNull TextView nameContactDeparture,
      @NonNull LinearLayout originLayout, @NonNull LinearLayout pageToolbar,
      @NonNull TextView phoneContactAddressee, @NonNull TextView phoneContactDeparture,
      @NonNull RelativeLayout sendMessageDrive,
      @NonNull RelativeLayout sendMessageDriveAddressee, @NonNull TextView textDeparture,
      @NonNull TextView textDestination, @NonNull TextView textSubtitle,
      @NonNull TextView transportMessage, @NonNull TextView transportMessageTitle,
      @NonNull TextView txtInstuctionsDeparture, @NonNull TextView txtInstuctionsDestination,
      @NonNull TextView txtReceive, @NonNull TextView txtSend) {
    this.rootView = rootView;
    this.addPhoneAddressee = addPhoneAddressee;
    this.addPhoneDeparture = addPhoneDeparture;
    this.addressDeparture = addressDeparture;
    this.addressDestinationView = addressDestinationView;
    this.backPress = backPress;
    this.btnContinueDelivery = btnContinueDelivery;
    this.btnReceive = btnReceive;
    this.btnSend = btnSend;
    this.buttonsLayout = buttonsLayout;
    this.descriptionDeparture = descriptionDeparture;
    this.descriptionDestinationView = descriptionDestinationView;
    this.destinyLayout = destinyLayout;
    this.divider = divider;
    this.dividerDestiny = dividerDestiny;
    this.dotDeparture = dotDeparture;
    this.dotted = dotted;
    this.icReceive = icReceive;
    this.icSend = icSend;
    this.nameContactAddressee = nameContactAddressee;
    this.nameContactDeparture = nameContactDeparture;
    this.originLayout = originLayout;
    this.pageToolbar = pageToolbar;
    this.phoneContactAddressee = phoneContactAddressee;
    this.phoneContactDeparture = phoneContactDeparture;
    this.sendMessageDrive = sendMessageDrive;
    this.sendMessageDriveAddressee = sendMessageDriveAddressee;
    this.textDeparture = textDeparture;
    this.textDestination = textDestination;
    this.textSubtitle = textSubtitle;
    this.transportMessage = transportMessage;
    this.transportMessageTitle = transportMessageTitle;
    this.txtInstuctionsDeparture = txtInstuctionsDeparture;
    this.txtInstuctionsDestination = txtInstuctionsDestination;
    this.txtReceive = txtReceive;
    this.txtSend = txtSend;
  }

  /**
   * Returns the root as a RelativeLayout, narrowing ViewBinding's View return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams and the root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent is passed only so the root gets
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_deliveries, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveriesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The id is stored before each search so that a break leaves the missing one in id. For
      // example, if phoneContactAddressee is absent, the twenty-two lookups before it pass and the
      // message names that id.
      id = R.id.addPhoneAddressee;
      // findChildViewById is generic, so a view with this id but of the wrong class throws
      // ClassCastException at this assignment rather than returning null.
      RelativeLayout addPhoneAddressee = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneAddressee == null) {
        break missingId;
      }

      id = R.id.addPhoneDeparture;
      LinearLayout addPhoneDeparture = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneDeparture == null) {
        break missingId;
      }

      id = R.id.addressDeparture;
      TextView addressDeparture = ViewBindings.findChildViewById(rootView, id);
      if (addressDeparture == null) {
        break missingId;
      }

      id = R.id.addressDestinationView;
      TextView addressDestinationView = ViewBindings.findChildViewById(rootView, id);
      if (addressDestinationView == null) {
        break missingId;
      }

      id = R.id.backPress;
      ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.btnContinueDelivery;
      Button btnContinueDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueDelivery == null) {
        break missingId;
      }

      id = R.id.btnReceive;
      LinearLayout btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.btnSend;
      LinearLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.descriptionDeparture;
      TextView descriptionDeparture = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDeparture == null) {
        break missingId;
      }

      id = R.id.descriptionDestinationView;
      TextView descriptionDestinationView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDestinationView == null) {
        break missingId;
      }

      id = R.id.destinyLayout;
      LinearLayout destinyLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinyLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as View, this lookup can fail only by the id being absent, never by type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerDestiny;
      View dividerDestiny = ViewBindings.findChildViewById(rootView, id);
      if (dividerDestiny == null) {
        break missingId;
      }

      id = R.id.dotDeparture;
      ImageView dotDeparture = ViewBindings.findChildViewById(rootView, id);
      if (dotDeparture == null) {
        break missingId;
      }

      id = R.id.dotted;
      ImageView dotted = ViewBindings.findChildViewById(rootView, id);
      if (dotted == null) {
        break missingId;
      }

      id = R.id.icReceive;
      ImageView icReceive = ViewBindings.findChildViewById(rootView, id);
      if (icReceive == null) {
        break missingId;
      }

      id = R.id.icSend;
      ImageView icSend = ViewBindings.findChildViewById(rootView, id);
      if (icSend == null) {
        break missingId;
      }

      id = R.id.nameContactAddressee;
      TextView nameContactAddressee = ViewBindings.findChildViewById(rootView, id);
      if (nameContactAddressee == null) {
        break missingId;
      }

      id = R.id.nameContactDeparture;
      TextView nameContactDeparture = ViewBindings.findChildViewById(rootView, id);
      if (nameContactDeparture == null) {
        break missingId;
      }

      id = R.id.originLayout;
      LinearLayout originLayout = ViewBindings.findChildViewById(rootView, id);
      if (originLayout == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.phoneContactAddressee;
      TextView phoneContactAddressee = ViewBindings.findChildViewById(rootView, id);
      if (phoneContactAddressee == null) {
        break missingId;
      }

      id = R.id.phoneContactDeparture;
      TextView phoneContactDeparture = ViewBindings.findChildViewById(rootView, id);
      if (phoneContactDeparture == null) {
        break missingId;
      }

      id = R.id.sendMessageDrive;
      RelativeLayout sendMessageDrive = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageDrive == null) {
        break missingId;
      }

      id = R.id.sendMessageDriveAddressee;
      RelativeLayout sendMessageDriveAddressee = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageDriveAddressee == null) {
        break missingId;
      }

      id = R.id.textDeparture;
      TextView textDeparture = ViewBindings.findChildViewById(rootView, id);
      if (textDeparture == null) {
        break missingId;
      }

      id = R.id.textDestination;
      TextView textDestination = ViewBindings.findChildViewById(rootView, id);
      if (textDestination == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.transportMessage;
      TextView transportMessage = ViewBindings.findChildViewById(rootView, id);
      if (transportMessage == null) {
        break missingId;
      }

      id = R.id.transportMessageTitle;
      TextView transportMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportMessageTitle == null) {
        break missingId;
      }

      id = R.id.txtInstuctionsDeparture;
      TextView txtInstuctionsDeparture = ViewBindings.findChildViewById(rootView, id);
      if (txtInstuctionsDeparture == null) {
        break missingId;
      }

      id = R.id.txtInstuctionsDestination;
      TextView txtInstuctionsDestination = ViewBindings.findChildViewById(rootView, id);
      if (txtInstuctionsDestination == null) {
        break missingId;
      }

      id = R.id.txtReceive;
      TextView txtReceive = ViewBindings.findChildViewById(rootView, id);
      if (txtReceive == null) {
        break missingId;
      }

      // Last lookup; getting past it means all thirty-five child ids were found.
      id = R.id.txtSend;
      TextView txtSend = ViewBindings.findChildViewById(rootView, id);
      if (txtSend == null) {
        break missingId;
      }

      // Argument order here mirrors the constructor's parameter order. The cast throws
      // ClassCastException unless the root passed to bind is a RelativeLayout.
      return new DeliveriesBinding((RelativeLayout) rootView, addPhoneAddressee, addPhoneDeparture,
          addressDeparture, addressDestinationView, backPress, btnContinueDelivery, btnReceive,
          btnSend, buttonsLayout, descriptionDeparture, descriptionDestinationView, destinyLayout,
          divider, dividerDestiny, dotDeparture, dotted, icReceive, icSend, nameContactAddressee,
          nameContactDeparture, originLayout, pageToolbar, phoneContactAddressee,
          phoneContactDeparture, sendMessageDrive, sendMessageDriveAddressee, textDeparture,
          textDestination, textSubtitle, transportMessage, transportMessageTitle,
          txtInstuctionsDeparture, txtInstuctionsDestination, txtReceive, txtSend);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
