package ding.ding.school.ui.dialogs;

import android.content.Context;

import ding.ding.school.adapters.ListViewItemClickListener;
import ding.ding.school.model.entity.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list with two picture sources (0 camera, 1 album) and cancel. A tap closes it and passes
 * the row's position to the listener.
 */
public class SelectPicDialog extends SingleListDialog {

    public SelectPicDialog(Context context, ListViewItemClickListener listener) {
        super(context);
        setDatasAndItemClick(listener);
    }

    public void dispaly(String first, String second) {
        List<ClassInfo> options = new ArrayList<ClassInfo>();
        options.add(option(0, first));
        options.add(option(1, second));
        setmMenuList(options);
        show();
    }

    private ClassInfo option(int id, String name) {
        ClassInfo option = new ClassInfo();
        option.setId(id);
        option.setName(name);
        return option;
    }
}
