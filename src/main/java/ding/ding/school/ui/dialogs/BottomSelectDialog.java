/*
 * Shows MenuInfo items as a three-column grid in a full-width dialog pinned to the bottom of the
 * screen, with ButtonItemAdapter holding the list and the selection. In single-select mode a tap
 * on an item reports the selection and closes the dialog at once; in multi-select mode a bottom
 * bar is shown and the cancel button is the way out. Both paths hand the listener index -1 and the
 * adapter's getSelectItems(). The constructors set isSingleSelect and the listener before init(),
 * because init() reads the mode once to build the adapter and to decide on the auto-close
 * listener.
 */
package ding.ding.school.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.adapters.ButtonItemAdapter;
import ding.ding.school.adapters.ListViewItemClickListener;
import ding.ding.school.model.entity.MenuInfo;

import java.util.List;

public class BottomSelectDialog extends Dialog implements View.OnClickListener {
    Context context;
    ButtonItemAdapter mAdapter;
    boolean isSingleSelect = true;
    ListViewItemClickListener dialogClickListener;

    public BottomSelectDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        setContentView(R.layout.dialog_bottomselect);
        // Full width, with height wrapping the content; the content view is set first so init()
        // can find its views.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    public BottomSelectDialog(Context context, boolean isSingleSelect, ListViewItemClickListener itemClickListener) {
        super(context, R.style.MyDialogStyleBottom);
        this.isSingleSelect = isSingleSelect;
        this.dialogClickListener = itemClickListener;
        this.context = context;
        setContentView(R.layout.dialog_bottomselect);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    public BottomSelectDialog(Context context,ListViewItemClickListener itemClickListener) {
        // Defaults to single-select mode.
        this(context, true, itemClickListener);
    }

    @Override
    public void show() {
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.show();
    }

    /**
     * Changes the bottom bar and the adapter mode only; the item listener that closes the dialog
     * is attached, or not, once in init().
     */
    public void setSingleSelect(boolean isSingleSelect) {
        this.isSingleSelect = isSingleSelect;

        LinearLayout bottom_layout = findViewById(R.id.bottom_layout);
        if (!isSingleSelect) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }
        mAdapter.setSingleSelect(isSingleSelect);
    }

    public void setDialogClickListener(ListViewItemClickListener<List<MenuInfo>> dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    public void setmMenuList(List<MenuInfo> list,String hasSelectIds) {
        mAdapter.setList(true, list,hasSelectIds);
    }

    public void setmMenuList(String hasSelectIds) {
        mAdapter.setList(true,hasSelectIds);
    }

    private void init() {
        if (!isSingleSelect) {
            LinearLayout bottom_layout = findViewById(R.id.bottom_layout);
            bottom_layout.setVisibility(View.VISIBLE);
        }

        TextView cancelTextView = findViewById(R.id.cancelbtn);
        cancelTextView.setOnClickListener(this);

        RecyclerView mRecyclerView = findViewById(R.id.studentrecyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        mAdapter = new ButtonItemAdapter(context, isSingleSelect);

        // Only in single-select mode does a tap on an item end the dialog; the tapped index and
        // item are ignored, and the whole selection is reported instead.
        if (isSingleSelect) {
            mAdapter.setItemClickListener(new ListViewItemClickListener<MenuInfo>() {
                @Override
                public void itemClick(int index, MenuInfo data) {
                    dialogClickListener.itemClick(-1, mAdapter.getSelectItems());
                    BottomSelectDialog.this.dismiss();
                }
            });
        }

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Wired only to the cancel button, so cancelling still delivers the current selection; the
        // dialog closes before the listener runs.
        dismiss();
        dialogClickListener.itemClick(-1, mAdapter.getSelectItems());
    }
}
