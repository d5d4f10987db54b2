// Stand-in for the Mac host (the system's application menu and the Finder), which is not rebuilt
// here. It starts the program, then reads one event a line from standard input: "about",
// "preferences", "open <file>" or "quit", and hands it to the handler that the program registered.
package net.roydesign.mac;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.roydesign.mpa;

public class MacHost {
  public static void main(String[] args) throws Exception {
    com.elrivo.player.ElriVoApp.main(args);
    final BufferedReader events = new BufferedReader(new InputStreamReader(System.in));
    for (String line = events.readLine(); line != null; line = events.readLine()) {
      send(line.trim());
    }
  }

  /** Hands the event to its handler on the event thread, as the host does. */
  public static void send(String event) {
    final String[] words = event.split(" ", 2);
    if (!mpj.handlers.containsKey(words[0])) {
      System.err.println("No handler for " + event);
      return;
    }
    final mpa sent = new mpa(MacHost.class, words.length > 1 ? new File(words[1]) : null);
    EventQueue.invokeLater(() -> mpj.handlers.get(words[0]).actionPerformed(sent));
  }
}
