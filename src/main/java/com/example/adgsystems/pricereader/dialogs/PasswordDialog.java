/*
 * Asks the user for a password in an AlertDialog and hands the trimmed entry to
 * PasswordApi.GetPassword together with the caller's runnable. The button handlers are replaced in
 * onStart, after the dialog is shown, so empty input shows a Snackbar and keeps the dialog open.
 * This class stores nothing itself.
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
import com.example.adgsystems.pricereader.data_access.api.PasswordApi;

public class PasswordDialog extends DialogFragment {

    //region ATRIBUTOS
    public View view;
    public View viewForSnackbar;

    public EditText editText;

    public AlertDialog.Builder builder;

    /**
     * Optional callback set by the caller and passed to PasswordApi.GetPassword unchanged; this
     * class never runs it.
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
                .setTitle(getString(R.string.login_pass))
                .setPositiveButton(getString(R.string.ui_accept), new DialogInterface.OnClickListener()
                {
                    // Empty listeners still make AlertDialog create the buttons, which onStart
                    // then rewires.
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

        view = getActivity().getLayoutInflater().inflate(R.layout.password_layout, getActivity().findViewById(R.id.passWord_layout));
        editText = view.findViewById(R.id.editText);

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onStart() {

        // The buttons can be fetched only after super.onStart has shown the dialog.
        super.onStart();

        // Overriding each button's click listener stops AlertDialog from dismissing on every
        // press.
        accept = ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        cancel = ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);

        //region SETUP ACCEPT
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input made only of whitespace shows the wrong-pass message and keeps the dialog
                // open.
                if(editText.getText().toString().trim().matches("")) {

                    Snackbar.make(viewForSnackbar, getActivity().getString(R.string.wrong_pass_message), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();

                } else {

                    // Without Wi-Fi the entry is dropped with no request and no message, but the
                    // dialog still closes.
                    if(Connection.checkWifiState(getActivity())){

                        PasswordApi.GetPassword(getActivity(), editText.getText().toString().trim(), runnable);

                    }

                    dismiss();
                }
            }
        });
        //endregion

        //region SETUP CANCEL
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only closes the dialog; nothing is sent.
                dismiss();
            }
        });
        //endregion

    }

    //endregion
}
