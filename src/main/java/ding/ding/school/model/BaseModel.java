/*
 * Provides the request plumbing the model classes share. submit builds the full URL from
 * Config.MAIN_DATA_URL, sends it through this instance's KJHttp, and hands the raw reply to a
 * HttpContentListener along with the caller's action code. Network failures go straight to the
 * LoadDataListener. The remaining helpers read the cached UserInfo, ClassInfo and SubjectInfo rows
 * from KJDB, load JSON text from assets, and join integer lists into request parameters.
 */
package ding.ding.school.model;

import android.content.Context;
import android.content.res.AssetManager;

import ding.ding.school.model.ModelInterfaces.LoadDataListener;
import ding.ding.school.model.entity.ClassInfo;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.SubjectInfo;
import ding.ding.school.model.entity.UserInfo;
import ding.ding.school.parserhelpers.CmmunityParserHelper;
import ding.ding.school.utils.Config;
import ding.ding.school.utils.MyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class BaseModel {

	protected final String ENCODING = "UTF-8";
	protected Context mContext;
	int page = 1;
	int pagesize = 20;
	/**
	 * These are the transport selectors for submit: ISGETMODEL sends a GET, and any other value
	 * sends a POST.
	 */
	private final int ISGETMODEL = 1;
	private final int ISPOST= 2;

	/**
	 * Each model instance has its own client, so destory cancels only the requests started by that
	 * instance.
	 */
	KJHttp mKjHttp = new KJHttp();

	protected void submit(final LoadDataListener mListener, HttpParams httpParams, final String url, final int actionCode,
			final HttpContentListener contentListener, int connectModel) {
		HttpCallBack httpCallBack = new HttpCallBack() {
			@Override
			public void onSuccess(String httpresponse) {
				super.onSuccess(httpresponse);
				// The body goes unparsed to contentListener; parsing and success reporting are
				// left to the caller's callback.
				contentListener.onSuccess(httpresponse, actionCode);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				MyLog.i("BaseModel", "errorNo = " + errorNo);
				MyLog.i("BaseModel", "strMsg = " + strMsg);
				// The HTTP error number and message are only logged. The listener always gets
				// Config.CONNECTHTTP_ERROR with a fixed message.
				mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
			}
		};
		MyLog.i("BaseModel", "url = " + Config.MAIN_DATA_URL + url);
		if(connectModel == ISGETMODEL){
			mKjHttp.get(Config.MAIN_DATA_URL + url, httpParams, httpCallBack);
		}else{
			mKjHttp.post(Config.MAIN_DATA_URL + url, httpParams, httpCallBack);
		}
	}

	/**
	 * 以post方式提交
	 *
	 * @param mListener
	 * @param httpParams
	 * @param url
	 * @param dataType
	 */
	protected void submitPost(LoadDataListener mListener, HttpParams httpParams, String url,
			final int dataType, HttpContentListener httpContentListener) {
		// Always sends the request as a POST.
		submit(mListener, httpParams, url, dataType, httpContentListener, ISPOST);
	}

	/**
	 * 请求返回数据的监听器
	 *
	 *
	 */
	public interface HttpContentListener {
		public void onSuccess(String respnse, int actionCode);
	}

	public void destory() {
		mKjHttp.cancelAll();
	}

	public String readAssertResource(String strAssertFileName) {
		AssetManager assetManager = mContext.getAssets();
		String strResponse = "";
		try {
			// The .json extension is appended, so callers pass the bare asset name. On IOException
			// an empty string is returned.
			InputStream ims = assetManager.open(strAssertFileName + ".json");
			strResponse = getStringFromInputStream(ims);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strResponse;
	}

	private static String getStringFromInputStream(InputStream inputStream) {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			br = new BufferedReader(new InputStreamReader(inputStream));
			// Line breaks are dropped, so the lines come back joined into one string. A read error
			// is swallowed and whatever was read before it is returned.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return sb.toString();

	}

	/**
	 * Takes uid and token from the first stored UserInfo row. With no row, the params are returned
	 * empty.
	 */
	public HttpParams getBaseParams() {
		HttpParams httpParams = new HttpParams();
		KJDB kjdb = KJDB.create();
		List<UserInfo> userInfos = kjdb.findAll(UserInfo.class);
		if (userInfos != null && userInfos.size() > 0) {
			httpParams.put("uid", userInfos.get(0).getUid());
			httpParams.put("token", userInfos.get(0).getToken());
		}
		return httpParams;
	}

	protected String getArrayToString(List<Integer> list) {
		StringBuilder classallidBulder = new StringBuilder();
		for (Integer integer : list) {
			classallidBulder.append(integer).append(",");
		}
		// Cuts the final comma; for example, [3, 5] gives "3,5".
		return classallidBulder.substring(0, classallidBulder.length() - 1);
	}

	protected void submitForResponseDataIsInt(final LoadDataListener mListener, HttpParams httpParams, String path, final int actionCode) {
		submitPost(mListener, httpParams, path, actionCode, new HttpContentListener() {

			@Override
			public void onSuccess(String jsonBody, int actionCode) {
				int dataInt;
				try {
					CmmunityParserHelper parserHelper = new CmmunityParserHelper(jsonBody);
					dataInt = parserHelper.parserDataIsIntResult(mListener);
					// The value -1 from the parser is treated as no result, so no success callback
					// is made for it.
					if (dataInt != -1) {
						mListener.loadDataSuccess(dataInt, actionCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mListener.submitDataFail(new ErrorMessge(Config.CONNECTHTTP_ERROR, "服务器连接失败"));
				}

			}
		});
	}

	/**
	 * Reads the row with id 1; -1 means no user is cached.
	 */
	public int getUserType() {
		KJDB kjdb = KJDB.create();
		UserInfo userInfo = kjdb.findById(1, UserInfo.class);
		if (userInfo == null) {
			return -1;
		} else {
			return userInfo.getType();
		}
	}

	/**
	 * Returns an empty string when no user row with id 1 exists.
	 */
	public String getUserName() {
		KJDB kjdb = KJDB.create();
		UserInfo userInfo = kjdb.findById(1, UserInfo.class);
		if (userInfo == null) {
			return "";
		} else {
			return userInfo.getNickname();
		}
	}

	public int getUserUid() {
		KJDB kjdb = KJDB.create();
		UserInfo userInfo = kjdb.findById(1, UserInfo.class);
		return userInfo.getUid();
	}

	/**
	 * Works only from the local KJDB cache and sends no request. isClass picks classes (id, name,
	 * masterid) or subjects (id, name). The listener is called synchronously with
	 * Config.GETTEACHERMULTI_CODE, even when the list is empty.
	 */
	public void getTeacherMultiFromDB(boolean isClass, final LoadDataListener mListener) {
		KJDB kjdb = KJDB.create();
		List<ClassInfo> classList;
		List<SubjectInfo> subjectList;
		classList = kjdb.findAll(ClassInfo.class);
		subjectList = kjdb.findAll(SubjectInfo.class);
		List<MenuInfo> list = new ArrayList<MenuInfo>();
		if (isClass) {
			if (classList != null && classList.size() != 0) {
				for (ClassInfo classInfo : classList) {
					list.add(new MenuInfo(classInfo.getId(), classInfo.getName(), classInfo.getMasterid()));
				}
			}
		} else {
			if (subjectList != null && subjectList.size() != 0) {
				for (SubjectInfo subjectInfo : subjectList) {
					list.add(new MenuInfo(subjectInfo.getId(), subjectInfo.getName()));
				}
			}
		}
		mListener.loadDataListSuccess(list, Config.GETTEACHERMULTI_CODE);

	}
}
