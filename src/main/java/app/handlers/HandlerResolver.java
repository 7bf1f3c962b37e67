package app.handlers;

public interface HandlerResolver {
    /**
     * @param path The endpoint path to resolve
     * @return A RequestHandler instance
     */
    RequestHandler resolve(String path);
}
