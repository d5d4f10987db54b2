/*
 * Plays media held in memory. open decodes bytes of one kind into the shared view image, an audio
 * Clip or a list of JPEG frames, and showMedia lays the result into the centre and side panels and
 * may start it. Playback runs on a worker thread that advances frames or polls the clip, handing
 * image and label updates to the Swing event thread. stop and close end the worker through the
 * volatile playing flag and an interrupt. Menu items bound through the set...Item methods drive
 * itemStateChanged, which reapplies the view options and full screen. attachTo must come before
 * showWindow, and open before showMedia.
 */
package com.elrivo.player;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The player: shows a PNG image, plays WAV audio through Java Sound and
 * Motion-JPEG video (a plain stream of JPEG frames) frame by frame, in the
 * panels of the window it is attached to. The app drives it by method names.
 */
public class MediaHandler implements ItemListener {
    /** Media kinds. */
    static final int IMAGE = 0;
    static final int AUDIO = 1;
    static final int VIDEO = 2;

    /** Keys of the properties that come with pending data. */
    static final String NAME = "name";
    static final String LOCATION = "location";

    /** The time between two video frames, in ms. */
    static final int FRAME_DELAY_MS = 100;

    private final ElriVoApp app;
    /**
     * Shared with the app through getStateMap. Each value that is an Action receives the status
     * text in status; every other entry is listed by showInfoPanel.
     */
    private final Map stateMap = new HashMap();
    /**
     * Keeps insertion order, so the info panel lists bytes first, then the size, seconds or frame
     * count.
     */
    private final Map metrics = new LinkedHashMap();
    private final JPanel rootPanel = new JPanel(new BorderLayout());
    private final CenterPanel centerPanel;
    private final JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JPanel sidePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JPanel controlsPanel = new JPanel(new BorderLayout());
    private final JButton playButton = new JButton("Play");
    private final JLabel positionLabel = new JLabel();
    private final ImagePanel view;

    /**
     * Null until attachTo; showMedia, showWindow, dispose and itemStateChanged check for that.
     */
    private PlayerWindow frame;
    private AbstractButton fullScreenItem;
    private AbstractButton fitItem;
    private AbstractButton angledItem;
    private AbstractButton linearItem;
    private AbstractButton particleFirstItem;
    /**
     * Set by setPendingData and cleared by the first getPendingData.
     */
    private Map pendingData;

    private String location;
    private int kind;
    /**
     * Raw JPEG bytes per frame; null when no video is open, as close sets it.
     */
    private List<byte[]> frames;
    private int frameIndex;
    private Clip clip;
    /**
     * Volatile because the event thread clears it in stop while the worker reads it in its loop,
     * and the worker clears it when it ends.
     */
    private volatile boolean playing;
    /**
     * The latest playback thread; each play starts a new one.
     */
    private Thread worker;

    public MediaHandler(ElriVoApp app) {
        this.app = app;
        centerPanel = new CenterPanel(app);
        view = new ImagePanel(app, new ImageIcon());
        view.setOpaque(false);
        controlsPanel.add(sidePanel, BorderLayout.WEST);
        controlsPanel.add(southPanel, BorderLayout.EAST);
        rootPanel.add(centerPanel, BorderLayout.CENTER);
        rootPanel.add(controlsPanel, BorderLayout.SOUTH);
        // One button toggles between play and stop, and its text follows in play and runPlayback.
        playButton.addActionListener(e -> {
            if (playing) {
                stop();
            } else {
                play();
            }
        });
    }

    /** The kind of media that a name's extension gives. */
    static int kindOf(String name) throws IOException {
        // Lowercased, so an upper-case extension also matches. Image, audio and video extensions
        // are tried in that order, and a name matching none throws.
        final String lower = name.toLowerCase();
        if (lower.endsWith(ElriVoApp.imageExtension)) {
            return IMAGE;
        }
        if (lower.endsWith(ElriVoApp.audioExtension)) {
            return AUDIO;
        }
        if (lower.endsWith(ElriVoApp.videoExtension)) {
            return VIDEO;
        }
        throw new IOException("Unknown media type");
    }

    /**
     * Reads the media; any earlier media is closed. Throws when the data is
     * not of the kind. Call showMedia to show and start it.
     */
    public void open(byte[] data, int kind, String location) throws IOException {
        // Stops any playback and releases the previous clip before the new data is read.
        close();
        // No metric from the previous media remains, and "bytes" always comes first.
        metrics.clear();
        metrics.put("bytes", Integer.valueOf(data.length));
        if (kind == IMAGE) {
            // ImageIO.read returns null when no reader recognises the bytes, which is turned into
            // an error here.
            final BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                throw new IOException("Not an image");
            }
            view.setImage(image);
            metrics.put("width", Integer.valueOf(image.getWidth()));
            metrics.put("height", Integer.valueOf(image.getHeight()));
        } else if (kind == AUDIO) {
            // Line and format errors from Java Sound are wrapped into IOException, so callers
            // handle one type. The clip is kept only once it has opened.
            try {
                final Clip opened = AudioSystem.getClip();
                opened.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
                clip = opened;
            } catch (Exception ex) {
                throw new IOException(ex.getMessage(), ex);
            }
            // Length in microseconds over 1e6 gives seconds, e.g. 2,500,000 becomes 2.5.
            metrics.put("seconds", Double.valueOf(clip.getMicrosecondLength() / 1e6));
        } else {
            // Any kind other than IMAGE or AUDIO is read as video.
            frames = splitFrames(data);
            // Only the first frame is decoded now; later frames are decoded during playback, so
            // only their raw bytes are held.
            final BufferedImage first = frames.isEmpty() ? null : decodeFrame(0);
            if (first == null) {
                throw new IOException("Not a Motion-JPEG stream");
            }
            view.setImage(first);
            metrics.put("frames", Integer.valueOf(frames.size()));
        }
        // Kind and location are recorded only once the data has been read without error.
        this.kind = kind;
        this.location = location;
    }

    /** Splits a plain stream of JPEG frames at the start and end markers. */
    static List<byte[]> splitFrames(byte[] data) {
        final List<byte[]> result = new ArrayList<>();
        int start = -1;
        // Stops one byte short, so data[i + 1] exists. Each pair forms a big-endian marker, e.g.
        // bytes FF D8 give 0xffd8.
        for (int i = 0; i + 1 < data.length; i++) {
            final int marker = ((data[i] & 0xff) << 8) | (data[i + 1] & 0xff);
            // A start marker opens a frame only when none is open, so a second start marker inside
            // a frame is kept as data.
            if (start < 0 && marker == 0xffd8) {
                start = i;
            } else if (start >= 0 && marker == 0xffd9) {
                // The frame runs from the start marker through both bytes of the end marker: a
                // start at 0 and an end at 10 give 12 bytes.
                final byte[] frameData = new byte[i + 2 - start];
                System.arraycopy(data, start, frameData, 0, frameData.length);
                result.add(frameData);
                start = -1;
                // Skips the D9 byte so it cannot pair with the next byte as a marker. Bytes before
                // a start marker and an unterminated last frame are dropped.
                i++;
            }
        }
        return result;
    }

    /**
     * Null on a read error or undecodable bytes; open turns that into an error for the first
     * frame, and runPlayback keeps the previous image.
     */
    private BufferedImage decodeFrame(int index) {
        try {
            return ImageIO.read(new ByteArrayInputStream(frames.get(index)));
        } catch (IOException ex) {
            return null;
        }
    }

    /** Shows the opened media in the panels and starts it, unless "particle first" is on. */
    public void showMedia() {
        // Clears what the panels showed before, such as the start screen or earlier media.
        centerPanel.removeAll();
        sidePanel.removeAll();
        if (kind == AUDIO) {
            // Audio has no picture, so its name is shown in the centre instead.
            centerPanel.add(new JLabel(getName(), SwingConstants.CENTER), BorderLayout.CENTER);
        } else {
            centerPanel.add(view, BorderLayout.CENTER);
        }
        // Only timed media get the play button and position label.
        if (kind != IMAGE) {
            sidePanel.add(playButton);
            sidePanel.add(positionLabel);
        }
        // Applies the current fit, turn and smoothing items to the view before it shows.
        applyView();
        updatePosition();
        if (frame != null) {
            frame.setTitle(getName());
        }
        refresh();
        // An unbound or unselected "particle first" item lets playback start at once; a selected
        // one leaves it paused.
        if (kind != IMAGE && !isSelected(particleFirstItem)) {
            play();
        }
        // play sets playing before it returns, so the text tells whether playback started.
        status((playing ? "Playing " : "Showing ") + getName());
    }

    /** Starts or resumes the audio or video from where it stands. */
    public void play() {
        // Does nothing for an image, with nothing opened, or while already playing, so no second
        // worker doubles the advance.
        if (kind == IMAGE || location == null || playing) {
            return;
        }
        if (kind == AUDIO) {
            // A clip that played to its end is rewound, so Play starts it over.
            if (clip.getFramePosition() >= clip.getFrameLength()) {
                clip.setFramePosition(0);
            }
            clip.start();
        } else if (frameIndex >= frames.size() - 1) {
            frameIndex = 0;
        }
        // Set before the worker starts, so its loop runs at least once.
        playing = true;
        playButton.setText("Pause");
        worker = new Thread(this::runPlayback, "MediaPlayer");
        worker.start();
    }

    /**
     * The loop ends when stop clears playing or interrupts a sleep, when the video reaches its
     * last frame, or when the clip has stopped at its end.
     */
    private void runPlayback() {
        try {
            while (playing) {
                if (kind == VIDEO) {
                    // Sleeps before each step, giving one frame per 100 ms, about 10 frames a
                    // second.
                    Thread.sleep(FRAME_DELAY_MS);
                    if (frameIndex + 1 >= frames.size()) {
                        break;
                    }
                    // Decoding happens on this worker thread; only the image handoff goes through
                    // the event thread.
                    final BufferedImage next = decodeFrame(frameIndex + 1);
                    // The index advances even when a frame does not decode, so a bad frame is
                    // skipped while the previous image stays.
                    frameIndex++;
                    if (next != null) {
                        SwingUtilities.invokeLater(() -> view.setImage(next));
                    }
                } else {
                    // The clip plays by itself; every 200 ms the loop only refreshes the label and
                    // checks for the end.
                    Thread.sleep(200);
                    if (!clip.isRunning() && clip.getFramePosition() >= clip.getFrameLength()) {
                        break;
                    }
                }
                SwingUtilities.invokeLater(this::updatePosition);
            }
        } catch (InterruptedException ex) {
            // stopped
        }
        // Cleared at the end, so the next play is not blocked; the button and label are reset on
        // the event thread.
        playing = false;
        SwingUtilities.invokeLater(() -> {
            playButton.setText("Play");
            updatePosition();
        });
    }

    private void updatePosition() {
        if (kind == VIDEO && frames != null) {
            // Zero-based index, one-based text: index 0 of 12 shows "Frame 1 / 12".
            positionLabel.setText("Frame " + (frameIndex + 1) + " / " + frames.size());
        } else if (kind == AUDIO && clip != null) {
            // Microseconds shown as seconds to one decimal, e.g. 1,200,000 of 3,000,000 gives "1.2
            // / 3.0 s".
            positionLabel.setText(String.format("%.1f / %.1f s",
                    clip.getMicrosecondPosition() / 1e6, clip.getMicrosecondLength() / 1e6));
        }
    }

    /** The position: the frame of a video, the microsecond of an audio. */
    public long getPosition() {
        // Units differ by kind; for an image this gives frameIndex, which close resets to 0.
        return kind == AUDIO && clip != null ? clip.getMicrosecondPosition() : frameIndex;
    }

    private String getName() {
        return location == null ? "" : location.substring(location.lastIndexOf('/') + 1);
    }

    /**
     * Sends the text as the command of an ActionEvent to each Action in the state map; other
     * values are skipped.
     */
    private void status(String text) {
        for (Object value : stateMap.values()) {
            if (value instanceof Action) {
                ((Action) value).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text));
            }
        }
    }

    public JPanel getCenterPanel() {
        return centerPanel;
    }

    public JPanel getSouthPanel() {
        return southPanel;
    }

    public JPanel getSidePanel() {
        return sidePanel;
    }

    public JPanel getRootPanel() {
        return rootPanel;
    }

    /** Closes the media and empties the panels, for the start screen. */
    public void resetUi() {
        // Unlike close, this also drops the location, so isLoaded turns false, and it empties the
        // south panel as well.
        close();
        location = null;
        centerPanel.removeAll();
        southPanel.removeAll();
        sidePanel.removeAll();
        // A plain background stops the centre panel from painting the source image.
        centerPanel.setPlainBackground(Boolean.TRUE);
        // Shows the controls again in case toggleControls hid them.
        controlsPanel.setVisible(true);
    }

    /** Shows the image, or clears it with null. */
    public void setImage(Image image) {
        view.setImage(image);
    }

    public Map getStateMap() {
        return stateMap;
    }

    /** The action for the player's info panel, offered on the centre panel's popup menu. */
    public void setPreferencesAction(Action action) {
        // Each call builds a new menu that replaces the previous popup.
        final JPopupMenu menu = new JPopupMenu();
        menu.add(action);
        centerPanel.setComponentPopupMenu(menu);
    }

    public void showWindow() {
        // Packs and centres on the screen only when the window is hidden, so a visible window
        // keeps its size and place.
        if (frame != null && !frame.isVisible()) {
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        }
    }

    public PlayerWindow getFrame() {
        return frame;
    }

    public void attachTo(PlayerWindow window) {
        // The panel tree moves into the window's content pane, and validate lays it out.
        frame = window;
        window.getContentPane().add(rootPanel, BorderLayout.CENTER);
        window.validate();
    }

    public void refresh() {
        rootPanel.revalidate();
        rootPanel.repaint();
    }

    public boolean isLoaded() {
        return location != null;
    }

    public String getMediaLocation() {
        return location;
    }

    /**
     * Null with no location or one that is not a URL; a file URL gives an empty host.
     */
    public String getHost() {
        try {
            return new URL(location).getHost();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The live map, not a copy: open clears and refills it.
     */
    public Map getMetrics() {
        return metrics;
    }

    /** Stops the playback, keeping the position. */
    public void stop() {
        // Clearing playing ends the worker loop after its current step, and the interrupt wakes it
        // from a sleep. Stopping the clip keeps its position, so play resumes there.
        playing = false;
        if (clip != null) {
            clip.stop();
        }
        if (worker != null) {
            worker.interrupt();
        }
    }

    /** Stops and releases the media. */
    public void close() {
        // Stops, then releases the clip and drops the frames; the location is kept, and resetUi
        // clears it.
        stop();
        if (clip != null) {
            clip.close();
            clip = null;
        }
        frames = null;
        frameIndex = 0;
        view.setImage(null);
    }

    public void dispose() {
        if (frame != null) {
            frame.dispose();
        }
    }

    public Thread getWorkerThread() {
        return worker;
    }

    private JTextComponent focusedText() {
        // The permanent focus owner stays on the text field while a menu holds temporary focus, so
        // menu commands still reach it.
        final Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        return focused instanceof JTextComponent ? (JTextComponent) focused : null;
    }

    /** Cuts the focused text; media can't be cut, so its location is copied. */
    public void cut() {
        final JTextComponent text = focusedText();
        if (text != null) {
            text.cut();
        } else {
            // Media cannot be removed, so cut falls back to copying the location.
            copy();
        }
    }

    /** Copies the focused text, or the location of the media. */
    public void copy() {
        final JTextComponent text = focusedText();
        if (text != null) {
            text.copy();
        } else if (location != null) {
            // Null owner: no notice is wanted when the clipboard is overwritten.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(location), null);
        }
    }

    /** Pastes into the focused text, or plays the location on the clipboard. */
    public void paste() {
        final JTextComponent text = focusedText();
        if (text != null) {
            text.paste();
            return;
        }
        final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            // Clipboard text is trimmed, and blank text is ignored. A missing string flavor or a
            // busy clipboard throws and is swallowed below.
            final String pasted = (String) clipboard.getData(DataFlavor.stringFlavor);
            if (pasted != null && pasted.trim().length() > 0) {
                app.openLocation(pasted.trim());
            }
        } catch (Exception ex) {
            // nothing to paste
        }
    }

    public void selectAll() {
        final JTextComponent text = focusedText();
        if (text != null) {
            text.selectAll();
        }
    }

    public void toggleFullScreen() {
        if (fullScreenItem != null) {
            // Flipping the selection fires itemStateChanged on a bound item, which switches full
            // screen there.
            fullScreenItem.setSelected(!fullScreenItem.isSelected());
        }
    }

    /** Shows or hides the controls below the media. */
    public void toggleControls() {
        controlsPanel.setVisible(!controlsPanel.isVisible());
        refresh();
    }

    /** The info panel: the location, the metrics and the state of the player. */
    public void showInfoPanel() {
        final StringBuilder text = new StringBuilder();
        text.append("Location: ").append(location == null ? "-" : location).append('\n');
        text.append("Host: ").append(getHost() == null ? "-" : getHost()).append('\n');
        // Entries print as key=value, e.g. "bytes=2048".
        for (Object entry : metrics.entrySet()) {
            text.append(entry).append('\n');
        }
        for (Object entry : stateMap.entrySet()) {
            // Actions are skipped because they receive status text and do not hold state.
            if (!(((Map.Entry) entry).getValue() instanceof Action)) {
                text.append(entry).append('\n');
            }
        }
        final JTextArea area = new JTextArea(text.toString(), 10, 40);
        area.setEditable(false);
        // createDialog gives a modal dialog; it is made modeless below, so the player keeps
        // working while it is open.
        final JDialog dialog = new JOptionPane(new JScrollPane(area), JOptionPane.INFORMATION_MESSAGE)
                .createDialog(frame, "Info");
        dialog.setModal(false);
        dialog.setVisible(true);
    }

    public void setFullScreenItem(AbstractButton item) {
        fullScreenItem = bind(item);
    }

    public void setFitToWindowItem(AbstractButton item) {
        fitItem = bind(item);
    }

    public void setAngledItem(AbstractButton item) {
        angledItem = bind(item);
    }

    public void setLinearItem(AbstractButton item) {
        linearItem = bind(item);
    }

    public void setParticleFirstItem(AbstractButton item) {
        particleFirstItem = bind(item);
    }

    private AbstractButton bind(AbstractButton item) {
        // Removing first means binding the same item twice does not register this listener twice
        // and handle each change twice.
        item.removeItemListener(this);
        item.addItemListener(this);
        return item;
    }

    /**
     * A null item counts as unselected, so options work before the menus are bound.
     */
    private static boolean isSelected(AbstractButton item) {
        return item != null && item.isSelected();
    }

    public void itemStateChanged(ItemEvent e) {
        // Full screen goes through the window's screen device, and null leaves full screen. Every
        // item change also reapplies the view options.
        if (e.getSource() == fullScreenItem && frame != null) {
            frame.getGraphicsConfiguration().getDevice()
                    .setFullScreenWindow(fullScreenItem.isSelected() ? frame : null);
        }
        applyView();
    }

    private void applyView() {
        view.setView(isSelected(fitItem), isSelected(angledItem), isSelected(linearItem));
    }

    /** The data and properties that a load hands over: taken once. */
    public Map getPendingData() {
        // Read once: a second call returns null until setPendingData runs again.
        final Map data = pendingData;
        pendingData = null;
        return data;
    }

    public void setPendingData(byte[] data, Properties properties) {
        // An immutable one-entry map whose key is the data array and whose value is the
        // properties.
        pendingData = Collections.singletonMap(data, properties);
    }

    /** What still runs, or null: the media while it plays. */
    public Object getPendingOperation() {
        // A text only while playing; null otherwise.
        return playing ? "Playing " + getName() : null;
    }

    public void finishPendingOperation() {
        stop();
    }

    /**
     * The start screen: the file button chooses a file whose location goes to
     * the listener, the URL button asks for a location.
     */
    public void installStartButtons(String lastName, JButton fileButton, JButton urlButton,
            ActionListener listener) {
        fileButton.addActionListener(e -> {
            // A modal load dialog, so setVisible blocks until the user chooses or cancels, and the
            // app serves as the file name filter.
            final FileDialog dialog = new FileDialog(frame, fileButton.getText(), FileDialog.LOAD);
            dialog.setFilenameFilter(app);
            dialog.setVisible(true);
            // getFile is null on cancel. A chosen file reaches the listener as its file URI string
            // in the action command.
            if (dialog.getFile() != null) {
                listener.actionPerformed(new ActionEvent(fileButton, ActionEvent.ACTION_PERFORMED,
                        new File(dialog.getDirectory(), dialog.getFile()).toURI().toString()));
            }
        });
        urlButton.addActionListener(e -> app.openLocation(null));
        centerPanel.removeAll();
        // The last name, when given, is the only content of the centre panel.
        if (lastName != null) {
            centerPanel.add(new JLabel(lastName, SwingConstants.CENTER), BorderLayout.CENTER);
        }
        // the app puts the buttons in the side and south panels next: lay them out after that
        SwingUtilities.invokeLater(() -> {
            rootPanel.revalidate();
            rootPanel.repaint();
        });
    }
}
