// Stand-in for the report server that StatsReporter sends to: it listens on this machine (port 8090,
// or the first argument), prints each report it receives and answers with no content.
// Run it with: java stubs/report/ReportServer.java [port]
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ReportServer {
    public static void main(String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ReportServer::receive);
        server.start();
        System.out.println("Report server listening on http://localhost:" + port + "/");
    }

    /** Prints a report: the location it was sent to, the agent and, for a posted report, its text. */
    private static void receive(HttpExchange exchange) throws IOException {
        final StringBuilder report = new StringBuilder();
        report.append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI());
        report.append("\n  agent: ").append(exchange.getRequestHeaders().getFirst("User-Agent"));
        if ("POST".equals(exchange.getRequestMethod())) {
            try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
                report.append("\n  report: ").append(in.readUTF().replace("\n", "\n          "));
            }
        }
        System.out.println(report);
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }
}
