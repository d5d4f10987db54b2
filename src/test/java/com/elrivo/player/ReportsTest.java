/*
 * Checks that the program's error reports and feedback posts reach an HTTP server. receive binds a
 * JDK HttpServer on localhost at the port of StatsReporter's base URL and queues each request as a
 * "path|agent|text" line. next takes the following line, or fails after 15 seconds. The test
 * starts the app, sends an error report and runs a feedback task against the same server, then
 * splits each queued line on the bar to check its parts. The server is stopped in finally so its
 * port is free for later tests.
 */
package com.elrivo.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ObjectInputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

/** Reports go to the base URL that the custom resources (stubs/report) name. */
@Timeout(60)
class ReportsTest extends Ui {
    /** Receives reports at the port of the base URL: each as its path, agent and posted text. */
    static HttpServer receive(BlockingQueue<String> reports) throws Exception {
        // The server binds only localhost, so this assertion makes a base URL naming another host
        // fail here instead of timing out later.
        final URL base = StatsReporter.getBaseUrl();
        assertEquals("localhost", base.getHost());
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", base.getPort()), 0);
        server.createContext("/", exchange -> {
            // Only a POST body is read, as one writeUTF string behind an object stream header; any
            // other method is queued with empty text.
            final String posted = "POST".equals(exchange.getRequestMethod())
                    ? new ObjectInputStream(exchange.getRequestBody()).readUTF() : "";
            reports.add(exchange.getRequestURI().getPath() + "|"
                    + exchange.getRequestHeaders().getFirst("User-Agent") + "|" + posted);
            // Status 204 with length -1 sends no body, and close ends the exchange so the sender's
            // request completes.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String next(BlockingQueue<String> reports) throws Exception {
        // poll gives null after 15 seconds with nothing queued, and the assertion turns that into
        // a test failure.
        final String report = reports.poll(15, TimeUnit.SECONDS);
        assertTrue(report != null, "no report came");
        return report;
    }

    @Test
    void errorReportsAndFeedbackReachTheReportServer() throws Exception {
        start();
        final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        final HttpServer server = receive(reports);
        try {
            final String base = StatsReporter.getBaseUrl().getPath();
            StatsReporter.sendReport("error/", "load/", "file:///media/a.png", "not read",
                    new IllegalStateException("broken"));
            final String[] report = next(reports).split("\\|");
            // the location loses its scheme and leading slashes; the message and the error follow
            assertTrue(report[0].startsWith(base + "error/load/media/a.pngnot+readbroken"), report[0]);
            // The report path must also carry the name of this test class.
            assertTrue(report[0].contains(ReportsTest.class.getName()), report[0]);
            assertEquals(StatsReporter.getAgentString(true), report[1]);

            final String target = "http://localhost:" + server.getAddress().getPort() + "/feedback";
            // run is called directly, so the post happens on this thread before next starts
            // polling.
            new FeedbackPostTask(StatsReporter.reportType11, "liked it", target, "Linux", "17").run();
            final String[] feedback = next(reports).split("\\|");
            assertEquals("/feedback", feedback[0]);
            // The feedback agent is the short agent string followed by the OS name and version
            // given to the task, with no separator.
            assertEquals(StatsReporter.getAgentString(false) + "Linux17", feedback[1]);
            assertTrue(feedback[2].startsWith(StatsReporter.reportType11 + " "), feedback[2]);
            assertTrue(feedback[2].endsWith("\nliked it"), feedback[2]);
        } finally {
            server.stop(0);
        }
    }
}
