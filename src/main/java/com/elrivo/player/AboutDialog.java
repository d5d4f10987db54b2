/*
 * Builds the About dialog from the about.xml resource beside the class and binds its named labels
 * to the public fields. It then appends the package's implementation version and the build number
 * to those labels. Call setParentWindow after construction to place the dialog.
 */
package com.elrivo.player;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The About dialog, laid out from an XML resource; its named labels are bound to the fields. */
public class AboutDialog extends JDialog {
    /**
     * Filled by bindComponents from the panel's labels and null until then, so binding must come
     * before the text lines below use them.
     */
    public JLabel versionLabel;
    public JLabel buildLabel;

    public AboutDialog() {
        final JPanel panel = ElriVoApp.loadPanelFromXml(AboutDialog.class.getResourceAsStream("about.xml"));
        setContentPane(panel);
        ElriVoApp.bindComponents(panel, this);
        setTitle(ElriVoApp.instance().messages.getString("about.title"));
        // The label's own text from the XML is the prefix, and the version is read from the
        // package's manifest entry.
        versionLabel.setText(versionLabel.getText() + " "
                + ElriVoApp.class.getPackage().getImplementationVersion());
        buildLabel.setText(buildLabel.getText() + " " + ElriVoApp.getBuildNumber());
        // Packs after the label texts have grown, so the dialog fits them.
        pack();
    }

    public void setParentWindow(Window parent) {
        setLocationRelativeTo(parent);
    }
}
