/*
 * Drives the dialogs shown around the reader on a MainActivity built under Robolectric, checking
 * what each button does to that activity, to the bookshelf, to stored preferences and to the
 * intents it starts. Shelf and recommendation state sits in static fields that outlive a test, so
 * setUp resets it before starting the server. Tests that fire requests end with TestServer.settle
 * so late answers cannot reach the next test. Intents Robolectric records instead of starting are
 * read back, and hops through SplashAdActivity are built by hand to follow the chain.
 */
package com.melrilin.punch.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melrilin.punch.app.view.dialog.AuthorOpenDialog;
import com.melrilin.punch.app.view.dialog.AuthorResultDialog;
import com.melrilin.punch.app.manager.RecommendManager;
import com.melrilin.punch.app.view.dialog.ReadExitDialog;
import com.melrilin.punch.app.view.dialog.ReadExitRecommendLikeDialog;
import com.melrilin.punch.app.view.dialog.ReadExitVoteDialog;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.activity.WithdrawActivityTest;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.SplashAdActivity;
import com.web.ibook.widget.RemindDialog;
import com.web.ibook.widget.RemoveTipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookInfo;
import unnamed.BookshelfManager;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs shown on leaving the reader, the author envelope, the reminder and the ad-free tip. */
@RunWith(RobolectricTestRunner.class)
public class ReaderDialogsTest {
    MainActivity main;

    @Before
    public void setUp() throws InterruptedException {
        // Dropping the singleton makes the next getInstance rebuild the shelf from storage, which
        // the first test relies on to prove the book was persisted.
        BookshelfManager.instance = null;
        // Any recommendation load left running by an earlier test must finish before the clear,
        // otherwise its answer could refill the cache and change the counts asserted below.
        TestServer.waitFor(() -> !RecommendManager.loading);
        RecommendManager.recommendCache.clear();
        TestServer.start();
        // setup() takes the activity through resume, so dialogs attach to a live activity that
        // buttons can finish.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only id and title are set; an empty id makes the shelf add fail, as the second test shows.
     */
    static BookInfo book(String id) {
        BookInfo book = new BookInfo();
        book.bookId = id;
        book.title = "山河志";
        return book;
    }

    @Test
    public void addToShelfOnExitShelvesTheBookAndLeavesTheReader() {
        ReadExitDialog dialog = new ReadExitDialog(main, book("b1"));
        dialog.show();
        // ok shelves the book, closes the dialog, finishes the reader and sets the join counter to
        // 1.
        dialog.ok.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertEquals("b1", BookshelfManager.getInstance().getBooks().get(0).getBookId());
        assertEquals(1, PrefsHelper.getInt("sp_task_user_join_shell", 0));
        // Reading the shelf again after dropping the singleton shows the title was stored, not
        // only held in memory.
        BookshelfManager.instance = null;
        assertEquals("山河志", BookshelfManager.getInstance().getBooks().get(0).getTitle());
    }

    @Test
    public void failedAddKeepsTheReaderAndExitLeavesIt() {
        // An empty id fails the add: a toast, an empty shelf, no join count, and the reader is not
        // finished, so exit can still be chosen.
        ReadExitDialog dialog = new ReadExitDialog(main, book(""));
        dialog.show();
        dialog.ok.performClick();
        idle();
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(BookshelfManager.getInstance().getBooks().isEmpty());
        assertEquals(0, PrefsHelper.getInt("sp_task_user_join_shell", 0));

        dialog.show();
        dialog.exit.performClick();
        idle();
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void authorEnvelopeOpensToItsResult() {
        // The result dialog is shown only from the open dialog's listener, with 88 coins passed
        // in.
        final AuthorResultDialog result = new AuthorResultDialog(main);
        AuthorOpenDialog open = new AuthorOpenDialog(main);
        open.setListener(new AuthorOpenDialog.OpenListener() {
            @Override public void onSmallAmountClick() {
                result.setCoinAmount(88);
                result.show();
            }

            @Override public void close() {
            }
        });
        open.show();
        // Showing the open dialog logs the author_envelope event.
        assertTrue(AppTest.logged("author_envelope"));
        open.smallAmountBtn.performClick();
        idle();
        assertFalse(open.isShowing());
        assertTrue(result.isShowing());
        assertEquals("88", result.txtCoin.getText().toString());
        String beat = result.txtRandom.getText().toString();
        // The percentage is random; the pattern accepts 10 to 35 only: 1\d covers 10 to 19, 2\d 20
        // to 29, 3[0-5] 30 to 35.
        assertTrue(beat, beat.matches("你已超越(1\\d|2\\d|3[0-5])%的书友哦!"));
    }

    @Test
    public void reminderOpensTheTaskTabThroughTheSplash() {
        // A one-element array lets the lambda set a flag the test can read.
        final boolean[] closed = {false};
        RemindDialog dialog = new RemindDialog(main, 0);
        dialog.setDismissListener(() -> closed[0] = true);
        dialog.show();
        assertEquals("签到提现奖励", dialog.mTitleTv.getText().toString());
        // The sign button fires the dismiss listener and routes through SplashAdActivity to
        // MainActivity, with the task tab passed as the showTab extra.
        dialog.mSignTv.performClick();
        assertTrue(closed[0]);
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.TabIndex.tabTask, next.getIntExtra("showTab", -1));
    }

    @Test
    public void adFreeTipShowsTheChancesLeft() {
        // setRemainingCount returns the dialog, so it chains; the count 3 ends the tip text.
        RemoveTipsDialog dialog = new RemoveTipsDialog(main).setRemainingCount(3);
        dialog.show();
        assertTrue(dialog.textTv.getText().toString().endsWith("今日还有3次机会。"));
        // cancel closes the tip and logs continue_next_page_get.
        dialog.cancel.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppTest.logged("continue_next_page_get"));
    }

    @Test
    public void exitShowsThreeBooksLikeTheOneReadAndOpensOne() throws Exception {
        // Only constructing the exit dialog is needed here: it starts the recommendation load that
        // fills RecommendManager.recommendCache.
        new ReadExitDialog(main, book("b1"));
        TestServer.waitFor(() -> RecommendManager.recommendCache.size() == 3);
        // The recommend dialog lists the cached books, one RecyclerView child each after idling.
        ReadExitRecommendLikeDialog dialog = new ReadExitRecommendLikeDialog(main);
        dialog.show();
        idle();
        assertEquals("读过这本书的用户还读过……", dialog.title.getText().toString());
        assertEquals(3, dialog.recyclerView.getChildCount());
        TextView name = dialog.recyclerView.getChildAt(0).findViewById(com.novel.pig.free.bang.R.id.book_name_tv);
        TextView hot = dialog.recyclerView.getChildAt(0).findViewById(com.novel.pig.free.bang.R.id.hot_txt);
        assertEquals("万古神帝", name.getText().toString());
        assertEquals("121 万人在读", hot.getText().toString());
        // Clicking a book opens BookDetailActivity with its id and type as extras.
        dialog.recyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b2", detail.getStringExtra("book_id"));
        assertEquals("玄幻", detail.getStringExtra("book_type"));
        TestServer.settle();
    }

    @Test
    public void fewerThanThreeRecommendationsLeaveTheRowEmpty() throws Exception {
        new ReadExitDialog(main, book("b5"));
        // Waiting for both a filled cache and a finished load makes the single result final before
        // the dialog reads it; with fewer than three books the row stays empty.
        TestServer.waitFor(() -> !RecommendManager.recommendCache.isEmpty() && !RecommendManager.loading);
        assertEquals(1, RecommendManager.recommendCache.size());
        ReadExitRecommendLikeDialog dialog = new ReadExitRecommendLikeDialog(main);
        dialog.show();
        idle();
        assertEquals(0, dialog.recyclerView.getChildCount());
        // continue only closes the dialog: the reader keeps running and nothing is started.
        dialog.continueBtn.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        TestServer.settle();
    }

    /**
     * Shows the vote dialog and waits until its loading area is gone, which happens once the coin
     * lookup has ended, whatever its outcome.
     */
    ReadExitVoteDialog vote() throws InterruptedException {
        ReadExitVoteDialog vote = new ReadExitVoteDialog(main);
        vote.show();
        TestServer.waitFor(() -> vote.loadingZone.getVisibility() == View.GONE);
        return vote;
    }

    @Test
    public void exitNudgeCountsTheCoinsStillNeededThenOffersTheWithdrawal() throws Exception {
        WithdrawActivityTest.signIn(true, 300);
        int coins = WithdrawActivityTest.serverCoins();
        // The nudge measures against a 1000-coin threshold: with a balance of, say, 300, the tip
        // reads 700 still needed.
        assertTrue(coins < 1000);
        ReadExitVoteDialog few = vote();
        assertEquals("今日距离提现门槛仅差" + (1000 - coins) + "金币", few.tip1.getText().toString());
        few.continueBtn.performClick();
        assertFalse(few.isShowing());
        assertFalse(main.isFinishing());

        // After a second sign-in with 1000 - coins the dialog switches to the unclaimed-cash
        // wording and the withdraw button.
        WithdrawActivityTest.signIn(false, 1000 - coins);
        ReadExitVoteDialog enough = vote();
        assertEquals("今日您有一个现金红包未领取", enough.tip1.getText().toString());
        // tip2 shows an hh:mm:ss countdown driven by timerHandler.
        assertTrue(enough.tip2.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d后现金将失效,快去提现吧"));
        assertEquals("去提现", enough.continueBtn.getText().toString());
        enough.continueBtn.performClick();
        assertEquals(WithdrawActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exit finishes the reader; after idling no message 0 may remain, so the countdown stops
        // with the dialog.
        enough.exitBtn.performClick();
        assertTrue(main.isFinishing());
        idle();
        assertFalse(enough.timerHandler.hasMessages(0));
        TestServer.settle();
    }

    @Test
    public void exitNudgeWithoutACoinAccountSaysTheBalanceCouldNotBeHad() throws Exception {
        // Without a sign-in there is no coin account, so the dialog falls back to the
        // network-error tip and a plain continue-reading button.
        ReadExitVoteDialog vote = vote();
        assertEquals("网络不好，无法获取当前任务金币", vote.tip1.getText().toString());
        assertEquals("继续阅读", vote.continueBtn.getText().toString());
        TestServer.settle();
    }
}
