/*
 * Sends the app's shared requests (login, logout, version check, student, class and subject lists,
 * user info, home page data and red-dot status) through BaseModel.submitPost. Each reply is parsed
 * with an AssistParserHelper, and the result goes to the caller's LoadDataListener with the
 * request's action code. A JSONException becomes submitDataFail with Config.CONNECTHTTP_ERROR,
 * while a null parse result triggers no callback here. Login and both user-info requests keep one
 * UserInfo row with id 1 in KJDB, which BaseModel later reads. The home page request keeps a page
 * counter between calls, so paging must go through one instance.
 */
package ding.ding.school.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ding.ding.school.R;
import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.AppVersionInfo;
import ding.ding.school.model.entity.ClassInfo;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.IndexDot;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.Reponse.BaseResponse;
import ding.ding.school.model.entity.Reponse.HomeDataInfo;
import ding.ding.school.model.entity.StudentInfo;
import ding.ding.school.model.entity.SubjectInfo;
import ding.ding.school.model.entity.UserInfo;
import ding.ding.school.parserhelpers.AssistParserHelper;
import ding.ding.school.utils.Config;
import ding.ding.school.utils.HttpMapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 局部公共的模块Model
 * 
 */
public class AssistModel extends BaseModel {
	/**
	 * 构造方法
	 * @param context
	 */
	public AssistModel(Context context) {
		// Stores the context that BaseModel.readAssertResource needs to reach the asset manager.
		this.mContext = context;
	}

	/**
	 * Leaves mContext unset, so an instance built this way has no context for readAssertResource.
	 */
	public AssistModel() {
	}


	/**
	 * 用户登录
	 * @param mobile
	 * @param pwd
	 * @param mListener
	 */
	public void login(final String mobile, final String pwd,
					  final LoadDataListener mListener) {
		// Only the last failing check is kept, so when both fields are empty the password message
		// is the one reported.
		ErrorMessge errorMessge = null;
		if (TextUtils.isEmpty(mobile)) {
			errorMessge = new ErrorMessge(-1, "请输入用户名");
		}
		if (TextUtils.isEmpty(pwd)) {
			errorMessge = new ErrorMessge(-1, "请输入登录密码");
		}
		if (errorMessge != null) {
			// A failed check reports through submitDataFail and returns without sending any
			// request.
			mListener.submitDataFail(new ErrorMessge(errorMessge.errorCode,
					errorMessge.message));
		} else {
			String url = Config.LOGIN;
			HttpParams httpParams = HttpMapUtils.getLoginInfo(mobile, pwd);
			submitPost(mListener, httpParams, url, Config.LOGIN_CODE, new HttpContentListener() {

				@Override
				public void onSuccess(String jsonBody, int actionCode) {
					UserInfo userInfo = null;
					try {
						AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
						userInfo = assistParserHelper.parserLoginResult(mListener);
					} catch (JSONException e) {
						e.printStackTrace();
						// After a parse error userInfo stays null, so the save and the success
						// callback below are skipped.
						mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
					}
					if (userInfo != null) {
						// The id is forced to 1, so the cache holds a single user row, the one
						// BaseModel's getUserType, getUserName and getUserUid read. An existing
						// row is updated, otherwise a new one is saved.
						userInfo.setId(1);
						KJDB kjdb = KJDB.create();
						UserInfo oldUserInfo = kjdb.findById(1, UserInfo.class);
						if (oldUserInfo != null) {
							kjdb.update(userInfo);
						} else {
							kjdb.save(userInfo);
						}
						// The listener is told only after the row is written, so it can read the
						// cached user straight away.
						mListener.loadDataSuccess(userInfo, actionCode);
					}
				}
			});
		}
	}


	/**
	 * Sends the cached uid and token and passes only the reply's message string to
	 * loadDataSuccess. The cached UserInfo row is left as it is.
	 */
	public void logout( final LoadDataListener mListener) {
		String url = Config.LOGOUT;
		HttpParams httpParams = HttpMapUtils.getBaseParams();
		submitPost(mListener, httpParams, url, Config.LOGOUT_CODE, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				BaseResponse baseResponse = null;
				try {
					AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
					baseResponse = assistParserHelper.parserBaseNotResultResponse(mListener);
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}
				if(baseResponse!=null){
					mListener.loadDataSuccess(baseResponse.getMessage(), actionCode);
				}
			}
		});
	}
	/**
	 * 获取版本更新信息
	 * @param isPad
	 * @param version_id
	 * @param mListener
	 */
	public void getVersionUpgrade(boolean isPad,int version_id,final LoadDataListener<AppVersionInfo> mListener) {
		String url = Config.GETVERSIONUPGRADE;
		HttpParams httpParams = HttpMapUtils.getBaseParams();
		// client_type is 1 unless isPad is true, in which case it is 3. version_id is sent as
		// given.
		int client_type = 1;
		if(isPad){
			client_type = 3;
		}
		httpParams.put("client_type", client_type);
		httpParams.put("version_id", version_id);
		submitPost(mListener, httpParams, url, Config.GETVERSIONUPGRADE_CODE, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				AppVersionInfo appVersionInfo = null;
				try {
					AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
					appVersionInfo = assistParserHelper.parserVersion(mListener);
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}
				if (appVersionInfo != null) {
					mListener.loadDataSuccess(appVersionInfo, actionCode);
				}
			}
		});
	}
	/**
	 * 获取No分页的学生信息
	 * @param classid
	 * @param mListener
	 */
	public void getstudent(final LoadDataListener mListener,String classid) {
		String url = Config.GETSTUDENT;
		// The class id goes to HttpMapUtils.getStudentParams, which builds the whole request body.
		HttpParams httpParams = HttpMapUtils.getStudentParams(classid);
		submitPost(mListener, httpParams, url, Config.GETSTUDENT_CODE, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				List<StudentInfo> list;
				try {
					AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
					list = assistParserHelper.parserGetStudentResult(mListener);
					if (list != null) {
						mListener.loadDataListSuccess(list, actionCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}
			}
		});
	}
	/**
	 * 获取老师的班级列表并保存到本地
	 * @param mListener
	 */
	public void getTeacherClass(final LoadDataListener mListener) {
		String url = Config.GETTEACHERCLASS;
		HttpParams httpParams = HttpMapUtils.getBaseParams();
		submitPost(mListener, httpParams, url, Config.GETTEACHERCLASS_CODE, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				List<ClassInfo> list;
				try {
					AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
					list = assistParserHelper.parserGetteacherClassResult(mListener);
					if (list != null) {
						// Every cached ClassInfo row is deleted before the new list is saved, so
						// the cache mirrors the latest reply rather than piling up old classes.
						KJDB kjdb = KJDB.create();
						List<ClassInfo> classList = kjdb.findAll(ClassInfo.class);
						if (classList != null) {
							kjdb.deleteByWhere(ClassInfo.class, "1=1");
						}
						kjdb.save(list);
						// The listener gets MenuInfo items built from each class's id and name,
						// not the ClassInfo objects themselves.
						List<MenuInfo> menuList = new ArrayList<MenuInfo>();
						for (ClassInfo classInfo : list) {
							menuList.add(new MenuInfo(classInfo.getId(), classInfo.getName()));
						}
						mListener.loadDataListSuccess(menuList, actionCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}
			}
		});
	}
	/**
	 * 获取NO分页的科目信息
	 * @param mListener
	 */
	public void getsubject(final LoadDataListener mListener) {
		// The parsed subjects are passed on without being written to KJDB here, though
		// getTeacherMultiFromDB reads SubjectInfo rows from it.
		String url = Config.GETSUBJECT;
		HttpParams httpParams = HttpMapUtils.getBaseParams();
		submitPost(mListener, httpParams, url, Config.GETSUBJECT_CODE, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				List<SubjectInfo> list;
				try {
					AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
					list = assistParserHelper.parserGetSubjectResult(mListener);
					if (list != null) {
						mListener.loadDataListSuccess(list, actionCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}
			}
		});
	}

	/**
	 * 获取用户信息并保存到本地
	 * @param token
	 * @param uid
	 * @param mListener
	 */
	public void getinfo(String token,int uid,final LoadDataListener mListener) {
		// An empty or null token fails at once with Config.NOTLOAD_ERROR and an empty message, and
		// no request is sent.
		if (TextUtils.isEmpty(token)) {
			mListener.submitDataFail(new ErrorMessge(Config.NOTLOAD_ERROR, ""));
		} else {
			String url = Config.GETINFO;
			// Uses the token and uid passed in rather than the cached ones.
			HttpParams httpParams = HttpMapUtils.getBaseParams(token, uid);
			submitPost(mListener, httpParams, url, Config.GETINFO_CODE, new HttpContentListener() {

				@Override
				public void onSuccess(String jsonBody, int actionCode) {
					UserInfo userInfo;
					try {
						AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
						userInfo = assistParserHelper.parserGetUserInfoResult(mListener);
						if (userInfo != null) {
							// The listener is called before the id is set to 1 and the row is
							// written. It holds the same object, so the later changes to id, uid
							// and token show up on it too.
							mListener.loadDataSuccess(userInfo, actionCode);
							userInfo.setId(1);
							KJDB kjdb = KJDB.create();
							UserInfo oldUserInfo = kjdb.findById(1, UserInfo.class);
							if (oldUserInfo != null) {
								// The reply's uid and token are replaced by the cached ones before
								// updating, so fetching user info never changes the stored login
								// credentials.
								userInfo.setUid(oldUserInfo.getUid());
								userInfo.setToken(oldUserInfo.getToken());
								kjdb.update(userInfo);
							} else {
								kjdb.save(userInfo);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
					}
				}
			});
		}
	}

	/**
	 * Sends the cached uid and token. Besides uid and token, this version also carries the cached
	 * isagree flag into the updated row.
	 */
	public void getinfo(final LoadDataListener mListener) {
		String url = Config.GETINFO;
		HttpParams httpParams = HttpMapUtils.getBaseParams();
		submitPost(mListener, httpParams, url, Config.GETINFO_CODE, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				UserInfo userInfo;
				try {
					AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
					userInfo = assistParserHelper.parserGetUserInfoResult(mListener);
					if (userInfo != null) {
						mListener.loadDataSuccess(userInfo, actionCode);
						userInfo.setId(1);
						KJDB kjdb = KJDB.create();
						UserInfo oldUserInfo = kjdb.findById(1, UserInfo.class);
						if (oldUserInfo != null) {
							userInfo.setUid(oldUserInfo.getUid());
							userInfo.setToken(oldUserInfo.getToken());
							userInfo.setIsagree(oldUserInfo.isagree());
							kjdb.update(userInfo);
						} else {
							kjdb.save(userInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}
			}
		});
	}
	/**
	 * The page counter for loadHomeDatas. It hides BaseModel's field of the same name, and only
	 * loadHomeDatas reads or changes it.
	 */
	int page = 1;

	/**
	 * 加载主页的数据源
	 * @param isRefresh
	 * @param mListener
	 */
	public void loadHomeDatas(boolean isRefresh, final LoadDataListener mListener) {
		// A refresh restarts at page 1. Otherwise the page after the last non-empty reply is
		// requested.
		if (isRefresh) {
			page = 1;
		}
		String url = Config.INDEX;
		HttpParams httpParams = HttpMapUtils.getPage(page);
		submitPost(mListener, httpParams, url, Config.INDEX_CODE, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				HomeDataInfo homeDataInfo;
				try {
					AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
					homeDataInfo = assistParserHelper.parserHomeIndeResult(mListener);
					if (homeDataInfo != null) {
						// The menu entries come from the user type in the reply, not from the
						// cached user row.
						List<MenuInfo> menus = getMenuInfos(homeDataInfo.getUsertype());
						homeDataInfo.setMenuInfos(menus);
						// The page advances only when the returned list is non-empty, so an
						// empty reply asks for the same page again next time.
						if (homeDataInfo.getList() != null && homeDataInfo.getList().size() > 0) {
							page++;
						}
						mListener.loadDataSuccess(homeDataInfo, actionCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}
			}
		});
	}

	/**
	 * 获取小红点的状态
	 * @param mListener
	 */
	public void getIndexReddot(final LoadDataListener mListener) {
		String url = Config.GETINDEXREDDOT;
		HttpParams httpParams = HttpMapUtils.getBaseParams();
		submitPost(mListener, httpParams, url, Config.GETINDEXREDDOT_CODE, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				IndexDot indexDot;
				try {
					AssistParserHelper assistParserHelper = new AssistParserHelper(jsonBody);
					indexDot = assistParserHelper.parserGetIndexReddot(mListener);
					if(indexDot!=null){
						mListener.loadDataSuccess(indexDot, actionCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}
			}
		});
	}

	/**
	 * Builds a new list on each call. Type 1 gets menu ids 1 to 4, type 2 gets ids 1 to 5 (adding
	 * homework submission), type 3 gets ids 6 to 8, and any other type gets an empty list.
	 */
	public List<MenuInfo> getMenuInfos(int userType ) {
		List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();
		switch (userType) {
		case 1:
			menuInfos.add(new MenuInfo(1, "作业", R.drawable.home_work_icon));
			menuInfos.add(new MenuInfo(2, "成绩", R.drawable.home_score_icon));
			menuInfos.add(new MenuInfo(3, "值日安排", R.drawable.home_duty_icon));
			menuInfos.add(new MenuInfo(4, "值周安排", R.drawable.home_week_icon));
			break;
		case 2:
			menuInfos.add(new MenuInfo(1, "作业", R.drawable.home_work_icon));
			menuInfos.add(new MenuInfo(2, "成绩", R.drawable.home_score_icon));
			menuInfos.add(new MenuInfo(3, "值日安排", R.drawable.home_duty_icon));
			menuInfos.add(new MenuInfo(4, "值周安排", R.drawable.home_week_icon));
			menuInfos.add(new MenuInfo(5, "提交作业", R.drawable.home_submithomework_icon));
			break;
		case 3:
			menuInfos.add(new MenuInfo(6, "发布作业", R.drawable.home_sendhowmwork_icon));
			menuInfos.add(new MenuInfo(7, "发布成绩", R.drawable.home_sendscore_icon));
			menuInfos.add(new MenuInfo(8, "发布通知", R.drawable.home_sendnotice_icon));
			break;
		default:
			break;
		}
		return menuInfos;
	}

	/**
	 * Joins the names and the ids of the selected classes with commas and drops the trailing
	 * comma. For example, selected classes with ids 3 and 7 give ids "3,7". With nothing selected,
	 * neither extra is put on the intent.
	 */
	public void setSelectClassIntent(Intent intent,List<ClassInfo> mClassList) {
		StringBuffer nameBuffer = new StringBuffer();
		StringBuffer idBuffer = new StringBuffer();
		for (ClassInfo classInfo : mClassList) {
			if (classInfo.isSelect()) {
				nameBuffer.append(classInfo.getName()).append(",");
				idBuffer.append(classInfo.getId()).append(",");
			}
		}
		if (nameBuffer.length() > 0) {
			intent.putExtra("names", nameBuffer.substring(0, nameBuffer.length() - 1).toString());
		}
		if (idBuffer.length() > 0) {
			intent.putExtra("ids", idBuffer.substring(0, idBuffer.length() - 1).toString());
		}
	}

}
