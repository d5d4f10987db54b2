package com.elrivo.player;

/** Looks up the Web Start services by reflection; there are none on a plain Java. */
public class WebStartServices {
    /** The basic service of the Web Start host, or null. */
    public static Object lookup() {
        // Null here means no Web Start host, as on a plain Java.
        return lookup("javax.jnlp.BasicService");
    }

    static Object lookup(String service) {
        try {
            return Class.forName("javax.jnlp.ServiceManager")
                    .getMethod("lookup", String.class).invoke(null, service);
        } catch (Throwable t) {
            return null;
        }
    }
}
