// Stand-in for the Mac integration library's application event (net.roydesign): the event a Mac
// host hands to the About, Preferences, Open Document and Quit handlers; mpb() is the document.
package net.roydesign;

import java.awt.event.ActionEvent;
import java.io.File;

public class mpa extends ActionEvent {
  private final File file;

  public mpa(Object source, File file) {
    super(source, ACTION_PERFORMED, null);
    this.file = file;
  }

  /** The file of an Open Document event, or null. */
  public File mpb() {
    return file;
  }
}
