/*
 * Offers two actions, agree and comment, in a dialog; a tap on either closes it and calls the
 * matching ClickListener method. Only the two-argument constructor calls init(), so only it sets
 * the layout and wires the two buttons.
 */
package ding.ding.school.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.utils.MyLog;

/**
 * 带回调的普通对话框
 */
public class CommentAndAgreeDialog extends Dialog implements View.OnClickListener {
    private ClickListener mListener;

    public CommentAndAgreeDialog(Context context) {
        super(context);
    }

    public void setClickListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    public CommentAndAgreeDialog(Context context, ClickListener mListener) {
        super(context, R.style.canclosedialog);
        this.mListener = mListener;
        init();

    }

    private void init() {
        setContentView(R.layout.dialog_commentandagree);

        LinearLayout agreebtn = findViewById(R.id.agree_ll);
        LinearLayout commentbtn = findViewById(R.id.comment_ll);

        agreebtn.setOnClickListener(this);
        commentbtn.setOnClickListener(this);
    }

    public void display() {
        show();

    }

    /**
     * The message view belongs to the layout set in init(), and its text is set before the dialog
     * is shown.
     */
    public void display(String message) {
        TextView messagetext = findViewById(R.id.message);
        messagetext.setText(message);
        show();
    }

    @Override
    public void onClick(View v) {

        MyLog.i("onClick", "onClickonClickonClick");
        // Closes first for either button, then dispatches by view id; any other id only closes it.
        dismiss();
        switch (v.getId()) {
            case R.id.agree_ll:
                mListener.toAgree();
                break;
            case R.id.comment_ll:
                mListener.toComment();
                break;
            default:
                break;
        }

    }

    /**
     * Exactly one of these runs per tap on a wired button.
     */
    public interface ClickListener {
        void toAgree();
        void toComment();
    }
}
