package cn.obnotra.iov.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A progress dialog that the user can't cancel, shown while a request blocks the screen. */
public class BlockDialog extends Dialog {

    public BlockDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
