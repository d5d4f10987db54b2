/*
 * Runnable that, when run, shows a warning dialog with the stored message and title over the
 * owner's main window; building it captures the text so it can be run later.
 */
package com.elrivo.player;

import javax.swing.JOptionPane;

class MessageDialogTask implements Runnable {
    private final String message;
    private final String title;
    private final ElriVoApp owner;
    
    MessageDialogTask(ElriVoApp owner, String message, String title) {
        this.owner = owner;
        this.message = message;
        this.title = title;
    }

    public void run() {
        JOptionPane.showMessageDialog(
                owner.mainWindow,
                message,
                title,
                JOptionPane.WARNING_MESSAGE);
    }
}
