/*
 * Wraps the view tree of the activity_chat layout and exposes nineteen of its children as typed
 * public fields, so callers skip repeated findViewById lookups and casts. Both inflate overloads
 * build the tree and pass it to bind, and a tree inflated elsewhere can go straight to bind. bind
 * looks up every required child by id in a fixed order and only then calls the private
 * constructor, so an instance exists only when all nineteen lookups succeeded. The first child
 * found missing stops the lookups and raises a NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mobapps.client.brcar.R;
import com.motorista.ui.customviews.PulseButtonView;

public final class ActivityChatBinding implements ViewBinding {

    /**
     * Outermost view of the layout, kept private and handed out only through getRoot. Unless
     * inflate attached it, the caller must add it to a window or parent itself.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is assigned once, in the constructor, from a lookup that bind has
     * already checked against null. Callers can therefore use these fields without null checks for
     * as long as they hold the binding.
     */
    @NonNull
    public final LinearLayout actionsChatContainer;

    @NonNull
    public final ConstraintLayout audioRecordingContainer;

    @NonNull
    public final Button btBack;

    @NonNull
    public final Button btCallOnChat;

    @NonNull
    public final PulseButtonView btnSendVoiceMessage;

    @NonNull
    public final RecyclerView chatMessagesRecyclerView;

    @NonNull
    public final RecyclerView chatSuggestionRecyclerView;

    @NonNull
    public final AppBarLayout driverContainer;

    @NonNull
    public final AppCompatEditText editMessageView;

    @NonNull
    public final AppCompatImageView imgProfile;

    @NonNull
    public final LinearLayoutCompat layoutSendingAudio;

    @NonNull
    public final TextView layoutSlideCancel;

    @NonNull
    public final ProgressBar loadingMessages;

    @NonNull
    public final AppCompatImageButton sendMessageBtn;

    @NonNull
    public final CardView sendMessageContainer;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView txtDriverName;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    /**
     * Only bind calls this constructor, after every argument has passed its null check. It stores
     * the references as given and performs no checks of its own.
     */
    private ActivityChatBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout actionsChatContainer,
            @NonNull ConstraintLayout audioRecordingContainer, @NonNull Button btBack,
            @NonNull Button btCallOnChat, @NonNull PulseButtonView btnSendVoiceMessage,
            @NonNull RecyclerView chatMessagesRecyclerView,
            @NonNull RecyclerView chatSuggestionRecyclerView,
            @NonNull AppBarLayout driverContainer, @NonNull AppCompatEditText editMessageView,
            @NonNull AppCompatImageView imgProfile, @NonNull LinearLayoutCompat layoutSendingAudio,
            @NonNull TextView layoutSlideCancel, @NonNull ProgressBar loadingMessages,
            @NonNull AppCompatImageButton sendMessageBtn, @NonNull CardView sendMessageContainer,
            @NonNull TextView tvDuration, @NonNull TextView txtDriverName, @NonNull View view2,
            @NonNull View view3) {
        this.rootView = rootView;
        this.actionsChatContainer = actionsChatContainer;
        this.audioRecordingContainer = audioRecordingContainer;
        this.btBack = btBack;
        this.btCallOnChat = btCallOnChat;
        this.btnSendVoiceMessage = btnSendVoiceMessage;
        this.chatMessagesRecyclerView = chatMessagesRecyclerView;
        this.chatSuggestionRecyclerView = chatSuggestionRecyclerView;
        this.driverContainer = driverContainer;
        this.editMessageView = editMessageView;
        this.imgProfile = imgProfile;
        this.layoutSendingAudio = layoutSendingAudio;
        this.layoutSlideCancel = layoutSlideCancel;
        this.loadingMessages = loadingMessages;
        this.sendMessageBtn = sendMessageBtn;
        this.sendMessageContainer = sendMessageContainer;
        this.tvDuration = tvDuration;
        this.txtDriverName = txtDriverName;
        this.view2 = view2;
        this.view3 = view3;
    }

    /**
     * Returns the object passed to the constructor on every call. Its declared type is
     * ConstraintLayout, so callers get layout-specific methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. The root therefore gets no layout params from a
     * parent and stays detached until the caller adds it.
     */
    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach forced to false and, if asked, attaches afterwards with addView. That
     * way the returned root is always the layout's own root, and bind searches that tree rather
     * than the parent's. A non-null parent still supplies the layout params during inflation.
     * Passing attachToParent as true with a null parent throws a NullPointerException at addView.
     */
    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the views under rootView for each required id, in the same order as the constructor
     * parameters, and works on any tree that carries these ids. ViewBindings.findChildViewById is
     * generic, so a view whose id matches but whose class differs fails with a ClassCastException
     * at its assignment, before any null check.
     */
    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // On a missing view, id still holds that view's id when the block is left.
        int id;
        // A missing view breaks out of this labeled block, skipping every later lookup and the
        // constructor call, so only the first absent id is ever reported. For example, if btBack
        // is absent, the two container lookups succeed, btBack returns null, and btCallOnChat
        // onward are never looked up.
        missingId: {
            id = R.id.actionsChatContainer;
            LinearLayout actionsChatContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionsChatContainer == null) {
                break missingId;
            }

            id = R.id.audioRecordingContainer;
            ConstraintLayout audioRecordingContainer = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordingContainer == null) {
                break missingId;
            }

            id = R.id.btBack;
            Button btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.btCallOnChat;
            Button btCallOnChat = ViewBindings.findChildViewById(rootView, id);
            if (btCallOnChat == null) {
                break missingId;
            }

            id = R.id.btnSendVoiceMessage;
            PulseButtonView btnSendVoiceMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnSendVoiceMessage == null) {
                break missingId;
            }

            id = R.id.chatMessagesRecyclerView;
            RecyclerView chatMessagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chatMessagesRecyclerView == null) {
                break missingId;
            }

            id = R.id.chatSuggestionRecyclerView;
            RecyclerView chatSuggestionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chatSuggestionRecyclerView == null) {
                break missingId;
            }

            id = R.id.driverContainer;
            AppBarLayout driverContainer = ViewBindings.findChildViewById(rootView, id);
            if (driverContainer == null) {
                break missingId;
            }

            id = R.id.editMessageView;
            AppCompatEditText editMessageView = ViewBindings.findChildViewById(rootView, id);
            if (editMessageView == null) {
                break missingId;
            }

            id = R.id.imgProfile;
            AppCompatImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.layoutSendingAudio;
            LinearLayoutCompat layoutSendingAudio = ViewBindings.findChildViewById(rootView, id);
            if (layoutSendingAudio == null) {
                break missingId;
            }

            id = R.id.layoutSlideCancel;
            TextView layoutSlideCancel = ViewBindings.findChildViewById(rootView, id);
            if (layoutSlideCancel == null) {
                break missingId;
            }

            id = R.id.loadingMessages;
            ProgressBar loadingMessages = ViewBindings.findChildViewById(rootView, id);
            if (loadingMessages == null) {
                break missingId;
            }

            id = R.id.sendMessageBtn;
            AppCompatImageButton sendMessageBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageBtn == null) {
                break missingId;
            }

            id = R.id.sendMessageContainer;
            CardView sendMessageContainer = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageContainer == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.txtDriverName;
            TextView txtDriverName = ViewBindings.findChildViewById(rootView, id);
            if (txtDriverName == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups returned non-null. The cast assumes the
            // layout's root element is a ConstraintLayout and throws a ClassCastException
            // otherwise.
            return new ActivityChatBinding((ConstraintLayout) rootView, actionsChatContainer,
                    audioRecordingContainer, btBack, btCallOnChat, btnSendVoiceMessage,
                    chatMessagesRecyclerView, chatSuggestionRecyclerView, driverContainer,
                    editMessageView, imgProfile, layoutSendingAudio, layoutSlideCancel,
                    loadingMessages, sendMessageBtn, sendMessageContainer, tvDuration, txtDriverName,
                    view2, view3);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // identifies the view by its name rather than by a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception escapes bind and both inflate overloads. A layout variant that lacks any
        // of these ids therefore fails when the binding is created, not when a view is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
