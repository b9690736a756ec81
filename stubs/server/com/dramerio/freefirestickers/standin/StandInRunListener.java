/*
 * The server lives in a field between the two callbacks and stays null when standin.external is
 * set or startup throws, so finishing then closes nothing.
 */
package com.dramerio.freefirestickers.standin;

import java.net.InetSocketAddress;
import java.nio.file.Paths;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's "listener" (pom): starts StandInServer once per test JVM before the first test and
 * stops it after the last. Settings (surefire systemPropertyVariables): standin.keyStore,
 * standin.password, standin.data, optional standin.port (443) and standin.address (127.0.0.1).
 * With standin.external=true it does nothing (the server then runs as its own process).
 */
public class StandInRunListener extends RunListener {
    private StandInServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (Boolean.getBoolean("standin.external")) return;
        InetSocketAddress address = new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"),
                Integer.getInteger("standin.port", 443));
        try {
            server = StandInServer.start(address, Paths.get(System.getProperty("standin.keyStore")),
                    System.getProperty("standin.password").toCharArray(),
                    Paths.get(System.getProperty("standin.data")));
        } catch (java.net.BindException e) {
            throw new IllegalStateException(address + " is taken by another test run: run with -Dstandin.address=127.0.0.N", e);
        }
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) server.close();
    }
}
