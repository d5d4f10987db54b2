package com.elrivo.player;

/** A parsed command-line argument: an option name with its value, or a file or URL. */
public class Argument {
    private final ElriVoApp app;
    private final String name;
    private final String value;

    /**
     * Keeps the parts as given; neither name nor value is checked here.
     */
    public Argument(ElriVoApp app, String name, String value) {
        this.app = app;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
