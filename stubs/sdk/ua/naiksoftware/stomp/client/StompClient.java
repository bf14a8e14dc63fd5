// Stand-in for StompProtocolAndroid's StompClient: a STOMP 1.1 client over OkHttp's WebSocket.
// It sends CONNECT on open, SUBSCRIBE for each topic once CONNECTED has come, UNSUBSCRIBE when a
// topic is let go and DISCONNECT before closing; MESSAGE frames reach the topic whose
// destination they name. Socket events come out of lifecycle(), on RxJava 1.
package ua.naiksoftware.stomp.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import ua.naiksoftware.stomp.LifecycleEvent;

public class StompClient {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String uri;
    private final Subject<LifecycleEvent, LifecycleEvent> lifecycle = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage, StompMessage> messages = PublishSubject.<StompMessage>create().toSerialized();
    /**
     * Subscription id by destination.
     */
    private final Map<String, String> subscriptions = new LinkedHashMap<>();
    private WebSocket webSocket;
    private boolean connected;
    private boolean connecting;

    public StompClient(String uri) {
        this.uri = uri;
    }

    public Observable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized boolean isConnecting() {
        return connecting;
    }

    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        webSocket = HTTP.newWebSocket(new Request.Builder().url(uri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("accept-version", "1.1,1.0");
                headers.put("heart-beat", "0,0");
                socket.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                StompMessage message = StompMessage.from(text);
                if (message == null) {
                    return;
                }
                if ("CONNECTED".equals(message.getCommand())) {
                    onConnected(socket);
                } else if ("MESSAGE".equals(message.getCommand())) {
                    messages.onNext(message);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (dropped(socket)) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (dropped(socket)) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(t)));
                }
            }
        });
    }

    /**
     * Sends DISCONNECT and closes the socket; CLOSED follows once the server has closed too.
     */
    public synchronized void disconnect() {
        if (webSocket == null) {
            return;
        }
        webSocket.send(new StompMessage("DISCONNECT", new LinkedHashMap<String, String>(), null).compile());
        webSocket.close(1000, null);
        connected = false;
        connecting = false;
    }

    /**
     * The messages sent to this destination. SUBSCRIBE goes out when the first observer comes
     * (or, before CONNECTED, as soon as it comes) and UNSUBSCRIBE when the last one leaves.
     */
    public Observable<StompMessage> topic(final String destination) {
        // Each call here builds its own shared stream, so two topic() calls for one destination
        // send two SUBSCRIBE frames with fresh ids, and the later id replaces the earlier one in
        // subscriptions. StompProtocolAndroid instead keeps one set of subscribers per destination
        // and sends SUBSCRIBE only for the first of them.
        return messages
                .filter(message -> destination.equals(message.findHeader("destination")))
                .doOnSubscribe(() -> subscribe(destination))
                .doOnUnsubscribe(() -> unsubscribe(destination))
                .share();
    }

    private synchronized void onConnected(WebSocket socket) {
        if (socket != webSocket) {
            return;
        }
        connected = true;
        connecting = false;
        for (Map.Entry<String, String> subscription : subscriptions.entrySet()) {
            sendSubscribe(subscription.getKey(), subscription.getValue());
        }
    }

    private synchronized boolean dropped(WebSocket socket) {
        if (socket != webSocket) {
            return false;
        }
        webSocket = null;
        connected = false;
        connecting = false;
        return true;
    }

    private synchronized void subscribe(String destination) {
        String id = UUID.randomUUID().toString();
        subscriptions.put(destination, id);
        if (connected) {
            sendSubscribe(destination, id);
        }
    }

    private synchronized void unsubscribe(String destination) {
        String id = subscriptions.remove(destination);
        if (id != null && connected) {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("id", id);
            webSocket.send(new StompMessage("UNSUBSCRIBE", headers, null).compile());
        }
    }

    private void sendSubscribe(String destination, String id) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("id", id);
        headers.put("destination", destination);
        headers.put("ack", "auto");
        webSocket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
    }
}
