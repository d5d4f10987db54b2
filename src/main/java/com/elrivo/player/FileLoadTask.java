/*
 * Runnable that turns a file into a URL and hands it to the app's URL loader. If the URL cannot be
 * formed, it reports the error and ends the load.
 */
package com.elrivo.player;

import java.io.File;
import java.net.MalformedURLException;

/** Loads a file through its URL on the loading thread. */
class FileLoadTask implements Runnable {
    private final ElriVoApp owner;
    private final File file;

    FileLoadTask(ElriVoApp owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public void run() {
        try {
            ElriVoApp.loadUrlFor(owner, file.toURI().toURL());
        } catch (MalformedURLException ex) {
            // The message names the file, and finishLoad clears the loading state that would
            // otherwise stay on.
            owner.showMessageLater(ex.getMessage(), file.getName());
            owner.finishLoad();
        }
    }
}
