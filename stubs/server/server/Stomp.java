/*
 * Stand-in for the app's backend: the STOMP 1.1 side of its websocket (ws/websocket?Access-Token=..).
 * It answers CONNECT with CONNECTED, keeps the user's SUBSCRIBE to /user/APP_<number>/queue/biz and
 * sends the refuelling changes Backend pushes there as MESSAGE frames.
 */
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class Stomp extends WebSocketListener {

    private final Backend backend;
    final Account account;
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private WebSocket socket;
    private int messageId;

    Stomp(Backend backend, Account account) {
        this.backend = backend;
        this.account = account;
    }

    String destination() {
        return "/user/APP_" + account.number + "/queue/biz";
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
        backend.sessions.add(this);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        for (String frame : text.split("\0")) {
            String[] lines = frame.replaceFirst("^[\r\n]+", "").split("\r?\n");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
            switch (lines[0]) {
                case "CONNECT":
                case "STOMP":
                    webSocket.send("CONNECTED\nversion:1.1\nheart-beat:0,0\n\n\0");
                    break;
                case "SUBSCRIBE":
                    if (!destination().equals(headers.get("destination"))) {
                        webSocket.send("ERROR\nmessage:access-denied\n\n" + headers.get("destination") + "\0");
                        webSocket.close(1000, null);
                        return;
                    }
                    subscriptions.put(String.valueOf(headers.get("id")), destination());
                    break;
                case "UNSUBSCRIBE":
                    subscriptions.remove(String.valueOf(headers.get("id")));
                    break;
                case "DISCONNECT":
                    if (headers.containsKey("receipt")) webSocket.send("RECEIPT\nreceipt-id:" + headers.get("receipt") + "\n\n\0");
                    webSocket.close(1000, null);
                    return;
                default:
                    continue;
            }
            if (headers.containsKey("receipt")) webSocket.send("RECEIPT\nreceipt-id:" + headers.get("receipt") + "\n\n\0");
        }
    }

    synchronized void send(String payload) {
        for (Map.Entry<String, String> s : subscriptions.entrySet()) {
            socket.send("MESSAGE\ndestination:" + s.getValue() + "\nsubscription:" + s.getKey() + "\nmessage-id:" + (++messageId)
                    + "\ncontent-type:application/json\n\n" + payload + "\0");
        }
    }

    void close() {
        if (socket != null) socket.close(1001, null);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
        backend.sessions.remove(this);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        backend.sessions.remove(this);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        backend.sessions.remove(this);
    }
}
