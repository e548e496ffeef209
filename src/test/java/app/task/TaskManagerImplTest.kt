/*
 * Checks the task manager singleton under Robolectric. Each test gets a fresh MMKV-backed store
 * from the setup method. One test starts a task and reads the local counter and the server
 * manager's last parameters. The other moves zeroTime around the synced server time to see when a
 * reward becomes ready.
 */
package app.task

import app.bridge.context.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.task.ServerTaskManager
import server.task.ServerTaskParams
import servertime.TimeSync
import storage.MMKVStore
import storage.StoreHolder

@RunWith(RobolectricTestRunner::class)
class TaskManagerImplTest {

    /**
     * Runs before each test. The nanoTime suffix gives every test its own MMKV file, so counts
     * from one test never carry into the next.
     */
    @Before
    fun store() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app)
        MMKV.initialize(app, app.filesDir.absolutePath)
        StoreHolder.setStore(MMKVStore(MMKV.mmkvWithID("tasks-" + System.nanoTime(), MMKV.SINGLE_PROCESS_MODE)))
    }

    @Test
    fun startedTaskIsCountedOnBothSidesAndHandsTheAdToTheServerManager() {
        val params = ServerTaskParams("uuid-1", 2000, 2, "ad-9", 150L, 12L)
        TaskManagerImpl.startTask("", params)
        // the local and the server counter are kept under one hidden key here, so both starts add to it
        assertEquals(2, TaskManagerImpl.getLocalCount())
        assertSame(params, (TaskManagerImpl.getServerTaskManager() as ServerTaskManager).lastParams)
    }

    @Test
    fun rewardIsReadyOnlyOnceZeroTimeHasPassed() {
        assertTrue(TaskManagerImpl.isRewardReady())
        // Sixty seconds past the current server time, so the reward is not yet due.
        TaskManagerImpl.zeroTime = TimeSync.getServerTime() + 60_000
        assertFalse(TaskManagerImpl.isRewardReady())
        TaskManagerImpl.zeroTime = TimeSync.getServerTime() - 1
        assertTrue(TaskManagerImpl.isRewardReady())
    }
}
