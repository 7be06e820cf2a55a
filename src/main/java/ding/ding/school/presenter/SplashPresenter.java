/*
 * Runs the splash screen and automatic login. loadData asks SplashModel to load with the first-run
 * flag, and the model reports progress back through setIndicator, which forwards each position to
 * the UI Handler. toLogin reads stored credentials: with both present it logs in, then fetches
 * user info and reports the user's agree flag to the view; a failed login reports false, and
 * missing credentials send the view to the login screen.
 */
package ding.ding.school.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import ding.ding.school.model.AssistModel;
import ding.ding.school.model.SplashModel;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.UserInfo;
import ding.ding.school.ui.viewmodel.SplashView;
import ding.ding.school.utils.Config;

import java.util.ArrayList;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class SplashPresenter extends BasePresenter implements
        SplashModel.PresenterListener {

    /**
     * Kept for reading the stored credentials in toLogin.
     */
    private Context mContext;
    SplashModel mSplashModel;
    SplashView mSplashView;
    private Handler mHandler;
    boolean isFirstLoad;
    AssistModel mAssistModel;

    public SplashPresenter(Context context, Handler handler,
                           SplashView splashView, boolean isFirst) {
        super(splashView);
        this.mContext = context;
        // The model gets the Handler and this presenter as its listener, so its results arrive in
        // loadDataSuccess and setIndicator.
        mSplashModel = new SplashModel(handler, this);
        mSplashView = splashView;
        mHandler = handler;
        isFirstLoad = isFirst;
        mAssistModel = new AssistModel(context);
    }

    @Override
    public void loadData() {
        mSplashModel.loadDatas(isFirstLoad);
    }

    /**
     * The loaded list is ignored here.
     */
    @Override
    public void loadDataSuccess(ArrayList<Integer> list) {
    }

    // 设置当前位
    @Override
    public void setIndicator(int position) {
        // The position becomes the message's what code, so the Handler reads it from msg.what.
        mHandler.sendEmptyMessage(position);
    }

    @Override
    public void getTeacherClass() {

    }

    @Override
    public void destory() {

    }

    public void toLogin() {
        String username = PreferenceHelper.readString(mContext, Config.USER_INFO, "loginname");
        String password = PreferenceHelper.readString(mContext, Config.USER_INFO, "loginpass");
        // Both name and password must be non-empty; if either is missing the view goes straight to
        // the login activity.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            mAssistModel.login(username, password, new BaseLoadDataListener<UserInfo>() {

                @Override
                public void loadDataSuccess(UserInfo obj, int actionCode) {
                    super.loadDataSuccess(obj, actionCode);
                    // Login alone does not finish auto-login; user info must come back before the
                    // view is told.
                    getUserinfo();
                }

                @Override
                public void submitDataFail(ErrorMessge errorMessge) {
                    super.submitDataFail(errorMessge);
                    // A failed login reports completion with false.
                    mSplashView.autoLoginComplete(false);
                }
            });
        } else {
            mSplashView.toLoginActivity();
        }
    }

    private void getUserinfo() {
        mAssistModel.getinfo(new BaseLoadDataListener<UserInfo>() {

            @Override
            public void loadDataSuccess(UserInfo obj, int actionCode) {
                super.loadDataSuccess(obj, actionCode);
                // The view gets the user's agree flag as the completion result.
                mSplashView.autoLoginComplete(obj.isagree());
            }
        });
    }

}
