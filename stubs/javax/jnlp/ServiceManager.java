// Stand-in for a Web Start host, which is not rebuilt here: the javax.jnlp.ServiceManager that a
// web-started program looks its services up in, and the launcher (main) that starts the program as a
// single instance. A second launch hands its arguments to the running instance over a port of this
// machine (the webstart.port property, 8091 if unset) and ends; the thread that waits for those
// launches keeps the process. Errors that the program leaves uncaught are sent as error reports.
// Compiled to target/webstart, off the program's class path.
package javax.jnlp;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import com.elrivo.player.ElriVoApp;
import com.elrivo.player.StatsReporter;

public final class ServiceManager {
    private static final Map<String, Object> services = new HashMap<>();

    /** The service of the name, or null when this host does not provide it. */
    public static Object lookup(String name) {
        // Unknown names give null here; the JNLP ServiceManager throws
        // UnavailableServiceException.
        return services.get(name);
    }

    public static void main(String[] args) throws Exception {
        final InetAddress host = InetAddress.getLoopbackAddress();
        final int port = Integer.getInteger("webstart.port", 8091);
        try (Socket running = new Socket(host, port)) {
            new ObjectOutputStream(running.getOutputStream()).writeObject(args);
            System.out.println("Handed the arguments to the running instance");
            return;
        } catch (ConnectException none) {
            // no instance runs: this launch starts one
        }
        final ServerSocket launches = new ServerSocket(port, 50, host);
        final Thread singleInstance = new Thread(() -> {
            while (true) {
                try (Socket launch = launches.accept()) {
                    final String[] given = (String[]) new ObjectInputStream(launch.getInputStream()).readObject();
                    ElriVoApp.instance().playArguments(given, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, "single instance");
        // These entries are a ServerSocket and a Thread, not JNLP service objects.
        services.put("javax.jnlp.BasicService", launches);
        services.put("javax.jnlp.SingleInstanceService", singleInstance);
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            error.printStackTrace();
            StatsReporter.reportErrorAsync("error/", thread.getName(), null, null, error);
        });
        singleInstance.start();
        ElriVoApp.main(args);
    }
}
