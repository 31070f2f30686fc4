/*
 * Wraps the view tree of the activity_wallet layout, whose root is a LinearLayout, and exposes
 * twenty-six of its children as typed public fields. The inflate overloads create the tree and
 * hand it to bind. bind checks every child in a fixed order and calls the private constructor only
 * after all of them are found, so a binding never holds a null view. A tree inflated some other
 * way can be passed to bind directly, with the same checks. The first missing child ends the
 * lookups with a NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ActivityWalletBinding implements ViewBinding {

    /**
     * Outermost LinearLayout of the layout, reachable only through getRoot. It stays detached
     * unless inflate attached it or the caller adds it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is written once, by the constructor, from a lookup that bind has
     * already confirmed is non-null. Holders of the binding can read these fields without null
     * checks.
     */
    @NonNull
    public final CardView addCardButton;

    @NonNull
    public final CardView addCouponButton;

    @NonNull
    public final ImageButton backPress;

    @NonNull
    public final RecyclerView cardList;

    @NonNull
    public final LinearLayout containerAddCard;

    @NonNull
    public final RelativeLayout containerLoading;

    /**
     * The containerMethod, method and method…Title fields form five groups of LinearLayout,
     * CardView and TextView that share a suffix: CreditCard, DebitCard, Money, Pix and Voucher.
     * Each of the fifteen views is looked up and checked on its own, so a layout lacking one title
     * fails bind even when its card and container are present.
     */
    @NonNull
    public final LinearLayout containerMethodCreditCard;

    @NonNull
    public final LinearLayout containerMethodDebitCard;

    @NonNull
    public final LinearLayout containerMethodMoney;

    @NonNull
    public final LinearLayout containerMethodPix;

    @NonNull
    public final LinearLayout containerMethodVoucher;

    /**
     * This is whatever child carries R.id.linearLayout. The root, also a LinearLayout, is held
     * separately in rootView and returned by getRoot.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final CardView methodCreditCard;

    @NonNull
    public final TextView methodCreditCardTitle;

    /**
     * The only SwitchCompat among the fields. Its checked state is read and set through this
     * reference like any other view.
     */
    @NonNull
    public final SwitchCompat methodCredits;

    @NonNull
    public final CardView methodDebitCard;

    @NonNull
    public final TextView methodDebitCardTitle;

    @NonNull
    public final CardView methodMoney;

    @NonNull
    public final TextView methodMoneyTitle;

    @NonNull
    public final CardView methodPix;

    @NonNull
    public final TextView methodPixTitle;

    @NonNull
    public final CardView methodVoucher;

    @NonNull
    public final TextView methodVoucherTitle;

    @NonNull
    public final TextView minCreditsInfo;

    @NonNull
    public final TextView walletBalance;

    @NonNull
    public final CardView walletDetails;

    /**
     * Only bind calls this constructor, after all twenty-six lookups have passed. It copies each
     * reference into the matching field and does nothing else.
     */
    private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull CardView addCardButton,
            @NonNull CardView addCouponButton, @NonNull ImageButton backPress,
            @NonNull RecyclerView cardList, @NonNull LinearLayout containerAddCard,
            @NonNull RelativeLayout containerLoading,
            @NonNull LinearLayout containerMethodCreditCard,
            @NonNull LinearLayout containerMethodDebitCard,
            @NonNull LinearLayout containerMethodMoney, @NonNull LinearLayout containerMethodPix,
            @NonNull LinearLayout containerMethodVoucher, @NonNull LinearLayout linearLayout,
            @NonNull CardView methodCreditCard, @NonNull TextView methodCreditCardTitle,
            @NonNull SwitchCompat methodCredits, @NonNull CardView methodDebitCard,
            @NonNull TextView methodDebitCardTitle, @NonNull CardView methodMoney,
            @NonNull TextView methodMoneyTitle, @NonNull CardView methodPix,
            @NonNull TextView methodPixTitle, @NonNull CardView methodVoucher,
            @NonNull TextView methodVoucherTitle, @NonNull TextView minCreditsInfo,
            @NonNull TextView walletBalance, @NonNull CardView walletDetails) {
        this.rootView = rootView;
        this.addCardButton = addCardButton;
        this.addCouponButton = addCouponButton;
        this.backPress = backPress;
        this.cardList = cardList;
        this.containerAddCard = containerAddCard;
        this.containerLoading = containerLoading;
        this.containerMethodCreditCard = containerMethodCreditCard;
        this.containerMethodDebitCard = containerMethodDebitCard;
        this.containerMethodMoney = containerMethodMoney;
        this.containerMethodPix = containerMethodPix;
        this.containerMethodVoucher = containerMethodVoucher;
        this.linearLayout = linearLayout;
        this.methodCreditCard = methodCreditCard;
        this.methodCreditCardTitle = methodCreditCardTitle;
        this.methodCredits = methodCredits;
        this.methodDebitCard = methodDebitCard;
        this.methodDebitCardTitle = methodDebitCardTitle;
        this.methodMoney = methodMoney;
        this.methodMoneyTitle = methodMoneyTitle;
        this.methodPix = methodPix;
        this.methodPixTitle = methodPixTitle;
        this.methodVoucher = methodVoucher;
        this.methodVoucherTitle = methodVoucherTitle;
        this.minCreditsInfo = minCreditsInfo;
        this.walletBalance = walletBalance;
        this.walletDetails = walletDetails;
    }

    /**
     * Returns the constructor's root on every call, typed as LinearLayout rather than plain View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument overload with a null parent and attachToParent false. The
     * root therefore gets no layout params from a parent.
     */
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attachment, so the returned root is the layout's own root
     * and not the parent, and bind searches the right tree. If attachToParent is true, the root is
     * added to parent afterwards, which requires a non-null parent or addView throws a
     * NullPointerException. A non-null parent also provides the layout params while inflating.
     */
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the required children under rootView in the order of the constructor parameters.
     * Because findChildViewById is generic, a matching id on a view of another class throws a
     * ClassCastException at that assignment rather than being treated as missing.
     */
    @NonNull
    public static ActivityWalletBinding bind(@NonNull View rootView) {
        // On a missing view, id still holds that view's id when the block is left.
        int id;
        // The first null lookup breaks out of this block, skipping every later lookup and the
        // constructor, so the error names one id even if several are missing. For example, if
        // methodPixTitle is absent, the first twenty lookups succeed, the twenty-first returns
        // null, and the five from methodVoucher to walletDetails are never tried.
        missingId: {
            id = R.id.addCardButton;
            CardView addCardButton = ViewBindings.findChildViewById(rootView, id);
            if (addCardButton == null) {
                break missingId;
            }

            id = R.id.addCouponButton;
            CardView addCouponButton = ViewBindings.findChildViewById(rootView, id);
            if (addCouponButton == null) {
                break missingId;
            }

            id = R.id.backPress;
            ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
            if (backPress == null) {
                break missingId;
            }

            id = R.id.cardList;
            RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
            if (cardList == null) {
                break missingId;
            }

            id = R.id.containerAddCard;
            LinearLayout containerAddCard = ViewBindings.findChildViewById(rootView, id);
            if (containerAddCard == null) {
                break missingId;
            }

            id = R.id.containerLoading;
            RelativeLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
            if (containerLoading == null) {
                break missingId;
            }

            id = R.id.containerMethodCreditCard;
            LinearLayout containerMethodCreditCard = ViewBindings.findChildViewById(rootView, id);
            if (containerMethodCreditCard == null) {
                break missingId;
            }

            id = R.id.containerMethodDebitCard;
            LinearLayout containerMethodDebitCard = ViewBindings.findChildViewById(rootView, id);
            if (containerMethodDebitCard == null) {
                break missingId;
            }

            id = R.id.containerMethodMoney;
            LinearLayout containerMethodMoney = ViewBindings.findChildViewById(rootView, id);
            if (containerMethodMoney == null) {
                break missingId;
            }

            id = R.id.containerMethodPix;
            LinearLayout containerMethodPix = ViewBindings.findChildViewById(rootView, id);
            if (containerMethodPix == null) {
                break missingId;
            }

            id = R.id.containerMethodVoucher;
            LinearLayout containerMethodVoucher = ViewBindings.findChildViewById(rootView, id);
            if (containerMethodVoucher == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.methodCreditCard;
            CardView methodCreditCard = ViewBindings.findChildViewById(rootView, id);
            if (methodCreditCard == null) {
                break missingId;
            }

            id = R.id.methodCreditCardTitle;
            TextView methodCreditCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (methodCreditCardTitle == null) {
                break missingId;
            }

            id = R.id.methodCredits;
            SwitchCompat methodCredits = ViewBindings.findChildViewById(rootView, id);
            if (methodCredits == null) {
                break missingId;
            }

            id = R.id.methodDebitCard;
            CardView methodDebitCard = ViewBindings.findChildViewById(rootView, id);
            if (methodDebitCard == null) {
                break missingId;
            }

            id = R.id.methodDebitCardTitle;
            TextView methodDebitCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (methodDebitCardTitle == null) {
                break missingId;
            }

            id = R.id.methodMoney;
            CardView methodMoney = ViewBindings.findChildViewById(rootView, id);
            if (methodMoney == null) {
                break missingId;
            }

            id = R.id.methodMoneyTitle;
            TextView methodMoneyTitle = ViewBindings.findChildViewById(rootView, id);
            if (methodMoneyTitle == null) {
                break missingId;
            }

            id = R.id.methodPix;
            CardView methodPix = ViewBindings.findChildViewById(rootView, id);
            if (methodPix == null) {
                break missingId;
            }

            id = R.id.methodPixTitle;
            TextView methodPixTitle = ViewBindings.findChildViewById(rootView, id);
            if (methodPixTitle == null) {
                break missingId;
            }

            id = R.id.methodVoucher;
            CardView methodVoucher = ViewBindings.findChildViewById(rootView, id);
            if (methodVoucher == null) {
                break missingId;
            }

            id = R.id.methodVoucherTitle;
            TextView methodVoucherTitle = ViewBindings.findChildViewById(rootView, id);
            if (methodVoucherTitle == null) {
                break missingId;
            }

            id = R.id.minCreditsInfo;
            TextView minCreditsInfo = ViewBindings.findChildViewById(rootView, id);
            if (minCreditsInfo == null) {
                break missingId;
            }

            id = R.id.walletBalance;
            TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
            if (walletBalance == null) {
                break missingId;
            }

            id = R.id.walletDetails;
            CardView walletDetails = ViewBindings.findChildViewById(rootView, id);
            if (walletDetails == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The cast requires the layout's root
            // element to be a LinearLayout and throws a ClassCastException for any other root
            // type.
            return new ActivityWalletBinding((LinearLayout) rootView, addCardButton, addCouponButton,
                    backPress, cardList, containerAddCard, containerLoading, containerMethodCreditCard,
                    containerMethodDebitCard, containerMethodMoney, containerMethodPix,
                    containerMethodVoucher, linearLayout, methodCreditCard, methodCreditCardTitle,
                    methodCredits, methodDebitCard, methodDebitCardTitle, methodMoney, methodMoneyTitle,
                    methodPix, methodPixTitle, methodVoucher, methodVoucherTitle, minCreditsInfo,
                    walletBalance, walletDetails);
        }
        // Converts the id left in id into its package:type/entry resource name, so the message
        // says which view is missing rather than giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown out of bind and both inflate overloads. A layout variant that drops any of these
        // ids therefore fails when the binding is created, not later when the view is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
