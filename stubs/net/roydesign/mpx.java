// Stand-in for the Mac integration library's menu (net.roydesign): a plain JMenu here.
package net.roydesign;

import javax.swing.JMenu;

public class mpx extends JMenu {
  public mpx(String text) {
    super(text);
  }
}
