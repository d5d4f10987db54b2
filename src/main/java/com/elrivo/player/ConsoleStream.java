package com.elrivo.player;

import java.io.PrintStream;

/** The console output of the player: flushed at every line. */
public class ConsoleStream extends PrintStream {
    public ConsoleStream(PrintStream out) {
        // True turns on auto-flush, so each println is written out at once.
        super(out, true);
    }
}
