// Stand-in for the Mac integration library's application handlers (net.roydesign.mac): a Mac host
// calls the About, Preferences, Open Document and Quit handlers with an net.roydesign.mpa event.
// Here the handlers are kept for the Mac host stand-in, MacHost.
package net.roydesign.mac;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

public class mpj {
  /** The handlers by the name of the host's event: about, preferences, open and quit. */
  static final Map<String, ActionListener> handlers = new HashMap<>();

  public static void mpe(ActionListener handler) {
    handlers.put("about", handler);
  }

  public static void mpg(ActionListener handler) {
    handlers.put("preferences", handler);
  }

  public static void mpk(ActionListener handler) {
    handlers.put("open", handler);
  }

  public static void mpm(ActionListener handler) {
    handlers.put("quit", handler);
  }
}
