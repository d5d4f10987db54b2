package com.elrivo.player;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

/** Loads every argument that is not an option: a URL as such, anything else as a path. */
class OpenArgumentsTask implements Runnable {
    private final ElriVoApp owner;
    private final Collection arguments;

    OpenArgumentsTask(ElriVoApp owner, Collection arguments) {
        this.owner = owner;
        this.arguments = arguments;
    }

    public void run() {
        for (Object item : arguments) {
            final String name = ((Argument) item).getName();
            // Options are skipped here, so only the other arguments are opened as media.
            if (owner.isKnownOption(name)) {
                continue;
            }
            // A name that java.net.URL cannot parse throws here and is opened as a path.
            try {
                owner.loadUrl(new URL(name));
            } catch (MalformedURLException ex) {
                owner.loadPath(name);
            }
        }
    }
}
