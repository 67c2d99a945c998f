package android.support.v7.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Replacement for the support library's alert-dialog builder under the short name the code uses:
 * a(title), b(message), a(text, listener) for the positive button, b(text, listener) for the
 * negative one, and b() to create the dialog, all handed on to the framework's builder.
 */
public class p extends AlertDialog.Builder {

    public p(Context context) {
        super(context);
    }

    public p(Context context, int theme) {
        super(context, theme);
    }

    public void a(CharSequence title) {
        setTitle(title);
    }

    public void b(CharSequence message) {
        setMessage(message);
    }

    public void a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public Dialog b() {
        return create();
    }
}
