/*
 * Loads and submits homework for students and teachers and keeps state between calls. Paged
 * loading through getMyHomeWork adds each page to mHomeWorks and advances the inherited page
 * counter. A stored doneid is sent when a student marks work done. For the teacher's completion
 * view, getNoDoneList creates three holder objects (homework, not-done and done lists).
 * getHomeWorkDone hands those holders to StudyParserHelper to fill in place, so the getter must
 * run before the request. cancel stops every request on the shared HTTP client.
 */
package ding.ding.school.model;

import android.content.Context;
import android.text.TextUtils;

import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.HomeWorkInfo;
import ding.ding.school.model.entity.HomeWrokListInfo;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.StudentInfo;
import ding.ding.school.parserhelpers.StudyParserHelper;
import ding.ding.school.utils.Config;
import ding.ding.school.utils.HttpMapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.kymjs.kjframe.http.HttpParams;

public class HomeWorkModel extends BaseModel{
    
    /**
     * Holds every homework loaded since the last refresh, in page order.
     */
    List<HomeWorkInfo> mHomeWorks;
    
    public HomeWorkModel(Context context){
        mContext = context;
        // Both lists are created here so that clear() and addAll() never meet null.
        mHomeWorks = new ArrayList<>();
        mTopBtns = new ArrayList<>();
    }
    
    List<MenuInfo> mTopBtns;
    /**
     * Each call clears mTopBtns and fills it with the three items again. index picks which entry
     * is marked selected and must be within the list's size.
     */
    public List<MenuInfo> getBtns(int index){
        mTopBtns.clear();
        // The ids 0, 1 and 2 match the isdone values that getMyHomeWork accepts, so a selected
        // tab's id can be passed straight through.
        MenuInfo allMenuInfo = new MenuInfo(0,"全部",false);
        mTopBtns.add(allMenuInfo);
        
        MenuInfo submittedMenuInfo = new MenuInfo(1,"已提交",false);
        mTopBtns.add(submittedMenuInfo);
        
        MenuInfo notSubmittedMenuInfo = new MenuInfo(2,"未提交",false);
        mTopBtns.add(notSubmittedMenuInfo);
        
        mTopBtns.get(index).setSelect(true);
        return mTopBtns;
    }
    
    /**
     * 获取作业列表
     * @param isdone 0 为获取全部记录 1只获取自己提交的作业,2只获取没有提交的作业
     */
    public void getMyHomeWork(int isdone, final boolean isRefresh,
                              final LoadDataListener mListener) {
        String url = Config.GETMYHOMEWORK;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        httpParams.put("isdone", isdone);
        httpParams.put("pagesize", pagesize);
        // The reset must happen before page is put into the parameters, or a refresh would request
        // the old page.
        if (isRefresh) {
            page = 1;
        }
        httpParams.put("page", page);
        submitPost(mListener, httpParams, url, Config.GETMYHOMEWORK_CODE, new HttpContentListener() {
            
            @Override public void onSuccess(String t, int actionCode) {
                try {
                    StudyParserHelper studyParserHelper = new StudyParserHelper(t);
                    HomeWrokListInfo homeWorkList = studyParserHelper.parserGetMyHomeWorkResult(mListener);
                    if (homeWorkList != null) {
                        // The listener is called before dealHomeWrkList runs. During the callback,
                        // mHomeWorks and page do not yet include this page.
                        mListener.loadDataSuccess(homeWorkList, actionCode);
                        dealHomeWrkList(homeWorkList,isRefresh);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }
    
    private void dealHomeWrkList(HomeWrokListInfo homeWorkList,boolean isRefresh) {
        // A refresh discards earlier pages before the new one is added.
        if (isRefresh) {
            mHomeWorks.clear();
        }
        if (homeWorkList != null) {
            List<HomeWorkInfo> list = homeWorkList.getList();
            // The counter advances while the last page has not been passed. With 3 total pages,
            // fetching page 3 moves page to 4; after that 4 >= 3 is false, so it stays 4.
            if (homeWorkList.getTotalpages() >= page) {
                page ++ ;
            }
            // The parsed list must not be null, because addAll throws on null.
            mHomeWorks.addAll(list);
        }
    }
    
    /**
     * 老师提交作业
     */
    public void do_HomeWork(String title, String content,
                            String classallid, String dohave,
                            final LoadDataListener mListener) {
        // Fields are checked in the order class, title, content, and the first empty one is
        // reported with code -1. dohave is not checked.
        if (TextUtils.isEmpty(classallid)) {
            mListener.submitDataFail(new ErrorMessge(-1, "请选择班级"));
        } else if (TextUtils.isEmpty(title)) {
            mListener.submitDataFail(new ErrorMessge(-1, "请填写作业主题"));
        } else if (TextUtils.isEmpty(content)) {
            mListener.submitDataFail(new ErrorMessge(-1, "请输入作业内容"));
        } else {
            String url = Config.DO_HOMEWORK;
            HttpParams httpParams = HttpMapUtils.getDoHomeWorkParams(title, content, classallid, dohave);
            submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_HOMEWORK_CODE);
        }
    }
    
    /**
     * 获取作业详情
     */
    public void getHomeWorkDetail(String homeworkid,
                                  final LoadDataListener mListener) {
        String url = Config.GETHOMEWORKDETAIL;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        httpParams.put("homeworkid", homeworkid);
        submitPost(mListener, httpParams, url, Config.GETHOMEWORKDETAIL_CODE, new HttpContentListener() {
            
            @Override public void onSuccess(String t, int actionCode) {
                try {
                    StudyParserHelper studyParserHelper = new StudyParserHelper(t);
                    HomeWorkInfo homeWorkInfo = studyParserHelper.parserGetHomeWorkDetail(mListener);
                    if (homeWorkInfo != null) {
                        mListener.loadDataSuccess(homeWorkInfo, actionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }
    
    
    /**
     * Stays 0 until set, and 0 means "not set".
     */
    private int homedate_doneid;
    public void setHomedate_doneid(int doneid){
        homedate_doneid = doneid;
    }
    /**
     * 学生完成作业
     */
    public void do_HomeWorkDone(final LoadDataListener mListener){
        String url = Config.DO_HOMEWORKDONE;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        // With no id set, the request is sent without a doneid parameter at all.
        if (homedate_doneid != 0) {
            httpParams.put("doneid", homedate_doneid);
        }
        submitForResponseDataIsInt(mListener, httpParams, url, Config.DO_HOMEWORKDONE_CODE);
    }
    /**
     * 未完成人的列表
     */
    List<StudentInfo> mNoDoneList;
    public List<StudentInfo> getNoDoneList(){
        // Replaces all three holders with fresh objects. Lists obtained earlier are no longer
        // filled by later requests, so callers must use the objects returned after this call.
        mNoDoneList = new ArrayList<>();
        mDoneList = new ArrayList<>();
        mHomeWorkInfo = new HomeWorkInfo();
        return mNoDoneList;
    }
    /**
     * 已完成人的列表
     */
    List<StudentInfo> mDoneList;
    public List<StudentInfo> getDoneList(){
        // Replaces only the done list, leaving the other two holders as they were.
        mDoneList = new ArrayList<>();
        return mDoneList;
    }
    /**
     * 作业对象
     */
    HomeWorkInfo mHomeWorkInfo;
    public HomeWorkInfo getHomeWorkInfo(){
        // Replaces only the homework holder. Calling it after a load detaches the object that was
        // filled.
        mHomeWorkInfo = new HomeWorkInfo();
        return mHomeWorkInfo;
    }
    
    /**
     * 教师获取作业完成以及未完成情况
     */
    public void getHomeWorkDone(int homeworkid,final LoadDataListener mListener) {
        String url = Config.GETHOMEWORKDONE;
        HttpParams httpParams = HttpMapUtils.getBaseParams();
        httpParams.put("homeworkid", homeworkid);
        submitPost(mListener, httpParams, url, Config.GETHOMEWORKDONE_CODE, new HttpContentListener() {
            
            @Override public void onSuccess(String t, int actionCode) {
                try {
                    StudyParserHelper parserHelper = new StudyParserHelper(t);
                    // The parser fills the three held objects in place, so they must be created
                    // through the getters first, or it receives null. Success is then reported
                    // with null data after a 200 reply, and callers read the objects they were
                    // given.
                    if (parserHelper.parserGetHomeWorkDoneResult(mListener,mHomeWorkInfo,mNoDoneList,mDoneList) == 200) {
                        // The null payload is deliberate: the data is in the holder objects, not
                        // in the callback argument.
                        mListener.loadDataSuccess(null, actionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
                }
            }
        });
    }
    public void cancel() {
        // Cancels every request queued on the shared client, including any in-flight list or
        // detail load, not just the last one.
        mKjHttp.cancelAll();
    }
    
}
