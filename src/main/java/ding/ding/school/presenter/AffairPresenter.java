/*
 * Connects the duty and week-point screens to AffairModel. Each public method reads request values
 * from mSendDataView by numbered slot, calls one model method with an inline BaseLoadDataListener,
 * and on success sends the result either into mAdapter or into mSetDataView under a numbered slot.
 * Most success overrides call super first, so the base listener hides the submit dialog and shows
 * the main view before the screen-specific step. Which fields are non-null depends on the
 * constructor used, so each method needs both the right constructor and, for list screens, a prior
 * setAdapter or setAdapterType.
 */
package ding.ding.school.presenter;

import android.content.Context;

import ding.ding.school.adapters.AdapterType;
import ding.ding.school.adapters.DutyAdapter;
import ding.ding.school.adapters.MenuAdapter;
import ding.ding.school.adapters.MyBaseAdapter;
import ding.ding.school.adapters.T_WeekDutyAdapter;
import ding.ding.school.adapters.WeekInfoAdapter;
import ding.ding.school.model.AffairModel;
import ding.ding.school.model.entity.ClassInfo;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.dutyentity.DutyDayInfo;
import ding.ding.school.model.entity.dutyentity.DutyListInfo;
import ding.ding.school.model.entity.dutyentity.DutyWeekInfo;
import ding.ding.school.model.entity.dutyentity.WeekCutSetInfo;
import ding.ding.school.model.entity.dutyentity.WeekSetInfo;
import ding.ding.school.ui.viewmodel.RecyclerListView;
import ding.ding.school.ui.viewmodel.SendDataView;
import ding.ding.school.ui.viewmodel.SetDataView;

import java.util.List;

public class AffairPresenter extends BasePresenter {
    /**
     * Assigned only by setAdapter or setAdapterType; every method that calls setList on it needs
     * one of those to have run first.
     */
    MyBaseAdapter mAdapter;
    /**
     * Stays null with the SetDataView/SendDataView constructor, so setAdapter and setAdapterType
     * need a constructor that takes a RecyclerListView.
     */
    RecyclerListView mRecyclerListView;
    AffairModel mAffairModel;
    /**
     * Source of request parameters; the meaning of a slot depends on the caller, e.g. slot 0 is a
     * duty id in showDutyDay, a student id in getDutyDay and a plan id in the week methods.
     */
    SendDataView mSendDataView;
    SetDataView mSetDataView;

    public AffairPresenter(Context context, RecyclerListView recyclerListView) {
        super(recyclerListView);
        init(context);
        mRecyclerListView = recyclerListView;
    }

    public AffairPresenter(Context context, RecyclerListView recyclerListView, SetDataView<List<MenuInfo>> setDataView) {
        super(recyclerListView);
        init(context);
        mRecyclerListView = recyclerListView;
        mSetDataView = setDataView;
    }

    public AffairPresenter(Context context, SetDataView baseView, SendDataView sendDataView) {
        super(baseView);
        init(context);
        mSetDataView = baseView;
        mSendDataView = sendDataView;
    }

    /**
     * Chains to the two-argument constructor so init and the list view are set up once, then adds
     * the input view.
     */
    public AffairPresenter(Context context, RecyclerListView recyclerListView, SendDataView sendDataView) {
        this(context, recyclerListView);
        mSendDataView = sendDataView;
    }


    public AffairPresenter(Context context, RecyclerListView recyclerListView, SendDataView sendDataView, SetDataView setDataView) {
        this(context, recyclerListView);
        mSendDataView = sendDataView;
        mSetDataView = setDataView;
    }

    /**
     * mContext here is the protected field inherited from BasePresenter; setAdapterType passes it
     * to every adapter it builds.
     */
    private void init(Context context) {
        mContext = context;

        mAffairModel = new AffairModel(context);
    }

    /**
     * Kept empty; each screen starts loading by calling the specific method it needs.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void destory() {

    }

    /**
     * Reads the class id from slot 1 and passes the resulting student list to view slot 1.
     */
    private void getStudent(List<Integer> studentlist) {
        String classid = mSendDataView.getInputText(1);
        mAffairModel.getStudent(studentlist, classid, new BaseLoadDataListener<MenuInfo>() {
            @Override
            public void loadDataListSuccess(List<MenuInfo> list, int statuscode) {
                super.loadDataListSuccess(list, statuscode);
                mSetDataView.setDataToView(1, list);
            }
        });
    }

    public void showDutyDay() {
        String dutyid = mSendDataView.getInputText(0);
        // Delivers a single DutyDayInfo for the duty id in slot 0 to view slot 0.
        mAffairModel.showDutyDay(dutyid, new BaseLoadDataListener<DutyDayInfo>() {
            @Override
            public void loadDataSuccess(DutyDayInfo obj, int statuscode) {
                super.loadDataSuccess(obj, statuscode);
                mSetDataView.setDataToView(0, obj);
            }

        });
    }

    public void getDutyDay() {
        String studentid = mSendDataView.getInputText(0);
        // Here slot 0 is read as a student id; the day list goes to the adapter rather than the
        // data view.
        mAffairModel.getDutyDay(studentid, new BaseLoadDataListener<DutyDayInfo>() {
            @Override
            public void loadDataListSuccess(List<DutyDayInfo> list, int statuscode) {
                super.loadDataListSuccess(list, statuscode);
                mAdapter.setList(true, list);
            }
        });
    }

    /**
     * The view must handle two slots: for user type 3 it receives isIsmaster in slot 0, for any
     * other type isdutyweekuser in slot 1. Example: usertype 2 with the flag true sends (1, true).
     */
    public void getClassWeekPoint() {
        mAffairModel.getClassWeekPoint(new BaseLoadDataListener<DutyListInfo>() {
            @Override
            public void loadDataSuccess(DutyListInfo obj, int statuscode) {
                super.loadDataSuccess(obj, statuscode);
                // obj is dereferenced before the user-type check, so the week list is shown
                // whatever the user type.
                mAdapter.setList(true, obj.getWeekList());
                if (obj.getUsertype() == 3) {
                    mSetDataView.setDataToView(0, obj.isIsmaster());
                } else {
                    mSetDataView.setDataToView(1, obj.isdutyweekuser());
                }
            }
        });
    }

    /**
     * Reads slots 0, 2 and 3; slot 1 is not sent.
     */
    public void do_SaveDutyDay() {
        mBaseView.showSubmitDialog();
        String dutydayid = mSendDataView.getInputText(0);
        String duty = mSendDataView.getInputText(2);
        String remark = mSendDataView.getInputText(3);
        mAffairModel.do_SaveDutyDay(dutydayid, duty, remark, new BaseLoadDataListener<Integer>() {
            @Override
            public void loadDataSuccess(Integer obj, int statuscode) {
                super.loadDataSuccess(obj, statuscode);
                // On success the screen closes; the base listener has already hidden the dialog.
                mBaseView.finishActivity();

            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                mBaseView.hideSubmitDialog();
                mBaseView.showServerMessage(errorMessge.message);
            }
        });
    }


    /**
     * Sets the field before attaching so later setList calls reach the same adapter the list view
     * shows.
     */
    public void setAdapter(MyBaseAdapter myBaseAdapter) {
        mAdapter = myBaseAdapter;
        mRecyclerListView.setRecyclerAdapter(mAdapter);
    }

    /**
     * Only the AdapterType codes TopMennuType to S_WeekDutyType create an adapter. Any other code
     * keeps the current mAdapter, which may be null, and attaches it again. T_WeekDutyType and
     * S_WeekDutyType differ only in the flag given to T_WeekDutyAdapter.
     */
    public void setAdapterType(int type) {
        switch (type) {
            case AdapterType.TopMennuType:
                mAdapter = new MenuAdapter(mContext, true);
                break;
            case AdapterType.DutyType:
                mAdapter = new DutyAdapter(mContext);
                break;
            case AdapterType.WeekInfoType:
                mAdapter = new WeekInfoAdapter(mContext);
                break;
            case AdapterType.T_WeekDutyType:
                mAdapter = new T_WeekDutyAdapter(mContext, true);
                break;
            case AdapterType.S_WeekDutyType:
                mAdapter = new T_WeekDutyAdapter(mContext, false);
                break;
            default:
                break;
        }

        mRecyclerListView.setRecyclerAdapter(mAdapter);
    }

    /**
     * Builds the button list synchronously from the model, no listener involved, and uses the
     * one-argument setList.
     */
    public void setTopBtn(int type) {
        List<MenuInfo> list = mAffairModel.getTopBtns(type);
        mAdapter.setList(list);
    }

    @Override
    public void getTeacherClass() {
        super.getTeacherClass(new BaseLoadDataListener<MenuInfo>() {
            @Override
            public void loadDataListSuccess(List<MenuInfo> list, int statuscode) {
                mSetDataView.setDataToView(0, list);
            }
        });
    }

    public void getDutyWeek() {
        mAffairModel.getDutyWeek(new BaseLoadDataListener<DutyWeekInfo>() {
            @Override
            public void loadDataListSuccess(List<DutyWeekInfo> list, int statuscode) {
                super.loadDataListSuccess(list, statuscode);
                mAdapter.setList(true, list);
            }
        });
    }


    public void getDutyWeekset() {
        // Slot 0 holds the plan id for all the week-plan methods below.
        String planid = mSendDataView.getInputText(0);
        mAffairModel.getDutyWeekset(planid, new BaseLoadDataListener<WeekSetInfo>() {
            @Override
            public void loadDataSuccess(WeekSetInfo obj, int statuscode) {
                super.loadDataSuccess(obj, statuscode);
                mSetDataView.setDataToView(0, obj);
            }
        });

    }

    /**
     * Sends plan, student and class ids from slots 0 to 2.
     */
    public void do_dutyweek() {
        mBaseView.showSubmitDialog();
        String planid = mSendDataView.getInputText(0);
        String studentid = mSendDataView.getInputText(1);
        String classallid = mSendDataView.getInputText(2);
        mAffairModel.do_dutyweek(planid, studentid, classallid, new BaseLoadDataListener<Integer>() {
            @Override
            public void loadDataSuccess(Integer integer, int statuscode) {
                super.loadDataSuccess(integer, statuscode);
                // Signals completion by sending null to slot 1 instead of closing the activity,
                // leaving the view to decide what follows.
                mSetDataView.setDataToView(1, null);
            }
        });

    }

    public void getDutyWeekCutset() {
        String planid = mSendDataView.getInputText(0);
        mAffairModel.getDutyWeekCutset(planid, new BaseLoadDataListener<WeekCutSetInfo>() {
            @Override
            public void loadDataSuccess(WeekCutSetInfo obj, int statuscode) {
                super.loadDataSuccess(obj, statuscode);
                mSetDataView.setDataToView(0, obj);
            }
        });
    }

    /**
     * Reads the plan id before clearing inputs, because clearInputValue on success empties the
     * slots.
     */
    public void getGradeWeekPoint() {
        String planid = mSendDataView.getInputText(0);
        mAffairModel.getGradeWeekPoint(planid, new BaseLoadDataListener<ClassInfo>() {
            @Override
            public void loadDataListSuccess(List<ClassInfo> list, int statuscode) {
                super.loadDataListSuccess(list, statuscode);
                // Inputs are cleared before the adapter gets the class list, so any later read of
                // slot 0 sees the cleared value.
                mSendDataView.clearInputValue();
                mAdapter.setList(true, list);
            }
        });
    }

    /**
     * remark comes from the caller while plan, class and check ids come from slots 0 to 2; success
     * closes the activity.
     */
    public void do_DutyWeekCut(String remark) {
        mBaseView.showSubmitDialog();
        String planid = mSendDataView.getInputText(0);
        String classid = mSendDataView.getInputText(1);
        String checkid = mSendDataView.getInputText(2);
        mAffairModel.do_DutyWeekCut(planid, classid, checkid, remark, new BaseLoadDataListener<Integer>() {
            @Override
            public void loadDataSuccess(Integer integer, int statuscode) {
                super.loadDataSuccess(integer, statuscode);
                mBaseView.finishActivity();
            }
        });
    }
}
