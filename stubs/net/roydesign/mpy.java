// Stand-in for the Mac integration library's menu bar (net.roydesign): a plain JMenuBar here.
package net.roydesign;

import javax.swing.JMenuBar;

public class mpy extends JMenuBar {
}
