// Stand-in for StompProtocolAndroid's LifecycleEvent: what happened to the WebSocket under a
// StompClient.
package ua.naiksoftware.stomp;

public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR
    }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    /**
     * Set on ERROR only.
     */
    public Exception getException() {
        return exception;
    }
}
