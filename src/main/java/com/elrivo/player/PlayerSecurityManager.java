package com.elrivo.player;

import java.security.Permission;

/**
 * The security manager installed when web-started: a connection to the host of the media that the
 * current player holds asks the user first; other connections, and resolving a host name (port -1),
 * do not.
 */
public class PlayerSecurityManager extends SecurityManager {
    public void checkPermission(Permission perm) {
    }

    public void checkConnect(String host, int port) {
        final ElriVoApp app = ElriVoApp.instance();
        // With no app, no window or another kind of player the connection goes through; only a
        // refused confirmation throws.
        if (port != -1 && app != null && app.mainWindow != null
                && app.mainWindow.getPlayer() instanceof MediaHandler player && host.equals(player.getHost())
                && !app.confirmAccess()) {
            throw new SecurityException(host);
        }
    }
}
