/*
 * Runs StompHelper against a MockWebServer that upgrades to a WebSocket and plays a small STOMP
 * broker, recording every text frame and every socket it opens. signIn points
 * ServerUrls.websocketUrl at that server and stores a token and a user number, which the helper
 * turns into the connect URL and the subscription destination. Messages the helper receives are
 * read back as the HashMap it posts on the default EventBus. The tests also cover a start with a
 * token but no stored user, and a late close of an old connection after a new one has started.
 */
package com.meltavan.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltavan.AppPrefs;
import com.meltavan.AppState;
import com.meltavan.endpoints.ServerUrls;
import com.meltavan.rest.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.client.StompClient;

@RunWith(RobolectricTestRunner.class)
public class StompHelperTest {

    /**
     * One server per test instance; each enqueued upgrade answers one connection, and tearDown
     * shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled from OkHttp's WebSocket threads and polled by the test thread with timeouts.
     */
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
    private final BlockingQueue<WebSocket> sockets = new LinkedBlockingQueue<>();
    /**
     * Set by onEvent; the wait loop treats null as not posted yet.
     */
    private HashMap<?, ?> posted;
    /**
     * volatile because the broker's onClosing reads it on a socket thread while the test thread
     * writes it.
     */
    private volatile boolean echoClose = true;

    // A STOMP broker on this machine: it answers CONNECT, records every frame and closes when asked
    // (while echoClose holds; else the test closes its side).
    private final WebSocketListener broker = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            frames.add(text);
            if (text.startsWith("CONNECT\n")) {
                // Replies with a STOMP 1.1 CONNECTED frame, heart-beats off, ended by the NUL
                // character.
                webSocket.send("CONNECTED\nversion:1.1\nheart-beat:0,0\n\n\0");
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (echoClose) {
                // Echoing the close completes the close handshake, so the client sees its socket
                // closed.
                webSocket.close(code, null);
            }
        }
    };

    @Subscribe
    public void onEvent(HashMap<?, ?> event) {
        posted = event;
    }

    @After
    public void tearDown() throws Exception {
        // Runs in every test, as the default EventBus is static and would otherwise keep this
        // instance subscribed into the next test.
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Test
    public void startSubscribesToTheUsersQueueAndPostsEachMessage() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(broker));
        signIn();
        EventBus.getDefault().register(this);

        StompHelper.getInstance().start();

        // The path is the websocketUrl path followed by the stored token tok1.
        assertEquals("/ws/websocket?Access-Token=tok1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertTrue(frames.poll(5, TimeUnit.SECONDS).startsWith("CONNECT\n"));
        String subscribe = frames.poll(5, TimeUnit.SECONDS);
        // The destination joins the prefix APP_ with the user number 123 stored in signIn.
        assertTrue(subscribe, subscribe.startsWith("SUBSCRIBE\n") && subscribe.contains("\ndestination:/user/APP_123/queue/biz\n"));

        String payload = "{\"type\":\"BIZ_UPDATED\",\"content\":{\"bizState\":3}}";
        // Sends a MESSAGE frame on the subscribed destination from the broker's side of the first
        // socket.
        sockets.take().send("MESSAGE\ndestination:/user/APP_123/queue/biz\nsubscription:s\nmessage-id:1\n\n" + payload + "\0");
        // Polls up to 250 times at 20 ms, about 5 s, idling the main looper each round so work the
        // helper posted there runs.
        for (int i = 0; i < 250 && posted == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(posted);
        // The event's key is 20024 and its value is the frame body unchanged.
        assertEquals(20024, posted.get("key"));
        assertEquals(payload, posted.get("value"));

        StompHelper.getInstance().close();
        assertTrue(frames.poll(5, TimeUnit.SECONDS).startsWith("DISCONNECT\n"));
        // close sends DISCONNECT and clears stompClient.
        assertNull(StompHelper.getInstance().stompClient);
    }

    @Test
    public void aClosedClientsLateCloseLeavesTheNextClientInPlace() throws Exception {
        // With echoClose off the broker leaves the client's close unanswered, so the first socket
        // stays open until the test closes it.
        echoClose = false;
        // Two upgrades are queued, one for each start.
        server.enqueue(new MockResponse().withWebSocketUpgrade(broker));
        server.enqueue(new MockResponse().withWebSocketUpgrade(broker));
        signIn();
        StompHelper.getInstance().start();
        StompClient first = StompHelper.getInstance().stompClient;
        CountDownLatch firstClosed = new CountDownLatch(1);
        // The latch opens once the first client reports CLOSED.
        first.lifecycle().subscribe(event -> {
            if (event.getType() == LifecycleEvent.Type.CLOSED) {
                firstClosed.countDown();
            }
        });
        WebSocket firstSocket = sockets.poll(5, TimeUnit.SECONDS);

        StompHelper.getInstance().close();
        StompHelper.getInstance().start();
        StompClient second = StompHelper.getInstance().stompClient;
        // Closing the old socket from the server side after the second start makes the first
        // client report CLOSED late; assertSame checks that this leaves the second client in
        // stompClient.
        firstSocket.close(1000, null);
        assertTrue(firstClosed.await(5, TimeUnit.SECONDS));
        assertSame(second, StompHelper.getInstance().stompClient);
        // Echo is restored so the final close completes its handshake.
        echoClose = true;
        StompHelper.getInstance().close();
    }

    @Test
    public void startWithATokenButNoUserOpensNoConnection() {
        // A token with the SP_cur_agent entry removed: start opens no connection and stompClient
        // stays null.
        AppPrefs.getInstance2().putString("SP_user_token", "tok1");
        AppPrefs.getInstance2().removePreference("SP_cur_agent");

        StompHelper.getInstance().start();
        assertNull(StompHelper.getInstance().stompClient);
    }

    private void signIn() {
        // The URL ends with the Access-Token query key, so the token is appended right after it.
        ServerUrls.websocketUrl = "ws://" + server.getHostName() + ":" + server.getPort() + "/ws/websocket?Access-Token=";
        AppPrefs.getInstance2().putString("SP_user_token", "tok1");
        User user = new User();
        user.number = "123";
        AppState.saveUser(user);
    }
}
