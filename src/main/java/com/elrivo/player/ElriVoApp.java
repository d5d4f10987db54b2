package com.elrivo.player;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Policy;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * The main controller of the player application.
 * Creates the player windows, builds their menus and actions,
 * and loads files or URLs into them.
 */
public class ElriVoApp
  extends net.roydesign.mpk
  implements WindowListener, FilenameFilter, ActionListener {
  
  /** Command-line flag selecting the cross-platform look and feel. */
  private static final String crossPlatformFlag;

  /** Command-line flag marking loads as cached when not web-started. */
  private static final String launchFlag;
  
  /** Command-line option for supplying a proxy server. */
  private static final String proxyOption;
  
  /** Command-line option for supplying an initial unique ID. */
  private static final String uidOption;
  
  /** Command-line option for supplying a source dir or jar. */
  private static final String sourceOption;
  
  /** Command-line option marking the source as embedded. */
  private static final String embeddedOption;
  
  /** Command-line option for setting the home directory. */
  private static final String homeOption;
  
  /** Command-line option for setting the initial URL. */
  private static final String urlOption;

  /** Command-line option for help. */
  private static final String helpOption;
  
  /** Empty text. */
  private static final String emptyText = "";
  
  /** The prefix for file requests. */
  private static String pathPrefix = null;
  
  /** The idle timeout before exiting, in ms. */
  private static final int idleTimeoutMs = 3 * 60 * 1000;

  /** The delay before the reset property is cleared again, in ms. */
  private static final int resetDelayMs = 800;
          
  // Actions

  protected Action newAction;
   
  protected Action openRecentAction;
   
  protected Action saveAsAction;
   
  protected Action openAction;

  protected Action closeAction;

  protected Action stopAction;
  
  protected Action quitAction;
         
  protected Action closeWindowAction;
  
  protected Action saveAction;

  protected Action fullScreenAction;

  protected Action prefsAction;
  
  protected Action undoAction;
   
  protected Action cutAction;

  protected Action copyAction;

  protected Action pasteAction;
  
  protected Action deleteAction;
   
  protected Action selectAllAction;

  protected Action refreshAction;
   
  protected Action statusListener;

  /** The string collection to use for localization. */
  protected ResourceBundle messages;
  
  /** About dialog used for all windows. */
  protected AboutDialog aboutDialog;
  
  protected MediaHandler mediaHandler;

  /** All opened player windows. */
  protected List windowList;

  /** The window currently in focus. */
  protected PlayerWindow mainWindow;
  
  /** The current instance. */
  protected static ElriVoApp currentApp;
  
  /** JNLP availability status. */
  private static Boolean jnlpAvailable = null;
  
  private boolean activationPending;
  
  private boolean documentPending;
  
  /** Whether a load operation was started. */
  private boolean loading;
  
  /** Unique ID of this instance. */
  private long uniqueId;
  
  /** Hosts accepted by the user. */
  private Set acceptedHosts;
  
  /** Hosts rejected by the user. */
  private Set rejectedHosts;
  
  /** The button for calling up help. */
  protected JButton helpButton;
  
  /** The action of the help button. */
  protected Action helpAction;

  /** The current loading thread. */
  protected Thread worker = null;
  
  /** The current media loader. */
  protected PlayerLoader loader = null;
  
  /** Whether the last load is treated as cached. */
  private boolean cachedLoad = false;
  
  /** The parsed command-line arguments. */
  protected Collection arguments;
  
  /** The status bar. */
  protected StatusBar statusBar;
  
  /** The checked source value, or Boolean.FALSE if none is usable. */
  private Object sourceValue;
  
  /** Timer for exiting after a period of inactivity. */
  private Timer idleTimer; 

  /** Timer clearing the reset property after {@link #resetDelayMs}. */
  private Timer resetTimer;

  /** System property set while a reset is in progress. */
  private static final String resetProperty;

  /** The last URL in the URL input dialog. */
  private String lastUrl = stringTable[31];
  
  /** An empty parameter type list. */
  private static final Class[] noArgTypes = new Class[0];
  
  /** An empty argument list. */
  private static final Object[] noArgs = new Object[0]; 

  private static final String defaultInfoLocation;

  public static final String imageExtension;

  public static final String audioExtension;

  public static final String videoExtension;

  public static final String infoLocationSuffix;

  public static final byte[] emptyBytes;

  static Class imageClass;
  static Class appClass;
  static Class stringClass;
  static Class buttonClass;
  static Class listenerClass;

  public static boolean neverSet;

  private static String[] stringTable;
  
  static {  
    final String[] strings = new String[204];
    resetProperty = decodeString(toChars("\rZ\u001d\u001c\u000f\u0007\u0018\u001d\u0010\n\rB"));
    videoExtension = decodeString(toChars("F[\u0005\u0005\u001e"));
    helpOption = decodeString(toChars("\u0000S\u0003\u0005"));
    crossPlatformFlag = decodeString(toChars("\u0005S\u001b\u0014\u0015"));
    defaultInfoLocation = decodeString(toChars("\u0001X\u0009\u001aW\u0000B\u0002\u0019"));
    homeOption = decodeString(toChars("\u0000Y\u0002\u0010"));
    audioExtension = decodeString(toChars("FA\u000e\u0003"));
    sourceOption = decodeString(toChars("\u001bY\u001a\u0007\u001a\r"));
    uidOption = decodeString(toChars("\u001d_\u000b"));
    embeddedOption = decodeString(toChars("\r[\r\u0010\u001d\u000cS\u000b"));
    urlOption = decodeString(toChars("\u001dD\u0003"));
    proxyOption = decodeString(toChars("\u0018D\u0000\r\u0000"));
    infoLocationSuffix = decodeString(toChars("F^\u001b\u0018\u0015"));
    imageExtension = decodeString(toChars("FF\u0001\u0012"));
    launchFlag = decodeString(toChars("\u000bW\u000c\u001d\u001c\u000c"));
    strings[0] = decodeString(toChars(":C\u0001\u001b\u0010\u0006QO\u001c\u0017HWO\u0017\u000b\u0007A\u001c\u0010\u000b"));
    strings[1] = decodeString(toChars("\u001bC\u0001[\u0009\u0004C\u0008\u001c\u0017F\\\u000e\u0003\u0018\u001bU\u001d\u001c\u0009\u001c\u0018%&6\n\\\n\u0016\r"));
    strings[2] = decodeString(toChars("\u001b^\u0000\u0002.\u0001X\u000b\u001a\u000e"));
    strings[3] = decodeString(toChars("\u0009F\u001f[\r\u0001B\u0003\u0010"));
    strings[4] = decodeString(toChars("\u0001U\u0000\u001bW\u0018X\u0008"));
    strings[5] = decodeString(toChars("\u001dX\u0006\u0004\u000c\r\u007f\u000b"));
    strings[6] = decodeString(toChars("\u000fS\u001b&\r\u0009B\n8\u0018\u0018"));
    strings[7] = decodeString(toChars("\u001eS\u001d\u0006\u0010\u0007X"));
    strings[8] = decodeString(toChars("\u001bB\u000e\u0001\u000c\u001bz\u0006\u0006\r\rX\n\u0007"));
    strings[9] = decodeString(toChars("\u000bY\u0002[\u001c\u0004D\u0006\u0003\u0016FF\u0003\u0014\u0000\rDA0\u0015\u001a_9\u001a8\u0018F"));
    strings[10] = decodeString(toChars("\u000bZ\u0000\u0006\u001c"));
    strings[11] = decodeString(toChars("\u001bB\u0000\u0005"));
    strings[12] = decodeString(toChars("\u000c_\u001c\u0005\u0016\u001bS"));
    strings[13] = decodeString(toChars("\u0001E#\u001a\u0018\u000cS\u000b"));
    strings[14] = decodeString(toChars("&YO\u0011\u001c\u0004W\u0016\u0010\u001dHS\u0017\u001c\rH_\u0001U\u0018HT\u001d\u001a\u000e\u001bS\u001d"));
    strings[15] = decodeString(toChars("._\u0003\u00105\u0007W\u000b\u0010\u000b"));
    strings[16] = decodeString(toChars(",S\u0001\u000c"));
    strings[17] = decodeString(toChars("\u000fS\u001b8\u001c\u001cD\u0006\u0016\n"));
    strings[18] = decodeString(toChars("\u000fS\u001b=\u0016\u001bB"));
    strings[19] = decodeString(toChars("+Y\u0001\u001b\u001c\u000bB\u0006\u001a\u0017"));
    strings[20] = decodeString(toChars("<^\nU\u0014\rR\u0006\u0014Y\u001fW\u0001\u0001\nHB\u0000U\u001a\u0007X\u0001\u0010\u001a\u001c\u0016\u001b\u001aY\u0001B\u001cU\u0011\u0007E\u001b[Y)Z\u0003\u001a\u000eH_\u001bJ"));
    strings[21] = decodeString(toChars(")Z\u0018\u0014\u0000\u001b\u0016.\u0019\u0015\u0007A"));
    strings[22] = decodeString(toChars(")Z\u0003\u001a\u000e"));
    strings[23] = decodeString(toChars("\u0009Z\u0018\u0014\u0000\u001bw\u0003\u0019\u0016\u001f"));
    strings[24] = decodeString(toChars("&Y\u001bU\u0018H@\u000e\u0019\u0010\u000c\u0016\u0003\u001a\u001a\u0009B\u0006\u001a\u0017R\u0016"));
    strings[25] = decodeString(toChars("._\u0003\u0010Y\u0006Y\u001bU\u001f\u0007C\u0001\u0011CH"));
    strings[26] = decodeString(toChars("'F\n\u001bY$Y\u000c\u0014\r\u0001Y\u0001"));
    strings[27] = decodeString(toChars("\u001bB\u000e\u0007\rFF\u000e\u0012\u001c"));
    strings[28] = decodeString(toChars("\u001dE\n\u0007W\u0000Y\u0002\u0010"));
    strings[29] = decodeString(toChars("\u000fS\u001b8\u001c\u000c_\u000e9\u0016\u000bW\u001b\u001c\u0016\u0006"));
    strings[30] = decodeString(toChars("\u0000B\u001b\u0005CG\u0019"));
    strings[31] = decodeString(toChars("\u0000B\u001b\u0005CG\u0019"));
    strings[32] = decodeString(toChars("\u0001X\u0009\u001aW\u001c_\u001b\u0019\u001c"));
    strings[33] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u001aS\u000e\u0011Y\u001c^\nU\u001b\u001d_\u0003\u0011Y\u0006C\u0002\u0017\u001c\u001a"));
    strings[34] = decodeString(toChars("\u000eW\u0003\u0006\u001c"));
    strings[35] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u0004Y\u000e\u0011Y\u001c^\nU\u0015\u0007U\u000e\u0001\u0010\u0007XUU"));
    strings[36] = decodeString(toChars("\u000fS\u001b3\u000b\u0009[\n"));
    strings[37] = decodeString(toChars("\u000fS\u001b&\u0016\u001dB\u0007%\u0018\u0006S\u0003"));
    strings[38] = decodeString(toChars("+S\u0001\u0001\u001c\u001a"));
    strings[39] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u001b^\u0000\u0002Y\u001c^\nU\u001f\u0001Z\nU\u0009\u0009X\n\u0019"));
    strings[40] = decodeString(toChars("\u001aS\u001c\u0010\r=_"));
    strings[41] = decodeString(toChars("\u000fS\u001b&\u0010\u000cS?\u0014\u0017\rZ"));
    strings[42] = decodeString(toChars("\u000fS\u001b6\u001c\u0006B\n\u0007)\u0009X\n\u0019"));
    strings[43] = decodeString(toChars("\u0002W\u0019\u0014\u0001F\\\u0001\u0019\u0009Fe\n\u0007\u000f\u0001U\n8\u0018\u0006W\u0008\u0010\u000b"));
    strings[44] = decodeString(toChars("'F\n\u001bY$Y\u000c\u0014\r\u0001Y\u0001"));
    strings[45] = decodeString(toChars("$Y\u000c\u0014\r\u0001Y\u0001O"));
    strings[46] = decodeString(toChars("<^\nU\u0015\u0007U\u000e\u0001\u0010\u0007XO\u001c\nHX\u0000\u0001Y\u001eW\u0003\u001c\u001dF"));
    strings[47] = decodeString(toChars("!X\u0019\u0014\u0015\u0001RO9\u0016\u000bW\u001b\u001c\u0016\u0006"));
    strings[48] = decodeString(toChars("\u0001[\u000e\u0012\u001cGF\u0001\u0012"));
    strings[49] = decodeString(toChars("$Y\u000e\u0011\u0010\u0006QO\u0006\r\u0007F\u001f\u0010\u001dR\u0016"));
    strings[50] = decodeString(toChars("=X\u0004\u001b\u0016\u001fXO\u0018\u001c\u000c_\u000eU\r\u0011F\nOY"));
    strings[51] = decodeString(toChars("-D\u001d\u001a\u000b"));
    strings[52] = decodeString(toChars("=X\u0004\u001b\u0016\u001fXO8\u001c\u000c_\u000e"));
    strings[53] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u0018Z\u000e\u000cY\u001c^\nU\u0014\rR\u0006\u0014CH"));
    strings[54] = decodeString(toChars("'F\n\u001bY._\u0003\u0010"));
    strings[55] = decodeString(toChars("\rZ\u001d\u001c\u000f\u0007\u0018\u0003\u001a\u001a\u0009Z\n"));
    strings[56] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u0004Y\u0000\u001eY\u001dFO\u0001\u0011\r\u0016\r\u0007\u0016\u001fE\n\u0007Y\u001bS\u001d\u0003\u0010\u000bS\u001c"));
    strings[57] = decodeString(toChars("\u0000B\u001b\u0005W\u0009Q\n\u001b\r"));
    strings[58] = decodeString(toChars("\u001bC\u0001[\u0017\rBA\u0016\u0015\u0001S\u0001\u0001W\u000cS\u0009\u0014\u000c\u0004B,\u001a\u0017\u0006S\u000c\u0001-\u0001[\n\u001a\u000c\u001c"));
    strings[59] = decodeString(toChars("Y\u0006_EI"));
    strings[60] = decodeString(toChars("\u001bA\u0006\u001b\u001eFW\u000e\u0001\u001c\u0010B"));
    strings[61] = decodeString(toChars("\u0009F\u001f\u0019\u001cFW\u0018\u0001W\u001b^\u0000\u0002>\u001aY\u00187\u0016\u0010"));
    strings[62] = decodeString(toChars("\u0004U\u000b"));
    strings[63] = decodeString(toChars("\u001bC\u0001[\u0013\u0009@\u000eG\u001dFR\\\u0011"));
    strings[64] = decodeString(toChars("\u0009F\u001f\u0019\u001cFW\u0018\u0001W\u001cS\u0017\u0001\u0018\u0006B\u0006\u0014\u0015\u0001W\u001c\u001c\u0017\u000f"));
    strings[65] = decodeString(toChars("\u0007EA\u001b\u0018\u0005S"));
    strings[66] = decodeString(toChars("\u001cD\u001a\u0010"));
    strings[67] = decodeString(toChars("\u0005W\u000c"));
    strings[68] = decodeString(toChars("\u0009A\u001b[\u000c\u001bS<\u000c\n\u001cS\u000248.Y\u0001\u0001*\rB\u001b\u001c\u0017\u000fE"));
    strings[69] = decodeString(toChars("R\u0016"));
    strings[70] = decodeString(toChars("\u001bC\u0001[\u0017\rBA\u0016\u0015\u0001S\u0001\u0001W\u000cS\u0009\u0014\u000c\u0004B=\u0010\u0018\u000cb\u0006\u0018\u001c\u0007C\u001b"));
    strings[71] = decodeString(toChars("-Z\u001d\u001c/\u0007\u0016?\u0019\u0018\u0011S\u001d"));
    strings[72] = decodeString(toChars("-Z\u001d\u001c/\u0007\u0016?\u0019\u0018\u0011S\u001dU\u000f\rD\u001c\u001c\u0016\u0006\u0016"));
    strings[73] = decodeString(toChars("\u001f_\u0001\u0011\u0016\u001fE"));
    strings[74] = decodeString(toChars("[\u0006_EI"));
    strings[75] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u001bS\u001bU\r\u0000SO\u0019\u0016\u0007]O\u0014\u0017\u000c\u0016\u0009\u0010\u001c\u0004\u0016"));
    strings[76] = decodeString(toChars("\u001bC\u0001[\u0013\u0009@\u000eG\u001dFY\u001f\u0010\u0017\u000fZ"));
    strings[77] = decodeString(toChars("\u0009F\u001f\u0019\u001cFZ\u000e\u0013W\u001dE\n&\u001a\u001aS\n\u001b4\rX\u001a7\u0018\u001a"));
    strings[78] = decodeString(toChars("\u000bY\u001f\u000c"));
    strings[79] = decodeString(toChars("H\u0016B\u0010\u0014\nS\u000b\u0011\u001c\u000c\u0016OUYH\u0016OUYH\u0016\u0018\u001c\r\u0000\u0016B\u0006\u0016\u001dD\u000c\u0010CHWO\u0002\u0010\u0006R\u0000\u0002Y\u001f_\u001b\u001d\u0016\u001dBO\u0013\u000b\u0009[\nU\u0018\u0006RO\u0018\u001c\u0006C\u001c"));
    strings[80] = decodeString(toChars("%S\u000b\u001c\u0018H]\u0006\u001b\u001d\u001b\u000cO[\u0009\u0006QCUW\u001fW\u0019YYF[\u0005\u0005\u001eH\u001e\u000eU\u0009\u0004W\u0006\u001bY\u001bB\u001d\u0010\u0018\u0005\u0016\u0000\u0013Y\"f*2Y\u000eD\u000e\u0018\u001c\u001b\u001f"));
    strings[81] = decodeString(toChars("'F\u001b\u001c\u0016\u0006EU"));
    strings[82] = decodeString(toChars("H\u0016B\u0005\u000b\u0007N\u0016UE\u0000Y\u001c\u0001C\u0018Y\u001d\u0001GH\u0016\u000c\u001a\u0017\u0006S\u000c\u0001Y\u001c^\u001d\u001a\u000c\u000f^O\u0001\u0011\u0001EO=-<fO\u0005\u000b\u0007N\u0016"));
    strings[83] = decodeString(toChars("-Z\u001d\u001c/\u0007\u0016?\u0019\u0018\u0011S\u001dOY\u0018Z\u000e\u000c\nHf!2Y\u0001[\u000e\u0012\u001c\u001b\u001aO\"8>\u0016\u000e\u0000\u001d\u0001YO\u0014\u0017\u000c\u0016\"\u001a\r\u0001Y\u0001X38s(U\u000f\u0001R\n\u001aW"));
    strings[84] = decodeString(toChars("H\u0016B\u001d\u001c\u0004FOUYH\u0016OUYH\u0016OUYH\u0016\u001f\u0007\u0010\u0006BO\u0001\u0011\u0001EO\u001d\u001c\u0004F"));
    strings[85] = decodeString(toChars("H\u0016B\u0006\u0016\u001dD\u000c\u0010YTR\u0006\u0007GH\u0016OUYH\u0016\u001c\u001d\u0016\u001f\u0016\u001b\u001d\u001cHT\u000e\u0016\u0012\u000fD\u0000\u0000\u0017\u000c\u0016\u0006\u0018\u0018\u000fS\u001cU\u0016\u000e\u0016\u001b\u001d\u0010\u001b\u0016\u0009\u001a\u0015\u000cS\u001d"));
    strings[86] = decodeString(toChars("H\u0016B\u001d\u0016\u0005SOI\u001d\u0001DQUYH\u0016OUYH\u0016\u001b\u001d\u001cH^\u0000\u0018\u001cHP\u0000\u0019\u001d\rD"));
    strings[87] = decodeString(toChars("H\u0016B\u0000\u0010\u000c\u0016S\u001c\u001dV\u0016OUYH\u0016OUYH\u0016\u001b\u001d\u001cHC\u0001\u001c\u0008\u001dSO\u001c\u001dD\u0016\u0006\u001bY\u0000S\u0017U\u0016\u001a\u0016\u000e\u0006Y\u0009\u0016\u001b\u0010\u0001\u001c"));
    strings[88] = decodeString(toChars("=E\u000e\u0012\u001cR\u0016\u0005\u0014\u000f\u0009\u0016B\u001f\u0018\u001a\u0016\n\u0019\u000b\u0001@\u0000X\u0009\u0004W\u0016\u0010\u000bF\\\u000e\u0007Y3Y\u001f\u0001\u0010\u0007X\u001c(Y3P\u0006\u0019\u001c\u001b\u0016\u0000\u0007Y=d#\u0006$"));
    strings[89] = decodeString(toChars("H\u0016B\u0016\u0018\u000b^\n\u0011YH\u0016OUYH\u0016OUYH\u0016\u001b\u0007\u001c\u0009BO\u0019\u0016\u0009R\n\u0011Y\u0001[\u000e\u0012\u001c\u001b\u0016\u000e\u001b\u001dHW\u001a\u0011\u0010\u0007\u0016\u000e\u0006Y\u000bW\u000c\u001d\u001c\u000c"));
    strings[90] = decodeString(toChars("H\u0016B\u0018\u001c\u001cW\u0003UYH\u0016OUYH\u0016OUYH\u0016\u001b\u001d\u001cHU\u001d\u001a\n\u001b\u001b\u001f\u0019\u0018\u001cP\u0000\u0007\u0014HZ\u0000\u001a\u0012HW\u0001\u0011Y\u000eS\n\u0019"));
    strings[91] = decodeString(toChars("H\u0016B\u0000\u000b\u0004\u0016S\u0019\u0016\u000bW\u001b\u001c\u0016\u0006\u0008OUYH\u0016\u0003\u001a\u0018\u000c\u0016\u001b\u001d\u001cHZ\u0000\u0016\u0018\u001c_\u0000\u001bUHE\u0007\u001a\u000e\u0001X\u0008U\u0010\u001cEO\u0005\u000b\u0007Q\u001d\u0010\n\u001b"));
    strings[92] = decodeString(toChars("._\u0003\u0010\nHW\u0001\u0011Y=d#\u0006Y\u001c^\u000e\u0001Y\u0009D\nU\u0017\u0007BO\u001a\u0009\u001c_\u0000\u001b\nHW\u001d\u0010Y\u0018Z\u000e\u000c\u001c\u000c\u0016\u000e\u0001Y\u001bB\u000e\u0007\rF"));
    strings[93] = decodeString(toChars("$Y\u000e\u0011\u0010\u0006Q"));
    strings[94] = decodeString(toChars("8W\u001b\u001d5\u0007W\u000b\u0010\u000b"));
    strings[95] = decodeString(toChars("\u001cY\u0008\u0012\u0015\rp\u001a\u0019\u0015;U\u001d\u0010\u001c\u0006"));
    strings[96] = decodeString(toChars("\u001bS\u0003\u0010\u001a\u001cw\u0003\u0019"));
    strings[97] = decodeString(toChars("%W\u000c"));
    strings[98] = decodeString(toChars(">"));
    strings[99] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u0007F\n\u001bY\u0009\u0016\u001f\u0019\u0018\u0011S\u001dU\u000e\u0001X\u000b\u001a\u000eF"));
    strings[100] = decodeString(toChars("\u001bS\u001b4\u0015\u001fW\u0016\u00066\u0006b\u0000\u0005"));
    strings[101] = decodeString(toChars("8Z\u000e\u000c\u001c\u001a"));
    strings[102] = decodeString(toChars("FF\u0001\u0012"));
    strings[103] = decodeString(toChars("\rZ\u001d\u001c\u000f\u0007\u0018\u001c\u001a\u000c\u001aU\n"));
    strings[104] = decodeString(toChars("FQ\u0006\u0013"));
    strings[105] = decodeString(toChars("F\\\u001f\u0012"));
    strings[106] = decodeString(toChars("\u001b^\u0000\u00020\u0006P\u0000%\u0018\u0006S\u0003"));
    strings[107] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001c\u0014\u000f\rw\u001c"));
    strings[108] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u000c\u001a\u0009\u0011"));
    strings[109] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001e\u0000\u0010\u001c"));
    strings[110] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001f\u0014\n\u001cS"));
    strings[111] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u0001\u0010\u000e"));
    strings[112] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u0000\u0005\u001c\u0006d\n\u0016\u001c\u0006B"));
    strings[113] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001c\u0014\u000f\r"));
    strings[114] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u000c\u0019\u0016\u001bS8\u001c\u0017\u000cY\u0018"));
    strings[115] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u000c\u0000\r"));
    strings[116] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001f\u0007\u001c\u000eS\u001d\u0010\u0017\u000bS\u001c"));
    strings[117] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001c\u0001\u0016\u0018"));
    strings[118] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u000c\u0019\u0016\u001bS"));
    strings[119] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u0009\u0000\u0015\u0004e\u000c\u0007\u001c\rX"));
    strings[120] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001a\u001b\u001d\u0007"));
    strings[121] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u000b\u0010\u0015\rB\n"));
    strings[122] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001d\u0010\u001f\u001aS\u001c\u001d"));
    strings[123] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u001c\u0010\u0015\rU\u001b4\u0015\u0004"));
    strings[124] = decodeString(toChars("\u0009U\u001b\u001c\u0016\u0006\u0018\u0000\u0005\u001c\u0006"));
    strings[125] = decodeString(toChars("?_\u0001\u0011\u0016\u001fE"));
    strings[126] = decodeString(toChars(">_\u001c\u0001\u0018"));
    strings[127] = decodeString(toChars("0f"));
    strings[128] = decodeString(toChars("\u001f_\u0001[\u0001\u0018E\u001b\u000c\u0015\r\u0018\u001b\u001d\u001c\u0005S.\u0016\r\u0001@\n"));
    strings[129] = decodeString(toChars("\u001bA\u0006\u001b\u001eFX\u0000\r\u0009"));
    strings[130] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u000bD\n\u0014\r\r\u0016\u000eU\u0009\u0004W\u0016\u0010\u000b"));
    strings[131] = decodeString(toChars("\u001bS\u001b%\u000b\rP\n\u0007\u001c\u0006U\n\u00068\u000bB\u0006\u001a\u0017"));
    strings[132] = decodeString(toChars("\u001cY\u0008\u0012\u0015\ru\u0000\u001b\r\u001aY\u0003\u0006"));
    strings[133] = decodeString(toChars("\nW\u000c\u001e\u001e\u001aY\u001a\u001b\u001d"));
    strings[134] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u001aS\u000e\u0011Y\u001c^\nU\u0015\u0009O\u0000\u0000\rR\u0016"));
    strings[135] = decodeString(toChars("$W\u0016\u001a\u000c\u001c\u0016\n\u0007\u000b\u0007DUU"));
    strings[136] = decodeString(toChars("$W\u0016\u001a\u000c\u001c"));
    strings[137] = decodeString(toChars("\u000fS\u001b%\u001c\u0006R\u0006\u001b\u001e'F\n\u0007\u0018\u001c_\u0000\u001b"));
    strings[138] = decodeString(toChars("#S\n\u0005Y8Z\u000e\u000c\u0010\u0006Q"));
    strings[139] = decodeString(toChars("%S\u000b\u001c\u0018Hf\u0003\u0014\u0000\u0001X\u0008"));
    strings[140] = decodeString(toChars("<^\nU\u0014\rR\u0006\u0014Y\u0001EO\u0006\r\u0001Z\u0003U\u0009\u0004W\u0016\u001c\u0017\u000f\u0018O&\r\u0007FO\u001c\rW"));
    strings[141] = decodeString(toChars(";B\u0000\u0005"));
    strings[142] = decodeString(toChars("\u000e_\u0001\u001c\n\u0000f\n\u001b\u001d\u0001X\u0008:\u0009\rD\u000e\u0001\u0010\u0007X"));
    strings[143] = decodeString(toChars("\u0000B\u001b\u0005W\u0018D\u0000\r\u00008Y\u001d\u0001"));
    strings[144] = decodeString(toChars("+"));
    strings[145] = decodeString(toChars("\u0000B\u001b\u0005W\u0018D\u0000\r\u0000 Y\u001c\u0001"));
    strings[146] = decodeString(toChars("\u000bC\u001b"));
    strings[147] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u000bW\u0003\u0019Y"));
    strings[148] = decodeString(toChars("@\u001f"));
    strings[149] = decodeString(toChars("=D\u00039\u0016\u0009R\n\u0007"));
    strings[150] = decodeString(toChars("\u0009X\u0008\u0019\u001c\u000c"));
    strings[151] = decodeString(toChars("\u001e_\n\u0002W\u000e_\u001b!\u0016?_\u0001\u0011\u0016\u001f"));
    strings[152] = decodeString(toChars("\u0004_\u0001\u0010\u0018\u001a"));
    strings[153] = decodeString(toChars("\u000e_\u001b!\u0016?_\u0001\u0011\u0016\u001f"));
    strings[154] = decodeString(toChars("\u001bS\u001b%\u0018\u001aB\u0006\u0016\u0015\rp\u0006\u0007\n\u001c\u007f\u001b\u0010\u0014"));
    strings[155] = decodeString(toChars("\u001e_\n\u0002W\u0018W\u001d\u0001\u0010\u000bZ\n3\u0010\u001aE\u001b"));
    strings[156] = decodeString(toChars("\u001bS\u001b4\u0017\u000fZ\n\u00110\u001cS\u0002"));
    strings[157] = decodeString(toChars("\u000eC\u0003\u0019*\u000bD\n\u0010\u0017"));
    strings[158] = decodeString(toChars("\u001e_\n\u0002W\u0009X\u0008\u0019\u001c\u000c"));
    strings[159] = decodeString(toChars("\u0005S\u0001\u0000W\rR\u0006\u0001"));
    strings[160] = decodeString(toChars("\u001bS\u001b3\u0010\u001cb\u0000\"\u0010\u0006R\u0000\u00020\u001cS\u0002"));
    strings[161] = decodeString(toChars("\u0018W\u001d\u0001\u0010\u000bZ\n3\u0010\u001aE\u001b"));
    strings[162] = decodeString(toChars("\u001bS\u001b9\u0010\u0006S\u000e\u00070\u001cS\u0002"));
    strings[163] = decodeString(toChars("\u001e_\n\u0002W\u000eC\u0003\u0019*\u000bD\n\u0010\u0017"));
    strings[164] = decodeString(toChars("\u001bS\u001b3\u000c\u0004Z<\u0016\u000b\rS\u0001<\r\r["));
    strings[165] = decodeString(toChars("\u0005S\u0001\u0000W\u000e_\u0003\u0010"));
    strings[166] = decodeString(toChars("\u001e_\n\u0002W\u0004_\u0001\u0010\u0018\u001a"));
    strings[167] = decodeString(toChars("\u0005S\u0001\u0000W\u001e_\n\u0002"));
    strings[168] = decodeString(toChars("\u000fS\u001b%\u001c\u0006R\u0006\u001b\u001e,W\u001b\u0014"));
    strings[169] = decodeString(toChars("\u000fS\u001b\"\u0016\u001a]\n\u0007-\u0000D\n\u0014\u001d"));
    strings[170] = decodeString(toChars("\u001aS\u0009\u0007\u001c\u001b^"));
    strings[171] = decodeString(toChars("\u0009B\u001b\u0014\u001a\u0000b\u0000"));
    strings[172] = decodeString(toChars("\nW\u000c\u001e\u001e\u001aY\u001a\u001b\u001d"));
    strings[173] = decodeString(toChars("\rZ\u001d\u001c\u000f\u0007\u0018\u001c\u001a\u000c\u001aU\n["));
    strings[174] = decodeString(toChars("GT\u000e\u0016\u0012\u000fD\u0000\u0000\u0017\u000c"));
    strings[175] = decodeString(toChars("\u000e_\u0003\u0010"));
    strings[176] = decodeString(toChars("\u001aS\u001c\u001a\u000c\u001aU\n"));
    strings[177] = decodeString(toChars("'F\n\u001bY$Y\u000c\u0014\r\u0001Y\u0001[WF"));
    strings[178] = decodeString(toChars("\u0002W\u0019\u0014\u0001FE\u0018\u001c\u0017\u000f\u0018%7\u000c\u001cB\u0000\u001b"));
    strings[179] = decodeString(toChars("'F\n\u001bY._\u0003\u0010WF\u0018"));
    strings[180] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u0001X\u001c\u0001\u0018\u0004ZO\u0001\u0011\r\u0016\u001c\u0001\u0018\u001aBO\u0017\u000c\u001cB\u0000\u001b\n"));
    strings[181] = decodeString(toChars("\u0001X\u001c\u0001\u0018\u0004Z<\u0001\u0018\u001aB-\u0000\r\u001cY\u0001\u0006"));
    strings[182] = decodeString(toChars("\u0002W\u0019\u0014W\u0009A\u001b[\u001c\u001eS\u0001\u0001W)U\u001b\u001c\u0016\u0006z\u0006\u0006\r\rX\n\u0007"));
    strings[183] = decodeString(toChars("\u0002W\u0019\u0014W\u0004W\u0001\u0012W;B\u001d\u001c\u0017\u000f"));
    strings[184] = decodeString(toChars("\u0018W\u001c\u0001\u001c"));
    strings[185] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\n_\u0001\u0011Y"));
    strings[186] = decodeString(toChars("&YO\u0014\u001a\u000bS\u001c\u0006Y\u001cYO\u0013\u0010\rZ\u000bU"));
    strings[187] = decodeString(toChars("&YO\u0013\u0010\rZ\u000bU\u001f\u0007DO"));
    strings[188] = decodeString(toChars(")U\u000c\u0010\n\u001b\u0016\u000b\u0010\u0017\u0001S\u000bU\r\u0007\u0016\u0009\u001c\u001c\u0004RO"));
    strings[189] = decodeString(toChars("R\u0016"));
    strings[190] = decodeString(toChars("?D\u0000\u001b\u001eHB\u0016\u0005\u001cHP\u0000\u0007Y\u000e_\n\u0019\u001dH"));
    strings[191] = decodeString(toChars("H_\u0001U"));
    strings[192] = decodeString(toChars("\u000fS\u001b'\u0016\u0007B?\u0014\u0017\rZ"));
    strings[193] = decodeString(toChars("\u001bS\u001b%\u0015\u0009_\u00017\u0018\u000b]\u0008\u0007\u0016\u001dX\u000b"));
    strings[194] = decodeString(toChars("\u0000S\u0003\u0005;\u001dB\u001b\u001a\u0017"));
    strings[195] = decodeString(toChars("+Y\u001a\u0019\u001dHX\u0000\u0001Y\u000bZ\n\u0014\u000bHB\u0007\u0010Y\u0001[\u000e\u0012\u001c"));
    strings[196] = decodeString(toChars(" S\u0003\u0005"));
    strings[197] = decodeString(toChars("\u0002W\u0019\u0014W\u0009A\u001b[0\u0005W\u0008\u0010"));
    strings[198] = decodeString(toChars("\u0000S\u0003\u0005"));
    strings[199] = decodeString(toChars("\u001bS\u001b<\u0014\u0009Q\n"));
    strings[200] = decodeString(toChars("<"));
    strings[201] = decodeString(toChars("\u0007F\n\u001b"));
    strings[202] = decodeString(toChars("\u0018W\u001b\u001dW\u0018D\n\u0013\u0010\u0010"));
    strings[203] = decodeString(toChars("\u000bY\u0002[\u001c\u0004D\u0006\u0003\u0016FF\u0003\u0014\u0000\rDA\u0018\u001c\u001bE\u000e\u0012\u001c\u001b"));
    stringTable = strings;
    final String propertyName = decodeString(toChars("\u0009F\u001f\u0019\u001cFW\u0018\u0001W\u000eW\u0004\u0010\u001f\u001dZ\u0003\u0006\u001a\u001aS\n\u001b"));
    try {
      System.setProperty(propertyName, stringTable[34]);
      net.roydesign.mac.mpj.mpe(new MacAboutHandler());
      net.roydesign.mac.mpj.mpg(new MacPreferencesHandler());
      net.roydesign.mac.mpj.mpk(new MacOpenHandler());
      net.roydesign.mac.mpj.mpm(new MacQuitHandler());
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    emptyBytes = new byte[]{};
  }

  /**
   * Constructs a controller instance without command-line arguments.
   */
  public ElriVoApp() {
    this(null);
  }
  
  /**
   * Constructs a controller instance with the given command-line arguments.
   */
  public ElriVoApp(String[] args) {
    super();
    activationPending = false;
    documentPending = false;
    
    currentApp = this;
    
    windowList = new LinkedList();
    mainWindow = null;
    acceptedHosts = new HashSet();
    rejectedHosts = new HashSet();
    
    statusBar = new StatusBar(this);
    
    initArguments(args);
    
    Argument given = findArgument(uidOption);
    if (given != null && given.getValue() != null) {
      final String id = given.getValue();
      try {
        Long.parseLong(id, 16);  // ensure hex format
        IdentifierStore.initFromHex(id);
      } catch (Throwable ex) {
        IdentifierStore.initFromText(id);
      }
      if (neverSet) {
        IdentifierStore.init();
      }
    } else {
      IdentifierStore.init();
    }
    uniqueId = IdentifierStore.getValue();
    
    // set up proxy settings
    given = findArgument(proxyOption);
    if (given != null && given.getValue() != null) {
      String[] entries = given.getValue().split(stringTable[144]);
      if (entries.length > 1) {
        System.setProperty(stringTable[145], entries[0]);
        System.setProperty(stringTable[143], entries[1]);
      }
    }
    
    initUi();
  }
  
  /**
   * Returns the current application instance.
   */
  public static ElriVoApp instance() {
    return currentApp;
  }

  /**
   * Returns the unique identifier of this instance.
   */
  public long getUniqueIdentifier() {
    return this.uniqueId;
  }
  
  /**
   * Shows a message later on the EDT.
   */
  public void showMessageLater(final String msg, final String title) {
    SwingUtilities.invokeLater(new MessageDialogTask(this, msg, title));
  }

  /**
   * Shows a warning message.
   * @param event whether to show the message later on the EDT
   */
  public void showMessage(final String msg, final String title, boolean event) {
    if (event) {
      SwingUtilities.invokeLater(new MessageDialogTask(this, msg, title));
      if (!neverSet) {
        return;
      }
    }
    JOptionPane.showMessageDialog(mainWindow, 
        msg, 
        title,
        JOptionPane.WARNING_MESSAGE);
  }
  
  /**
   * Creates a new player window with icon, title and menu bar,
   * or an undecorated one for embedded use.
   */
  public PlayerWindow createWindow(final Object player) {
    final PlayerWindow window = new PlayerWindow();
    
    if (!isEmbedded()) {
      try {
        window.setIconImage(
            new ImageIcon(this.getClass().getResource(stringTable[4])).getImage());
      } catch (Throwable t) {
        t.printStackTrace();
      }
      window.setTitle(messages.getString(stringTable[3]));
  
      window.setJMenuBar(createMenuBar(player, window));
        
      window.addWindowListener(this);
  
      // support dropping files onto a frame
      ((JPanel)window.getContentPane()).setTransferHandler(
          new FileDropHandler(this, window));
          
      if (neverSet) {
        window.setUndecorated(true);
        window.setWindowControlsVisible(false);
      }
      
    } else {
      // no decorations for the embedded player
      window.setUndecorated(true);
      window.setWindowControlsVisible(false);
    }
    if (mainWindow == null) {
      mainWindow = window;
    }
    return window;
  }
  
  /**
   * Creates a new player and a window for it.
   */
  public Object createPlayerFrame() {
    final Object controlledPlayer = new PlayerLoader(this).createPlayer();
    
    if (controlledPlayer != null) {
      createWindow(controlledPlayer).setPlayer(controlledPlayer);
      
      setupPlayerUi(controlledPlayer);
  
      callMethodWithArgs(controlledPlayer, 
          stringTable[131], 
          new Object[] { prefsAction });
      
      if (!neverSet) {
        return controlledPlayer;
      }
    }
    System.err.println(stringTable[130]);
    return controlledPlayer;
  }

  /**
   * Installs the default player UI with the help button.
   */
  public void setupPlayerUi(final Object controlledPlayer) {
    callMethod(controlledPlayer, stringTable[40]);
    
    try {
      controlledPlayer.getClass().getMethod(stringTable[199], 
          imageClass == null ? (imageClass = ElriVoApp.loadClass2(stringTable[197])) : imageClass).invoke(controlledPlayer, new Object[] { null });
    } catch (Exception ex) {
      System.err.println(stringTable[195]);
      ex.printStackTrace();
    }
    
    mainWindow.setIconImage(new ImageIcon(this.getClass().getResource(stringTable[4])).getImage());
    refreshAction.setEnabled(false);
    
    final JPanel contentPanel = (JPanel)callMethod(controlledPlayer, 
            stringTable[42]);
    contentPanel.removeAll();
  
    final boolean customBackground = (getSourceValue() != null) 
        && !hasUrlOption();
    if (customBackground) {
      final JPanel labels = new JPanel();
      labels.setOpaque(false);
      
      callMethodWithArgs(contentPanel, 
              stringTable[193], 
              new Object[] { Boolean.FALSE });
      contentPanel.add(labels, 
              stringTable[38]);
    }
    if (!customBackground || neverSet) {
      contentPanel.add(new LogoPanel(),
              stringTable[38]);
    }
    
    // set up the help button
    helpButton = new HelpButton();
    helpButton.setName(stringTable[194]);
    helpButton.setFocusable(false);
    
    helpAction = new HelpAction(this, stringTable[196]);
    helpAction.setEnabled(true);
    helpButton.setAction(helpAction);
    
    helpButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
            stringTable[198]);
    helpButton.getActionMap().put(stringTable[198], helpAction);
    
    if (!shouldPaintOpaque()) {
      helpButton.setOpaque(false);
    }
    
    ((JPanel)callMethod(controlledPlayer, 
            stringTable[41])).removeAll();  
    final JPanel contentSouthPanel = (JPanel)callMethod(controlledPlayer, 
            stringTable[37]);
    contentSouthPanel.removeAll();
    contentSouthPanel.add(helpButton);
  }
  
  /**
   * Stores the application state in the state map of the given player.
   */
  public void populateState(final Object controlledPlayer) {
    final Map stateMap = (Map)callMethod(controlledPlayer, 
        stringTable[6]);
    
    stateMap.put(stringTable[5], new Long(uniqueId));
    
    stateMap.put(stringTable[7], 
        (appClass == null ? (appClass = ElriVoApp.loadClass2(stringTable[9])) : appClass)
        .getPackage().getImplementationVersion());
    
    if (getSourceValue() != null) {
      stateMap.put(sourceOption, getSourceValue());
      if (findArgument(embeddedOption) != null) {
        stateMap.put(embeddedOption, Boolean.TRUE);
      }
    }
    
    stateMap.put(stringTable[8], 
        statusListener);
  }
  
  /**
   * Returns the source option value if it holds one of the expected
   * images, null otherwise. The result is checked only once.
   */
  public String getSourceValue() {
    if (Boolean.FALSE.equals(sourceValue)) {
      return null;
    }
    if (sourceValue == null) {
      Argument srcArgument = findArgument(sourceOption);
      if (srcArgument == null
          || srcArgument.getValue() == null) {
        sourceValue = Boolean.FALSE;
        return null;
      }
      sourceValue = srcArgument.getValue();
      
      // ensure that at least one of the images was found
      boolean found = hasImageFor((String) sourceValue, 
              stringTable[102]);
      if (!found) {
        found = hasImageFor((String) sourceValue, 
                stringTable[105]);
      }
      if (!found) {
        found = hasImageFor((String) sourceValue, 
                stringTable[104]);
      }
      if (!found) {
        sourceValue = Boolean.FALSE;
        return null;
      } else if (neverSet) {
        sourceValue = Boolean.FALSE;
        return null;
      }
    }
    System.setProperty(stringTable[103], (String) sourceValue);
    return (String) sourceValue;
  }
  
  /**
   * Returns true if the source holds a readable image for the given name,
   * as a resource or as a file. Sets a system property as a side effect.
   */
  private boolean hasImageFor(final String source, final String layer) {
    try {
      // look up as resource
      if (ImageIO.read(getClass().getResourceAsStream(
              "" + source + stringTable[174] + layer)) != null) {
        System.setProperty(stringTable[173] + source, 
                stringTable[176]);
        return true;
      }
    } catch (Exception ex) {
      // try as file next
    }
    
    try {
      // look up as file in the source directory
      final File test = new File(source, 
              stringTable[172] + layer);
      if (!test.exists() || ImageIO.read(test) == null) {
        return false;
      }
      System.setProperty(stringTable[173] + source, stringTable[175]);
      return true;
    } catch (Exception ex) {
      return false;
    }
  }
  
  /**
   * Returns the first image found in the source, or null.
   */
  public Image findSourceImage() {
    final String source = getSourceValue();
    if (source == null) {
      return null;
    }
    
    Image defaultImage = loadImage(source, 
            stringTable[133], stringTable[102]);
    if (defaultImage == null) {
      defaultImage = loadImage(source, 
              stringTable[133], stringTable[105]);
    }
    if (defaultImage == null) {
      defaultImage = loadImage(source, 
              stringTable[133], stringTable[104]);
    }
    
    return defaultImage;
  }
  
  private Image loadImage(final String source, final String key, final String format) {
    try {
      // look up as resource
      final BufferedImage image = ImageIO.read(getClass().getResourceAsStream(
              "" + source + stringTable[98] + key + "" + format));
      if (image != null) {
        return image;
      }
    } catch (Exception ex) {
      // try as file next
    }
    
    try {
      // look up as file in the source directory
      final File test = new File(source, 
              key + "" + format);
      if (!test.exists()) {
        return null;
      }
      final BufferedImage image = ImageIO.read(test); 
      if (image == null) {
        return null;
      }
      return image;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Starts loading the start page into the given player, if one is given.
   */
  protected final void startLoad(final Object player) {
    if (!isWebStarted()) {
      String given = null;
      final Argument argument = findArgument(urlOption);
      if (argument != null && argument.getValue() != null) {
        given = argument.getValue();
      }
      if (given == null) {
        return;
      }
    }
    if (hasWebStart()) {
      resetPanel();
      if (!neverSet) {
        return;
      }
    }
    if (EventQueue.isDispatchThread()) {
      openStartPage(player);
      if (!neverSet) {
        return;
      }
    }
    EventQueue.invokeLater(new StartLoadTask(this, player));
  }

  /**
   * Opens the URL option, or the default page, in a loading panel.
   */
  protected final void openStartPage(Object player) {
    if (player == null && mainWindow != null && mainWindow.getPlayer() != null) {
      player = mainWindow.getPlayer();
    }
    String host = null;
    String location = null;
    final Argument argument = findArgument(urlOption);
    if (argument != null && argument.getValue() != null) {
      location = argument.getValue();
    }
    if (location != null) {
      try {
        host = new URL(location).getHost();
      } catch (MalformedURLException ex) {
        // not a URL, try it as a file
        try {
          final File file = new File(location);
          if (!file.exists()) {
            showMessageLater(stringTable[25] + location, stringTable[26]);
            return;
          }
          location = file.toURL().toString();
        } catch (Exception fileEx) {
          showMessageLater(stringTable[24] + location, stringTable[26]);
          return;
        }
      }
    } else {
      location = messages.getString(stringTable[27]);
      try {
        host = new URL(location).getHost();
      } catch (MalformedURLException ignored) {
        // host stays unknown
      }
    }
    statusBar.setStatus(host, 1);
    statusBar.startProgress(mainWindow, helpAction, false);
    new LoadingPanel(this, true).start(player, location);
  }

  /**
   * Installs the given loading panel in the player UI, or finishes it.
   */
  public void installLoadingPanel(final Object player, final LoadingPanel panel, final boolean install) {
    if (install) {
      final JPanel contentPanel = (JPanel) callMethod(player, stringTable[42]);
      contentPanel.removeAll();
      contentPanel.add(panel, stringTable[38]);
      final JPanel southPanel = (JPanel) callMethod(player, stringTable[37]);
      southPanel.removeAll();
      southPanel.add(panel.getFirstControl());
      southPanel.add(panel.getSecondControl());
      final JPanel sidePanel = (JPanel) callMethod(player, stringTable[41]);
      sidePanel.removeAll();
      sidePanel.add(panel.getSideControl());
      ((JPanel) callMethod(player, stringTable[192])).updateUI();
      if (!neverSet) {
        return;
      }
    }
    statusBar.stopProgress(mainWindow, helpAction);
    panel.finish();
  }

  public StatusBar getStatusBar() {
    return statusBar;
  }
  
  /**
   * Loads the given path in a separate thread.
   */
  public void loadPath(final String fileName) {
    loading = true;

    this.statusBar.setStatus(stringTable[93], 1);

    statusBar.startProgress(this.mainWindow, this.helpAction, true);

    // load in a separate thread, to avoid blocking the EDT
    (new Thread(new PathLoadTask(this, fileName), stringTable[94])).start();
  }
  
  /**
   * Loads the given URL in a separate thread.
   */
  public void loadUrl(final URL url) {
    loading = true;

    statusBar.setStatus(url.getHost(), 1);

    statusBar.startProgress(mainWindow, helpAction, true);

    // load in a separate thread, to avoid blocking the EDT
    worker = new Thread(new UrlLoadTask(this, url), stringTable[149]);
    worker.start();
  }
  
  /**
   * Loads the content of the given URL, choosing the loader by the
   * file extension or the content type, and shows the loaded player.
   */
  private void loadUrlContent(final URL url) {
    try {
      Object parentPlayer = null;
      if (mainWindow != null && mainWindow.getPlayer() != null) {
        parentPlayer = mainWindow.getPlayer();
      }
      Object controlledPlayer = null;
      this.loader = new PlayerLoader(parentPlayer, this);
      
      // strip the query part
      String urlCheck = url.toString();
      final int paramIndex = urlCheck.indexOf('?');
      if (paramIndex != -1) {
        urlCheck = urlCheck.substring(0, paramIndex);
      }
      if (urlCheck.toLowerCase().startsWith(pathPrefix)) {
        final String file = urlCheck.substring(pathPrefix.length() + 1);
        if (file.indexOf("") == -1) {
          installButtons(file);
          return;
        }
      }
      if (urlCheck.toLowerCase().endsWith(imageExtension)) {
        controlledPlayer = this.loader.loadImage(url);
        if (findArgument(launchFlag) != null
          && !isWebStarted()) {
          cachedLoad = true;
        }
        
      } else if (urlCheck.toLowerCase().endsWith(audioExtension)) {
        controlledPlayer = this.loader.loadAudio(url);
        if (findArgument(launchFlag) != null
            && !isWebStarted()) {
          cachedLoad = true;
        }
        
      } else if (urlCheck.toLowerCase().endsWith(videoExtension)) {
        controlledPlayer = this.loader.loadVideo(url);
        
      } else {
        boolean handled = false;
        
        // decide by the content type
        final URLConnection connection = url.openConnection();
        final String type = connection.getContentType();
        if (connection instanceof HttpURLConnection) {
          ((HttpURLConnection) connection).disconnect();
        }
        if (type != null && type.toLowerCase().equals(stringTable[48])) {
          handled = true;
          controlledPlayer = this.loader.loadImage(url);
        }
        
        if (!handled) {
          showMessageLater(stringTable[50]
              + urlCheck, 
              stringTable[52]);
          finishLoad();
          return;
        }
      }
  
      if (controlledPlayer != null) {
        this.showLoaded(controlledPlayer);
        if (!neverSet) {
          return;
        }
      } 
      
      this.finishLoad();

    } catch (Throwable ex) {
      if (ex instanceof ThreadDeath) {
        System.err.println(stringTable[49] + url);
      } else {
        showMessageLater(stringTable[53] + ex.toString() + '\n' + url, 
            stringTable[51]);
        ex.printStackTrace();
      }
      statusBar.stopProgress(mainWindow, helpAction);
    }
  }
  
  /**
   * Loads the given file in a separate thread.
   */
  public void loadFile(final File file) {
    loading = true;

    String host = null;
    try {
      host = file.toURL().getHost();
    } catch (MalformedURLException ignored) {
      // host is not critical
    }
    statusBar.setStatus(host, 1);

    // load in a separate thread, to avoid blocking the EDT
    final Thread thread = new Thread(new FileLoadTask(this, file), 
            stringTable[15]);
    worker = thread;
    thread.start();
    
    // watch the loading thread after a delay
    final Timer timer = new Timer(500, new LoadWatchListener(this, thread));
    timer.setRepeats(false);
    timer.start();
  }
  
  /**
   * Cleans up after a load attempt.
   */
  protected final void finishLoad() {
    EventQueue.invokeLater(new FinishLoadTask(this));
  }
  
  /**
   * Shows the window for a loaded player.
   */
  protected final void showLoaded(final Object playerComp) {
    EventQueue.invokeLater(new ClearLoadingTask(this));
    
    final PlayerWindow theWindow = mainWindow;
    SwingUtilities.invokeLater(new ShowPlayerTask(this, theWindow, playerComp));
  }
  
  /**
   * Displays the about dialog.
   */
  public void showAboutDialog() {
    if (aboutDialog == null) {
      aboutDialog = new AboutDialog();
      try {
        aboutDialog.setIconImage(
            new ImageIcon(this.getClass().getResource(stringTable[4])).getImage());
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    aboutDialog.setResizable(false);
    aboutDialog.setParentWindow(mainWindow);
    aboutDialog.setVisible(true);
    aboutDialog.show();
  }
  
  /** 
   * Displays the standard buttons for opening a file or URL. 
   */
  public void resetPanel() {
    installButtons((String) null);
  }
    
  /**
   * Installs the buttons for opening a file or URL in the current window.
   */
  public void installButtons(final String lastName) {
    if (mainWindow != null) {
      if (mainWindow.isResizable()) {
        mainWindow.setResizable(false);
      }
      
      final Object player = mainWindow.getPlayer();
      final JButton fileButton = new JButton(stringTable[179]);
      fileButton.setOpaque(shouldPaintOpaque());
      final JButton urlButton = new JButton(stringTable[177]);
      urlButton.setOpaque(shouldPaintOpaque());
      
      if (!shouldPaintOpaque()) {
        fileButton.setOpaque(false);
        urlButton.setOpaque(false);
      }
    
      try {
        player.getClass().getMethod(stringTable[181], 
            stringClass == null ? (stringClass = ElriVoApp.loadClass2(stringTable[183])) : stringClass, 
            buttonClass == null ? (buttonClass = ElriVoApp.loadClass2(stringTable[178])) : buttonClass, 
            buttonClass == null ? (buttonClass = ElriVoApp.loadClass2(stringTable[178])) : buttonClass, 
            listenerClass == null ? (listenerClass = ElriVoApp.loadClass2(stringTable[182])) : listenerClass).invoke( 
            player, lastName,  
            fileButton, urlButton, this);
  
        ((JPanel)callMethod(player, 
          stringTable[37])).removeAll();
        ((JPanel)callMethod(player, 
          stringTable[37])).add(fileButton);
        ((JPanel)callMethod(player, 
          stringTable[41])).removeAll();
        ((JPanel)callMethod(player, 
          stringTable[41])).add(urlButton);
  
      } catch (Throwable ex) {
        System.err.println(stringTable[180]);
        ex.printStackTrace();
      }
    }
  }
  
  /**
   * Shows a new player frame with the given image file and
   * a cancel and a retry button.
   */
  public void showFilePanel(final File file, final String title, 
      final String cancelButtonText, final String retryButtonText) {
    try {
      final Object player = createPlayerFrame();
    
      callMethod(player, 
          stringTable[40]);
      if (file != null) {
        final ImageIcon state = new ImageIcon(file.toURL());
        final JPanel labels = new ImagePanel(this, state);
        labels.setOpaque(false);
        
        ((JPanel)callMethod(player, 
          stringTable[42])).add(labels, 
            stringTable[38]);
        if (neverSet) {
          ((JPanel)callMethod(player, 
              stringTable[42])).removeAll();
        }
      } else {
        ((JPanel)callMethod(player, stringTable[42])).removeAll();
      }
      final JButton cancelButton = new JButton(cancelButtonText);
      cancelButton.addActionListener(new CancelListener(this));
      
      ((JPanel)callMethod(player, 
          stringTable[37])).removeAll();
      ((JPanel)callMethod(player, 
          stringTable[37])).add(cancelButton);
      final JButton retryButton = new JButton(retryButtonText);
      retryButton.addActionListener(new RetryListener(this));
      ((JPanel)callMethod(player, 
          stringTable[41])).removeAll();
      ((JPanel)callMethod(player, 
          stringTable[41])).add(retryButton);          
      
      callMethod(player, 
        stringTable[2]);
      final Frame frame = (Frame)callMethod(player, 
          stringTable[36]);
      frame.setTitle(title);
      frame.pack();
  
    } catch (Throwable ex) {
      System.err.println(stringTable[39]);
      ex.printStackTrace();
    }
  }
  
  /** Opens a new player window. */
  public void newPlayerWindow() {
    callMethod(createPlayerFrame(), 
        stringTable[2]);
  }
  
  /**
   * Lets the user choose a file and loads it.
   */
  public void openFileDialog() {
    if (mainWindow != null) {
      final Object lastPlayer = mainWindow.getPlayer();
      if (lastPlayer != null && !confirmClose(lastPlayer)) {
        return;
      }
    }
    final FileDialog dlg = new FileDialog(mainWindow, 
        stringTable[54], 
        FileDialog.LOAD);
    dlg.setFilenameFilter(this);
    dlg.setVisible(true);
    if (dlg.getFile() != null) {
      if (mainWindow != null && mainWindow.getPlayer() != null
          && (Boolean) callMethod(mainWindow.getPlayer(), stringTable[13])) {
        resetPlayer();
      }
      loadFile(new File(dlg.getDirectory(), dlg.getFile()));
    }
  }
    
  /**
   * Loads the given location, or asks the user for one if it is null.
   */
  public void openLocation(final String location) {
    if (mainWindow != null) {
      final Object lastPlayer = mainWindow.getPlayer();
      if (lastPlayer != null && !confirmClose(lastPlayer)) {
        return;
      }
    }
    if (mainWindow != null) {
      // keep the last player URL as default
      final Object lastPlayer = mainWindow.getPlayer();
      if (lastPlayer != null) {
        final String url = (String)callMethod(lastPlayer, 
              stringTable[29]);
        if (url != null) {
          lastUrl = url;
        }
      }
    }
    String urlString = location;
    if (urlString == null) {
      final JOptionPane optionPane = new JOptionPane(stringTable[45],
        JOptionPane.QUESTION_MESSAGE,
        JOptionPane.OK_CANCEL_OPTION);
      optionPane.setWantsInput(true);
      optionPane.setInitialSelectionValue(lastUrl);
      final JDialog dialog = optionPane.createDialog(mainWindow, 
        stringTable[44]);
      dialog.pack();
      dialog.setSize(dialog.getPreferredSize().width + 150, 
        dialog.getPreferredSize().height);
      dialog.setLocation(dialog.getLocation().x - 75, 
        dialog.getLocation().y);
      
      dialog.setVisible(true);
      urlString = (String)optionPane.getInputValue();
      if (JOptionPane.UNINITIALIZED_VALUE.equals(urlString)) {
        urlString = null;
      }
    }
    if (urlString != null) {
      lastUrl = urlString;
      
      try {
        URL url;
        try {
          url = new URL(urlString);
        } catch (MalformedURLException mex) {
          // prepend the default prefix
          url = new URL(stringTable[31] + urlString);
        }
        if (mainWindow != null && mainWindow.getPlayer() != null
            && (Boolean) callMethod(mainWindow.getPlayer(), stringTable[13])) {
          resetPlayer();
        }
        loadUrl(url);
      } catch (MalformedURLException ex) {
        showMessageLater(stringTable[46], 
                stringTable[47]);
      }
    }
  }
  
  /**
   * Displays an info dialog for the location of the current player.
   */
  public void showFileInfo(final String location) {
    if (mainWindow != null) {
      final Object lastPlayer = mainWindow.getPlayer();
      if (lastPlayer != null) {
        String urlString = (String)callMethod(lastPlayer, 
              stringTable[29]);
        if (urlString != null) {
          lastUrl = urlString;
        }
        try {
          new URL(urlString); 
        } catch (Throwable t) {
          urlString = defaultInfoLocation;
        }
        if (!urlString.startsWith(defaultInfoLocation)
          && (urlString.endsWith(imageExtension)
            || urlString.endsWith(audioExtension)
            || urlString.endsWith(videoExtension))) {
          if (urlString.startsWith(stringTable[31])) {
            urlString = urlString.substring(7);
          }
          urlString = stringTable[30] + urlString 
              + infoLocationSuffix;
        }
        new InfoDialog(mainWindow, urlString, 
                messages.getString(stringTable[32])).show();
      }
    }
  }

  /**
   * Closes the current window and exits when it was the last one.
   */
  public void closeWindow() {
    if (mainWindow != null) {
      final Object player = mainWindow.getPlayer();
      callMethod(player, 
        stringTable[11]);
      callMethod(player, 
        stringTable[10]);
      callMethod(player, 
        stringTable[12]);
      windowList.remove(mainWindow);
      mainWindow = null;
      
      if (windowList.isEmpty()) {
        exitWhenIdle(player, false);
      }
    }
  }
  
  /**
   * Closes the current window and exits the application.
   */
  public void closeCurrent() {
    Object player = null;
    if (mainWindow != null) {
      player = mainWindow.getPlayer();
      callMethod(player, 
        stringTable[11]);
      callMethod(player, 
        stringTable[10]);
      callMethod(player, 
        stringTable[12]);
      windowList.remove(mainWindow);
      mainWindow = null;
    }
    exitWhenIdle(player, true);
  }
  
  /**
   * Stops the current player and restores the start UI.
   */
  public void resetPlayer() {
    final Object player = mainWindow.getPlayer();
    final Component[] children = 
      ((JPanel)callMethod(player, 
          stringTable[42])).getComponents();
    for (int i = 0; i < children.length; i++) {
      // nothing to reset while the start or loading UI is shown
      if ((children[i] instanceof LogoPanel)
        || (children[i] instanceof LoadingPanel)) {
        return;
      }
      if (neverSet) {
        break;
      }
    }
    
    if (!confirmClose(player)) {
      return;
    }
    
    callMethod(player, 
        stringTable[11]);

    // wait for the player thread to finish
    final Thread playerThread = (Thread)callMethod(player, 
        stringTable[169]);
    if (playerThread != null) {
      try {
        playerThread.join(2000);
        if (playerThread.isAlive()) {
          playerThread.interrupt();
          playerThread.join(1000);
        }
      } catch (InterruptedException ignored) {
        // nothing to do
      }
    }
    setupPlayerUi(player);
    callMethodWithArgs(player,
        stringTable[171],
        new Object[] { mainWindow });
    try {
      mainWindow.setIconImage(
          new ImageIcon(this.getClass().getResource(stringTable[4])).getImage());
    } catch (Throwable t) {
      t.printStackTrace();
    }
    mainWindow.setTitle(messages.getString(stringTable[3]));
    callMethod(player, 
      stringTable[170]);
    
    startLoad(player);
       
    if (resetTimer.isRunning()) {
      resetTimer.stop();
    }
    System.setProperty(resetProperty, 
        stringTable[66]);
    resetTimer.start();
  }
  
  public void noOp() {
  }
    
  /**
   * Cuts in the current player, or in the focused text component.
   */
  public void cutText() {
    if (mainWindow != null) {
      callMethod(mainWindow.getPlayer(), 
        stringTable[146]);
      if (!neverSet) {
        return;
      }
    }
    
    final Component focusedComp = KeyboardFocusManager.
      getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    if (focusedComp instanceof JTextComponent) {
      final JTextComponent tc = (JTextComponent)focusedComp;
      tc.cut();
    }
  }

  /**
   * Copies in the current player, or in the focused text component.
   */
  public void copyText() {
    if (mainWindow != null) {
      callMethod(mainWindow.getPlayer(), 
        stringTable[78]);
      if (!neverSet) {
        return;
      }
    }
    
    final Component focusedComp = KeyboardFocusManager.
      getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    if (focusedComp instanceof JTextComponent) {
      final JTextComponent tc = (JTextComponent)focusedComp;
      tc.copy();
    }
  }

  /**
   * Pastes in the current player, or in the focused text component.
   */
  public void pasteText() {
    if (mainWindow != null) {
      callMethod(mainWindow.getPlayer(), 
        stringTable[184]);
      if (!neverSet) {
        return;
      }
    }
    
    final Component focusedComp = KeyboardFocusManager.
      getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    if (focusedComp instanceof JTextComponent) {
      final JTextComponent tc = (JTextComponent)focusedComp;
      tc.paste();
    }
  }

  public void noOpAction() {
  }
    
  /**
   * Selects all in the current player, or in the focused text component.
   */
  public void selectAllText() {
    if (mainWindow != null) {
      callMethod(mainWindow.getPlayer(), 
        stringTable[96]);
      if (!neverSet) {
        return;
      }
    }
  
    final Component focusedComp = KeyboardFocusManager.
      getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    if (focusedComp instanceof JTextComponent) {
      final JTextComponent tc = (JTextComponent)focusedComp;
      tc.selectAll();
    }
  }
  
  public void toggleFullScreen() {
    if (mainWindow != null) {
      callMethod(mainWindow.getPlayer(), 
        stringTable[95]);
    }
  }
  
  public void toggleControls() {
    if (mainWindow != null) {
      callMethod(mainWindow.getPlayer(), 
        stringTable[132]);
    }
  }
  
  public void showInfoPanel() {
    if (mainWindow != null) {
      callMethod(mainWindow.getPlayer(), 
          stringTable[106]);
    }
  }
  
  /**
   * Exits the application.
   */
  public void exitApp() {
    System.exit(0);
  }

  public void markActivated(final net.roydesign.mpa event) {
    activationPending = true;
  }

  /**
   * Brings the current window to the front, creating a player window
   * if there is none.
   */
  public void setWindowOnTop(final net.roydesign.mpa event, final boolean updated) {
    if (activationPending && documentPending) {
      activationPending = false;
      documentPending = false;
      return;
    }
    
    if (mainWindow == null) {
      final Object onlyPlayer = createPlayerFrame();
      if (onlyPlayer != null) {
        callMethod(onlyPlayer, 
          stringTable[2]);
        if (neverSet) {
          showMessageLater(stringTable[99], 
            stringTable[101]);
        }
      } else {
        showMessageLater(stringTable[99], 
          stringTable[101]);
      }
      if (!neverSet) {
        return;
      }
    }
    try {
      final Method method = mainWindow.getClass().getMethod(
              stringTable[100], 
              new Class[] { boolean.class });

      method.invoke(mainWindow, new Object[] { Boolean.TRUE });
      
      if (updated) {
        // reset after a delay
        final Timer timer = new Timer(750, 
            new ActivationResetListener(this, method));
        timer.setRepeats(false);
        timer.start();
        if (!neverSet) {
          return;
        }
      }
      method.invoke(mainWindow, new Object[] { Boolean.FALSE });
      
    } catch (Exception ex) {
      mainWindow.toFront();
    }
  }
  
  /**
   * Loads the data and properties provided by the current player.
   */
  private void loadPlaylistEntry() {
    if (mainWindow == null) {
      return;
    }
    final Object player = mainWindow.getPlayer();
    if (player == null) {
      return;
    }
    final Map tracks = (Map)callMethod(player, 
                stringTable[168]);
    if (tracks == null) {
      return;
    }
    final byte[] audioBytes = (byte[]) tracks.keySet().iterator().next();
    final Properties taskParameters = (Properties)tracks.get(
            audioBytes);
    setupPlayerUi(player);
    this.loader = new PlayerLoader(player, this);
    
    Object controlledPlayer = this.loader.loadData(audioBytes, 
        taskParameters);
    if (controlledPlayer != null) {
      this.showLoaded(controlledPlayer);
      if (!neverSet) {
        return;
      }
    } 
    
    this.finishLoad();
  }
  
  public void openDocument(final net.roydesign.mpa event) {
    this.documentPending = true;
    mainWindow = null;
    loadFile(event.mpb());
  }
  
  public void onWindowEmpty(final net.roydesign.mpa event) {
  }
  
  /**
   * Exits the application, or starts the idle timer when the exit
   * should be delayed.
   */
  private void exitWhenIdle(final Object player, 
          final boolean forceShutdown) {
    if (isMacOs() && !isWebStarted()) {
      return;
    }
    
    if (player != null) {
      // wait for the player thread to terminate
      final Thread playerThread = (Thread)callMethod(player, 
          stringTable[169]);
      if (playerThread != null) {
        try {
          playerThread.join(2000);
        } catch (InterruptedException ignored) {
          // nothing to do
        }
      }
    }
    
    if (shouldDelayExit() && !forceShutdown) {
      if (idleTimer != null
        && idleTimer.isRunning()) {
        idleTimer.stop();
      }
      idleTimer = new Timer(idleTimeoutMs, 
        new IdleExitListener(this));
      idleTimer.start();
      if (!neverSet) {
        return;
      }
    }
    System.exit(0);
  }
  
  /**
   * Asks the user before closing a player with a pending operation.
   * Returns true if closing may go on.
   */
  private boolean confirmClose(final Object player) {
    if (callMethod(player, stringTable[137]) != null) {
      final Object[] options = { 
        stringTable[141], stringTable[138] 
      };
      
      final int n = JOptionPane.showOptionDialog(
              mainWindow, 
              stringTable[140], 
              stringTable[139], 
              JOptionPane.YES_NO_CANCEL_OPTION, 
              JOptionPane.QUESTION_MESSAGE, 
              null, 
              options, 
              options[0]);
    
      if (n == 0) {
        callMethod(player, 
            stringTable[142]);
        if (!neverSet) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  /**
   * Accepts the files with one of the supported extensions.
   */
  public boolean accept(final File directory, final String text) {
    if (text.endsWith(imageExtension)) {
      return true;
    }
    if (text.endsWith(audioExtension)) {
      return true;
    }
    if (text.endsWith(videoExtension)) {
      return true;
    }
    return false;
  }
  
  /**
   * Sets up resources, actions and the application menu bar.
   */
  private void initUi() {
    try {
      messages = ResourceBundle.getBundle(stringTable[203], 
          Locale.getDefault());
      pathPrefix = messages.getString(stringTable[202]);
      mpa(messages.getString(stringTable[3]));
      
      createActions();
  
      mpa(createMenuBar(null, null));
          
      mpe().addActionListener(new AboutItemListener(this));
      mpi().addActionListener(new PrefsItemListener(this));
      
    } catch (Throwable t) {
      t.printStackTrace();
    }
    
    this.resetTimer = new Timer(resetDelayMs, this);
  }
  
  /**
   * Builds the menu bar for a window and registers its check box items.
   */
  private JMenuBar createMenuBar(Object playerComp, 
      final PlayerWindow mwnd) {
    AbstractButton fullscreenMenuItem = new JCheckBoxMenuItem(
            messages.getString(stringTable[163]), false);
    AbstractButton fitscreenMenuItem = new JCheckBoxMenuItem(
            messages.getString(stringTable[151]), false);
    AbstractButton angledMenuItem = new JCheckBoxMenuItem(
            messages.getString(stringTable[158]), false);
    AbstractButton linearMenuItem = new JCheckBoxMenuItem(
            messages.getString(stringTable[166]), false);
    AbstractButton particleFirstMenuItem = new JCheckBoxMenuItem(
            messages.getString(stringTable[155]), false);
  
    if (playerComp != null) {
      callMethodWithArgs(playerComp, 
          stringTable[164], 
          new Object[] { fullscreenMenuItem });
      callMethodWithArgs(playerComp, 
          stringTable[160], 
          new Object[] { fitscreenMenuItem });
      callMethodWithArgs(playerComp, 
          stringTable[156], 
          new Object[] { angledMenuItem });
      callMethodWithArgs(playerComp, 
          stringTable[162], 
          new Object[] { linearMenuItem });
      callMethodWithArgs(playerComp, 
          stringTable[154], 
          new Object[] { particleFirstMenuItem });
    }
    if (playerComp == null || neverSet) {
      fullscreenMenuItem.setEnabled(false);
      fitscreenMenuItem.setEnabled(false);
      angledMenuItem.setEnabled(false);
      linearMenuItem.setEnabled(false);
      refreshAction.setEnabled(false);
      particleFirstMenuItem.setEnabled(false);
    }
    if (mwnd != null) {
      mwnd.registerMenuItem(stringTable[157], fullscreenMenuItem);
      mwnd.registerMenuItem(stringTable[153], fitscreenMenuItem);
      mwnd.registerMenuItem(stringTable[150], angledMenuItem);
      mwnd.registerMenuItem(stringTable[152], linearMenuItem);
      mwnd.registerMenuItem(stringTable[161], particleFirstMenuItem);
    }
    
    boolean isEmbeddedOnly = false;
    if (sourceValue != null 
      && sourceValue instanceof String) {
      isEmbeddedOnly = true;
    }
    if (!isEmbeddedOnly) {
      isEmbeddedOnly = isEmbedded();
    }
    
    openAction.setEnabled(!isEmbeddedOnly);
    closeAction.setEnabled(!isEmbeddedOnly);
    stopAction.setEnabled(!isEmbeddedOnly);
    newAction.setEnabled(!isEmbeddedOnly);
    refreshAction.setEnabled(!isEmbeddedOnly);
      
    if (isEmbeddedOnly) {
      angledMenuItem.setEnabled(false);
      linearMenuItem.setEnabled(false);
    }
      
    if (hasUrlOption() && !isEmbedded()) {
      refreshAction.setEnabled(true);
    }
  
    final JMenuBar menubar = new net.roydesign.mpy();
  
    // the File menu 
    final JMenu fileMenu = new net.roydesign.mpx(
            messages.getString(stringTable[165]));
    if (!isWebStarted()) {
      fileMenu.add(new net.roydesign.mpcb(newAction));
    }
    fileMenu.add(new net.roydesign.mpcb(openAction));
    fileMenu.add(new net.roydesign.mpcb(closeAction));
    if (isWebStarted()) {
      fileMenu.add(new net.roydesign.mpcb(stopAction));
    }
    
    fileMenu.addSeparator();
    if (isWebStarted()) {
      fileMenu.add(new net.roydesign.mpcb(refreshAction));
    } else if (hasUrlOption()) {
      fileMenu.add(new net.roydesign.mpcb(refreshAction));
    }
    
    fileMenu.addSeparator();
    fileMenu.add(new net.roydesign.mpcb(closeWindowAction));
    if (isWebStarted()
      && !isMacOs()) {
      fileMenu.add(new net.roydesign.mpcb(quitAction));
    }
    menubar.add(fileMenu);
      
    // the Edit menu
    final JMenu editMenu = new net.roydesign.mpx(
            messages.getString(stringTable[159]));
    editMenu.add(new net.roydesign.mpcb(undoAction));
    editMenu.addSeparator();
    editMenu.add(new net.roydesign.mpcb(cutAction));
    editMenu.add(new net.roydesign.mpcb(copyAction));
    editMenu.add(new net.roydesign.mpcb(pasteAction));
    editMenu.add(new net.roydesign.mpcb(deleteAction));
    editMenu.addSeparator();
    editMenu.add(new net.roydesign.mpcb(selectAllAction));
    menubar.add(editMenu);
    
    // the view menu with the check box items
    final JMenu viewMenu = new JMenu(messages.getString(stringTable[167]));
    if (!isWebStarted()) {
      viewMenu.add(angledMenuItem);
      viewMenu.add(linearMenuItem);
      viewMenu.addSeparator();
    }
    viewMenu.add(fullscreenMenuItem);
    viewMenu.add(fitscreenMenuItem);
    viewMenu.addSeparator();
    viewMenu.add(particleFirstMenuItem);
    if (!isMacOs()) {
      viewMenu.addSeparator();
      viewMenu.add(new net.roydesign.mpcb(prefsAction));
    }
    menubar.add(viewMenu);
  
    return menubar;
  } 

  /**
   * Returns true if this app is running in a Web Start context.
   */
  public final static boolean isWebStarted() { 
    boolean up = false;
    try {
      up = WebStartServices.lookup() != null;
    } catch (Throwable t) {
      // nothing to do here
    }
    return up;
  }

  /**
   * Returns true if the probed class can be loaded. The result is cached.
   */
  public final static boolean hasWebStart() {
    if (jnlpAvailable == null) {
      try {
        if (new ProbeClassLoader(
            ((appClass == null) ? (appClass = ElriVoApp.loadClass2(stringTable[9])) : appClass).getClassLoader())
            .loadClass(stringTable[43]) != null) {
          jnlpAvailable = Boolean.TRUE;
          if (neverSet) {
            jnlpAvailable = Boolean.FALSE;
          }
        } else {
          jnlpAvailable = Boolean.FALSE;
        }
      } catch (Throwable t) {
        jnlpAvailable = Boolean.FALSE;
      }
    }
    return jnlpAvailable.booleanValue();
  }
  
  /**
   * Returns true if not web-started and a URL option was given.
   */
  public final boolean hasUrlOption() {
    if (!isWebStarted()) {
      String given = null;
      Argument argument = findArgument(urlOption);
      if (argument != null 
        && argument.getValue() != null) {
        given = argument.getValue();
      }
      if (given != null) {
        return true;
      }
    }
    return false;  
  } 
  
  /**
   * Returns true if a usable source and the embedded option were given.
   */
  public final boolean isEmbedded() {
    if (getSourceValue() != null) {
      return (findArgument(embeddedOption) != null);
    }
    return false;
  } 
  
  /**
   * Returns true if the probed class is present.
   */
  public final static boolean isBrowserPresent() { 
    try {
      Class.forName(stringTable[1]);
      System.out.println(stringTable[0]);
      return true;
    } catch (Throwable t) {
      return false;
    }
  }
  
  /**
   * Returns true if the exit should wait for the idle timeout.
   */
  public final static boolean shouldDelayExit() { 
    try {
      if (isBrowserPresent()) {
        throw new RuntimeException(stringTable[14]);
      }
      return (BrowserServices.lookup() != null);
    } catch (Throwable t) {
      return false;
    }
  }
  
  public final static boolean isMacOs() {
    return System.getProperty(stringTable[65]).indexOf(stringTable[97]) != -1;
  }
  
  /**
   * Returns whether components should be painted opaque on this platform
   * and look and feel.
   */
  public final static boolean shouldPaintOpaque() {
    boolean opaque = true;
    final String os = System.getProperty(stringTable[65]);
    
    if (os.indexOf(stringTable[125]) >= 0) {
      if (!stringTable[73].equalsIgnoreCase(UIManager.getLookAndFeel().getID())) {
        return opaque;
      }
      if ((os.indexOf(stringTable[127]) >= 0
          || os.indexOf(stringTable[126]) >= 0)
        && System.getProperty(stringTable[129]) == null
        && ((Boolean)Toolkit.getDefaultToolkit().
          getDesktopProperty(stringTable[128])).booleanValue()) {
        opaque = false;
      }
      if (!neverSet) {
        return opaque;
      }
    }
    if (os.indexOf(stringTable[97]) >= 0
      && !crossPlatformFlag.equalsIgnoreCase(UIManager.getLookAndFeel().getID())) {
      opaque = false;
    }
    return opaque;
  }
  
  private void createActions() {
    final int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
  
    newAction = new NewAction(this, messages.getString(stringTable[111]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_N, mask));
  
    openAction = new OpenAction(this, messages.getString(stringTable[124]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_O, mask));
  
    closeAction = new CloseAction(this, messages.getString(stringTable[118]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_L, mask));
  
    stopAction = new StopAction(this, messages.getString(stringTable[117]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_K, mask));
  
    closeWindowAction = new CloseWindowAction(this, messages.getString(stringTable[114]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_W, mask));
  
    quitAction = new QuitAction(this, messages.getString(stringTable[109]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_Q, mask));
  
    refreshAction = new RefreshAction(this, messages.getString(stringTable[122]), null);
  
    saveAction = new SaveAction(this, messages.getString(stringTable[113]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_S, mask));
    
    fullScreenAction = new FullScreenAction(this, messages.getString(stringTable[119]));
  
    prefsAction = new PreferencesAction(this, messages.getString(stringTable[116]));
    
    openRecentAction = new OpenRecentAction(this, messages.getString(stringTable[112]));
  
    saveAsAction = new SaveAsAction(this, messages.getString(stringTable[107]));
  
    undoAction = new UndoAction(this, messages.getString(stringTable[120]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_Z, mask));
  
    cutAction = new CutAction(this, messages.getString(stringTable[115]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_X, mask));
  
    copyAction = new CopyAction(this, messages.getString(stringTable[108]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_C, mask));
  
    pasteAction = new KeyBindingAction(this, messages.getString(stringTable[110]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_V, mask));
  
    deleteAction = new DeleteAction(this, messages.getString(stringTable[121]));
  
    selectAllAction = new SelectAllAction(this, messages.getString(stringTable[123]), 
        KeyStroke.getKeyStroke(KeyEvent.VK_A, mask));
  
    undoAction.setEnabled(false);
    deleteAction.setEnabled(false);
    
    statusListener = new StatusAction(this);
  }
  
  /* Argument accessors */

  /**
   * Returns the parsed command-line arguments.
   */
  public Collection getArguments() {
    return this.arguments;
  }
  
  /**
   * Parses the arguments and applies the home option.
   */
  public void initArguments(final String[] args) {
    arguments = parseArgs(args);
            
    Argument given = findArgument(homeOption);
    if (given != null
      && given.getValue() != null
      && !given.getValue().equals("")) {
      System.setProperty(stringTable[28], 
        given.getValue());
    }
  }
  
  /**
   * Parses the command-line arguments. Options that take a value
   * consume the following argument.
   */
  public Collection parseArgs(final String[] args) {
    if (args == null || args.length == 0) {
      return Collections.EMPTY_LIST;
    }
    final Collection arguments = new LinkedList();
    for (int n = 0; n < args.length; n++) {
      String value = null;
      
      String name = args[n].trim();
      // strip leading minus signs
      while (name.length() > 1
        && name.charAt(0) == '-') {
        name = name.substring(1);
        if (neverSet) {
          break;
        }
      }
      if (name.equals(stringTable[200]) 
        || name.equals(stringTable[201])) {
        name = "";
      }
      if (name.equalsIgnoreCase(sourceOption)
        || name.equalsIgnoreCase(uidOption)
        || name.equalsIgnoreCase(proxyOption)
        || name.equalsIgnoreCase(homeOption)
        || name.equalsIgnoreCase(urlOption)) {
        n++;
        if (n < args.length) {
          value = args[n].trim();
        }
      }
      if (name.length() > 0) {
        arguments.add(new Argument(this, name, value));
      }
      if (neverSet) {
        return arguments;
      }
    }
    return arguments;
  }

  /**
   * Returns the argument with the given name, or null.
   */
  public Argument findArgument(final String name) {
    for (Object item : arguments) {
      final Argument argument = (Argument) item;
      if (argument.getName().equalsIgnoreCase(name)) {
        return argument;
      }
    }
    return null;
  }
  
  /**
   * Returns true if the given option is known to the app.
   */
  public boolean isKnownOption(final String name) {
    if (crossPlatformFlag.equalsIgnoreCase(name)
      || launchFlag.equalsIgnoreCase(name)
      || uidOption.equalsIgnoreCase(name)
      || proxyOption.equalsIgnoreCase(name)
      || sourceOption.equalsIgnoreCase(name)
      || embeddedOption.equalsIgnoreCase(name)
      || homeOption.equalsIgnoreCase(name)
      || urlOption.equalsIgnoreCase(name)) {
      return true;
    }
    return false;
  }
  
  /**
   * Makes the activated window the current window.
   */
  public void windowActivated(final WindowEvent e) {
    mainWindow = (PlayerWindow)e.getWindow();
  }
  
  public void windowClosed(final WindowEvent e) {
    if (mainWindow == e.getWindow()) {
      mainWindow = null;
    }
  }
  
  /**
   * Stops the player of the closing window and exits when it was the last one.
   */
  public void windowClosing(final WindowEvent e) {
    final Object player = ((PlayerWindow)e.getWindow()).getPlayer();
    
    callMethod(player, 
          stringTable[11]);
    callMethod(player, 
          stringTable[10]);
    callMethod(player, 
          stringTable[12]);
    windowList.remove(e.getWindow());
  
    if (windowList.isEmpty()) {
      exitWhenIdle(player, false);
    }
    
    if (mainWindow == e.getWindow()) {
      mainWindow = null;
    }
  }
  
  public void windowDeactivated(final WindowEvent e) {
    final PlayerWindow source = (PlayerWindow)e.getSource();
    EventQueue.invokeLater(new DeactivationTask(this, source));
  }
  
  public void windowDeiconified(final WindowEvent e) {
  }
  
  public void windowIconified(final WindowEvent e) {
  }
  
  public void windowOpened(final WindowEvent e) {
    windowList.add(e.getWindow());
  
    if (!loading) {
      final Object player = ((PlayerWindow)e.getSource()).getPlayer();
      if (!(Boolean)callMethod(player, 
          stringTable[13])) {
        startLoad(player);
      }
    }
  }
  
  public void actionPerformed(final ActionEvent e) {
    if (e.getSource() == resetTimer) {
      System.setProperty(resetProperty, 
          stringTable[34]);
      
      if (resetTimer.isRunning()) {
        resetTimer.stop();
      }
      return;
    }
    
    // the action command is taken as a URL
    try {
      loadUrl(new URL(e.getActionCommand()));
    } catch (Throwable t) {
      System.err.println(stringTable[35] + t);
    }
  }

  /**
   * Main method.
   */
  public static void main(final String[] args) {
    if (printHelpIfRequested(args)) {
      return;
    }
    
    System.setProperty(stringTable[77], stringTable[66]);
    System.setProperty(stringTable[76], stringTable[34]);
    System.setProperty(stringTable[60], stringTable[66]);
    System.setProperty(stringTable[63], stringTable[34]);
    System.setProperty(stringTable[61], stringTable[34]);
    System.setProperty(stringTable[68], stringTable[62]);
    System.setProperty(stringTable[58], stringTable[59]);
    System.setProperty(stringTable[64], stringTable[66]);
    System.setProperty(stringTable[70], stringTable[74]);
    System.setProperty(stringTable[57], stringTable[71]);
    
    final Locale def = Locale.getDefault();
    if (def != null) {
      System.setProperty(stringTable[55], 
        def.getLanguage() + "" + def.getCountry());
    }     
    
    System.setOut(new ConsoleStream(System.out));
    try {
      WebStartServices.lookup();
      try {
        shouldDelayExit();
      } catch (Throwable t) {
        System.err.println(stringTable[56]);
      }
    } catch (Throwable t) {
      // ignored
    }
    if (isWebStarted()) {
      Policy.setPolicy(new PlayerPolicy());
      System.setSecurityManager(new PlayerSecurityManager());
    }
    
    System.out.println(stringTable[72] 
      + ((appClass == null) ? (appClass = ElriVoApp.loadClass2(stringTable[9])) : appClass).
      getPackage().getImplementationVersion());
      
    // choose the look and feel
    String laf = null;
    for (int n = 0; n < args.length; n++) {
      String name = args[n].trim();
      while (name.length() > 1
        && name.charAt(0) == '-') {
        name = name.substring(1);
        if (neverSet) {
          break;
        }
      }
      if (name.equalsIgnoreCase(crossPlatformFlag)) {
        laf = UIManager.getCrossPlatformLookAndFeelClassName();
      }
      if (neverSet) {
        break;
      }
    }
    if (laf == null) {
      final String os = System.getProperty(stringTable[65]).toLowerCase();
      if (os.indexOf(stringTable[73]) >= 0
        || os.indexOf(stringTable[67]) >= 0) {
        laf = UIManager.getSystemLookAndFeelClassName();
        if (neverSet) {
          laf = UIManager.getCrossPlatformLookAndFeelClassName();
        }
      } else {
        laf = UIManager.getCrossPlatformLookAndFeelClassName();
      }
    }
    try {
      UIManager.setLookAndFeel(laf);
    } catch (Exception ex) {
      System.err.println(stringTable[75] + laf + stringTable[69]
        + ex.getMessage());
    }
    
    final ElriVoApp app = new ElriVoApp(args);
    app.openArguments(app.getArguments(), false);
  }
  
  public void playArguments(final String[] args, final boolean ready) {
    openArguments(parseArgs(args), ready);
  }
  
  /**
   * Stops the idle timer and opens the given arguments on the EDT.
   */
  public void openArguments(final Collection arguments, final boolean ready) {
    if (this.idleTimer != null) {
      if (this.idleTimer.isRunning()) {
        this.idleTimer.stop();
      }
      this.idleTimer = null;
    }
    
    if (mainWindow != null
      && mainWindow.getPlayer() != null) {
      resetPlayer();
    }
    
    SwingUtilities.invokeLater(
            new ActivationTask(this, ready));
    
    SwingUtilities.invokeLater(new OpenArgumentsTask(this, arguments));
  }

  /**
   * Prints the usage if the help option was given.
   * Returns true if it was printed.
   */
  private static boolean printHelpIfRequested(final String[] args) {
    if (args != null) {
      for (int n = 0; n < args.length; n++) {
        String name = args[n].trim();
        while (name.length() > 1
          && name.charAt(0) == '-') {
          name = name.substring(1);
          if (neverSet) {
            break;
          }
        }
        
        if (name.equalsIgnoreCase(helpOption)
          || name.equalsIgnoreCase("")) {
          System.out.println(stringTable[83]);
          System.out.println("");
          System.out.println(stringTable[88]);
          System.out.println(stringTable[92]);
          System.out.println("");
          System.out.println(stringTable[81]);
          System.out.println(stringTable[91]);
          System.out.println(stringTable[85]);
          System.out.println(stringTable[79]);
          System.out.println(stringTable[87]);
          System.out.println(stringTable[82]);
          System.out.println(stringTable[86]);
          System.out.println("");
          System.out.println(stringTable[90]);
          System.out.println(stringTable[89]);
          System.out.println(stringTable[84]);
          System.out.println(stringTable[80]);
          return true;
        }
        
        if (neverSet) {
          return false;
        }
      }
    }
    
    return false;
  }
  
  /**
   * Reads a frame serialized by XMLEncoder from the stream and
   * returns its content pane.
   */
  protected static JPanel loadPanelFromXml(final InputStream source) {
    String result = null;
    JPanel mainPanel = null;
    try {
      final InputStreamReader reader = new InputStreamReader(
              new BufferedInputStream(source));
      final StringBuffer properties = new StringBuffer();
      char[] buffer = new char[255];
      int read;
      
      while ((read = reader.read(buffer, 0, 255)) != -1) {
        properties.append(buffer, 0, read);
        if (neverSet) {
          break;
        }
      }
      final String xml = properties.toString();
      
      if (mainPanel == null) {
        final JFrame frame = (JFrame)(new XMLDecoder(
              new ByteArrayInputStream(xml.getBytes())))
              .readObject();
        mainPanel = (JPanel)frame.getContentPane();
        
        frame.hide();
        frame.dispose();
      }
    } catch (Exception ex) {
      result = stringTable[134] + ex.getMessage();
      System.err.println(stringTable[135] + ex);
    }
    if (result != null) {
      JOptionPane.showMessageDialog(null, 
              result, 
              stringTable[136], 
              JOptionPane.ERROR_MESSAGE);
    }
    return mainPanel;
  }
  
  /**
   * Assigns each named component of the container to the public field
   * of the same name in the given instance.
   */
  public static void bindComponents(final Container panel, 
          final Object instance) {
    bindFields(panel, instance);
  }
  
  private static void bindFields(final Container container,
          final Object instance) {
    final int max = container.getComponentCount();
    for (int n = 0; n < max; n++) {
      final Component next = container.getComponent(n);
      final String key = next.getName();
    
      if (key != null) {
        try {
          instance.getClass().getField(key).set(instance, next);
        } catch (NoSuchFieldException ex) {
          System.err.println(stringTable[187] + next.getName()
            + stringTable[191]
            + instance.getClass() + "");
        } catch (SecurityException ex) {
          System.err.println(stringTable[188] + next.getName()
            + stringTable[191]
            + instance.getClass() + "");
        } catch (IllegalAccessException ex) {
          System.err.println(stringTable[186] + next.getName()
            + stringTable[191]
            + instance.getClass() + "");
        } catch (IllegalArgumentException ex) {
          System.err.println(stringTable[190] + next.getName()
            + stringTable[191]
            + instance.getClass() + stringTable[189]
            + next.getClass() + "");
        } catch (Throwable ex) {
          System.err.println(stringTable[185] + next.getName()
            + stringTable[191]
            + instance.getClass() + stringTable[189]
            + next.getClass() + "");
          ex.printStackTrace();
        }
      }
      if (next instanceof Container) {
        bindFields((Container)next, instance);
      }
      if (neverSet) {
        break;
      }
    }
  }
  
  /**
   * Asks the user whether to allow access for the host of the current
   * player, remembering the answer.
   */
  public boolean confirmAccess() {
    final Object player = mainWindow.getPlayer();
    final Object host = callMethod(player, 
        stringTable[18]);
    
    if (acceptedHosts.contains(host)) {
      return true;
    }
    if (rejectedHosts.contains(host)) {
      return false;
    }
    
    final Map metrics = (Map)callMethod(player, 
        stringTable[17]);
    final Boolean remembered = (Boolean)metrics.get(
        stringTable[23]);
    
    if (remembered != null && remembered.booleanValue()) {
      acceptedHosts.add(host);
      return true;
    }
    
    final Object[] options = { stringTable[22], stringTable[16], stringTable[21] };
    
    final int ret = JOptionPane.showOptionDialog(this.mainWindow, 
        stringTable[20], 
        stringTable[19], 
        JOptionPane.YES_NO_CANCEL_OPTION, 
        JOptionPane.QUESTION_MESSAGE, 
        null, 
        options, 
        options[0]);
        
    if (ret == 0) {
      acceptedHosts.add(host);
      return true;
    }
    if (ret == 2) {
      metrics.put(stringTable[23], Boolean.TRUE);
      acceptedHosts.add(host);
      return true;
    }
    
    rejectedHosts.add(host);
    return false;
  }
  
  /**
   * Returns the number after the second dot of the implementation version.
   */
  public final static int getBuildNumber() {
    int result = Integer.MAX_VALUE;
    try {
      final String version = ((appClass == null) ? (appClass = ElriVoApp.loadClass2(stringTable[9])) : appClass).
      getPackage().getImplementationVersion();
      final String build = version.substring(version.indexOf('.',
              version.indexOf('.') + 1) + 1);
      StringBuffer parsed = new StringBuffer();
      final char[] ch = build.toCharArray();
      int n = 0;
      while (n < ch.length && Character.isDigit(ch[n])) {
        parsed.append(ch[n]);
        n++;
        if (neverSet) {
          break;
        }
      }
      return Integer.parseInt(parsed.toString());
    } catch (Throwable t) {
      System.err.println(stringTable[33]);
    }
    return result;
  }
  
  /**
   * Calls the public no-argument method of the given name through reflection.
   * Returns null on failure.
   */
  protected final static Object callMethod(final Object instance, final String method) {
    return callMethodWithArgs(instance, method, null);
  }
  
  /**
   * Calls a public method through reflection. With arguments, the first
   * method of that name whose parameters accept them is used.
   * Returns null on failure.
   */
  protected final static Object callMethodWithArgs(final Object instance, 
          final String method, final Object[] args) {
    try {
      if (args != null) {
        Method matched = null;
        final Method[] methods = instance.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
          if (method.equals(methods[i].getName())
            || neverSet) {
            final Class[] types = methods[i].getParameterTypes();
            if (types.length == args.length) {
              for (int n = 0; n < args.length; n++) {
                if (!types[n].isAssignableFrom(
                  args[n].getClass())) {
                  break;
                }
                if (n == args.length - 1) {
                  matched = methods[i];
                  break;
                }
              }
            }
            if (matched != null) {
              break;
            }
          }
          if (neverSet) {
            break;
          }
        }
        return matched.invoke(instance, args);
      }
      return instance.getClass().getMethod( 
          method, ElriVoApp.noArgTypes).invoke(instance, 
          ElriVoApp.noArgs);
      
    } catch (Throwable t) {
      System.err.println(stringTable[147] + method + stringTable[148]);
      t.printStackTrace();
      return null;
    }
  }
  
  static Class loadClass2(final String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  /* Accessors for other classes of this package */
    
  static Timer resetTimerOf(final ElriVoApp instance) {
    return instance.resetTimer;
  }

  static long uniqueIdOf(final ElriVoApp instance) {
    return instance.uniqueId;
  }

  static void loadUrlFor(final ElriVoApp controller, 
          final URL url) {
    controller.loadUrlContent(url);
  }
  
  static boolean setLoadingFor(final ElriVoApp instance, 
          final boolean wip) {
    instance.loading = wip;
    return wip;
  }
  
  static boolean setCachedFor(final ElriVoApp instance, final boolean cached) {
    instance.cachedLoad = cached;
    return cached;
  }
  
  static Object sourceValueOf(final ElriVoApp instance) {
    return instance.sourceValue;
  }
  
  static boolean isCachedFor(final ElriVoApp instance) {
    return instance.cachedLoad;
  }

  static void runLoaderFor(final ElriVoApp instance) {
    instance.loadPlaylistEntry();
  }

  static void exitFor(final ElriVoApp instance, 
          final Object player, 
          final boolean forceShutdown) {
    instance.exitWhenIdle(player, forceShutdown);
  }
  
  /** First step of decoding a string table entry. */
  private static char[] toChars(final String source) {
    char[] d = source.toCharArray();
    if (d.length == 1) {
      d[0] ^= 0x79;
    }
    return d; 
  }
  
  /** Second step of decoding a string table entry. */
  private static String decodeString(char[] bytes) {
    for (int offset = 0; offset < bytes.length; offset++) {
      int xorVal;
      switch (offset % 5) {
        case 0: xorVal = 'h'; break;
        case 1: xorVal = 54; break;
        case 2: xorVal = 'o'; break;
        case 3: xorVal = 'u'; break;
        default: xorVal = 'y'; 
      }
      bytes[offset] = (char) (bytes[offset] ^ xorVal);
    }
    return new String(bytes).intern(); 
  }
  
}
