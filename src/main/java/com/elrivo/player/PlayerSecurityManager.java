package com.elrivo.player;

import java.security.Permission;

/**
 * The security manager installed when web-started: a connection asks the user first; resolving a
 * host name (port -1) does not.
 */
public class PlayerSecurityManager extends SecurityManager {
    public void checkPermission(Permission perm) {
    }

    public void checkConnect(String host, int port) {
        final ElriVoApp app = ElriVoApp.instance();
        if (port != -1 && app != null && app.mainWindow != null && !app.confirmAccess()) {
            throw new SecurityException(host);
        }
    }
}
