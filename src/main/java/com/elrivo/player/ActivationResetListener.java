/*
 * On each action event, calls a reflected method on the app's current main window with the single
 * argument false, undoing an earlier raise.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

/** Takes the current window off the top again after it was raised. */
class ActivationResetListener implements ActionListener {
    private final ElriVoApp owner;
    private final Method method;

    ActivationResetListener(ElriVoApp owner, Method method) {
        this.owner = owner;
        this.method = method;
    }

    public void actionPerformed(ActionEvent e) {
        // With no current window there is nothing to reset.
        if (owner.mainWindow == null) {
            return;
        }
        try {
            // Any reflection failure, such as a wrong signature or a throwing target, is printed
            // and not passed on to the event thread.
            method.invoke(owner.mainWindow, new Object[] { Boolean.FALSE });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
