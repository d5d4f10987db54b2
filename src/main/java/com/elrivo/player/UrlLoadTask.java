package com.elrivo.player;

import java.net.URL;

/** Loads a URL on the loading thread. */
class UrlLoadTask implements Runnable {
    private final ElriVoApp owner;
    private final URL url;

    UrlLoadTask(ElriVoApp owner, URL url) {
        this.owner = owner;
        this.url = url;
    }

    public void run() {
        // A static call with the owner passed in, as runLoaderFor is in PathLoadTask.
        ElriVoApp.loadUrlFor(owner, url);
    }
}
