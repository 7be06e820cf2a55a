/*
 * Base for presenters: holds the view, a BaseModel for user data and the user type read at
 * construction, and defines the BaseLoadDataListener that subclasses extend. Because the listener
 * is an inner class, it reaches the presenter's mBaseView, hiding the submit dialog on every
 * callback and sorting failures by error code. Subclass overrides that skip super lose this
 * handling.
 */
package ding.ding.school.presenter;

import android.content.Context;

import ding.ding.school.model.BaseModel;
import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.ui.viewmodel.BaseView;
import ding.ding.school.utils.Config;

import java.util.List;

public abstract class BasePresenter {
    BaseView mBaseView;
    /**
     * Cached once in the constructor; getUserType queries the model on each call.
     */
    protected int mUserType;
    public BaseModel baseModel;
    protected Context mContext;

    public BasePresenter(BaseView mBaseView) {
        this.mBaseView = mBaseView;
        // The model must exist before getUserType runs on the next line.
        baseModel = new BaseModel();
        mUserType = getUserType();
    }

    public int getUserType() {
        return baseModel.getUserType();
    }

    public String getUserName() {
        return baseModel.getUserName();
    }

    public int getUserId() {
        return baseModel.getUserUid();
    }

    public abstract void loadData();

    /**
     * Reads teacher classes through BaseModel's database lookup with flag true and reports to the
     * given listener.
     */
    public void getTeacherClass(BaseLoadDataListener listener) {
        baseModel.getTeacherMultiFromDB(true, listener);
    }

    public abstract void getTeacherClass();

    public abstract void destory();

    public abstract class BaseLoadDataListener<T> implements LoadDataListener<T> {

        @Override
        public void loadDataSuccess(T obj, int statuscode) {
            mBaseView.hideSubmitDialog();
            mBaseView.showMainView();
        }

        @Override
        public void loadDataListSuccess(List<T> list, int statuscode) {
            mBaseView.hideSubmitDialog();
            mBaseView.showMainView();
        }

        @Override
        public void loadDataSuccess(String message) {
            mBaseView.hideSubmitDialog();
            mBaseView.showServerMessage(message);
            mBaseView.showMainView();
        }


        @Override
        public void submitDataFail(ErrorMessge errorMessge) {
            mBaseView.hideSubmitDialog();

            // No-data shows the empty-state view; the four login codes redirect; NOTMOPAGE_CODE
            // stops after hiding the dialog; any other code shows the error view and the server
            // message.
            switch (errorMessge.errorCode) {

                case Config.NOTDATAS_CODE:
                    mBaseView.showErrorView(Config.NOTDATAS_CODE);
                    return;

                // these codes send the user back to the login page
                case Config.NOTLOAD_ERROR:
                case Config.NOTLOAD_ERROR1:
                case Config.NOTLOAD_ERROR2:
                case Config.NOTALLOW_ERROR2:
                    mBaseView.toLoginActivity();
                    return;
                // Ends with nothing shown beyond hiding the dialog, so the current view stays as
                // it is.
                case Config.NOTMOPAGE_CODE:
                    return;

                default:
                    mBaseView.showErrorView(errorMessge.errorCode);
                    mBaseView.showServerMessage(errorMessge.message);
                    return;
            }

        }
    }
}
