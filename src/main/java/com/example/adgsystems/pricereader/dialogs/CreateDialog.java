/*
 * Shows an AlertDialog with an icon, title and message. Its single accept button has no listener,
 * so it only dismisses the dialog. The icon is a drawable resource id.
 */
package com.example.adgsystems.pricereader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.example.adgsystems.pricereader.R;

public class CreateDialog {

    /**
     * Muestra un mensaje con icono y un botón que lo cierra.
     */
    public static void Message(Activity activity, String title, String message, int iconRes) {
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ui_accept), null)
                .show();
    }
}
