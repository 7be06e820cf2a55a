/*
 * Asks for a remark in a centred dialog with a title, and hands the typed text to toConfirm(),
 * which each subclass must supply. Any button tap closes the dialog first; cancel then calls
 * toRefause(), an empty hook. display() sets the window to four fifths of the screen width and the
 * height to two thirds of that width.
 */
package ding.ding.school.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.utils.MyLog;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 扣分
 */
public abstract class CutPointDialog extends Dialog implements View.OnClickListener {
    private String message;
    EditText mRemarkEt;

    public CutPointDialog(Context context, String title) {
        super(context, R.style.dialog);
        init(title);
    }

    private void init(String title) {
        setContentView(R.layout.dialog_cutpoint);
        TextView callbtn = findViewById(R.id.callbtn);
        mRemarkEt = findViewById(R.id.message);
        TextView title_tv = findViewById(R.id.title_tv);

        title_tv.setText(title);

        callbtn.setOnClickListener(this);
        findViewById(R.id.cancelbtn).setOnClickListener(this);

    }

    public void display() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = DensityUtils.getScreenW(getContext());
        lp.width = width * 4 / 5;
        // For a 1080-pixel screen: width 864, height 864 * 2 / 3 = 576.
        lp.height = lp.width * 2 / 3;

        dialogWindow.setAttributes(lp);
        super.show();
    }

    public void dismiss() {
        super.dismiss();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        MyLog.i("onClick", "onClickonClickonClick");
        dismiss();
        switch (v.getId()) {
            case R.id.cancelbtn:
                toRefause();
                break;
            case R.id.callbtn:
                // The EditText keeps its text after dismiss(), so reading it here still gets the
                // remark, which may be empty.
                toConfirm(mRemarkEt.getText().toString());
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing unless overridden.
     */
    public void toRefause() {
    }

    public abstract void toConfirm(String text);
}
