/*
 * Tests the coin-claim and doubling calls of AdRewardLoader against TestServer, each test starting
 * from a freshly logged-in new device. Answer records whichever callback fires, and await polls
 * until one has. A test therefore reads either the result or the failure code. The server's
 * per-task rules are checked through those codes and through TaskProgressManager.getCoins, which
 * should change only on a successful claim.
 */
package unnamed;

import com.melrilin.punch.app.TestServer;
import com.web.ibook.utils.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdRewardLoaderTest {
    /** Keeps what a request answered: the result, or the failure code. */
    static class Answer<T> extends ApiCallback<T> {
        T result;
        /**
         * Boxed so that null can mean no failure has arrived yet.
         */
        Integer code;

        @Override public void onSuccess(T result) {
            this.result = result;
        }

        @Override public void onFailure(int code, String msg) {
            this.code = code;
        }

        Answer<T> await() throws InterruptedException {
            // Ends once either callback has stored something.
            waitFor(() -> result != null || code != null);
            return this;
        }
    }

    @Before
    public void setUp() throws InterruptedException {
        TestServer.start();
        PrefsHelper.putString("sp_device_id", UUID.randomUUID().toString());
        // Logs in with no loading view and waits for the coin account, which every claim here
        // needs.
        LoginManager.getInstance().login(null);
        waitFor(() -> TaskProgressManager.getTaskProgress() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestServer.settle();
    }

    Answer<RewardResult> claim(String key, int coins, int consume) throws InterruptedException {
        Answer<RewardResult> answer = new Answer<>();
        // The same reason text is sent for every claim here; only the task key, coins given and
        // coins taken vary.
        AdRewardLoader.claimTaskCoins(null, key, coins, consume, "签到", answer);
        return answer.await();
    }

    @Test
    public void claimThenRepeatIsAlreadyClaimed() throws Exception {
        Answer<RewardResult> first = claim("daily_sign_in_task", 50, 0);
        assertEquals(50, first.result.data.coins);
        assertEquals(50, TaskProgressManager.getCoins());

        Answer<RewardResult> again = claim("daily_sign_in_task", 50, 0);
        assertNull(again.result);
        // Repeating the claim fails with code -7 and leaves the balance at 50.
        assertEquals(-7, (int) again.code);
        assertEquals(50, TaskProgressManager.getCoins());
    }

    @Test
    public void eachTaskKeepsItsRule() throws Exception {
        claim("new_user_welfare_task", 100, 0);
        // Balance trace: 100 from the welfare task, 10 + 10 from the idiom task and 5 + 5 from the
        // turntable gives 130. The idiom task's remaining count falls by one per claim, 49 then
        // 48, and a second welfare claim fails with -8.
        assertEquals(-8, (int) claim("new_user_welfare_task", 100, 0).code);
        assertEquals(49, claim("guess_idiom_consume_times", 10, 0).result.data.remaining);
        assertEquals(48, claim("guess_idiom_consume_times", 10, 0).result.data.remaining);
        claim("lottery_turntable_task", 5, 0);
        assertEquals(130, claim("lottery_turntable_task", 5, 0).result.data.balance);
        // taking more coins than the balance holds is refused and takes nothing
        assertEquals(-1, (int) claim("five_yuan_withdraw_task", 0, 1000).code);
        assertEquals(130, TaskProgressManager.getCoins());
    }

    @Test
    public void doubleClaimOnce() throws Exception {
        RewardResult claimed = claim("sign_in_watch_video", 200, 0).result;
        Answer<DoubleRewardResult> doubled = new Answer<>();
        // Doubling the 200-coin claim with a factor of 2 reports another 200 coins, taking the
        // balance from 200 to 400. A second request fails with -7 and leaves 400.
        AdRewardLoader.requestDoubleReward(null, "sign_in_watch_video", claimed.data.task.id, 2, "签到看视频奖励", doubled);
        assertEquals(200, doubled.await().result.data.coin);
        assertEquals(400, TaskProgressManager.getCoins());

        Answer<DoubleRewardResult> again = new Answer<>();
        AdRewardLoader.requestDoubleReward(null, "sign_in_watch_video", claimed.data.task.id, 2, "签到看视频奖励", again);
        assertEquals(-7, (int) again.await().code);
        assertEquals(400, TaskProgressManager.getCoins());
    }
}
