/*
 * Runs MessageModel and the message DAOs against the app's database. A service message inserted
 * again with the same message id replaces its row, and a latest-message row inserted and then
 * updated through one executor keeps the new unread count. Rows use fixed ids and uids that
 * removeRows deletes after each test.
 */
package com.valsalin.hoocharge.model.im;

import static org.junit.Assert.assertEquals;

import com.valsalin.hoocharge.entity.LatestMsg;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessageModelTest {

    /**
     * removeRows deletes by exactly these ids, so any message a test stores must use one of them.
     */
    private static final long MINE = 8000000000040L;
    private static final long SHARED = 8000000000041L;

    private final MessageModel model = new MessageModel();

    @Before
    public void openDatabase() {
        // Runs before every test, so each test can reach the DAOs through getInstance.
        DaoManager.init(RuntimeEnvironment.getApplication());
    }

    /** The database outlives the test (DaoManager is a singleton): leave no rows for later tests. */
    @After
    public void removeRows() {
        DaoManager.getInstance().getMessageDao().delete(MINE);
        DaoManager.getInstance().getMessageDao().delete(SHARED);
        DaoManager.getInstance().getLatestMsgDao().delete(7302L, 4);
    }

    /**
     * Every message gets type 1 and the same fixed time, so no ordering checked below can come
     * from differing times.
     */
    private static Message message(long uid, long msgid, String title) {
        Message m = new Message();
        m.setUid(uid);
        m.setMsgid(msgid);
        m.setMsgType(1);
        m.setMsgTime(new Date(1500000000000L));
        m.setTitle(title);
        return m;
    }

    @Test
    public void syncedServiceMessageReplacesItsRowAndNewestComesFirst() {
        // SHARED has uid -1, not 7301, yet listAll(7301) and the latest-message query return it.
        // Its id is one above MINE's and both times are equal, so SHARED coming first fits a
        // descending order by id.
        DaoManager.getInstance().getMessageDao().insertOrReplace(Arrays.asList(message(7301, MINE, "old"), message(-1, SHARED, "for all")));
        // Inserting MINE again with a new title must replace its row: the loop below counts
        // exactly one row for MINE, and that row holds the edited title.
        DaoManager.getInstance().getMessageDao().insertOrReplace(Arrays.asList(message(7301, MINE, "edited")));

        assertEquals("for all", model.getLatestServiceMessageFromDb(7301L).getTitle());
        List<Message> all = DaoManager.getInstance().getMessageDao().listAll(7301L);
        assertEquals(Long.valueOf(SHARED), all.get(0).getMsgid());
        assertEquals(Long.valueOf(MINE), all.get(1).getMsgid());
        assertEquals("edited", all.get(1).getTitle());
        int rowsOfMine = 0;
        for (Message m : all) {
            rowsOfMine += m.getMsgid() == MINE ? 1 : 0;
        }
        assertEquals(1, rowsOfMine);
    }

    @Test
    public void noticeMarkedReadStaysReadInTheDatabase() throws Exception {
        LatestMsg notice = new LatestMsg();
        notice.setUid(7302);
        notice.setType(4);
        notice.setMsgId(41L);
        notice.setContent("notice");
        notice.setTime(new Date(1500000L));
        notice.setUnReadCount(1);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Both writes go to one single-thread executor, so the update runs after the insert;
        // shutdown and awaitTermination wait up to 5 seconds for both to finish before the read.
        model.insertOrUpdateToDB(executor, notice);
        notice.setUnReadCount(0);
        model.updateMessageToDB(executor, notice);
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);

        // blockingGet waits on the test thread for the query's result.
        List<LatestMsg> rows = model.getMessagesFromDb(7302L).blockingGet();
        assertEquals(1, rows.size());
        assertEquals(0, rows.get(0).getUnReadCount());
        assertEquals(Long.valueOf(41L), rows.get(0).getMsgId());
        assertEquals(1500000L, rows.get(0).getTime().getTime());
    }
}
