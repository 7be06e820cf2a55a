/*
 * Builds a centred confirm dialog with an optional title, a message, and a left and a right
 * button, all set up in the constructor through init(). display() sizes the window to four fifths
 * of the screen width before showing it. A right-button tap closes the dialog and passes the
 * message to toConfirm(), while a left-button tap goes to toRefause(); both are public hooks that
 * by default only dismiss, so a subclass overrides them to act.
 */
package ding.ding.school.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.utils.MyLog;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 普通对话框
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private String message;
    private String rightText; // 右侧按钮文字
    private boolean hasTitle;  // 是否有标题

    public CommonDialog(Context context, String title, String txt, boolean isCancelable, String cancelBtnText, String rightBtnText) {
        super(context, R.style.dialog);
        init(title, txt, isCancelable, cancelBtnText, rightBtnText);

    }

    public CommonDialog(Context context, String title, String txt, String cancelBtnText, String rightBtnText) {
        super(context, R.style.dialog);
        init(title, txt, true, cancelBtnText, rightBtnText);

    }

    public CommonDialog(Context context, String txt, String cancelBtnText, String rightBtnText) {
        // These shorter forms pass an empty title, which init() turns into a hidden title view.
        this(context, "", txt,true, cancelBtnText, rightBtnText);
    }
    public CommonDialog(Context context, String txt, boolean isCancelable, String cancelBtnText, String rightBtnText) {
        this(context, "", txt, isCancelable,cancelBtnText, rightBtnText);
    }

    private void init(String title, String txt, boolean isCancelable, String lefttext, String righttext) {
        // TextUtils.isEmpty is true for null as well as an empty string, so either one hides the
        // title.
        if (TextUtils.isEmpty(title)) {
            hasTitle = false;
        } else {
            hasTitle = true;
        }
        setContentView(R.layout.dialog_calltel);
        message = txt;

        TextView cancelBtn = findViewById(R.id.cancelbtn);
        TextView callbtn = findViewById(R.id.callbtn);
        TextView messagetext = findViewById(R.id.message);
        TextView title_tv = findViewById(R.id.title_tv);
        LinearLayout cancel_layout = findViewById(R.id.cancel_layout);

        messagetext.setText(message);

        messagetext.getLineCount();
        messagetext.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        if (hasTitle) {
            title_tv.setText(title);
        }else {
            title_tv.setVisibility(View.GONE);
        }

        // An empty left text hides the whole cancel area, not just the button.
        if (TextUtils.isEmpty(lefttext)) {
            cancel_layout.setVisibility(View.GONE);
        }
        cancelBtn.setText(lefttext);
        callbtn.setText(righttext);

        callbtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // setClickable(false) must come after setOnClickListener, which makes the view clickable
        // again; the button stays visible but greyed and inert.
        if (!isCancelable) {
            cancelBtn.setTextColor(getContext().getResources().getColor(R.color.text_color_gray_1));
            cancelBtn.setClickable(false);
        }
    }

    public void display() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = DensityUtils.getScreenW(getContext());
        // Integer maths: a 1080-pixel-wide screen gives 1080 * 4 / 5 = 864 pixels.
        lp.width = width * 4 / 5;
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
        // Cancel leaves closing to toRefause(); confirm dismisses here and again in the default
        // toConfirm().
        switch (v.getId()) {
            case R.id.cancelbtn:
                toRefause();
                break;
            case R.id.callbtn:
                dismiss();
                toConfirm(message);
                break;
            default:
                break;
        }

    }

    public void toRefause() {
        dismiss();
    }

    /**
     * Receives the message text given at construction, not anything the user typed.
     */
    public void toConfirm(String text) {
        dismiss();
    }
}
