/*
 * Drives the score screens: a view picks a page type with setAdapterType, which builds the
 * matching list adapter and hands it to the RecyclerListView, and later calls fill or read that
 * one shared mAdapter. Queries go through StudyModel, and through AssistModel for the teacher's
 * classes, with callbacks that push results into the adapter or into SetDataView under small
 * integer keys. Form input is read from SendDataView by slot position, so each caller must fill
 * the slots in the order the method reads them. setAdapterType must run before any method that
 * touches mAdapter.
 */
package ding.ding.school.presenter;

import android.content.Context;
import android.content.Intent;

import ding.ding.school.adapters.ClassOrSubjectAdapter;
import ding.ding.school.adapters.MenuAdapter;
import ding.ding.school.adapters.MyBaseAdapter;
import ding.ding.school.adapters.S_ScoreThemeAdapter;
import ding.ding.school.adapters.ScoreThemeAdapter;
import ding.ding.school.adapters.ScoreTrendAdapter;
import ding.ding.school.adapters.SubjectScoreTrendAdapter;
import ding.ding.school.adapters.T_CreateStudentScoreAdapter;
import ding.ding.school.adapters.T_ScoreThemeDetailAdapter;
import ding.ding.school.model.AssistModel;
import ding.ding.school.model.StudyModel;
import ding.ding.school.model.entity.ErrorMessge;
import ding.ding.school.model.entity.MenuInfo;
import ding.ding.school.model.entity.ScoreInfo;
import ding.ding.school.model.entity.ScoreTrendInfo;
import ding.ding.school.model.entity.SubjectInfo;
import ding.ding.school.model.entity.TrendInfo;
import ding.ding.school.ui.viewmodel.BaseView;
import ding.ding.school.ui.viewmodel.RecyclerListView;
import ding.ding.school.ui.viewmodel.SendDataView;
import ding.ding.school.ui.viewmodel.SetDataView;

import java.util.List;

public class ScorePresenter extends BasePresenter {
	RecyclerListView mRecyclerListView;
	/**
	 * The one adapter shared by every load and submit method; each setAdapterType call replaces
	 * it, so later loads go into the newest adapter.
	 */
	MyBaseAdapter mAdapter;
	/**
	 * Optional collaborators: each stays null unless the constructor used takes it, and methods
	 * that read inputs or push data need the matching one.
	 */
	SendDataView mSendDataView;
	SetDataView mSetDataView;
	StudyModel mStudyModel;
	AssistModel mAssistModel;

	/**
	 * Page-type codes for setAdapterType; being final with constant values they can serve as
	 * switch labels, the numbers do not follow declaration order, and codes 2 and 8 both select
	 * ScoreTrendAdapter.
	 */
	public final int mAdapterTypeOfTopBtn = 0;
	public final int mAdapterTypeOfTeacherScoreTheme = 1;
	public final int mAdapterTypeOfScoreTrend = 2;
	public final int mAdapterTypeOfStudentScoreTheme = 7;
	public final int mAdapterTypeOfStudentTrend = 8;//学生的成绩趋势页面
	public final int mAdapterTypeOfClassOrSubject = 3;
	public final int mAdapterTypeOfTehacerThemeDetail = 4;
	public final int mAdapterTypeOfTehacerInputScore = 5;
	public final int mAdapterTypeOfSubjectScoreTrend = 6;

	/**
	 * Sets only the base view and the models; mRecyclerListView stays null, and setAdapterType
	 * needs it.
	 */
	public ScorePresenter(Context context, BaseView mBaseView) {
		super(mBaseView);
		init(context);
	}

	public ScorePresenter(Context context, RecyclerListView baseView) {
		super(baseView);
		init(context);
		mRecyclerListView = baseView;
	}

	public ScorePresenter(Context context, RecyclerListView baseView,
						  SendDataView sendDataView) {
		super(baseView);
		init(context);
		mRecyclerListView = baseView;
		mSendDataView = sendDataView;
	}

	public ScorePresenter(Context context, RecyclerListView baseView,
						  SetDataView setDataView) {
		super(baseView);
		init(context);
		mRecyclerListView = baseView;
		mSetDataView = setDataView;
	}


	public ScorePresenter(Context context, RecyclerListView baseView,
						  SendDataView sendDataView, SetDataView setDataView) {
		super(baseView);
		init(context);
		mRecyclerListView = baseView;
		mSendDataView = sendDataView;
		mSetDataView = setDataView;
	}

	/**
	 * The SendDataView also serves as the base view, so dialogs and server messages go to it.
	 */
	public ScorePresenter(Context context, SendDataView mBaseView) {
		super(mBaseView);
		mSendDataView = mBaseView;
		init(context);
	}

	public ScorePresenter(Context context, SendDataView mBaseView,
						  SetDataView setDataView) {
		super(mBaseView);
		mSendDataView = mBaseView;
		mSetDataView = setDataView;
		init(context);
	}

	/**
	 * 适配页面类型
	 *
	 * @param pagetype
	 */
	public void setAdapterType(int pagetype) {
		// A code matching no case leaves mAdapter as it was, which is null on first use, and still
		// passes it to the view.
		switch (pagetype) {
			case mAdapterTypeOfTopBtn://顶部按钮
				mAdapter = new MenuAdapter(mContext, true);
				break;
			case mAdapterTypeOfTeacherScoreTheme://教师的成绩主题页面
				mAdapter = new ScoreThemeAdapter(mContext);
				break;
			case mAdapterTypeOfScoreTrend://老师趋势页面
				mAdapter = new ScoreTrendAdapter(mContext);
				break;
			case mAdapterTypeOfClassOrSubject://班级|| 科目 || 学生选择页面
				mAdapter = new ClassOrSubjectAdapter(mContext);
				break;
			case mAdapterTypeOfTehacerThemeDetail://教师查看成绩主题详情页面
				mAdapter = new T_ScoreThemeDetailAdapter(mContext);
				break;
			case mAdapterTypeOfTehacerInputScore://教师输入成绩页面
				mAdapter = new T_CreateStudentScoreAdapter(mContext);
				break;
			case mAdapterTypeOfSubjectScoreTrend://某科目的成绩趋势页面
				mAdapter = new SubjectScoreTrendAdapter(mContext);
				break;
			case mAdapterTypeOfStudentScoreTheme://学生的成绩主题页面
				mAdapter = new S_ScoreThemeAdapter(mContext);
				break;
			case mAdapterTypeOfStudentTrend://学生的成绩趋势页面
				mAdapter = new ScoreTrendAdapter(mContext);
				break;

		}
		mRecyclerListView.setRecyclerAdapter(mAdapter);
	}

	@Override
	public void loadData() {
	}

	/**
	 * Called by every constructor; sets the context the adapters are built with and creates both
	 * models.
	 */
	private void init(Context context) {
		mContext = context;
		mStudyModel = new StudyModel(context);
		mAssistModel = new AssistModel(context);
	}

	/**
	 * 设置顶部按钮
	 */
	public void setTopBtn() {
		// The buttons come back from StudyModel directly, with no callback, so the menu adapter is
		// filled and refreshed at once.
		List<MenuInfo> list = mStudyModel.getTopBtns();
		mAdapter.setList(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void destory() {
		// Only StudyModel is released here; AssistModel gets no teardown call.
		mStudyModel.destory();
	}

	public void setStudentScore(List<SubjectInfo> list) {
		// The true flag, named mastClear in setAdapterList, is passed by every callback loader
		// here, so each result replaces the list instead of adding to it.
		mAdapter.setList(true, list);
	}


	/**
	 * 查询班级成绩
	 */
	public void getClassScore(int classid) {
		mStudyModel.getClassScore(classid,
				new BaseLoadDataListener<ScoreInfo>() {

					@Override
					public void loadDataListSuccess(List<ScoreInfo> list,
													int actionCode) {
						// The base handler runs first, then the rows replace the adapter's
						// contents.
						super.loadDataListSuccess(list, actionCode);
						mAdapter.setList(true, list);

					}
				});
	}

	/**
	 * 查询班级成绩趋势
	 */
	public void getClassScoreTrend(int classid) {
		mStudyModel.getClassScoreTrend(classid,
				new BaseLoadDataListener<ScoreTrendInfo>() {

					@Override
					public void loadDataListSuccess(List<ScoreTrendInfo> list,
													int actionCode) {
						super.loadDataListSuccess(list, actionCode);
						mAdapter.setList(true, list);
					}
				});
	}

	/**
	 * 查询成绩
	 */
	public void getScore() {
		mStudyModel.getScore(new BaseLoadDataListener<ScoreInfo>() {

			@Override
			public void loadDataListSuccess(List<ScoreInfo> list, int actionCode) {
				super.loadDataListSuccess(list, actionCode);
				mAdapter.setList(true, list);
			}
		});
	}

	/**
	 * 成绩趋势
	 */
	public void getScoreTrend() {
		mStudyModel.getScoreTrend(new BaseLoadDataListener<ScoreInfo>() {

			@Override
			public void loadDataListSuccess(List<ScoreInfo> list, int actionCode) {
				super.loadDataListSuccess(list, actionCode);
				mAdapter.setList(true, list);
			}
		});
	}


	/**
	 * 获取老师选择的班级或科目
	 */
	public void getTeacherMulti() {
		mStudyModel.getTeacherMulti(new BaseLoadDataListener<ScoreInfo>() {

			@Override
			public void loadDataListSuccess(List<ScoreInfo> list, int actionCode) {
				// Only the base handling runs; the returned list is put into no view.
				super.loadDataListSuccess(list, actionCode);

			}
		});
	}

	/**
	 * 从数据库获取老师选择的班级或科目
	 *
	 * @param isClass true获取班级，false 获取科目
	 */
	public void getTeacherMultiFromDB(final boolean isClass) {
		mStudyModel.getTeacherMultiFromDB(isClass, new BaseLoadDataListener<ScoreInfo>() {

			@Override
			public void loadDataListSuccess(List<ScoreInfo> list, int actionCode) {
				super.loadDataListSuccess(list, actionCode);
				// Key 1 carries classes and key 2 subjects, so the SetDataView tells the two lists
				// apart by key.
				if (isClass) {
					mSetDataView.setDataToView(1, list);
				} else {
					mSetDataView.setDataToView(2, list);
				}

			}
		});
	}

	@Override
	public void getTeacherClass() {
		mAssistModel.getTeacherClass(new BaseLoadDataListener<MenuInfo>() {

			@Override
			public void loadDataListSuccess(List<MenuInfo> list, int actionCode) {
				super.loadDataListSuccess(list, actionCode);
				// The teacher's classes fill the current adapter, replacing its rows.
				mAdapter.setList(true, list);

			}
		});
	}

	/**
	 * 获取趋势
	 *
	 * @param isRefresh
	 */
	public void getTrend(boolean isRefresh) {
		// Only a non-refresh call shows the submit dialog.
		if (isRefresh == false)
			mBaseView.showSubmitDialog();
		// Slots 0 to 3 hold class, subject, student and theme ids; all four are read even when
		// only subject and theme are sent on.
		String classid = mSendDataView.getInputText(0);
		String subjectid = mSendDataView.getInputText(1);
		String studentid = mSendDataView.getInputText(2);
		String scorethemeid = mSendDataView.getInputText(3);
		// With mUserType equal to 3 all four ids go to getClassSubjectTrend; any other value sends
		// only the subject and theme ids to getSubjectTrend.
		if (mUserType == 3) {
			getClassSubjectTrend(classid, subjectid, studentid, scorethemeid);
		} else {
			getSubjectTrend(subjectid, scorethemeid);
		}

	}

	/**
	 * 班级或科目趋势
	 *
	 * @param classid      班级ID
	 * @param subjectid    科目ID
	 * @param studentid    学生ID
	 * @param scorethemeid 主题ID
	 */
    public void getClassSubjectTrend(String classid, String subjectid,
                                     String studentid, String scorethemeid) {
        mStudyModel.getClassSubjectTrend(classid, subjectid, studentid,
                scorethemeid, new BaseLoadDataListener<TrendInfo>() {

                    @Override
                    public void loadDataSuccess(TrendInfo value, int actionCode) {
                        super.loadDataSuccess(value, actionCode);
                        // The theme list fills the adapter and the whole TrendInfo goes to
                        // SetDataView under key 0.
                        mAdapter.setList(true, value.getThemelist());
                        mSetDataView.setDataToView(0, value);
                    }

                });

    }

	/**
	 * 科目趋势
	 *
	 * @param subjectid    科目ID
	 * @param scorethemeid 主题ID
	 */
	public void getSubjectTrend(String subjectid,
								String scorethemeid) {
		mStudyModel.getSubjectTrend(subjectid, scorethemeid,
				new BaseLoadDataListener<TrendInfo>() {

					@Override
					public void loadDataSuccess(TrendInfo value, int actionCode) {
						super.loadDataSuccess(value, actionCode);

						// Same delivery as getClassSubjectTrend, so one view handles both kinds of
						// trend response.
						mAdapter.setList(true, value.getThemelist());
						mSetDataView.setDataToView(0, value);
					}

				});

	}

	/**
	 * 获取成绩主题详情
	 */
	public void getscoredetail() {
		// Here slot 0 holds the score theme id, unlike getTrend where slot 0 is the class id.
		String scorethemeid = mSendDataView.getInputText(0);
		mStudyModel.getScoreDetail(scorethemeid,
				new BaseLoadDataListener<ScoreInfo>() {

					@Override
					public void loadDataListSuccess(List<ScoreInfo> list,
													int actionCode) {
						super.loadDataListSuccess(list, actionCode);
						setAdapterList(true, list);
					}
				});

	}

	/**
	 * 适配数据
	 *
	 * @param mastClear
	 * @param list
	 */
	public void setAdapterList(boolean mastClear, List list) {
		mAdapter.setList(mastClear, list);
	}

	/**
	 * 设置选择班级后的数据
	 *
	 * @param intent
	 */
	public void setSelectClass(Intent intent) {
		// Hands the intent and the adapter's current rows to StudyModel.
		mStudyModel.setSelectClassIntent(intent, mAdapter.getmList());
	}

	/**
	 * 老师创建成绩主题
	 */
	public void do_ScoreTheme() {
		mBaseView.showSubmitDialog();
		// Slots 0 to 6 map in order to classes, subjects, full score, theme name, exam time,
		// join-total flag and weight, all passed on as strings.
		String classids = mSendDataView.getInputText(0);
		String subjectids = mSendDataView.getInputText(1);
		String fullallscore = mSendDataView.getInputText(2);
		String themeName = mSendDataView.getInputText(3);
		String examtime = mSendDataView.getInputText(4);
		String isjointotal = mSendDataView.getInputText(5);
		String weight = mSendDataView.getInputText(6);

		mStudyModel.do_ScoreTheme(classids, subjectids, fullallscore,
				themeName, examtime, isjointotal, weight,
				new BaseLoadDataListener<Integer>() {

					@Override
					public void loadDataSuccess(Integer value, int actioncode) {
						super.loadDataSuccess(value, actioncode);
						// Success clears the form inputs.
						mSendDataView.clearInputValue();
					}

					@Override
					public void submitDataFail(ErrorMessge errorMessge) {
						// Failure skips the base handler; it hides the dialog opened at the start
						// and shows the server's message.
						mBaseView.hideSubmitDialog();
						mBaseView.showServerMessage(errorMessge.message);
					}
				});
	}

	/**
	 * 教师输入成绩
	 */
	public void do_Score() {
		mBaseView.showSubmitDialog();
		String scorethemeid = mSendDataView.getInputText(0);
		String studentid = mSendDataView.getInputText(1);
		// The adapter's current rows are sent as the scores for this theme and student, so they
		// come from whichever adapter setAdapterType last built.
		mStudyModel.do_Score(scorethemeid, studentid, mAdapter.getmList(),
				new BaseLoadDataListener<Integer>() {

					// Overridden empty, so the message-only success variant does nothing here.
					@Override
					public void loadDataSuccess(String message) {

					}

					@Override
					public void loadDataSuccess(Integer value, int actioncode) {
						super.loadDataSuccess(value, actioncode);
						// The returned integer goes to SetDataView under key 0.
						mSetDataView.setDataToView(0, value);
					}

					@Override
					public void submitDataFail(ErrorMessge errorMessge) {
						mBaseView.hideSubmitDialog();
						mBaseView.showServerMessage(errorMessge.message);
					}
				});
	}

	public void getWeight() {
		// Weights come back from StudyModel directly and go to SetDataView under key 0.
		List<MenuInfo> list = mStudyModel.getWeight();
		mSetDataView.setDataToView(0, list);
	}
}
