/*
 * Tests each VK call against a launched MainActivity: sign-in goes through VKSdk's result
 * handling, API calls are answered from VKApiServer's maps, and the native side's calls are read
 * from ShadowVKNative.calls. setUp resets the static token, the received calls and the stored
 * posts before each test; the friends map is not reset, so each test signs in with its own user
 * id. The helpers idle the main looper before reading, so that posted work has run.
 */
package com.meldatra.vk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.meldatra.dragonbane.ru.MainActivity;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Drives VK as the game's native side does, and reads what that side receives. */
@RunWith(RobolectricTestRunner.class)
public class VKTest {
    /**
     * VKError's toString of the error that VKRequest.run makes when no token is current: code 5
     * with "User authorization failed".
     */
    private static final String NOT_SIGNED_IN = "VKError (5): User authorization failed";
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Static state outlives a test: sign out whoever an earlier test signed in.
        VKSdk.logout();
        // Cleared after the logout, so anything the logout's token change reported is dropped as
        // well.
        received().clear();
        VKApiServer.posts.clear();
    }

    @Test
    public void initializeSetsInitialized() throws Exception {
        // Reflection resets the private static flag, so the test starts from false whatever ran
        // before.
        Field initialized = VK.class.getDeclaredField("initialized"); // an earlier test may have set it
        initialized.setAccessible(true);
        initialized.set(null, false);
        assertFalse(VK.initialized());
        VK.initialize();
        assertTrue(VK.initialized());
    }

    @Test
    public void loginAsksForTheScopesAndReportsTheToken() {
        String[] defaults = {"friends", "wall", "photos"};
        VK.login(null);
        // signInScreen takes the intent the login just started and reads the scopes extra that
        // VKSdk.login put on it; null and empty strings expect the same three scopes.
        assertArrayEquals(defaults, signInScreen().getStringArrayExtra("scopes"));
        VK.login("");
        assertArrayEquals(defaults, signInScreen().getStringArrayExtra("scopes"));
        VK.login("friends,photos");
        assertArrayEquals(new String[] {"friends", "photos"}, signInScreen().getStringArrayExtra("scopes"));

        VK.initialize();
        signIn("token1", "42");
        // onTokenRefresh comes first because VKAccessToken.setCurrent tells trackers before
        // VKSdk.onActivityResult calls back with the token.
        assertEquals(Arrays.asList(call("onTokenRefresh", "token1", "42"), call("onLoginSuccess", "token1", "42")),
                received());
    }

    @Test
    public void wakeupReportsTheCurrentToken() {
        // setUp logged out, so no token is current and wakeUpSession answers LoggedOut.
        VK.wakeup();
        assertEquals(Arrays.asList(call("onLoginFailure", -1, "wakeup fail")), received());
        signIn("token2", "43");
        // Cleared so that only the wakeup's report is compared, not the sign-in's.
        received().clear();
        VK.wakeup();
        assertEquals(Arrays.asList(call("onLoginSuccess", "token2", "43")), received());
    }

    @Test
    public void logoutExpiresTheToken() {
        VK.initialize();
        signIn("token3", "44");
        received().clear();
        // VKSdk.logout sets the token to null; trackers get the old token, whose values the
        // expected call carries.
        VK.logout();
        assertNull(VKAccessToken.currentToken());
        assertEquals(Arrays.asList(call("onTokenExpired", "token3", "44")), received());
    }

    @Test
    public void getFriendsReportsTheStoredFriendsOrTheError() {
        VK.getFriends();
        // No token yet, so the request fails with error 5 and no friends.
        assertEquals(Arrays.asList(call("onObtainFriends", 5, NOT_SIGNED_IN, null)), received());

        signIn("token4", "45");
        // Stored under 45, the user just signed in, because VKApiServer.answer looks friends up by
        // the token's user id; JsonParser reads leniently, so unquoted names and values parse.
        VKApiServer.friends.put("45", Arrays.asList(
                JsonParser.parseString("{id:11,first_name:Ann,last_name:Lee,bdate:'1.2.1990',sex:1,status:Hi,online:1}").getAsJsonObject(),
                JsonParser.parseString("{id:12,first_name:Bob}").getAsJsonObject()));
        received().clear();
        VK.getFriends();
        List<Object> call = received().get(0);
        assertEquals(Arrays.asList("onObtainFriends", 0, null), call.subList(0, 3));
        UserProfile[] friends = (UserProfile[]) call.get(3);
        assertEquals(2, friends.length);
        UserProfile ann = friends[0];
        assertEquals(Arrays.asList("11", "Ann", "Lee", "1.2.1990", 1, "Hi", 1),
                Arrays.asList(ann.id, ann.first_name, ann.last_name, ann.bdate, ann.sex, ann.status, ann.online));
        // The second friend gives only an id; its other fields are not checked.
        assertEquals("12", friends[1].id);
    }

    @Test
    public void wallPostPostsToEachWall() {
        assertEquals(-1, VK.wallPost("", "Hi", null, null, null));
        assertEquals(-2, VK.wallPost("5", "", null, null, null));
        assertEquals(0, VK.wallPost("5", "Hi", null, null, null));
        assertEquals(Arrays.asList(call("onWallPost", 5, NOT_SIGNED_IN)), received());

        signIn("token5", "46");
        received().clear();
        // Two owners give two posts; post_id is the posts list's size after each add, so 1 and
        // then 2.
        assertEquals(0, VK.wallPost("5,7", "Hi", "1_2,1_3", "Site", "https://example.com"));
        assertEquals(Arrays.asList(call("onWallPost", 0, null)), received());
        // VKAttachments joins the photos and the link's url with commas, and both posts carry the
        // same string.
        String attachments = "\"attachments\":\"photo1_2,photo1_3,https://example.com\"";
        assertEquals("[{\"owner_id\":\"5\",\"message\":\"Hi\"," + attachments + ",\"post_id\":1}, "
                + "{\"owner_id\":\"7\",\"message\":\"Hi\"," + attachments + ",\"post_id\":2}]",
                VKApiServer.posts.toString());
    }

    @Test
    public void shareNewsfeedPostsOnSendAndReportsCancel() {
        signIn("token6", "47");
        received().clear();
        VK.shareNewsfeed("Look", "1_2", "Site", "https://example.com");
        // shownDialog idles first, since a DialogFragment is shown through a fragment transaction
        // that runs on the main thread.
        AlertDialog dialog = shownDialog();
        assertEquals("Look", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList(call("onShareNewsfeed", 1)), received());
        // No owner_id is sent, so the post goes to 47, the signed-in user, and post_id is 1
        // because setUp emptied posts.
        assertEquals("[{\"owner_id\":\"47\",\"message\":\"Look\","
                + "\"attachments\":\"photo1_2,https://example.com\",\"post_id\":1}]", VKApiServer.posts.toString());

        received().clear();
        VK.shareNewsfeed("Look", null, null, null);
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList(call("onShareNewsfeed", -2)), received());
    }

    /**
     * Starts a sign-in, then answers that screen with RESULT_OK and both extras, which
     * VKSdk.onActivityResult needs in order to make the token current; Robolectric supplies the
     * request code by matching the intent.
     */
    private void signIn(String token, String userId) {
        VK.login(null);
        shadowOf(activity).receiveResult(signInScreen(), Activity.RESULT_OK,
                new Intent().putExtra("access_token", token).putExtra("user_id", userId));
    }

    /** The intent of the next sign-in screen that VK started. */
    private Intent signInScreen() {
        // Null when nothing was started for a result, so reading .intent then throws a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** What the native side received, once the main thread ran what was pushed. */
    private static List<List<Object>> received() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowVKNative.calls;
    }

    /**
     * Builds one expected entry: the callback name followed by its arguments.
     */
    private static List<Object> call(Object... nameAndArguments) {
        return Arrays.asList(nameAndArguments);
    }
}
