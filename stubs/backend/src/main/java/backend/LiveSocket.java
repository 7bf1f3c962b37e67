package backend;

final class LiveSocket {
    private final State state;
    private int port;

    LiveSocket(State state) {
        this.state = state;
    }

    void start(int port) {
        this.port = port;
    }

    int port() {
        return port;
    }

    void stop() {
    }
}
