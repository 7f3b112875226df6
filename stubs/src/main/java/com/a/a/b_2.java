// Stand-in for the alert dialog library's dialog (shrunk name kept). It shows an
// android.app.AlertDialog with the given title, message, cancel button and up to two more buttons,
// and tells the listener which one was pressed; a pressed button closes the dialog.
package com.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    /** Dialog styles. */
    public enum b_3 {
        Alert
    }

    private final String title;
    private String message;
    private final String cancel;
    private final List<String> buttons = new ArrayList<>();
    private final Context context;
    private final f listener;
    private boolean cancelable = true;
    private AlertDialog dialog;

    public b_2(String title, String message, String cancel, String[] destructive, String[] others,
               Context context, b_3 style, f listener) {
        this.title = title;
        this.message = message;
        this.cancel = cancel;
        if (destructive != null) {
            for (String s : destructive) buttons.add(s);
        }
        if (others != null) {
            for (String s : others) buttons.add(s);
        }
        this.context = context;
        this.listener = listener;
    }

    /** Whether a touch outside or the back key closes the dialog. */
    public void a(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /** Replaces the message. */
    public void a(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    /** Shows the dialog. */
    public void e() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (buttons.size() > 0) {
            builder.setPositiveButton(buttons.get(0), click(0));
        }
        if (buttons.size() > 1) {
            builder.setNeutralButton(buttons.get(1), click(1));
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, click(-1));
        }
        dialog = builder.create();
        dialog.show();
    }

    /** Whether the dialog is showing. */
    public boolean f() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the dialog. */
    public void g() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private DialogInterface.OnClickListener click(final int position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) listener.a(b_2.this, position);
            }
        };
    }
}
