/*
 * Shows MenuInfo items as a three-column grid in a full-width dialog at the bottom of the screen,
 * with ButtonItemAdapter holding the list and the selection. Unlike BottomSelectDialog, tapping an
 * item never closes it; the selection reaches the listener, with index -1, only when the cancel
 * button is tapped. The mode given to the constructor sets the adapter's starting mode in init().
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
import android.widget.TextView;

import ding.ding.school.R;
import ding.ding.school.adapters.ButtonItemAdapter;
import ding.ding.school.adapters.ListViewItemClickListener;
import ding.ding.school.model.entity.MenuInfo;

import java.util.List;

public class SinglBottomSelectDialog extends Dialog implements View.OnClickListener {
    Context context;
    ButtonItemAdapter mAdapter;
    boolean isSingleSelect = true;
    ListViewItemClickListener dialogClickListener;

    /**
     * Sets no listener, so setDialogClickListener() must be called before the cancel button is
     * tapped.
     */
    public SinglBottomSelectDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        setContentView(R.layout.dialog_bottomselect);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    public SinglBottomSelectDialog(Context context, boolean isSingleSelect, ListViewItemClickListener itemClickListener) {
        super(context, R.style.MyDialogStyleBottom);
        this.isSingleSelect = isSingleSelect;
        this.dialogClickListener = itemClickListener;
        this.context = context;
        setContentView(R.layout.dialog_bottomselect);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    public SinglBottomSelectDialog(Context context,ListViewItemClickListener itemClickListener) {
        this(context, true, itemClickListener);
    }

    @Override
    public void show() {
        // Pins the window to the bottom each time it is shown.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.show();
    }

    public void setSingleSelect(boolean isSingleSelect) {
        // Only the adapter's mode changes; the isSingleSelect field keeps its constructor value.
        mAdapter.setSingleSelect(isSingleSelect);
    }

    public void setDialogClickListener(ListViewItemClickListener<List<MenuInfo>> dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * hasSelectIds goes to the adapter unchanged, along with the new list.
     */
    public void setmMenuList(List<MenuInfo> list,String hasSelectIds) {
        mAdapter.setList(true, list,hasSelectIds);
    }

    public void setmMenuList(String hasSelectIds) {
        mAdapter.setList(true,hasSelectIds);
    }

    private void init() {
        TextView cancelTextView = findViewById(R.id.cancelbtn);
        cancelTextView.setOnClickListener(this);

        RecyclerView mRecyclerView = findViewById(R.id.studentrecyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        mAdapter = new ButtonItemAdapter(context, isSingleSelect);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Closes before reporting whatever the adapter currently has selected.
        dismiss();
        dialogClickListener.itemClick(-1, mAdapter.getSelectItems());
    }
}
