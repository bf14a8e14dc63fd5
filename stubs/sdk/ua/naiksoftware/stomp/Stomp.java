// Stand-in for StompProtocolAndroid's Stomp factory: makes a STOMP 1.1 client over OkHttp's
// WebSocket (the library's own transport is not served).
package ua.naiksoftware.stomp;

import ua.naiksoftware.stomp.client.StompClient;

public class Stomp {

    /**
     * The transport the caller names. Every one is served by OkHttp here.
     */
    public enum ConnectionProvider {
        JWS, OKHTTP
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        // The provider argument is ignored, so every client here runs on OkHttp, while the library
        // itself serves JWS through Java-WebSocket.
        return new StompClient(uri);
    }
}
