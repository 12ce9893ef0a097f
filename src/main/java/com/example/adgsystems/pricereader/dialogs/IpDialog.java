/*
 * Shows an AlertDialog that lets the user view and change the stored IP. onCreateDialog builds the
 * dialog and fills the field from GlobalSettingsCrud. onStart then replaces the button handlers so
 * that empty input keeps the dialog open. A valid entry is saved through GlobalSettingsCrud.setIp
 * and reported in a Snackbar, and the optional runnable runs after it only when the Wi-Fi check
 * passes.
 */
package com.example.adgsystems.pricereader.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.adgsystems.myutilities.connection.Connection;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;

public class IpDialog extends DialogFragment {

    //region ATRIBUTOS
    public View view;
    /**
     * The Activity's content view, so Snackbars stay visible after the dialog is dismissed.
     */
    public View viewForSnackbar;

    public EditText editText;

    public AlertDialog.Builder builder;

    /**
     * Optional callback set by the caller; it runs after a save only when the Wi-Fi check passes.
     */
    public Runnable runnable;

    public Button accept;
    public Button cancel;
//endregion

    //region METODOS PUBLICOS
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        viewForSnackbar = getActivity().findViewById(android.R.id.content);

        builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.ui_ip_title))
                .setPositiveButton(getString(R.string.ui_accept), new DialogInterface.OnClickListener()
                {
                    // Empty listeners still make AlertDialog create the buttons; their real
                    // handlers are set in onStart.
                    public void onClick(DialogInterface dialog, int whichButton)
                    {

                    }
                })
                .setNegativeButton(getString(R.string.ui_cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {

                    }
                });

        view = getActivity().getLayoutInflater().inflate(R.layout.edittext_layout, getActivity().findViewById(R.id.editText_layout));
        editText = view.findViewById(R.id.editText);

        // Must run after editText is found, because it writes into that field.
        SetIp();

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onStart() {

        // super.onStart shows the dialog, and getButton returns the buttons only after that, so
        // this call must come first.
        super.onStart();

        // Setting each button's own click listener replaces the default handler, which would
        // dismiss the dialog on every press.
        accept = ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        cancel = ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);

        //region SETUP ACCEPT
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input made only of whitespace counts as empty, shows the invalid IP message and
                // leaves the dialog open.
                if(editText.getText().toString().trim().matches("")) {

                    Snackbar.make(viewForSnackbar, getActivity().getString(R.string.ui_invalid_ip_message), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();

                } else {

                    // The trimmed text is what gets saved, so surrounding spaces never reach the
                    // database.
                    GlobalSettingsCrud.setIp(getActivity(), editText.getText().toString().trim());

                    Snackbar.make(viewForSnackbar, "Nueva IP: " + editText.getText().toString().trim(), Snackbar.LENGTH_LONG).setAction("Action", null).show();

                    // The IP is saved even without Wi-Fi; only the runnable is skipped.
                    if(Connection.checkWifiState(getActivity())) {

                        if(runnable != null) {
                            runnable.run();
                        }
                    }

                    // Dismisses after any non-empty entry, whatever the Wi-Fi state.
                    dismiss();
                }
            }
        });
        //endregion

        //region SETUP CANCEL
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        //endregion

    }

    public void SetIp(){

        editText.setText(GlobalSettingsCrud.getIp(getActivity()));
    }
    //endregion
}
