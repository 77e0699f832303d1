/*
 * Starts the stub server as a child java process, waits until its port accepts connections, then
 * publishes its base URL through system properties. The artshop.api property also marks that the
 * server has started. Tests then use open and read for raw HTTP calls, and lastCode takes codes
 * that the server wrote to its log.
 */
package com.sydedex.artist;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

/**
 * Runs the backend stand-in (stubs/server) in its own JVM, once per test JVM, on a free port of
 * 127.0.0.1, and points the app's endpoint settings at it.
 */
public class Backend {

    public static synchronized void start() {
        // A set artshop.api means the server is already running, so a repeat call does nothing.
        // Because the method is synchronized, two callers cannot both start a server.
        if (System.getProperty("artshop.api") != null) {
            return;
        }
        try {
            int port;
            // Binding port 0 makes the OS pick a free port. The socket is closed right away so the
            // child process can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            File log = new File(System.getProperty("artshop.log", "target/server.log"));
            final Process process = new ProcessBuilder(
                    new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("artshop.server.cp"),
                    "-Dartshop.port=" + port,
                    "-Dartshop.seed=" + System.getProperty("artshop.seed", "stubs/server/seed.json"),
                    "stub.server.Main")
                    .redirectErrorStream(true).redirectOutput(log).start();
            // The shutdown hook kills the child when the test JVM exits, so the server does not
            // outlive the run.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls with a connect every 50 ms. It gives up after 202 failed tries (about 10 s of
            // sleeping), or as soon as the child has exited, and points to the log that holds the
            // child's output.
            for (int i = 0; ; i++) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    if (i > 200 || !process.isAlive()) {
                        throw new IllegalStateException("backend stand-in did not start, see " + log);
                    }
                    Thread.sleep(50);
                }
            }
            // All three endpoint properties point at the same server, so uploads, web links and
            // API calls all reach it. Only the www one ends in a slash.
            String base = "http://127.0.0.1:" + port;
            System.setProperty("upyun.api", base);
            System.setProperty("artshop.www", base + "/");
            System.setProperty("artshop.api", base);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request to the stand-in as the app sends it, with the given Authorization. */
    public static HttpURLConnection open(String method, String path, String body, String authorization) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("artshop.api") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", authorization);
        // The body is written only after the headers are set, because request properties cannot
        // change once the output stream is open.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** The body of a reply. */
    public static String read(HttpURLConnection c) throws IOException {
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token. An empty body makes next() throw
            // NoSuchElementException, and a status of 400 or above makes getInputStream throw.
            return s.useDelimiter("\\A").next();
        }
    }

    /** The last code that the stand-in wrote to its log for this phone or e-mail. */
    public static String lastCode(String to) throws IOException {
        // Scans the log from its end, so the newest line that contains the phone or address
        // followed by a colon wins.
        List<String> lines = Files.readAllLines(new File(System.getProperty("artshop.log")).toPath(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).contains(to + ":")) {
                // Keeps the last run of 4 to 6 digits that follows a non-digit and is followed
                // only by non-digits. For example, "x: code 4821." gives 4821. A line with no such
                // run comes back whole.
                return lines.get(i).replaceAll(".*\\D(\\d{4,6})\\D*$", "$1");
            }
        }
        return null;
    }
}
