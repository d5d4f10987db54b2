// Stand-in for the Mac integration library's menu item (net.roydesign): a plain JMenuItem for an
// Action here.
package net.roydesign;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class mpcb extends JMenuItem {
  public mpcb(Action action) {
    super(action);
  }
}
