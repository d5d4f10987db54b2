package com.elrivo.player;

/** Looks up the Web Start single instance service, which keeps the process for the next launch. */
public class BrowserServices {
    public static Object lookup() {
        // Hands the JNLP service name on; the result comes back uncast.
        return WebStartServices.lookup("javax.jnlp.SingleInstanceService");
    }
}
