// Stand-in for the Mac integration library's application class (net.roydesign): only the members
// that ElriVoApp calls. On a Mac host it names the application and puts the menu bar, About and
// Preferences items in the system menu; here it only keeps them.
package net.roydesign;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class mpk {
  private final JMenuItem aboutItem = new JMenuItem("About");
  private final JMenuItem preferencesItem = new JMenuItem("Preferences");
  private String name;
  private JMenuBar framedMenuBar;

  /** Sets the application name. */
  public void mpa(String name) {
    this.name = name;
  }

  /** Sets the menu bar shown when no window is open. */
  public void mpa(JMenuBar menuBar) {
    this.framedMenuBar = menuBar;
  }

  /** The About item of the application menu. */
  public JMenuItem mpe() {
    return aboutItem;
  }

  /** The Preferences item of the application menu. */
  public JMenuItem mpi() {
    return preferencesItem;
  }
}
