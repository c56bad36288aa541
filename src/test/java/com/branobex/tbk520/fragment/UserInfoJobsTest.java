/*
 * Tests the me tab of MainActivity (the third child of linear_tab) after logins against the
 * server's replies. meTab builds the activity into the shared main field and waits until the
 * nickname text matches. nextStarted and inviteUrl read that field, so meTab has to run first in
 * every test. The tests cover profile values and agent badges across two logins, the invite
 * panel's copy and share, the paged list of invited people, and logout through MyAccountActivity
 * with its result handed back to main.
 */
package com.branobex.tbk520.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.tbk520.AppTestSupport;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.MainActivity;
import com.branobex.tbk520.activity.MyAccountActivity;
import com.branobex.tbk520.activity.MyInvitePeopleActivity;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.android.volley.VolleyError;

import org.junit.Test;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab (FragmentUserInfo) of a logged-in user: profile, invite link, invited people, logout. */
public class UserInfoJobsTest extends AppTestSupport {
    private MainActivity main;

    /** Starts the app on the me tab and waits for the user's nickname. */
    private View meTab(String nickname) {
        // A new MainActivity is built on each call and replaces main.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(2).performClick();
        // tv_user_names is absent until the tab's fragment view is attached, and text would throw
        // on it, so the null check comes first.
        waitFor("the me tab to show " + nickname, () -> main.findViewById(R.id.tv_user_names) != null
                && nickname.equals(text(main.getWindow().getDecorView(), R.id.tv_user_names)));
        // Lookups from the decor view search the whole window, not just the me tab.
        return main.getWindow().getDecorView();
    }

    private static Object inviteUrl(MainActivity main) {
        try {
            // inviteUrl is a private field, read by reflection from the first FragmentUserInfo
            // among main's fragments. The result is null when there is no such fragment or the
            // field is unset.
            Field field = FragmentUserInfo.class.getDeclaredField("inviteUrl");
            field.setAccessible(true);
            for (Object fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FragmentUserInfo) {
                    return field.get(fragment);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion failures, so the test fails instead of
            // declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted(Class<?> expected) {
        // This consumes the next started intent. If none was started, next is null and the
        // component lookup throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void meTabShowsProfileEarningsAndAgentState() {
        login("13800000001", "123456");
        View tab = meTab("小宝");
        assertEquals("邀请码:TBK001", text(tab, R.id.tv_invite_codes));
        assertEquals("46.53", text(tab, R.id.tv_gxw_income));
        assertEquals("36.53", text(tab, R.id.tv_can_widthdraw));
        // This month's income is not fixed data, so only its two-decimal form is checked.
        assertTrue(text(tab, R.id.tv_current_month_income).matches("\\d+\\.\\d\\d"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.image_agent).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.image_become_agent).getVisibility());
        ImageView head = tab.findViewById(R.id.image_user_head);
        // The avatar counts as loaded once the drawable no longer comes from the R.mipmap.gxw
        // resource.
        waitFor("the avatar", () -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.gxw);

        // Another login refreshes the tab: an ordinary member is offered to become an agent.
        login("13800000002", "abc123");
        // The view from the first meTab call is reused; the second login must refresh it without
        // rebuilding the activity.
        waitFor("the me tab to show the second user", () -> "阿花".equals(text(tab, R.id.tv_user_names)));
        assertEquals("邀请码:TBK002", text(tab, R.id.tv_invite_codes));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.image_become_agent).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.image_agent).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.image_vip).getVisibility());
    }

    @Test
    public void inviteFriendSharesTheInviteLink() {
        login("13800000001", "123456");
        View tab = meTab("小宝");
        // The invite link comes in its own reply after the user info; the panel shares what has arrived.
        waitFor("the invite link", () -> inviteUrl(main) != null);
        tab.findViewById(R.id.linear_invite_friend).performClick();
        // The panel is the latest popup window shown in the application.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        // Panel entries are found by tag; "copy" puts the full invite link on the clipboard.
        panel.getContentView().findViewWithTag("copy").performClick();
        passTime(100);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://api.mallservice.example/web/invite?code=TBK001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A platform gets the avatar and the text with the link through the system share.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Started intents are drained first, so the peek below can only see the share.
        tab.findViewById(R.id.linear_invite_friend).performClick();
        panel.getContentView().findViewWithTag("Wechat").performClick();
        waitFor("the share", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The started intent wraps the actual share intent in EXTRA_INTENT, as a system chooser
        // intent does.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://api.mallservice.example/web/invite?code=TBK001"));
    }

    @Test
    public void invitedPeopleListShowsNameShopAndMemberStatePaged() {
        // Nine more people sign up with the agent's invite code, so the list has two pages.
        int[] done = {0};
        // done is a one-element array because the anonymous listener can only capture effectively
        // final locals. Only successful replies count, so a failed sign-up makes the wait time
        // out.
        for (int k = 0; k < 9; k++) {
            // The nine phone numbers differ only in their last digit, k.
            ApiClient.request_register(RuntimeEnvironment.getApplication(), "{\"phone\":\"1390000000" + k
                    + "\",\"password\":\"123456\",\"inviteCode\":\"TBK001\"}", new VolleyListener() {
                public void onResponse(String json) {
                    done[0]++;
                }

                public void onErrorResponse(VolleyError error) {
                }
            });
        }
        waitFor("nine sign-ups", () -> done[0] == 9);
        login("13800000001", "123456");
        View tab = meTab("小宝");
        tab.findViewById(R.id.linear_already_invite_person).performClick();
        MyInvitePeopleActivity list = Robolectric.buildActivity(MyInvitePeopleActivity.class,
                nextStarted(MyInvitePeopleActivity.class)).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_invite);
        // The first page gives at least eleven adapter items. Scrolling to the end loads the
        // second page, which makes twelve.
        waitFor("the first page", () -> recycler.getAdapter().getItemCount() >= 11);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        passTime(100);
        waitFor("the second page", () -> recycler.getAdapter().getItemCount() == 12);
        // Rows 0 and 1 must be laid out again after the scroll, or findViewByPosition returns
        // null.
        recycler.scrollToPosition(0);
        passTime(100);
        View first = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("阿花", text(first, R.id.tv_user_name));
        assertEquals("会员", text(first, R.id.tv_invite_code));
        View second = recycler.getLayoutManager().findViewByPosition(1);
        assertEquals("老王", text(second, R.id.tv_user_name));
        assertEquals("VIP会员", text(second, R.id.tv_invite_code));
        // The shop-name field of an invited person shows a masked phone number.
        assertEquals("138****0003", text(second, R.id.tv_shop_name));
    }

    @Test
    public void logoutClearsTheLoginAndTheMeTabShowsLoggedOut() {
        login("13800000001", "123456");
        View tab = meTab("小宝");
        // For a logged-in user this row opens MyAccountActivity instead of the login screen.
        tab.findViewById(R.id.relative_go_login).performClick();
        Intent accountIntent = nextStarted(MyAccountActivity.class);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, accountIntent).setup().get();
        account.findViewById(R.id.tv_exit_login).performClick();
        // The logout dialog must be confirmed before anything is cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("logout", account::isFinishing);
        assertFalse(SettingUtiles.getIsAlreadyLogin(account));
        // After logout the stored user id is 0.
        assertEquals(0, SettingUtiles.getUserId(account));
        // Robolectric does not route a result between activities built separately, so the account
        // screen's result is handed to main by hand.
        shadowOf(main).receiveResult(accountIntent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertEquals("请登录/注册", text(tab, R.id.tv_user_names));
        // A logged-out tab shows the login prompt and a dashed placeholder in place of the income.
        assertEquals("— —", text(tab, R.id.tv_gxw_income));
    }
}
