// Stand-in for the spots progress dialog library (not served by any registry): only the members this app calls.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context) {
        super(context);
        setMessage("Loading...");
        setCancelable(false);
    }
}
