/*
 * Drives the channel sign-in plug-in, XMSDK and XMUser, on the host that GameHost sets up. The
 * system properties mi.login.code, mi.exit.code, mi.login.uid and u8.token.extension choose what
 * the sign-in side answers. Results are read as the "code:msg" and "login:json" strings that
 * GameHost records, and advance() and idle() move the main looper so the timing can be checked.
 */
package com.u8.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ChannelTest extends GameHost {
    /**
     * The login result expected for the default user ID 10001001.
     */
    private static final String LOGIN = "login:{\"sid\":\"10001001\",\"token\":\"session-10001001\"}";

    @Test
    public void channelStartReportsInitThenLogsInThreeSecondsLater() {
        // Setup alone yields "1:init success", yet isInited stays false until sign-in. The
        // automatic login lands at exactly 3000 ms: at 2999 ms there is still one result.
        assertEquals(List.of("1:init success"), results);
        assertFalse(XMSDK.getInstance().isInited());
        advance(2999);
        assertEquals(1, results.size());
        advance(1);
        assertEquals(List.of("1:init success", LOGIN), results);
        assertTrue(XMSDK.getInstance().isLogined());
        assertEquals("10001001", U8SDK.getInstance().getUToken().getSdkUserID());
    }

    @Test
    public void agreementReachesTheSignInSdkOnlyOnceGivenAndInitRunsOnce() {
        // Nothing reaches the MiCommplatform log before agreement. A second onCreate after agree
        // adds no second "init success".
        assertEquals(0, logged("MiCommplatform"));
        U8SDK.getInstance().agree();
        U8SDK.getInstance().onCreate(game);
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").get(0).msg.startsWith("user agreed"));
        assertEquals(List.of("1:init success", "6000:user agreed"), results);
    }

    @Test
    public void retryCodesShowAFixedDialogWhoseButtonLogsInAgain() {
        // Codes -18003, -102 and -12 each show a new, non-cancelable dialog. Its positive button
        // logs in again, and that login uses the code set just before the click, so the last
        // press, with 0, signs in.
        System.setProperty("mi.login.code", "-18003");
        XMSDK.getInstance().login();
        idle();
        AlertDialog previous = null;
        for (String next : new String[]{"-102", "-12", "0"}) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotSame(previous, dialog);
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            System.setProperty("mi.login.code", next);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
            previous = dialog;
        }
        assertEquals(LOGIN, last(results));
        assertTrue(XMSDK.getInstance().isLogined());
    }

    @Test
    public void otherLoginCodesReportFailureAndCancelIsIgnored() {
        // -18006 during the automatic login adds no result or dialog and leaves the SDK not
        // inited. A later -1 reports "5:login failed.code:-1" and marks it inited but not logged
        // in. Calling initSDK again adds no result within three seconds.
        System.setProperty("mi.login.code", "-18006");
        advance(3000);
        assertEquals(List.of("1:init success"), results);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(XMSDK.getInstance().isInited());

        System.setProperty("mi.login.code", "-1");
        XMSDK.getInstance().login();
        idle();
        assertEquals(List.of("1:init success", "5:login failed.code:-1"), results);
        assertTrue(XMSDK.getInstance().isInited());
        assertFalse(XMSDK.getInstance().isLogined());

        XMSDK.getInstance().initSDK();
        advance(3000);
        assertEquals(2, results.size());
    }

    @Test
    public void switchLoginSignsInAgainWithoutTheExitPrompt() {
        advance(3000);
        // Exit code 0 and user ID 20002 make switchLogin return the new ID with the same session
        // token, without logging an exit prompt.
        System.setProperty("mi.exit.code", "0");
        System.setProperty("mi.login.uid", "20002");
        new XMUser(game).switchLogin();
        idle();
        assertEquals("login:{\"sid\":\"20002\",\"token\":\"session-10001001\"}", last(results));
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream().noneMatch(log -> log.msg.startsWith("exit prompt")));
        assertTrue(XMSDK.getInstance().isLogined());
    }

    @Test
    public void exitEndsTheGameOnlyWhenTheUserConfirms() {
        XMUser user = new XMUser(game);
        // Code 10002 leaves the game running. Code 10001 finishes it and ends the process with
        // status 0.
        System.setProperty("mi.exit.code", "10002");
        user.exit();
        idle();
        assertFalse(game.isFinishing());

        System.setProperty("mi.exit.code", "10001");
        user.exit();
        // Installed after exit() but before idle(), because the process exit runs on the main
        // looper. checkExit turns System.exit into an exception the test can catch, and
        // checkPermission allows everything else, including removing the manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            idle();
            fail("the process should end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void antiAddictionAnswersTheAgeInTheTokenExtension() {
        XMUser user = new XMUser(game);
        user.queryAntiAddiction();
        // The first query runs before any login result. An empty extension, invalid JSON and JSON
        // without an age all answer 29:0; only an explicit age of 17 answers 29:17.
        for (String extension : new String[]{"", "{not json", "{\"isRealName\":true}", "{\"isRealName\":true,\"age\":17}"}) {
            System.setProperty("u8.token.extension", extension);
            U8SDK.getInstance().onLoginResult("{\"sid\":\"7\",\"token\":\"t\"}");
            user.queryAntiAddiction();
        }
        assertEquals(List.of("29:0", "29:0", "29:0", "29:0", "29:17"),
                results.stream().filter(result -> result.startsWith("29:")).collect(Collectors.toList()));
    }

    @Test
    public void pluginSurface() {
        XMUser user = new XMUser(game);
        for (String method : new String[]{"login", "switchLogin", "exit", "submitExtraData", "queryAntiAddiction"}) {
            assertTrue(method, user.isSupportMethod(method));
        }
        // Only the five listed sign-in methods are supported, so "pay" is not.
        assertFalse(user.isSupportMethod("pay"));
        // Submitting extra data adds no result and does not log in. A login through XMUser both
        // inits and signs in.
        user.submitExtraData(new UserExtraData());
        assertEquals(List.of("1:init success"), results);
        assertFalse(XMSDK.getInstance().isLogined());
        user.login();
        idle();
        assertTrue(XMSDK.getInstance().isInited());
        assertTrue(XMSDK.getInstance().isLogined());
    }
}
