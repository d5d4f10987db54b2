/*
 * Swing transfer handler for one player window. It accepts drags of file lists and loads the first
 * dropped file through the app, with this window as the main window.
 */
package com.elrivo.player;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;

import javax.swing.TransferHandler;

/** Plays a file dropped onto a player window. */
public class FileDropHandler extends TransferHandler {
    private final ElriVoApp app;
    private final PlayerWindow window;

    public FileDropHandler(ElriVoApp app, PlayerWindow window) {
        this.app = app;
        this.window = window;
    }

    public boolean canImport(TransferSupport support) {
        // Only file lists are accepted, so dropped text or images are refused during the drag.
        return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    public boolean importData(TransferSupport support) {
        try {
            // Only the first file of the list is loaded; any further files are ignored.
            final List files = (List) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            if (files.isEmpty()) {
                return false;
            }
            // The drop target becomes the main window before loading, so the file opens in the
            // window it was dropped on.
            app.mainWindow = window;
            app.loadFile((File) files.get(0));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
