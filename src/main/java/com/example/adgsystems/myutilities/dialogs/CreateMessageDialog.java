/*
 * Shows a titled message in an AlertDialog. Its only button is labelled with the ui_accept string
 * and has no listener, so pressing it just dismisses the dialog.
 */
package com.example.adgsystems.myutilities.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.example.adgsystems.myutilities.R;

public class CreateMessageDialog {

    /**
     * Shows a message with one button that closes it.
     */
    public static void create(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ui_accept), null)
                .show();
    }
}
