/*
 * Shows one HTML page in a scrolling, non-editable editor pane inside a 480x360 dialog centred on
 * its owner. The location is first tried as a URL and, failing that, as a resource path relative
 * to this class. When the page cannot be loaded, a short HTML note naming the location is shown
 * instead.
 */
package com.elrivo.player;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * An HTML page in a dialog. A location that is not a URL names a page that
 * ships with the program.
 */
public class InfoDialog extends JDialog {
    private final JEditorPane page = new JEditorPane();

    public InfoDialog(Frame owner, String location, String title) {
        super(owner, title);
        page.setEditable(false);
        try {
            URL url;
            try {
                // A string with no protocol, such as a bare file name, is not a URL and throws,
                // which falls through to the resource lookup.
                url = new URL(location);
            } catch (MalformedURLException ex) {
                // Without a leading slash the name resolves in this class's package, and an
                // unknown name gives null.
                url = InfoDialog.class.getResource(location);
            }
            // A null URL or a page that fails to read ends in the catch below.
            page.setPage(url);
        } catch (IOException | RuntimeException ex) {
            // The content type is set before the text, so the pane renders the fallback note as
            // HTML.
            page.setContentType("text/html");
            page.setText("<html><body><p>No information at " + location + "</p></body></html>");
        }
        getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
        setSize(new Dimension(480, 360));
        // With a null owner the dialog is centred on the screen.
        setLocationRelativeTo(owner);
    }

    public JEditorPane getPage() {
        return page;
    }
}
