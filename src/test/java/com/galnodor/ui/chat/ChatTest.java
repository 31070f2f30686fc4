/*
 * Drives the ride-in-progress screen and the chat screen it opens through Robolectric, while the
 * test itself plays the driver's side: it publishes and reads on the broker and edits the Chat row
 * through master-key REST calls. setUp clears ChatManager's static token and reseeds the chat with
 * one earlier message. It then binds an anonymous queue to the driver's routing key, starts
 * TrafficCorrida and waits for ChatManager to report ready. Each test reaches ChatActivity through
 * the ride screen's message button and checks laid-out rows, the server's saved entries and what
 * arrives on the driver's queue. tearDown destroys every started screen and resets the static chat
 * state shared between tests.
 */
package com.galnodor.ui.chat;

import static com.galnodor.TestSupport.idle;
import static com.galnodor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnodor.MobAppsApplication;
import com.galnodor.TestSupport;
import com.galnodor.core.ChatManager;
import com.galnodor.services.realtime.RealTimeServiceHolder;
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida;
import com.mobapps.client.brcar.R;
import com.parse.ParseUser;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The chat with the driver from the ride in progress (seed/chat.js: ride RideChat01, chat ChatRide01), against
 * the Parse stand-in and RabbitMQ on 127.0.0.1:5672; the test plays the driver's app on the broker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {
    /**
     * objectId of the seeded Chat row, and also the prefix of both routing keys: CHAT +
     * "brcarDriver" carries messages to the driver and CHAT + "brcarClient" carries messages to
     * the app.
     */
    private static final String CHAT = "ChatRide01";
    private MobAppsApplication app;
    private TrafficCorrida ride;
    private Connection driverConnection;
    private Channel driver;
    private String driverQueue;
    /**
     * Every controller passed to start, in start order, so tearDown can take them down newest
     * first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = (MobAppsApplication) RuntimeEnvironment.getApplication();
        // realTimeToken is static, so without this reset it would carry over from an earlier test
        // run in the same JVM.
        Field token = ChatManager.class.getDeclaredField("realTimeToken");
        token.setAccessible(true);                                     // a new process has no token yet
        token.set(null, null);
        // Sets the socket recovery interval to 3000 ms; the disconnect tests rely on this when
        // they wait for isReady to turn true again.
        ChatManager.Companion.setSocketRecoveryInterval(3000L);
        TestSupport.signIn();
        // Deleting and recreating the row gives every test the same history: only m1, with time 1.
        // It also drops whatever an earlier test appended.
        TestSupport.master("DELETE", "classes/Chat/" + CHAT, null);
        TestSupport.master("POST", "classes/Chat", "{\"objectId\":\"" + CHAT + "\",\"chat\":[{\"messageId\":\"m1\",\"mensagem\":\"Olá, estou a caminho.\",\"time\":1}]}");
        ConnectionFactory factory = new ConnectionFactory();
        factory.setUri(app.getPreferences().getUrlRealTimeAlternative()); // the Config row's real-time URL
        driverConnection = factory.newConnection();
        driver = driverConnection.createChannel();
        // The no-argument queueDeclare makes a server-named, exclusive, auto-delete queue. Bound
        // to the driver's key, it collects what the app publishes for the driver, which
        // driverReceives pulls one message at a time.
        driverQueue = driver.queueDeclare().getQueue();
        driver.queueBind(driverQueue, "amq.topic", CHAT + "brcarDriver");
        app.getPreferences().setLastRideId("RideChat01");                   // as the ride request stored it
        ride = start(Robolectric.buildActivity(TrafficCorrida.class,
                new Intent(app, TrafficCorrida.class).putExtra("idCorrida", "RideChat01")));
        // Every test starts with the real-time link up; the disconnect tests then watch this same
        // flag go false and back to true.
        waitFor(() -> ChatManager.Companion.isReady());
    }

    @After
    public void tearDown() throws Exception {
        // Reverse order destroys each ChatActivity before the ride screen that launched it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        // The holder and ChatManager's chat and ready flags are static, so they are reset here or
        // the next test would see this test's connection state.
        RealTimeServiceHolder.getInstance().close();
        ChatManager.Companion.setChat(null);
        ChatManager.Companion.setReady(false);
        ParseUser.logOut();
        if (driverConnection != null) {
            // abort, unlike close, swallows errors, so teardown still finishes when the broker
            // side is already gone.
            driverConnection.abort();
        }
    }

    @Test
    public void openingTheChatLoadsEarlierMessagesAndShowsSuggestions() {
        ChatActivity chat = openChat();
        TestSupport.assertReadable(chat.getWindow().getDecorView());
        // The single seeded entry is the only row, so the history came from the Chat row.
        assertEquals(List.of("Olá, estou a caminho."), texts(chat, R.id.chatMessagesRecyclerView, R.id.messageTextView));
        // One suggestion row per item of the string array, in array order.
        assertEquals(List.of(app.getResources().getStringArray(R.array.chat_suggestion_messages)),
                texts(chat, R.id.chatSuggestionRecyclerView, R.id.suggestionMessageTextView));
    }

    @Test
    public void sentTextIsListedSavedAndPublishedToTheDriver() throws Exception {
        ChatActivity chat = openChat();
        ((TextView) chat.findViewById(R.id.editMessageView)).setText("Estou na portaria");
        chat.findViewById(R.id.sendMessageBtn).performClick();

        JSONObject published = driverReceives();
        assertEquals("chat", published.getString("type"));
        assertEquals("Estou na portaria", published.getString("mensagem"));
        assertEquals(ParseUser.getCurrentUser().getObjectId(), published.getString("passageiro"));
        // Index 1 because seeded m1 sits at index 0; the matching messageId ties the saved entry
        // to the published one.
        assertEquals(published.getString("messageId"), savedEntries().getJSONObject(1).getString("messageId"));
        waitFor(() -> texts(chat, R.id.chatMessagesRecyclerView, R.id.messageTextView).contains("Estou na portaria"));
    }

    @Test
    public void whileDisconnectedNothingIsSentAndAFailedSaveIsReverted() throws Exception {
        ChatActivity chat = openChat();
        // Lays out the suggestion list so its child rows exist for the click below; the returned
        // texts are not needed.
        texts(chat, R.id.chatSuggestionRecyclerView, R.id.suggestionMessageTextView);
        closeAppConnectionOnBroker();
        waitFor(() -> !ChatManager.Companion.isReady());
        // a suggestion tap sends like the send button
        ((ViewGroup) chat.findViewById(R.id.chatSuggestionRecyclerView)).getChildAt(0).performClick();
        // The send button turning enabled again marks the end of the send attempt.
        waitFor(() -> chat.findViewById(R.id.sendMessageBtn).isEnabled());
        assertEquals(app.getString(R.string.traffic_race_connection_problem), ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedEntries().length());                       // SEND_FAIL: not saved
        waitFor(() -> ChatManager.Companion.isReady());                   // and a reconnect is tried at once

        // With the row gone, saving "Oi" has no row to add to.
        TestSupport.master("DELETE", "classes/Chat/" + CHAT, null);                     // the save now fails
        ((TextView) chat.findViewById(R.id.editMessageView)).setText("Oi");
        chat.findViewById(R.id.sendMessageBtn).performClick();
        waitFor(() -> chat.findViewById(R.id.sendMessageBtn).isEnabled());
        // After the failed save, the typed text stays in the field.
        assertEquals("Oi", ((TextView) chat.findViewById(R.id.editMessageView)).getText().toString());
        assertEquals(1, ChatManager.Companion.getChat().getJSONArray("chat").length()); // reverted
        // basicGet returns null on an empty queue, so nothing was published for the failed
        // message.
        assertNull(driver.basicGet(driverQueue, true));
    }

    @Test
    public void driverMessageShowsTheRideScreensDialogAndRefreshesTheOpenChat() throws Exception {
        // Sent while the ride screen is in front, so the new-message dialog appears there.
        driverSends("m2", "Cheguei!");
        waitFor(this::chatDialogShows);
        // Dismissing the dialog leaves the ride screen ready for openChat's click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        ChatActivity chat = openChat();
        // Rows for m1 and m2, both loaded from the server.
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.chatMessagesRecyclerView)).getChildCount()); // a row per message
        TestSupport.assertReadable(chat.getWindow().getDecorView());
        assertTrue(texts(chat, R.id.chatMessagesRecyclerView, R.id.messageTextView).contains("Cheguei!"));
        driverSends("m3", "Carro prata");
        waitFor(() -> texts(chat, R.id.chatMessagesRecyclerView, R.id.messageTextView).contains("Carro prata"));
        // With ChatActivity open, m3 updates the list and raises no dialog.
        assertFalse(chatDialogShows());                                  // no dialog over the chat
    }

    @Test
    public void anExchangeIsListedInTheOrderItWasSent() throws Exception {
        ChatActivity chat = openChat();
        ((TextView) chat.findViewById(R.id.editMessageView)).setText("Estou na portaria");
        chat.findViewById(R.id.sendMessageBtn).performClick();
        // Waiting for each publish before the next step fixes the order in which the entries reach
        // the server.
        driverReceives();
        driverSends("m2", "Chego em dois minutos");
        // The second send starts only after the first has finished.
        waitFor(() -> chat.findViewById(R.id.sendMessageBtn).isEnabled());
        ((TextView) chat.findViewById(R.id.editMessageView)).setText("Combinado");
        chat.findViewById(R.id.sendMessageBtn).performClick();
        driverReceives();

        // This screen's rows come from a fresh load, not from the live inserts the first screen
        // received.
        ChatActivity reopened = openChat();                               // the history as the server keeps it
        assertEquals(List.of("Olá, estou a caminho.", "Estou na portaria", "Chego em dois minutos", "Combinado"),
                texts(reopened, R.id.chatMessagesRecyclerView, R.id.messageTextView));
    }

    @Test
    public void voiceMessageIsRecordedSentAndPlayedBack() throws Exception {
        // Grants RECORD_AUDIO on the application's shadow before the record button is pressed.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = openChat();
        // The touchable part of the voice-message widget is its inner R.id.button.
        View record = chat.findViewById(R.id.btnSendVoiceMessage).findViewById(R.id.button);
        touch(record, MotionEvent.ACTION_DOWN);
        // These nine bytes are written as the recording between press and release, then compared
        // against the Base64 payload and the decoded file.
        byte[] audio = {35, 33, 65, 77, 82, 10, 1, 2, 3};                // the microphone's part
        // Written after ACTION_DOWN and before ACTION_UP, so the file exists when the release is
        // handled.
        Files.write(new File(chat.getCacheDir(), "voice-message.3gp").toPath(), audio);
        touch(record, MotionEvent.ACTION_UP);

        JSONObject published = driverReceives();
        assertTrue(published.getBoolean("hasMediaFile"));
        // fileData is itself a JSON string, so it is parsed a second time; its file field must be
        // the Base64 of exactly the written bytes.
        assertEquals(Base64.getEncoder().encodeToString(audio), new JSONObject(published.getString("fileData")).getString("file"));
        // The expected decoded copy is named after the messageId: a messageId of abc gives
        // chat-abc.3gp in the cache directory.
        File decoded = new File(chat.getCacheDir(), "chat-" + published.getString("messageId") + ".3gp");
        // ShadowMediaPlayer accepts only data sources with registered media info; here the
        // duration is 1000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(decoded.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        // Captures the shadow of whichever MediaPlayer the play button creates, for the state
        // check.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));

        // Two rows: seeded m1 and the voice message.
        waitFor(() -> texts(chat, R.id.chatMessagesRecyclerView, R.id.messageTextView).size() == 2);
        RecyclerView list = chat.findViewById(R.id.chatMessagesRecyclerView);
        View item = list.getChildAt(1);
        assertEquals(View.VISIBLE, item.findViewById(R.id.audioPlayer).getVisibility());
        item.findViewById(R.id.playButton).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());
        // The file decoded by the app must equal the recorded bytes exactly.
        assertTrue(java.util.Arrays.equals(audio, Files.readAllBytes(decoded.toPath())));
    }

    @Test
    public void afterTheConnectionIsLostTheListenerRebindsToTheChat() throws Exception {
        closeAppConnectionOnBroker();
        waitFor(() -> !ChatManager.Companion.isReady());
        waitFor(() -> ChatManager.Companion.isReady());                   // recovered and bound again
        // The app's listener must be bound again on the client key after recovery, not merely
        // reconnected.
        assertTrue(RealTimeServiceHolder.getInstance().isHandlerBound(CHAT + "brcarClient"));
        driverSends("m2", "Ainda aí?");
        // The dialog shows that the rebound listener delivers driver messages.
        waitFor(this::chatDialogShows);
    }

    /**
     * Checks the dialog's title, so an unrelated latest dialog does not count.
     */
    private boolean chatDialogShows() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing()
                && app.getString(R.string.chat_new_message_title).equals(String.valueOf(shadowOf(dialog).getTitle()));
    }

    /**
     * Robolectric does not launch the started activity, so the intent is taken from the ride
     * screen's shadow and built here.
     */
    private ChatActivity openChat() {
        ride.findViewById(R.id.btEnviarMsg).performClick();
        // getNextStartedActivity removes the intent it returns, so each openChat needs its own
        // click.
        Intent intent = shadowOf(ride).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = start(Robolectric.buildActivity(ChatActivity.class, intent));
        // Loading is over when the spinner is GONE; the 100 ms idle then lets the list's adapter
        // updates run.
        waitFor(() -> chat.findViewById(R.id.loadingMessages).getVisibility() == View.GONE);
        idle(100);
        return chat;
    }

    /**
     * setup runs the controller through create, start, resume and visible.
     */
    private <T extends android.app.Activity> T start(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** Texts of the list's items, as laid out. */
    private static List<String> texts(ChatActivity chat, int listId, int textId) {
        ViewGroup list = chat.findViewById(listId);
        // RecyclerView creates its rows only during layout, so the list is measured within at most
        // 2000 by 4000 pixels. Rows that do not fit in that height are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold a TextView with textId, or the cast or lookup fails.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single event at (1, 1) with no meta state; the 50 ms idle lets the press or release
        // handler run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idle(50);
    }

    /** The driver's app: adds its message to the ride's chat and announces it on the passenger's routing key. */
    private void driverSends(String id, String text) throws Exception {
        // Wall-clock time places these entries after seeded m1, whose time is 1.
        JSONObject entry = new JSONObject().put("messageId", id).put("mensagem", text).put("time", System.currentTimeMillis());
        // The Add operation appends to the server's array. It is written before the publish, so
        // the entry is already saved when the app is told about it.
        TestSupport.master("PUT", "classes/Chat/" + CHAT, "{\"chat\":{\"__op\":\"Add\",\"objects\":[" + entry + "]}}");
        // put adds type to the entry after it was saved, so only the published copy carries type.
        driver.basicPublish("amq.topic", CHAT + "brcarClient", null, entry.put("type", "chat").toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject driverReceives() throws Exception {
        AtomicReference<GetResponse> got = new AtomicReference<>();
        // Polls with auto-ack until a message arrives; the IOException is wrapped because the
        // lambda cannot throw checked exceptions.
        waitFor(() -> {
            try {
                got.set(driver.basicGet(driverQueue, true));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return got.get() != null;
        });
        return new JSONObject(new String(got.get().getBody(), StandardCharsets.UTF_8));
    }

    private JSONArray savedEntries() throws Exception {
        return TestSupport.master("GET", "classes/Chat/" + CHAT, null).getJSONArray("chat");
    }

    /** The broker drops the app's connection (its name carries the session token). */
    private static void closeAppConnectionOnBroker() throws Exception {
        // The app's broker connection is found by its session token followed by -brcar, which
        // appears in the client_properties column.
        String name = ParseUser.getCurrentUser().getSessionToken() + "-brcar";
        for (String line : run("rabbitmqctl", "-q", "list_connections", "pid", "client_properties").split("\n")) {
            if (line.contains(name)) {
                // The first tab-separated column is the connection pid; "test" is the close
                // reason.
                run("rabbitmqctl", "-q", "close_connection", line.split("\t")[0], "test");
            }
        }
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The \A delimiter reads the whole output as one token; empty output yields "".
        Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");
        String out = scanner.hasNext() ? scanner.next() : "";
        // Output is read before waiting, so the child cannot stall on a full pipe.
        process.waitFor();
        return out;
    }

}
