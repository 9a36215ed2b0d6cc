package com.bribevex.tomato;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bribevex.tomato.login.view.LoginActivity;
import com.frame.common.entity.LoginInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** J3: phone login with the code the stand-in server sends; a new phone registers with an invitation code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before public void setUp() { AppRun.server(); LoginInfo.getInstance().clear(); }

    @AfterClass public static void stopServer() { AppRun.stop(); }

    private LoginActivity loginWithCode(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
        AppRun.tap(activity.findViewById(R.id.mTvGetCode));
        assertTrue(AppRun.runUntil(() -> StubServer.state().smsCodes.containsKey(mobile)));
        ((EditText) activity.findViewById(R.id.etCode)).setText(StubServer.state().smsCodes.get(mobile));
        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(true);
        AppRun.tap(activity.findViewById(R.id.tvLogin));
        return activity;
    }

    @Test
    public void knownPhoneLogsIn() {
        LoginActivity activity = loginWithCode("13800000001");
        assertTrue(AppRun.runUntil(() -> LoginInfo.getInstance().isLogin() && activity.isFinishing()));
    }

    @Test
    public void newPhoneRegistersWithAnInvitationCode() {
        LoginActivity activity = loginWithCode("13900000042");
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.llInvitation).getVisibility() == View.VISIBLE));
        assertFalse(LoginInfo.getInstance().isLogin());
        ((EditText) activity.findViewById(R.id.etInvitation)).setText("TOMATO1");
        AppRun.tap(activity.findViewById(R.id.tvRegister));
        assertTrue(AppRun.runUntil(() -> LoginInfo.getInstance().isLogin() && activity.isFinishing()));
    }
}
