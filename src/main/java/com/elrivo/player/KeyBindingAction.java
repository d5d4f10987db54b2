/*
 * Swing action that, when fired, has the owning app paste text; each instance also stores its key
 * stroke under a property key that the static block builds once per class load.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class KeyBindingAction extends AbstractAction {
    private final ElriVoApp app;
    private static String keyStrokeKey;

    static {
        // Each character is XORed with one of five keys, picked by its index modulo 5, and the
        // result is interned as the property key.
        char[] chars = "zn)IA^\u007f+XBIF/U".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        keyStrokeKey = new String(chars).intern();
    }
    
    public KeyBindingAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        // This relies on the static block having run, which class initialization ensures before
        // any constructor.
        putValue(keyStrokeKey, keyBinding);
    }
    
    public void actionPerformed(ActionEvent e) {
        app.pasteText();
    }
}
