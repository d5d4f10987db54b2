package com.elrivo.player;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Reads a file named on the command line, hands its data to the current
 * player as pending data and lets the app load it.
 */
class PathLoadTask implements Runnable {
    private final ElriVoApp owner;
    private final String path;

    PathLoadTask(ElriVoApp owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    public void run() {
        final File file = new File(path);
        try {
            // The whole file is read into memory before the player sees any of it.
            final byte[] data = Files.readAllBytes(file.toPath());
            final Properties properties = new Properties();
            properties.setProperty(MediaHandler.NAME, file.getName());
            properties.setProperty(MediaHandler.LOCATION, file.toURI().toString());
            ((MediaHandler) owner.mainWindow.getPlayer()).setPendingData(data, properties);
            ElriVoApp.runLoaderFor(owner);
        } catch (IOException ex) {
            owner.showMessage("Could not read " + path + ": " + ex, file.getName(), true);
            // The loader is never run on this path, so the load is ended here after the warning.
            owner.finishLoad();
        }
    }
}
