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
import java.net.MalformedURLException;
import java.net.URL;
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
  private static final int statusDelayMs = 800;
          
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
  
  private boolean closePending;
  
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

  /** Timer clearing the reset property after {@link #statusDelayMs}. */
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

  static Class holderClass;
  static Class appClass;
  static Class stringClass;
  static Class buttonClass;
  static Class listenerClass;

  public static boolean neverSet;

  private static String[] stringTable;
  
  static {  
    final String[] strings = new String[204];
    resetProperty = decodeString(toChars(""));
    videoExtension = decodeString(toChars(""));
    helpOption = decodeString(toChars(""));
    crossPlatformFlag = decodeString(toChars(""));
    defaultInfoLocation = decodeString(toChars(""));
    homeOption = decodeString(toChars(""));
    audioExtension = decodeString(toChars(""));
    sourceOption = decodeString(toChars(""));
    uidOption = decodeString(toChars(""));
    embeddedOption = decodeString(toChars(""));
    urlOption = decodeString(toChars(""));
    proxyOption = decodeString(toChars(""));
    infoLocationSuffix = decodeString(toChars(""));
    imageExtension = decodeString(toChars(""));
    launchFlag = decodeString(toChars(""));
    strings[0] = decodeString(toChars(""));
    strings[1] = decodeString(toChars(""));
    strings[2] = decodeString(toChars(""));
    strings[3] = decodeString(toChars(""));
    strings[4] = decodeString(toChars(""));
    strings[5] = decodeString(toChars(""));
    strings[6] = decodeString(toChars(""));
    strings[7] = decodeString(toChars(""));
    strings[8] = decodeString(toChars(""));
    strings[9] = decodeString(toChars(""));
    strings[10] = decodeString(toChars(""));
    strings[11] = decodeString(toChars(""));
    strings[12] = decodeString(toChars(""));
    strings[13] = decodeString(toChars(""));
    strings[14] = decodeString(toChars(""));
    strings[15] = decodeString(toChars(""));
    strings[16] = decodeString(toChars(""));
    strings[17] = decodeString(toChars(""));
    strings[18] = decodeString(toChars(""));
    strings[19] = decodeString(toChars(""));
    strings[20] = decodeString(toChars(""));
    strings[21] = decodeString(toChars(""));
    strings[22] = decodeString(toChars(""));
    strings[23] = decodeString(toChars(""));
    strings[24] = decodeString(toChars(""));
    strings[25] = decodeString(toChars(""));
    strings[26] = decodeString(toChars(""));
    strings[27] = decodeString(toChars(""));
    strings[28] = decodeString(toChars(""));
    strings[29] = decodeString(toChars(""));
    strings[30] = decodeString(toChars(""));
    strings[31] = decodeString(toChars(""));
    strings[32] = decodeString(toChars(""));
    strings[33] = decodeString(toChars(""));
    strings[34] = decodeString(toChars(""));
    strings[35] = decodeString(toChars(""));
    strings[36] = decodeString(toChars(""));
    strings[37] = decodeString(toChars(""));
    strings[38] = decodeString(toChars(""));
    strings[39] = decodeString(toChars(""));
    strings[40] = decodeString(toChars(""));
    strings[41] = decodeString(toChars(""));
    strings[42] = decodeString(toChars(""));
    strings[43] = decodeString(toChars(""));
    strings[44] = decodeString(toChars(""));
    strings[45] = decodeString(toChars(""));
    strings[46] = decodeString(toChars(""));
    strings[47] = decodeString(toChars(""));
    strings[48] = decodeString(toChars(""));
    strings[49] = decodeString(toChars(""));
    strings[50] = decodeString(toChars(""));
    strings[51] = decodeString(toChars(""));
    strings[52] = decodeString(toChars(""));
    strings[53] = decodeString(toChars(""));
    strings[54] = decodeString(toChars(""));
    strings[55] = decodeString(toChars(""));
    strings[56] = decodeString(toChars(""));
    strings[57] = decodeString(toChars(""));
    strings[58] = decodeString(toChars(""));
    strings[59] = decodeString(toChars(""));
    strings[60] = decodeString(toChars(""));
    strings[61] = decodeString(toChars(""));
    strings[62] = decodeString(toChars(""));
    strings[63] = decodeString(toChars(""));
    strings[64] = decodeString(toChars(""));
    strings[65] = decodeString(toChars(""));
    strings[66] = decodeString(toChars(""));
    strings[67] = decodeString(toChars(""));
    strings[68] = decodeString(toChars(""));
    strings[69] = decodeString(toChars(""));
    strings[70] = decodeString(toChars(""));
    strings[71] = decodeString(toChars(""));
    strings[72] = decodeString(toChars(""));
    strings[73] = decodeString(toChars(""));
    strings[74] = decodeString(toChars(""));
    strings[75] = decodeString(toChars(""));
    strings[76] = decodeString(toChars(""));
    strings[77] = decodeString(toChars(""));
    strings[78] = decodeString(toChars(""));
    strings[79] = decodeString(toChars(""));
    strings[80] = decodeString(toChars(""));
    strings[81] = decodeString(toChars(""));
    strings[82] = decodeString(toChars(""));
    strings[83] = decodeString(toChars(""));
    strings[84] = decodeString(toChars(""));
    strings[85] = decodeString(toChars(""));
    strings[86] = decodeString(toChars(""));
    strings[87] = decodeString(toChars(""));
    strings[88] = decodeString(toChars(""));
    strings[89] = decodeString(toChars(""));
    strings[90] = decodeString(toChars(""));
    strings[91] = decodeString(toChars(""));
    strings[92] = decodeString(toChars(""));
    strings[93] = decodeString(toChars(""));
    strings[94] = decodeString(toChars(""));
    strings[95] = decodeString(toChars(""));
    strings[96] = decodeString(toChars(""));
    strings[97] = decodeString(toChars(""));
    strings[98] = decodeString(toChars(""));
    strings[99] = decodeString(toChars(""));
    strings[100] = decodeString(toChars(""));
    strings[101] = decodeString(toChars(""));
    strings[102] = decodeString(toChars(""));
    strings[103] = decodeString(toChars(""));
    strings[104] = decodeString(toChars(""));
    strings[105] = decodeString(toChars(""));
    strings[106] = decodeString(toChars(""));
    strings[107] = decodeString(toChars(""));
    strings[108] = decodeString(toChars(""));
    strings[109] = decodeString(toChars(""));
    strings[110] = decodeString(toChars(""));
    strings[111] = decodeString(toChars(""));
    strings[112] = decodeString(toChars(""));
    strings[113] = decodeString(toChars(""));
    strings[114] = decodeString(toChars(""));
    strings[115] = decodeString(toChars(""));
    strings[116] = decodeString(toChars(""));
    strings[117] = decodeString(toChars(""));
    strings[118] = decodeString(toChars(""));
    strings[119] = decodeString(toChars(""));
    strings[120] = decodeString(toChars(""));
    strings[121] = decodeString(toChars(""));
    strings[122] = decodeString(toChars(""));
    strings[123] = decodeString(toChars(""));
    strings[124] = decodeString(toChars(""));
    strings[125] = decodeString(toChars(""));
    strings[126] = decodeString(toChars(""));
    strings[127] = decodeString(toChars(""));
    strings[128] = decodeString(toChars(""));
    strings[129] = decodeString(toChars(""));
    strings[130] = decodeString(toChars(""));
    strings[131] = decodeString(toChars(""));
    strings[132] = decodeString(toChars(""));
    strings[133] = decodeString(toChars(""));
    strings[134] = decodeString(toChars(""));
    strings[135] = decodeString(toChars(""));
    strings[136] = decodeString(toChars(""));
    strings[137] = decodeString(toChars(""));
    strings[138] = decodeString(toChars(""));
    strings[139] = decodeString(toChars(""));
    strings[140] = decodeString(toChars(""));
    strings[141] = decodeString(toChars(""));
    strings[142] = decodeString(toChars(""));
    strings[143] = decodeString(toChars(""));
    strings[144] = decodeString(toChars(""));
    strings[145] = decodeString(toChars(""));
    strings[146] = decodeString(toChars(""));
    strings[147] = decodeString(toChars(""));
    strings[148] = decodeString(toChars(""));
    strings[149] = decodeString(toChars(""));
    strings[150] = decodeString(toChars(""));
    strings[151] = decodeString(toChars(""));
    strings[152] = decodeString(toChars(""));
    strings[153] = decodeString(toChars(""));
    strings[154] = decodeString(toChars(""));
    strings[155] = decodeString(toChars(""));
    strings[156] = decodeString(toChars(""));
    strings[157] = decodeString(toChars(""));
    strings[158] = decodeString(toChars(""));
    strings[159] = decodeString(toChars(""));
    strings[160] = decodeString(toChars(""));
    strings[161] = decodeString(toChars(""));
    strings[162] = decodeString(toChars(""));
    strings[163] = decodeString(toChars(""));
    strings[164] = decodeString(toChars(""));
    strings[165] = decodeString(toChars(""));
    strings[166] = decodeString(toChars(""));
    strings[167] = decodeString(toChars(""));
    strings[168] = decodeString(toChars(""));
    strings[169] = decodeString(toChars(""));
    strings[170] = decodeString(toChars(""));
    strings[171] = decodeString(toChars(""));
    strings[172] = decodeString(toChars(""));
    strings[173] = decodeString(toChars(""));
    strings[174] = decodeString(toChars(""));
    strings[175] = decodeString(toChars(""));
    strings[176] = decodeString(toChars(""));
    strings[177] = decodeString(toChars(""));
    strings[178] = decodeString(toChars(""));
    strings[179] = decodeString(toChars(""));
    strings[180] = decodeString(toChars(""));
    strings[181] = decodeString(toChars(""));
    strings[182] = decodeString(toChars(""));
    strings[183] = decodeString(toChars(""));
    strings[184] = decodeString(toChars(""));
    strings[185] = decodeString(toChars(""));
    strings[186] = decodeString(toChars(""));
    strings[187] = decodeString(toChars(""));
    strings[188] = decodeString(toChars(""));
    strings[189] = decodeString(toChars(""));
    strings[190] = decodeString(toChars(""));
    strings[191] = decodeString(toChars(""));
    strings[192] = decodeString(toChars(""));
    strings[193] = decodeString(toChars(""));
    strings[194] = decodeString(toChars(""));
    strings[195] = decodeString(toChars(""));
    strings[196] = decodeString(toChars(""));
    strings[197] = decodeString(toChars(""));
    strings[198] = decodeString(toChars(""));
    strings[199] = decodeString(toChars(""));
    strings[200] = decodeString(toChars(""));
    strings[201] = decodeString(toChars(""));
    strings[202] = decodeString(toChars(""));
    strings[203] = decodeString(toChars(""));
    stringTable = strings;
    final String propertyName = decodeString(toChars(""));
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
    closePending = false;
    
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
    SwingUtilities.invokeLater(new MessageLaterTask(this, msg, title));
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
  public PlayerWindow createWindow(final Object mediaClass) {
    final PlayerWindow window = new PlayerWindow();
    
    if (!isEmbedded()) {
      try {
        window.setIconImage(
            new ImageIcon(this.getClass().getResource(stringTable[4])).getImage());
      } catch (Throwable t) {
        t.printStackTrace();
      }
      window.setTitle(messages.getString(stringTable[3]));
  
      window.setJMenuBar(createMenuBar(mediaClass, window));
        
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
          holderClass == null ? (holderClass = ElriVoApp.loadClass2(stringTable[197])) : holderClass).invoke(controlledPlayer, new Object[] { null });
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
        final String type = url.openConnection().getContentType();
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
    final Thread saver = (Thread)callMethod(player, 
        stringTable[169]);
    if (saver != null) {
      try {
        saver.join(2000);
        if (saver.isAlive()) {
          saver.interrupt();
          saver.join(1000);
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
    if (activationPending && closePending) {
      activationPending = false;
      closePending = false;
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
  
  public void onWindowClose(final net.roydesign.mpa event) {
    this.closePending = true;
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
  
      mpa(createMenuBar((Object)null, (PlayerWindow)null));
          
      mpe().addActionListener(new AboutItemListener(this));
      mpi().addActionListener(new PrefsItemListener(this));
      
    } catch (Throwable t) {
      t.printStackTrace();
    }
    
    this.resetTimer = new Timer(statusDelayMs, this);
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
  
    pasteAction = new PasteAction(this, messages.getString(stringTable[110]), 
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
    windowList.remove(mainWindow);
  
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
      System.err.println(stringTable[75] + laf.getClass() + stringTable[69]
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
      while (Character.isDigit(ch[n])) {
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
    
  static Timer idleTimerOf(final ElriVoApp instance) {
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
