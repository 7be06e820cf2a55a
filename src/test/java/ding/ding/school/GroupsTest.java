package ding.ding.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ding.ding.school.ui.activitys.TS_CreateGroupActivity;
import ding.ding.school.ui.activitys.TS_FindCommunityActivity;
import ding.ding.school.ui.activitys.TS_GroupDetailActivity;
import ding.ding.school.ui.activitys.TS_HomeActivity;
import ding.ding.school.ui.activitys.TS_LoginActivity;
import ding.ding.school.ui.activitys.TS_MemberManagerActivity;
import ding.ding.school.ui.activitys.TS_NoticeListActivity;
import ding.ding.school.ui.activitys.TS_SendGroupNoticeActivity;
import ding.ding.school.ui.activitys.TS_ServiceAgreementActivity;
import ding.ding.school.ui.fragments.CommunityFragment;
import ding.ding.school.ui.fragments.HomeFragment;

/**
 * Groups (J36–J46). The seed's one group 读书会 has the teacher 王老师 as owner, 小明 (STUDENT) as
 * member and an application from 小红.
 */
public class GroupsTest extends JobTestCase {
    private static final String XIAOHONG = "13800000003";
    private static final String GROUP = "读书会";

    @Test
    public void findGroupsSeeTheJoinedOneAndOpenIt() {
        TS_HomeActivity home = login(TEACHER);
        TS_FindCommunityActivity find = findGroups(home);
        tap(view(find, GROUP));
        // a joined group shows grey when picked, another one blue
        waitUntil(() -> ((GradientDrawable) view(find, GROUP).getBackground()).getColor().getDefaultColor() == 0xFF757575);
        find.findViewById(R.id.submit_btn).performClick();
        TS_GroupDetailActivity detail = loaded(next(find, TS_GroupDetailActivity.class));
        assertTrue(visibleTexts(detail).contains("每周分享一本好书"));
    }

    @Test
    public void createGroupAfterTheNameAndIntroductionAreTyped() {
        TS_HomeActivity home = login(XIAOHONG);
        TS_FindCommunityActivity find = findGroups(home);
        tap(view(find, "创建圈子"));
        TS_CreateGroupActivity create = next(find, TS_CreateGroupActivity.class);
        create.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
        type(create, R.id.title_tv, "足球队");
        create.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入群组介绍", ShadowToast.getTextOfLatestToast());
        type(create, R.id.content_tv, "周末一起踢球");
        create.findViewById(R.id.submit_btn).performClick();
        waitUntil(create::isFinishing);
        returnResult(create, find);
        waitUntil(() -> visibleTexts(find).contains("足球队"));
        find.onBackPressed();
        returnResult(find, home);
        // the community's menu gets a tab for the new group
        RecyclerView menu = community(home).findViewById(R.id.menurecyclerview);
        waitUntil(() -> menu.getAdapter().getItemCount() == 3);
        menu.scrollToPosition(2);
        waitUntil(() -> visibleTexts(menu).contains("足球队"));
    }

    @Test
    public void groupDetailShowsWhatTheUserMayDo() {
        List<String> owner = visibleTexts(groupDetail(login(TEACHER)));
        assertTrue(owner.toString(), owner.containsAll(List.of("发公告", "转让圈子", "删除成员", "设置管理员", "新成员申请")));
        assertFalse(owner.contains("退出圈子"));
        List<String> member = visibleTexts(groupDetail(login(STUDENT)));
        assertTrue(member.toString(), member.contains("退出圈子"));
        assertFalse(member.contains("发公告") || member.contains("删除成员"));
        TS_FindCommunityActivity find = findGroups(login(XIAOHONG));
        tap(view(find, GROUP));
        find.findViewById(R.id.submit_btn).performClick();
        List<String> outsider = visibleTexts(loaded(next(find, TS_GroupDetailActivity.class)));
        assertTrue(outsider.toString(), outsider.contains("申请加入"));
        assertFalse(outsider.contains("删除成员"));
    }

    @Test
    public void applyToJoinAGroup() {
        applyAsParent();
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaveAGroup() {
        TS_HomeActivity home = login(STUDENT);
        TS_GroupDetailActivity detail = groupDetail(home);
        tap(view(detail, "退出圈子"));
        dialog().findViewById(R.id.callbtn).performClick();
        waitUntil(detail::isFinishing);
        returnResult(detail, home);
        waitUntil(() -> !visibleTexts(community(home)).contains(GROUP));
    }

    @Test
    public void listTheMembers() {
        TS_GroupDetailActivity detail = groupDetail(login(TEACHER));
        detail.findViewById(R.id.memeber_layout).performClick();
        assertEquals(List.of("王老师", "小明"), names(listed(next(detail, TS_MemberManagerActivity.class))));
    }

    @Test
    public void ownerTransfersTheGroup() {
        TS_GroupDetailActivity detail = groupDetail(login(TEACHER));
        TS_MemberManagerActivity members = manage(detail, "转让圈子");
        pickAndConfirm(members, "小明");
        // the owner is listed first
        assertEquals(List.of("小明", "王老师"), membersAfter(members, detail));
        waitUntil(() -> visibleTexts(detail).contains("退出圈子"));
        List<String> shown = visibleTexts(detail);
        assertFalse(shown.toString(), shown.contains("转让圈子") || shown.contains("发公告"));
    }

    @Test
    public void ownerRemovesAMember() {
        TS_GroupDetailActivity detail = groupDetail(login(TEACHER));
        TS_MemberManagerActivity members = manage(detail, "删除成员");
        pickAndConfirm(members, "小明");
        assertEquals(List.of("王老师"), membersAfter(members, detail));
        waitUntil(() -> visibleTexts(detail).contains("成员（1人）"));
    }

    @Test
    public void ownerSetsAndCancelsAnAdmin() {
        TS_GroupDetailActivity detail = groupDetail(login(TEACHER));
        TS_MemberManagerActivity admins = manage(detail, "设置管理员");
        assertFalse(visibleTexts(admins).contains("取消管理员"));
        pickAndConfirm(admins, "小明");
        membersAfter(admins, detail);
        admins = manage(detail, "设置管理员");
        tap(view(row(admins, "小明"), "取消管理员"));
        membersAfter(admins, detail);
        assertFalse(visibleTexts(manage(detail, "设置管理员")).contains("取消管理员"));
    }

    @Test
    public void anAdminManagesMembersButNotTheGroup() {
        TS_GroupDetailActivity detail = groupDetail(login(TEACHER));
        pickAndConfirm(manage(detail, "设置管理员"), "小明");
        List<String> admin = visibleTexts(groupDetail(login(STUDENT)));
        assertTrue(admin.toString(), admin.containsAll(List.of("发公告", "删除成员", "新成员申请", "退出圈子")));
        assertFalse(admin.contains("转让圈子") || admin.contains("设置管理员"));
    }

    @Test
    public void ownerAgreesAndRefusesApplications() {
        applyAsParent();
        TS_GroupDetailActivity detail = groupDetail(login(TEACHER));
        assertTrue(detail.findViewById(R.id.newmemebermark_icon).isShown());
        TS_MemberManagerActivity applies = manage(detail, "新成员申请");
        assertEquals(List.of("小红", "明明爸爸"), names(applies));
        tap(view(row(applies, "小红"), "同意"));
        assertEquals(List.of("王老师", "小明", "小红"), membersAfter(applies, detail));
        applies = manage(detail, "新成员申请");
        tap(view(row(applies, "明明爸爸"), "拒绝"));
        assertEquals(List.of("王老师", "小明", "小红"), membersAfter(applies, detail));
        assertFalse(detail.findViewById(R.id.newmemebermark_icon).isShown());
    }

    @Test
    public void postAGroupNoticeTheMembersSee() {
        TS_GroupDetailActivity detail = groupDetail(login(TEACHER));
        tap(view(detail, "发公告"));
        TS_SendGroupNoticeActivity send = next(detail, TS_SendGroupNoticeActivity.class);
        type(send, R.id.content_tv, "本周五读书分享会");
        send.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> "群公告已发布".equals(ShadowToast.getTextOfLatestToast()));
        TS_HomeActivity home = login(STUDENT);
        fragment(home, HomeFragment.class).getView().findViewById(R.id.title_right_layout).performClick();
        TS_NoticeListActivity notices = next(home, TS_NoticeListActivity.class);
        waitUntil(() -> visibleTexts(notices).contains("本周五读书分享会"));
    }

    // ---------------------------------------------------------------- helpers

    /** The parent agrees to the service agreement, finds the group and applies to join it. */
    private static void applyAsParent() {
        TS_LoginActivity login = submitLogin(PARENT, password(PARENT));
        waitUntil(login::isFinishing);
        TS_ServiceAgreementActivity agreement = next(login, TS_ServiceAgreementActivity.class);
        waitUntil(() -> agreement.findViewById(R.id.agree_btn).isShown());
        agreement.findViewById(R.id.agree_btn).performClick();
        waitUntil(agreement::isFinishing);
        TS_FindCommunityActivity find = findGroups(next(agreement, TS_HomeActivity.class));
        tap(view(find, GROUP));
        find.findViewById(R.id.submit_btn).performClick();
        TS_GroupDetailActivity detail = loaded(next(find, TS_GroupDetailActivity.class));
        ShadowToast.reset();
        tap(view(detail, "申请加入"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static Fragment fragment(TS_HomeActivity home, Class<?> type) {
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** Opens the community tab and waits for its top menu. */
    private static View community(TS_HomeActivity home) {
        home.findViewById(R.id.tab_community).performClick();
        waitUntil(() -> {
            View view = fragment(home, CommunityFragment.class).getView();
            return view != null && view.findViewById(R.id.menurecyclerview).isShown();
        });
        return fragment(home, CommunityFragment.class).getView();
    }

    /** Community title "找圈子": the group list. */
    private static TS_FindCommunityActivity findGroups(TS_HomeActivity home) {
        community(home).findViewById(R.id.right_button).performClick();
        TS_FindCommunityActivity find = next(home, TS_FindCommunityActivity.class);
        waitUntil(() -> find.findViewById(R.id.submit_btn).isShown());
        return find;
    }

    /** Community tab, the group's tab, then title "圈子详情". */
    private static TS_GroupDetailActivity groupDetail(TS_HomeActivity home) {
        View community = community(home);
        tap(view(community, GROUP));
        community.findViewById(R.id.right_button).performClick();
        return loaded(next(home, TS_GroupDetailActivity.class));
    }

    private static TS_GroupDetailActivity loaded(TS_GroupDetailActivity detail) {
        waitUntil(() -> view(detail, GROUP) != null);
        return detail;
    }

    /** Opens a management row of the detail and waits for its list. */
    private static TS_MemberManagerActivity manage(TS_GroupDetailActivity detail, String row) {
        tap(view(detail, row));
        return listed(next(detail, TS_MemberManagerActivity.class));
    }

    private static TS_MemberManagerActivity listed(TS_MemberManagerActivity members) {
        waitUntil(() -> !names(members).isEmpty());
        return members;
    }

    /** Picks the member, then confirms in the title and in the dialog. */
    private static void pickAndConfirm(TS_MemberManagerActivity members, String name) {
        tap(row(members, name));
        tap(view(members, "确定"));
        dialog().findViewById(R.id.callbtn).performClick();
    }

    /**
     * Waits for the member page to close, hands its result to the detail, waits for the detail to
     * reload and returns the names of the member list it then opens.
     */
    private static List<String> membersAfter(TS_MemberManagerActivity members, TS_GroupDetailActivity detail) {
        waitUntil(members::isFinishing);
        returnResult(members, detail);
        return names(listed(next(detail, TS_MemberManagerActivity.class)));
    }

    private static List<String> names(TS_MemberManagerActivity members) {
        List<String> names = new ArrayList<>();
        ViewGroup list = members.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.username_tv);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The list row that shows the name. */
    private static View row(Activity members, String name) {
        ViewGroup list = members.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (view(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Hands the result of a finished activity to the one that started it, as Android does. */
    private static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static View view(Activity activity, String text) {
        return view(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view under root with this text, or null. */
    private static View view(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that listens for taps. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
