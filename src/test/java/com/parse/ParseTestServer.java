package com.parse;

import java.net.MalformedURLException;
import java.net.URL;

/** Test helper in the SDK's package: points the initialized SDK at another server address (one where nothing
 *  answers plays a server that cannot be reached) and shortens its retry delay, without another initialize. */
public final class ParseTestServer {
    private ParseTestServer() {}

    public static void use(String server, long initialRetryDelayMs) throws MalformedURLException {
        ParseRESTCommand.server = new URL(server);
        ParseRequest.setDefaultInitialRetryDelay(initialRetryDelayMs);
    }
}
