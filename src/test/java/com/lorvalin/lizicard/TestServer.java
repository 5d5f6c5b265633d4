package com.lorvalin.lizicard;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in of stubs/server once (the JVM's hosts file and trust store, set in
 * the pom, send the app's requests to it) and waits for the app's asynchronous work.
 */
public final class TestServer {

    private static final Path DATA = Paths.get("target", "stubserver");

    /** Starts the stand-in unless one is already listening. */
    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "stubs/server/StubServer.java", "--data", DATA.toString())
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null && !line.contains("StubServer ready")) {
            System.out.println(line);
        }
        assertTrue("the server stand-in did not start", line != null);
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The last SMS code the stand-in sent to this mobile (read it once the app has its answer). */
    public static String smsCode(String mobile) {
        String[] code = new String[1];
        await(() -> {
            try {
                List<String> lines = Files.readAllLines(DATA.resolve("sms.txt"));
                lines.stream().filter(l -> l.startsWith(mobile + " ")).forEach(l -> code[0] = l.split(" ")[1]);
            } catch (Exception ignored) {
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
