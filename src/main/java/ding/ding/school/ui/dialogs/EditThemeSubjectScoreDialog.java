/*
 * Lets the user set a score for each MenuInfo item in a two-column grid inside a centred dialog,
 * then returns the scored items to a listener. scoreMap, keyed by item id, holds the live score of
 * every item: setmMenuList() seeds it, and each row's TextWatcher rewrites its item's entry as the
 * user types. The button click checks that no score is 0, writes each score onto its item with
 * setMark(), and passes the list with index -1 after closing. init() runs in the constructor and
 * creates the map and the adapter that setmMenuList() fills.
 */
package ding.ding.school.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ding.ding.school.R;
import ding.ding.school.adapters.ListViewItemClickListener;
import ding.ding.school.adapters.MyBaseAdapter;
import ding.ding.school.model.entity.MenuInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.DensityUtils;

public class EditThemeSubjectScoreDialog extends Dialog implements View.OnClickListener {
    Context context;
    ButtonItemAdapter mAdapter;
    boolean isSingleSelect = true;
    ListViewItemClickListener dialogClickListener;
    /**
     * Maps item id to current score; 0 stands for an empty field and blocks the button click.
     */
    Map<Integer,Integer> scoreMap;

    public EditThemeSubjectScoreDialog(Context context, ListViewItemClickListener itemClickListener) {
        super(context, R.style.MyDialogStyleBottom);
        this.dialogClickListener = itemClickListener;
        this.context = context;
        setContentView(R.layout.dialog_themesubjectscore);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        init();
    }

    /**
     * Centres the window at four fifths of the screen width, e.g. 864 of 1080 pixels.
     */
    public void show() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = DensityUtils.getScreenW(getContext());
        lp.width = width * 4 / 5;
        dialogWindow.setAttributes(lp);
        super.show();
    }

    /**
     * The mode is read only by setItemStatus() in the rows.
     */
    public void setSingleSelect(boolean isSingleSelect) {
        this.isSingleSelect = isSingleSelect;
    }

    public void setDialogClickListener(ListViewItemClickListener<List<MenuInfo>> dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void setmMenuList(List<MenuInfo> list) {
        mAdapter.setList(true, list);

        // Clearing drops the scores left from an earlier list. A 0 mark is unset and goes into the
        // map as 100, as binding shows it, so rows never scrolled into view count as 100 too.
        scoreMap.clear();
        for (MenuInfo menuInfo : list) {
            scoreMap.put(menuInfo.getId(), menuInfo.getMark() == 0 ? 100 : menuInfo.getMark());
        }
    }


    private void init() {
        scoreMap = new HashMap<>();

        TextView cancelTextView = findViewById(R.id.cancelbtn);
        cancelTextView.setOnClickListener(this);

        RecyclerView mRecyclerView = findViewById(R.id.studentrecyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // This is the nested adapter declared below, whose rows read and write scoreMap.
        mAdapter = new ButtonItemAdapter(context);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Wired to the cancel button. Items are checked in the adapter's order, and the first 0 score
     * ends the loop with a toast naming that item, leaving the dialog open; items checked before
     * it keep the marks just written. Only when every score is nonzero does the dialog close and
     * deliver the list.
     */
    @Override
    public void onClick(View v) {
        List<MenuInfo> selectMenuList = new ArrayList<>();

        List<MenuInfo> list = mAdapter.getmList();

        for (MenuInfo menuInfo : list) {
            // With scoreMap {3: 100, 7: 0}, item 3 gets mark 100 and item 7 triggers the toast.
            int fullscore = scoreMap.get(menuInfo.getId());
            if (fullscore == 0) {
                String message = String.format(getContext().getString(R.string.text_pleaseinputfullscore), menuInfo.getName());
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                return;
            }
            menuInfo.setMark(scoreMap.get(menuInfo.getId()));
            selectMenuList.add(menuInfo);
        }

        dismiss();
        dialogClickListener.itemClick(-1, selectMenuList);
    }

    /**
     * An inner class, so its rows reach the dialog's scoreMap and isSingleSelect directly; mList
     * comes from MyBaseAdapter.
     */
    class ButtonItemAdapter extends MyBaseAdapter<MenuInfo> {
        Context mContext;

        public ButtonItemAdapter(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editthemescore, null);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            menuViewHolder.setDatas(position);
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {

            TextView name_tv;
            TextView mark_tv;
            EditText score_et;
            LinearLayout bglayout;
            View topempty_v;
            View bottomempty_v;
            TextWatcher scoreWatcher;

            public MenuViewHolder(View view) {
                super(view);

                name_tv = view.findViewById(R.id.name_tv);
                mark_tv = view.findViewById(R.id.mark_tv);
                score_et = view.findViewById(R.id.score_et);
                bglayout = view.findViewById(R.id.bglayout);
                topempty_v = view.findViewById(R.id.topempty_v);
                bottomempty_v = view.findViewById(R.id.bottomempty_v);
            }

            /**
             * Binds one row: name, score text, top spacer, listeners and highlight, in that order.
             * The listeners are set fresh on each bind, so a recycled row's click, focus and text
             * handlers act on the item now at this position.
             */
            public void setDatas(final int position) {

                final MenuInfo menuInfo = mList.get(position);
                // The watcher of the item this row showed before goes, so that the text set below
                // and typed later reaches only this item's entry.
                score_et.removeTextChangedListener(scoreWatcher);
                name_tv.setText(mList.get(position).getName());
                if (menuInfo.getMark() == 0) {
                    // The watcher is not attached yet, so the default 100 shown below is written
                    // to the map directly; the else branch relies on the value setmMenuList()
                    // stored.
                    scoreMap.put(menuInfo.getId(), 100);
                    score_et.setText("100");
                } else {
                    score_et.setText(String.valueOf(menuInfo.getMark()));
                }

                // With two columns, positions 0 and 1 form the first row and keep the top spacer;
                // position 2 starts the second row and hides it.
                if (position > 1) {
                    topempty_v.setVisibility(View.GONE);
                } else {
                    topempty_v.setVisibility(View.VISIBLE);
                }
                score_et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the field makes the watcher store 0, so the user must type a
                        // score before the button accepts the list.
                        score_et.setText("");
                    }
                });

                score_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // The row is highlighted while its field has focus.
                        setItemSelect(hasFocus);
                    }
                });
                score_et.addTextChangedListener(scoreWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Non-empty text is parsed as an int; an empty field records 0.
                        if(editable.toString().length()>0){
                            scoreMap.put(menuInfo.getId(), Integer.parseInt(editable.toString()));
                        }else{
                            scoreMap.put(menuInfo.getId(),0);
                        }
                    }
                });

                // Focus aside, the highlight shown after binding follows the item's own select
                // flag.
                setItemSelect(mList.get(position).isSelect());

            }

            /**
             * 状态显示
             *
             * @param isSelect
             */
            private void setItemSelect(boolean isSelect) {
                if (isSelect) {
                    name_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    score_et.setTextColor(mContext.getResources().getColor(R.color.text_color_black_3));
                    mark_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_yellow_1));
                    bglayout.setBackground(mContext.getResources().getDrawable(R.drawable.editthemescore_press));
                } else {
                    name_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_black_3));
                    score_et.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_6));
                    mark_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_6));
                    bglayout.setBackground(mContext.getResources().getDrawable(R.drawable.editthemescore_unpress));
                }
            }

            /**
             * 设置当前item选中状态
             *
             * @param selectMenuInfo 当前操作Item
             */
            private void setItemStatus(MenuInfo selectMenuInfo) {

                // Single mode clears every item's flag and sets only this one; multi mode flips
                // this item's flag. notifyDataSetChanged() then rebinds all rows so the highlight
                // follows.
                if (isSingleSelect) {
                    for (MenuInfo menuInfo : mList) {
                        menuInfo.setSelect(false);
                    }
                    selectMenuInfo.setSelect(true);
                } else {
                    selectMenuInfo.setSelect(selectMenuInfo.isSelect() ? false : true);
                }

                notifyDataSetChanged();
            }
        }
    }
}
