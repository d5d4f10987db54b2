package com.elrivo.player;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Creates players and loads media into them: into the parent player when
 * one is given, else into a new one.
 */
public class PlayerLoader {
    private final Object parentPlayer;
    private final ElriVoApp app;

    public PlayerLoader(ElriVoApp app) {
        // Without a parent player every load creates a new player.
        this(null, app);
    }

    public PlayerLoader(Object parentPlayer, ElriVoApp app) {
        this.parentPlayer = parentPlayer;
        this.app = app;
    }

    /** A new player whose state holds the app's state. */
    public Object createPlayer() {
        final MediaHandler player = new MediaHandler(app);
        app.populateState(player);
        return player;
    }

    public Object loadImage(URL url) throws IOException {
        return load(url, MediaHandler.IMAGE);
    }

    public Object loadAudio(URL url) throws IOException {
        return load(url, MediaHandler.AUDIO);
    }

    public Object loadVideo(URL url) throws IOException {
        return load(url, MediaHandler.VIDEO);
    }

    /**
     * Plays the data, of the kind that the name in the properties gives.
     * Returns null, after a warning, when it can't be played.
     */
    public Object loadData(byte[] data, Properties properties) {
        final String name = properties.getProperty(MediaHandler.NAME, "");
        try {
            // The location property wins; without it the name serves as the location.
            return open(data, MediaHandler.kindOf(name),
                    properties.getProperty(MediaHandler.LOCATION, name));
        } catch (IOException ex) {
            app.showMessage("Could not play " + name + ": " + ex.getMessage(), name, true);
            return null;
        }
    }

    private Object load(URL url, int kind) throws IOException {
        final byte[] data;
        // The stream is closed even when the read fails; the IOException goes to the caller.
        try (InputStream in = url.openStream()) {
            data = in.readAllBytes();
        }
        // Thread.interrupted also clears the flag. An interrupt during the read ends the load
        // before any player is opened.
        if (Thread.interrupted()) {
            throw new ThreadDeath();
        }
        return open(data, kind, url.toString());
    }

    private Object open(byte[] data, int kind, String location) throws IOException {
        // With a parent, every load goes into that same player instead of a new one.
        final MediaHandler player = (MediaHandler) (parentPlayer != null ? parentPlayer : createPlayer());
        player.open(data, kind, location);
        return player;
    }
}
