/*
 * Drives login, automatic login, logout, version checks and teacher-class lists through
 * AssistModel. Login takes two steps: toLogin authenticates and stores the credentials, then
 * getUserinfo fetches the profile and chooses between loginSuccess, the agreement page and the
 * login activity. autoLogin skips the first step when a stored UserInfo record with a token
 * exists. mLoginView and mSetDataView are each set by only one constructor, so a method that uses
 * them needs the matching constructor.
 */
package ding.ding.school.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ding.ding.school.adapters.MyBaseAdapter;
import ding.ding.school.model.AssistModel;
import ding.ding.school.model.entity.AppVersionInfo;
import ding.ding.school.model.entity.ClassInfo;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.StudentInfo;
import ding.ding.school.model.entity.SubjectInfo;
import ding.ding.school.model.entity.UserInfo;
import ding.ding.school.ui.viewmodel.BaseView;
import ding.ding.school.ui.viewmodel.LoginView;
import ding.ding.school.ui.viewmodel.RecyclerListView;
import ding.ding.school.ui.viewmodel.SetDataView;
import ding.ding.school.utils.Config;

import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.utils.PreferenceHelper;
import org.kymjs.kjframe.utils.SystemTool;

public class AssistPresenter extends BasePresenter {
    /**
     * Hides BasePresenter's protected mContext; the constructors here assign this field, not the
     * inherited one.
     */
    Context mContext;
    LoginView mLoginView;

    AssistModel mAssistModel;
    MyBaseAdapter mAdapter;
    SetDataView mSetDataView;
    RecyclerListView mRecyclerListView;


    /**
     * Only this constructor sets mLoginView, which loadData and toLogin rely on.
     */
    public AssistPresenter(Context context, LoginView loginView) {
        super(loginView);
        mLoginView = loginView;
        mContext = context;
        mAssistModel = new AssistModel(context);
    }

    public AssistPresenter(Context context, BaseView baseView) {
        super(baseView);
        mContext = context;
        mAssistModel = new AssistModel(context);
    }

    /**
     * The same object serves as the base view, for dialogs and errors, and as the data view.
     */
    public AssistPresenter(Context context, SetDataView baseView) {
        super(baseView);
        mContext = context;
        mSetDataView = baseView;
        mAssistModel = new AssistModel(context);
    }

    @Override
    public void loadData() {
        // loadData starts login, so it needs the LoginView constructor.
        toLogin();

    }


    /**
     * 登录，成功后再获取用户信息
     */
    public void toLogin() {
        mLoginView.showSubmitDialog();
        String username = mLoginView.getLoginName();
        String pw = mLoginView.getPassWord();
        // The success override does not call super, so the submit dialog stays up until
        // getUserinfo's listener hides it.
        mAssistModel.login(username, pw, new BaseLoadDataListener<UserInfo>() {
            @Override
            public void loadDataSuccess(UserInfo obj, int statuscode) {
                // 保存账号，启动页凭它自动登录
                PreferenceHelper.write(mContext, Config.USER_INFO, "loginname", username);
                PreferenceHelper.write(mContext, Config.USER_INFO, "loginpass", pw);
                // Moves on to the second step; the dialog and the final navigation are handled
                // there.
                getUserinfo();
            }


        });
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // Looks up the UserInfo record with id 1 in the local KJDB store.
        KJDB kjdb = KJDB.create();
        UserInfo mUserInfo = kjdb.findById(1, UserInfo.class);
        // A missing record or an empty token goes to the login activity instead of fetching user
        // info.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getToken())) {
            getUserinfo();
        } else {
            mBaseView.toLoginActivity();
        }
    }

    /**
     * Shared by toLogin and autoLogin; it needs mLoginView only to report the result, and it
     * null-checks that view before each use.
     */
    private void getUserinfo() {
        mAssistModel.getinfo(new BaseLoadDataListener<UserInfo>() {
            @Override
            public void loadDataSuccess(UserInfo obj, int statuscode) {
                super.loadDataSuccess(obj, statuscode);
                // Users who have not agreed are sent to the agreement page instead of completing
                // login; without a login view, to the login screen, which brings the agreement.
                if (obj.isagree()) {
                    if (mLoginView != null)
                        mLoginView.loginSuccess();
                } else if (mLoginView != null)
                    mLoginView.toAgreePage();
                else
                    mBaseView.toLoginActivity();

            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                mBaseView.hideSubmitDialog();
                mBaseView.showServerMessage(errorMessge.message);

                if (mLoginView != null)
                    mLoginView.loginFaile();
            }

        });
    }

    /**
     * 获取学生列表
     */
    public void getstudent() {
        // Passes "1" as the second argument; success does only the base dialog and main-view
        // handling.
        mAssistModel.getstudent(new BaseLoadDataListener<StudentInfo>() {
            @Override
            public void loadDataListSuccess(List<StudentInfo> list, int statuscode) {
                super.loadDataListSuccess(list, statuscode);
            }
        }, String.valueOf(1));
    }

    /**
     * 退出登录
     */
    public void logout() {
        mBaseView.showSubmitDialog();
        // Uses the raw listener type; any successful result sends the user to the login activity.
        mAssistModel.logout(new BaseLoadDataListener() {
            @Override
            public void loadDataSuccess(Object obj, int statuscode) {
                super.loadDataSuccess(obj, statuscode);
                mBaseView.toLoginActivity();
            }
        });
    }

    /**
     * 获取科目表
     */

    public void getsubject() {

        mAssistModel.getsubject(new BaseLoadDataListener<SubjectInfo>() {
            @Override
            public void loadDataListSuccess(List<SubjectInfo> list, int statuscode) {
                super.loadDataListSuccess(list, statuscode);

            }
        });

    }

    @Override
    public void getTeacherClass() {
        // Sends the class list to the adapter, to data view slot 0, or to both, whichever is
        // non-null.
        mAssistModel.getTeacherClass(new BaseLoadDataListener<ClassInfo>() {
            @Override
            public void loadDataListSuccess(List<ClassInfo> list, int statuscode) {
                super.loadDataListSuccess(list, statuscode);
                if (mAdapter != null)
                    mAdapter.setList(true, list);
                if (mSetDataView != null)
                    mSetDataView.setDataToView(0, list);
            }
        });

    }

    @Override
    public void destory() {

    }

    /**
     * Needs mAdapter to hold the loaded class list, since the model reads it through getmList.
     */
    public void setSelectClass(Intent intent) {
        mAssistModel.setSelectClassIntent(intent, mAdapter.getmList());
    }

    /**
     * 检查更新
     */
    public void getVersionUpgrade() {
        getVersionUpgrade(false);
    }

    /**
     * The dialog is shown only on request; the no-argument form checks quietly.
     */
    public void getVersionUpgrade(boolean showLoadDialog) {
        if(showLoadDialog)
        mBaseView.showSubmitDialog();
        // The request carries the installed version code and whether the device is a tablet.
        int version_id = SystemTool.getAppVersionCode(mContext);
        boolean isPad = SystemTool.isPad(mContext);
        mAssistModel.getVersionUpgrade(isPad, version_id, new BaseLoadDataListener<AppVersionInfo>() {
            @Override
            public void loadDataSuccess(AppVersionInfo versionInfo, int statuscode) {
                super.loadDataSuccess(versionInfo, statuscode);
                // mSetDataView is not null-checked here, so this needs the SetDataView
                // constructor.
                mSetDataView.setDataToView(0, versionInfo);
            }
        });
    }
}
