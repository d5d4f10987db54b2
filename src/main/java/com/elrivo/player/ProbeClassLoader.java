package com.elrivo.player;

/** A class loader that only asks its parent, to probe whether a class is present. */
public class ProbeClassLoader extends ClassLoader {
    public ProbeClassLoader(ClassLoader parent) {
        // No class path of its own: every lookup goes to the parent.
        super(parent);
    }
}
