package ding.ding.school.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The modal spinner shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
        setCancelable(false);
    }

    /**
     * Shows the spinner unless it is already up or the screen is closing.
     */
    public void display() {
        if (isShowing()) {
            return;
        }
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        show();
    }
}
