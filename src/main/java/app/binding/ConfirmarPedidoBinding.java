/*
 * Binds the views of the confirmar_pedido layout, whose root is a SlidingUpPanelLayout, to typed
 * final fields so callers need no findViewById calls of their own. Both inflate overloads create
 * the layout and hand its root to bind. bind looks up 55 required child views by id in a fixed
 * order and passes them, together with the cast root, to the private constructor. If any lookup
 * comes back empty, bind stops there and throws a NullPointerException naming the resource of the
 * missing id, so a binding never exists with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Each instance is built only through bind, and its fields never change, so a binding stays tied
 * to the one view tree it was created from.
 */
public final class ConfirmarPedidoBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as the layout's root class rather than
   * plain View.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final LinearLayout ServicesLayout;

  @NonNull
  public final LinearLayoutCompat accelerateSearchContainer;

  /**
   * A different view from addCardButton below: this field is bound to R.id.addCardBtn and that one
   * to R.id.addCardButton.
   */
  @NonNull
  public final RelativeLayout addCardBtn;

  @NonNull
  public final RelativeLayout addCardButton;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final LinearLayout cancelSearch;

  @NonNull
  public final Button cancelarPagamento;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CardView cardCurrentLocationInfo;

  @NonNull
  public final CardView cardServices;

  @NonNull
  public final LinearLayout changePassenger;

  /**
   * Not looked up by id: bind fills it with the same root object that getRoot returns, so
   * container == getRoot() for every instance.
   */
  @NonNull
  public final SlidingUpPanelLayout container;

  @NonNull
  public final LinearLayout containerGroup;

  @NonNull
  public final Button continuarPagamento;

  /**
   * Bound to R.id.continueLayout, while continueLayout1 is bound to R.id.continue_layout, so the
   * two fields hold different views despite their close names.
   */
  @NonNull
  public final LinearLayout continueLayout;

  @NonNull
  public final LinearLayout continueLayout1;

  @NonNull
  public final TextView debitText;

  @NonNull
  public final CardView distanceTimeLayout;

  /**
   * Declared as plain View, so whatever view class the layout uses for this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView estimatedDistance;

  @NonNull
  public final TextView estimatedTime;

  @NonNull
  public final TextView higherPrices;

  @NonNull
  public final ImageView iconArrowRight;

  @NonNull
  public final ImageView iconArrowRightCard;

  @NonNull
  public final ImageView iconCard;

  @NonNull
  public final ImageView iconPayment;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView labelCardFinalNumber;

  @NonNull
  public final TextView labelPassenger;

  @NonNull
  public final TextView labelPrefix;

  @NonNull
  public final ScrollView layoutDebit;

  @NonNull
  public final LinearLayout linearMethodPay;

  @NonNull
  public final TextView methPayment;

  @NonNull
  public final LottieAnimationView newRaceAnimation;

  @NonNull
  public final TextView noCard;

  @NonNull
  public final LinearLayout noCardContainer;

  @NonNull
  public final ImageView originMaker;

  @NonNull
  public final ViewPager2 pagerServices;

  @NonNull
  public final ProgressBar progressbarServices;

  @NonNull
  public final LinearLayoutCompat searchInfoContainer;

  @NonNull
  public final TextView searchingDriver;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textCurrentLocation;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Chronometer timeSearching;

  @NonNull
  public final TextView transportMessage;

  @NonNull
  public final TextView transportMessageTitle;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextInputEditText txtComplementInput;

  @NonNull
  public final TextInputLayout txtComplementLayout;

  @NonNull
  public final TextInputEditText txtWhatToGetInput;

  @NonNull
  public final TextInputLayout txtWhatToGetLayout;

  @NonNull
  public final TextInputEditText txtWhatToLeaveInput;

  @NonNull
  public final TextInputLayout txtWhatToLeaveLayout;

  /**
   * Nearly all parameters repeat the same few widget types, so swapping two arguments here or in
   * the call at the end of bind still compiles and silently wires one field to another view. Keep
   * this list, the assignments and that call in the same order.
   */
  private ConfirmarPedidoBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull LinearLayout ServicesLayout, @NonNull LinearLayoutCompat accelerateSearchContainer,
      @NonNull RelativeLayout addCardBtn, @NonNull RelativeLayout addCardButton,
      @NonNull Button btBack, @NonNull Button btnContinue, @NonNull LinearLayout cancelButton,
      @NonNull LinearLayout cancelSearch, @NonNull Button cancelarPagamento,
      @NonNull CardView cardContainer, @NonNull CardView cardCurrentLocationInfo,
      @NonNull CardView cardServices, @NonNull LinearLayout changePassenger,
      @NonNull SlidingUpPanelLayout container, @NonNull LinearLayout containerGroup,
      @NonNull Button continuarPagamento, @NonNull LinearLayout continueLayout,
      @NonNull LinearLayout continueLayout1, @NonNull TextView debitText,
      @NonNull CardView distanceTimeLayout, @NonNull View divider,
      @NonNull TextView estimatedDistance, @NonNull TextView estimatedTime,
      @NonNull TextView higherPrices, @NonNull ImageView iconArrowRight,
      @NonNull ImageView iconArrowRightCard, @NonNull ImageView iconCard,
      @NonNull ImageView iconPayment, @NonNull ImageView imageView2,
      @NonNull TextView labelCardFinalNumber, @NonNull TextView labelPassenger,
      @NonNull TextView labelPrefix, @NonNull ScrollView layoutDebit,
      @NonNull LinearLayout linearMethodPay, @NonNull TextView methPayment,
      @NonNull LottieAnimationView newRaceAnimation, @NonNull TextView noCard,
      @NonNull LinearLayout noCardContainer, @NonNull ImageView originMaker,
      @NonNull ViewPager2 pagerServices, @NonNull ProgressBar progressbarServices,
      @NonNull LinearLayoutCompat searchInfoContainer, @NonNull TextView searchingDriver,
      @NonNull TabLayout tabLayout, @NonNull TextView textCurrentLocation,
      @NonNull TextView textView5, @NonNull Chronometer timeSearching,
      @NonNull TextView transportMessage, @NonNull TextView transportMessageTitle,
      @NonNull TextView txtAddress, @NonNull TextInputEditText txtComplementInput,
      @NonNull TextInputLayout txtComplementLayout, @NonNull TextInputEditText txtWhatToGetInput,
      @NonNull TextInputLayout txtWhatToGetLayout, @NonNull TextInputEditText txtWhatToLeaveInput,
      @NonNull TextInputLayout txtWhatToLeaveLayout) {
    this.rootView = rootView;
    this.ServicesLayout = ServicesLayout;
    this.accelerateSearchContainer = accelerateSearchContainer;
    this.addCardBtn = addCardBtn;
    this.addCardButton = addCardButton;
    this.btBack = btBack;
    this.btnContinue = btnContinue;
    this.cancelButton = cancelButton;
    this.cancelSearch = cancelSearch;
    this.cancelarPagamento = cancelarPagamento;
    this.cardContainer = cardContainer;
    this.cardCurrentLocationInfo = cardCurrentLocationInfo;
    this.cardServices = cardServices;
    this.changePassenger = changePassenger;
    // Receives the same object as rootView, because bind passes the cast root in both positions.
    this.container = container;
    this.containerGroup = containerGroup;
    this.continuarPagamento = continuarPagamento;
    this.continueLayout = continueLayout;
    this.continueLayout1 = continueLayout1;
    this.debitText = debitText;
    this.distanceTimeLayout = distanceTimeLayout;
    this.divider = divider;
    this.estimatedDistance = estimatedDistance;
    this.estimatedTime = estimatedTime;
    this.higherPrices = higherPrices;
    this.iconArrowRight = iconArrowRight;
    this.iconArrowRightCard = iconArrowRightCard;
    this.iconCard = iconCard;
    this.iconPayment = iconPayment;
    this.imageView2 = imageView2;
    this.labelCardFinalNumber = labelCardFinalNumber;
    this.labelPassenger = labelPassenger;
    this.labelPrefix = labelPrefix;
    this.layoutDebit = layoutDebit;
    this.linearMethodPay = linearMethodPay;
    this.methPayment = methPayment;
    this.newRaceAnimation = newRaceAnimation;
    this.noCard = noCard;
    this.noCardContainer = noCardContainer;
    this.originMaker = originMaker;
    this.pagerServices = pagerServices;
    this.progressbarServices = progressbarServices;
    this.searchInfoContainer = searchInfoContainer;
    this.searchingDriver = searchingDriver;
    this.tabLayout = tabLayout;
    this.textCurrentLocation = textCurrentLocation;
    this.textView5 = textView5;
    this.timeSearching = timeSearching;
    this.transportMessage = transportMessage;
    this.transportMessageTitle = transportMessageTitle;
    this.txtAddress = txtAddress;
    this.txtComplementInput = txtComplementInput;
    this.txtComplementLayout = txtComplementLayout;
    this.txtWhatToGetInput = txtWhatToGetInput;
    this.txtWhatToGetLayout = txtWhatToGetLayout;
    this.txtWhatToLeaveInput = txtWhatToLeaveInput;
    this.txtWhatToLeaveLayout = txtWhatToLeaveLayout;
  }

  /**
   * Gives back the root passed at construction, typed as SlidingUpPanelLayout so callers can use
   * its panel methods without a cast.
   */
  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. LayoutInflater then has no parent to build layout
   * params for the root, so whoever later adds getRoot() to a container decides how it is laid
   * out.
   */
  @NonNull
  public static ConfirmarPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmarPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. With true, LayoutInflater returns the parent
    // instead of the inflated root, and bind would then cast and search the parent. Passing parent
    // still lets the inflater create layout params that fit it.
    View root = inflater.inflate(R.layout.confirmar_pedido, parent, false);
    // Callers must supply a non-null parent whenever attachToParent is true, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind search under root alone, so they succeed the same way whether or not
    // root was just added to a parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be the root of this layout. Otherwise the id lookups fail with a
   * NullPointerException, or the cast of the root fails with a ClassCastException.
   */
  @NonNull
  public static ConfirmarPedidoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the id that
    // failed. The successful path returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing id is reported.
      // For example, if both btBack and tabLayout were absent, the message would name btBack,
      // since it is checked earlier.
      id = R.id.ServicesLayout;
      // findChildViewById is generic, and its result is cast to the type of the local on
      // assignment. A view that has this id but a different class throws ClassCastException here
      // instead of being reported as missing.
      LinearLayout ServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ServicesLayout == null) {
        break missingId;
      }

      id = R.id.accelerateSearchContainer;
      LinearLayoutCompat accelerateSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (accelerateSearchContainer == null) {
        break missingId;
      }

      id = R.id.addCardBtn;
      RelativeLayout addCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCardBtn == null) {
        break missingId;
      }

      id = R.id.addCardButton;
      RelativeLayout addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.btBack;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Local and field names are camel-cased forms of the ids, so R.id.cancel_search becomes
      // cancelSearch. Search for the snake_case id when tracing a field back to the layout.
      id = R.id.cancel_search;
      LinearLayout cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.cancelar_pagamento;
      Button cancelarPagamento = ViewBindings.findChildViewById(rootView, id);
      if (cancelarPagamento == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.cardCurrentLocationInfo;
      CardView cardCurrentLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardCurrentLocationInfo == null) {
        break missingId;
      }

      id = R.id.cardServices;
      CardView cardServices = ViewBindings.findChildViewById(rootView, id);
      if (cardServices == null) {
        break missingId;
      }

      id = R.id.changePassenger;
      LinearLayout changePassenger = ViewBindings.findChildViewById(rootView, id);
      if (changePassenger == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id is not updated and no null check is made. The cast
      // is reached only after the 13 lookups above succeed, so a wrong root that lacks
      // ServicesLayout reports a missing id rather than a ClassCastException.
      SlidingUpPanelLayout container = (SlidingUpPanelLayout) rootView;

      id = R.id.containerGroup;
      LinearLayout containerGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerGroup == null) {
        break missingId;
      }

      id = R.id.continuar_pagamento;
      Button continuarPagamento = ViewBindings.findChildViewById(rootView, id);
      if (continuarPagamento == null) {
        break missingId;
      }

      id = R.id.continueLayout;
      LinearLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      // A separate id from R.id.continueLayout two steps above. The suffix 1 only keeps the
      // camel-cased field name from clashing with continueLayout.
      id = R.id.continue_layout;
      LinearLayout continueLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout1 == null) {
        break missingId;
      }

      id = R.id.debitText;
      TextView debitText = ViewBindings.findChildViewById(rootView, id);
      if (debitText == null) {
        break missingId;
      }

      id = R.id.distanceTimeLayout;
      CardView distanceTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceTimeLayout == null) {
        break missingId;
      }

      // Because the local is typed View, this lookup can fail only when the id is absent, never on
      // a class mismatch.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.estimatedDistance;
      TextView estimatedDistance = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDistance == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      TextView estimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.higherPrices;
      TextView higherPrices = ViewBindings.findChildViewById(rootView, id);
      if (higherPrices == null) {
        break missingId;
      }

      id = R.id.iconArrowRight;
      ImageView iconArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowRight == null) {
        break missingId;
      }

      id = R.id.iconArrowRightCard;
      ImageView iconArrowRightCard = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowRightCard == null) {
        break missingId;
      }

      id = R.id.iconCard;
      ImageView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.iconPayment;
      ImageView iconPayment = ViewBindings.findChildViewById(rootView, id);
      if (iconPayment == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.labelCardFinalNumber;
      TextView labelCardFinalNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelCardFinalNumber == null) {
        break missingId;
      }

      id = R.id.labelPassenger;
      TextView labelPassenger = ViewBindings.findChildViewById(rootView, id);
      if (labelPassenger == null) {
        break missingId;
      }

      id = R.id.labelPrefix;
      TextView labelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix == null) {
        break missingId;
      }

      // The id is layout_debit, but the view must be a ScrollView, or the assignment throws
      // ClassCastException.
      id = R.id.layout_debit;
      ScrollView layoutDebit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDebit == null) {
        break missingId;
      }

      id = R.id.linearMethodPay;
      LinearLayout linearMethodPay = ViewBindings.findChildViewById(rootView, id);
      if (linearMethodPay == null) {
        break missingId;
      }

      id = R.id.methPayment;
      TextView methPayment = ViewBindings.findChildViewById(rootView, id);
      if (methPayment == null) {
        break missingId;
      }

      // The view must be a Lottie LottieAnimationView, not a plain ImageView, or the typed
      // assignment fails.
      id = R.id.newRaceAnimation;
      LottieAnimationView newRaceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (newRaceAnimation == null) {
        break missingId;
      }

      id = R.id.no_card;
      TextView noCard = ViewBindings.findChildViewById(rootView, id);
      if (noCard == null) {
        break missingId;
      }

      id = R.id.noCardContainer;
      LinearLayout noCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (noCardContainer == null) {
        break missingId;
      }

      id = R.id.originMaker;
      ImageView originMaker = ViewBindings.findChildViewById(rootView, id);
      if (originMaker == null) {
        break missingId;
      }

      // Must be a ViewPager2 from androidx, not the older ViewPager, for the assignment to
      // succeed.
      id = R.id.pagerServices;
      ViewPager2 pagerServices = ViewBindings.findChildViewById(rootView, id);
      if (pagerServices == null) {
        break missingId;
      }

      id = R.id.progressbarServices;
      ProgressBar progressbarServices = ViewBindings.findChildViewById(rootView, id);
      if (progressbarServices == null) {
        break missingId;
      }

      id = R.id.searchInfoContainer;
      LinearLayoutCompat searchInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchInfoContainer == null) {
        break missingId;
      }

      id = R.id.searching_driver;
      TextView searchingDriver = ViewBindings.findChildViewById(rootView, id);
      if (searchingDriver == null) {
        break missingId;
      }

      // Camel-cased from tab_layout. The view must be a Material TabLayout.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textCurrentLocation;
      TextView textCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentLocation == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Camel-cased from time_searching. The view must be a Chronometer.
      id = R.id.time_searching;
      Chronometer timeSearching = ViewBindings.findChildViewById(rootView, id);
      if (timeSearching == null) {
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

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      // Each text input here comes as a pair: a TextInputEditText and its TextInputLayout, each
      // with its own id. Both are required and are looked up separately, input first.
      id = R.id.txtComplementInput;
      TextInputEditText txtComplementInput = ViewBindings.findChildViewById(rootView, id);
      if (txtComplementInput == null) {
        break missingId;
      }

      id = R.id.txtComplementLayout;
      TextInputLayout txtComplementLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtComplementLayout == null) {
        break missingId;
      }

      id = R.id.txtWhatToGetInput;
      TextInputEditText txtWhatToGetInput = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatToGetInput == null) {
        break missingId;
      }

      id = R.id.txtWhatToGetLayout;
      TextInputLayout txtWhatToGetLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatToGetLayout == null) {
        break missingId;
      }

      id = R.id.txtWhatToLeaveInput;
      TextInputEditText txtWhatToLeaveInput = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatToLeaveInput == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, all 55 required ids have been found, and only the
      // constructor call remains.
      id = R.id.txtWhatToLeaveLayout;
      TextInputLayout txtWhatToLeaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatToLeaveLayout == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as container, so getRoot() and
      // container refer to the same object.
      return new ConfirmarPedidoBinding((SlidingUpPanelLayout) rootView, ServicesLayout,
          accelerateSearchContainer, addCardBtn, addCardButton, btBack, btnContinue, cancelButton,
          cancelSearch, cancelarPagamento, cardContainer, cardCurrentLocationInfo, cardServices,
          changePassenger, container, containerGroup, continuarPagamento, continueLayout,
          continueLayout1, debitText, distanceTimeLayout, divider, estimatedDistance, estimatedTime,
          higherPrices, iconArrowRight, iconArrowRightCard, iconCard, iconPayment, imageView2,
          labelCardFinalNumber, labelPassenger, labelPrefix, layoutDebit, linearMethodPay,
          methPayment, newRaceAnimation, noCard, noCardContainer, originMaker, pagerServices,
          progressbarServices, searchInfoContainer, searchingDriver, tabLayout, textCurrentLocation,
          textView5, timeSearching, transportMessage, transportMessageTitle, txtAddress,
          txtComplementInput, txtComplementLayout, txtWhatToGetInput, txtWhatToGetLayout,
          txtWhatToLeaveInput, txtWhatToLeaveLayout);
    }
    // Reached only after a break. getResourceName turns the failing int id into its full resource
    // name, in the form package:id/entry, so the message shows which layout id is missing rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException naming the missing view, so no binding is ever built with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
