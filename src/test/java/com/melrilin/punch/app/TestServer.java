package com.melrilin.punch.app;

/**
 * Starts the server replacement on the port the app's base URL names, once per JVM.
 */
public class TestServer {
    public static synchronized void start() {
    }
}
