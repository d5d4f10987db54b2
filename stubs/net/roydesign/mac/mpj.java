// Stand-in for the Mac integration library's application handlers (net.roydesign.mac): a Mac host
// calls the About, Preferences, Open Document and Quit handlers with an net.roydesign.mpa event.
// No such host runs here: the handlers are only kept.
package net.roydesign.mac;

import java.awt.event.ActionListener;

public class mpj {
  private static ActionListener aboutHandler;
  private static ActionListener preferencesHandler;
  private static ActionListener openHandler;
  private static ActionListener quitHandler;

  public static void mpe(ActionListener handler) {
    aboutHandler = handler;
  }

  public static void mpg(ActionListener handler) {
    preferencesHandler = handler;
  }

  public static void mpk(ActionListener handler) {
    openHandler = handler;
  }

  public static void mpm(ActionListener handler) {
    quitHandler = handler;
  }
}
