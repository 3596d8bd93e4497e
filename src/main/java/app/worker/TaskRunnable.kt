/*
 * Runs one small job chosen by kind against the object held in target, so one Runnable type can be
 * posted to handlers, executors or threads. Kinds 12 to 18 release ad loaders; 5 and 19 to 22
 * refresh a screen and repost themselves every 500 ms; others report network state, crash data or
 * identifier counters, or touch a single widget. Any kind outside 0 to 23 runs the connection-pool
 * cleanup loop. Each branch casts target with as, so a target whose type does not match the kind
 * throws when run.
 */
package app.worker

import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import util.AppContext
import bidding.BiddingAd
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
import com.bytedance.sdk.component.utils.pl
import com.hjq.bar.TitleBar
import com.valtaza.picselect.activity.BaseSelectActivity
import com.warkiz.widget.IndicatorSeekBar
import common.ContextHolder
import connection.ConnectionPool
import connection.RealConnection
import crashlog.CrashLogStore
import flc.ast.activity.VideoCutActivity
import flc.ast.activity.VideoSpliceActivity
import flc.ast.activity.VideoTailorActivity
import flc.ast.activity.VideoTextActivity
import flc.ast.fragment.HomeFragment
import http2.Http2Connection
import identifier.IdCache
import ksad.BannerLoader
import ksad.DrawAd
import ksad.DrawLoader
import ksad.FullVideoLoader
import ksad.InterstitialAdLoader
import ksad.NativeAdLoader
import ksad.RewardVideoLoader
import ksad.SplashLoader
import network.NetworkStatus
import org.json.JSONException
import org.json.JSONObject
import state.BusyState
import stark.common.basic.utils.TimeUtil
import okhttp3.internal.closeQuietly

/**
 * Only kind 0 accepts a null target, because it casts to Context?; every other branch casts to a
 * non-null type and throws on null.
 */
class TaskRunnable(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Gives kind 0 with no target, which reports the network as unavailable: a null context yields
     * no ConnectivityManager.
     */
    constructor() : this(null, 0)

    /**
     * Splash, banner and draw loaders are released through their own destroy, unlike the
     * listener-clearing helpers below.
     */
    private fun runSplash(loader: SplashLoader) {
        loader.destroy()
    }

    private fun runBanner(loader: BannerLoader) {
        loader.destroy()
    }

    private fun runDraw(loader: DrawLoader) {
        loader.destroy()
    }

    /**
     * Clears the listener before dropping the loader's reference, and does nothing when the loader
     * holds no ad.
     */
    private fun runInterstitial(loader: InterstitialAdLoader) {
        val ad = loader.ad
        if (ad != null) {
            ad.setAdInteractionListener(null)
            loader.ad = null
        }
    }

    /**
     * Logs on every call, even when there is no ad to release.
     */
    private fun runFullVideo(loader: FullVideoLoader) {
        MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy")
        val ad = loader.ad
        if (ad != null) {
            ad.setFullScreenVideoAdInteractionListener(null)
            loader.ad = null
        }
    }

    private fun runNative(loader: NativeAdLoader) {
        val ad = loader.ad
        if (ad != null) {
            ad.setVideoPlayListener(null)
            loader.ad = null
        }
    }

    private fun runRewardVideo(loader: RewardVideoLoader) {
        val ad = loader.ad
        if (ad != null) {
            ad.setRewardAdInteractionListener(null)
            loader.ad = null
        }
    }

    // Evicts idle connections and waits until the next check; returns once the pool has nothing left to watch.
    private fun runCachedConnectionCleanup() {
        while (true) {
            // Each pass rescans the pool from scratch, so connections added or freed during the
            // wait are picked up next time.
            val pool = target as ConnectionPool
            val now = System.nanoTime()
            var waitNanos = 0L
            var longestIdle: RealConnection? = null
            var shouldEvict = false
            synchronized(pool) {
                var longestIdleDuration = Long.MIN_VALUE
                var idleCount = 0
                var inUseCount = 0
                for (connection in pool.connections) {
                    // A connection with live allocations counts as in use and is never an eviction
                    // candidate.
                    if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                        inUseCount++
                        continue
                    }
                    idleCount++
                    val idleDuration = now - connection.idleAtNanos
                    // Keeps the connection idle the longest; only that one can be evicted in a
                    // pass.
                    if (idleDuration > longestIdleDuration) {
                        longestIdle = connection
                        longestIdleDuration = idleDuration
                    }
                }
                waitNanos = pool.maxIdleNanos
                // Nothing is evicted while the oldest idle time is under the limit and the idle
                // count is within the maximum.
                if (longestIdleDuration < waitNanos && idleCount <= pool.maxIdleConnections) {
                    if (idleCount > 0) {
                        // Sleeps until the oldest idle connection would reach the limit, e.g. a
                        // 300 s limit with 100 s idle gives a 200 s wait. With only in-use
                        // connections the full limit is used.
                        waitNanos -= longestIdleDuration
                    } else if (inUseCount <= 0) {
                        // An empty pool clears the running flag and leaves the loop through the -1
                        // marker.
                        pool.cleanupRunning = false
                        waitNanos = -1L
                    }
                } else {
                    // Removal happens under the lock so no other thread can hand out this
                    // connection.
                    pool.connections.remove(longestIdle)
                    shouldEvict = true
                }
            }
            if (shouldEvict) {
                // The socket is closed outside the lock, and a zero wait makes the loop rescan at
                // once for more candidates.
                longestIdle!!.socket().closeQuietly()
                waitNanos = 0L
            }
            if (waitNanos == -1L) {
                return
            }
            try {
                val waitMillis = waitNanos / 1000000L
                synchronized(pool) {
                    // Splits the wait for Object.wait: 1,500,000 ns gives 1 ms and 500,000 ns. A
                    // zero wait skips waiting.
                    val remainingNanos = (waitNanos - 1000000L * waitMillis).toInt()
                    if (waitMillis > 0L || remainingNanos > 0) {
                        (pool as java.lang.Object).wait(waitMillis, remainingNanos)
                    }
                }
            } catch (e: InterruptedException) {
                // After an interruption every connection is evicted and the loop continues, so the
                // next pass normally finds an empty pool and returns.
                pool.evictAll()
            }
        }
    }

    /**
     * Shows the player position as mm:ss, moves the seek bar to the same raw position, then
     * reposts this same instance after 500 ms, repeating until the handler's callbacks are
     * removed.
     */
    private fun runVideoCut(activity: VideoCutActivity) {
        val dataBinding = activity.mDataBinding
        dataBinding.startTimeText.setText(TimeUtil.getMmss(dataBinding.videoView.currentPosition))
        dataBinding.seekBar.setProgress(dataBinding.videoView.currentPosition)
        VideoCutActivity.getHandler(activity).postDelayed(this, 500L)
    }

    override fun run() {
        when (kind) {
            0 -> {
                // A null context still reaches report, with available set to false.
                val context = target as Context?
                try {
                    val status = NetworkStatus(3)
                    status.context = context
                    var available = true
                    // A missing service, no active network, an unavailable network or any
                    // exception while asking all count as unavailable.
                    try {
                        val manager = context?.getSystemService("connectivity") as ConnectivityManager?
                        if (manager != null) {
                            val info = manager.activeNetworkInfo
                            if (info == null || !info.isAvailable) {
                                available = false
                            }
                        } else {
                            available = false
                        }
                    } catch (e: Exception) {
                        available = false
                    }
                    status.report(available)
                } catch (e: Throwable) {
                    // A failure in reporting is swallowed unless reading the shared context also
                    // throws; then the crash store is flushed before that error propagates.
                    try {
                        // Only reads the shared context; the value is not used.
                        AppContext.context
                    } catch (readError: Throwable) {
                        ContextHolder.of(CrashLogStore.getContext()).flush()
                        throw readError
                    }
                }
                // Every path that does not throw ends by flushing the crash store.
                ContextHolder.of(CrashLogStore.getContext()).flush()
            }

            1 -> {
                val payload = target as JSONObject
                // Initialization must finish before the upload below.
                AppContext.initializer.ensureInitialized()
                try {
                    // A failure to tag the payload is passed to pl.xj and the upload still goes
                    // ahead without the tag.
                    payload.put("upload_scene", "direct")
                } catch (e: JSONException) {
                    pl.xj(e)
                }
                CrashLogStore.upload("https://apmplus.volces.com/apm/collect/crash", payload.toString(), true)
            }

            2 -> {
                val connection = target as Http2Connection
                // The thread carries the connection's name only while the ping is written; finally
                // restores it even if writing throws.
                val pingName = "OkHttp ${connection.connectionName} ping"
                val thread = Thread.currentThread()
                val oldName = thread.name
                thread.name = pingName
                try {
                    connection.writePing(false, 0, 0)
                } finally {
                    thread.name = oldName
                }
            }

            3 -> {
                (target as IndicatorSeekBar).requestLayout()
            }

            // Clears the busy flag; nothing else is touched.
            4 -> {
                (target as BusyState).isBusy = false
            }

            5 -> {
                val fragment = target as HomeFragment
                // Formats the recorder's duration as HH:mm:ss and reposts every 500 ms, like the
                // video screens.
                val timeText = TimeUtil.getHHmmss(HomeFragment.getRecorder(fragment).recordDuration)
                fragment.mDataBinding.tvTime.setText(timeText)
                HomeFragment.getHandler(fragment).postDelayed(this, 500L)
            }

            6 -> {
                val titleBar = target as TitleBar
                // Registers the bar as its own layout-change listener.
                titleBar.addOnLayoutChangeListener(titleBar)
            }

            7 -> {
                // Skips all work while every one of the twelve counters is zero.
                if (IdCache.oaidCallCount + IdCache.oaidSuccessCount + IdCache.oaidFailCount + IdCache.oaidErrorCount +
                    (IdCache.vaidCallCount + IdCache.vaidSuccessCount + IdCache.vaidFailCount + IdCache.vaidErrorCount) +
                    (IdCache.aaidCallCount + IdCache.aaidSuccessCount + IdCache.aaidFailCount + IdCache.aaidErrorCount) > 0
                ) {
                    // All three formatted count strings go into one row, inserted as a
                    // single-element batch.
                    val values = ContentValues()
                    val valuesArray = arrayOf(values)
                    values.put(
                        "oaid",
                        IdCache.formatCounts(
                            target as IdCache,
                            IdCache.oaidCallCount,
                            IdCache.oaidSuccessCount,
                            IdCache.oaidFailCount,
                            IdCache.oaidErrorCount,
                        ),
                    )
                    values.put(
                        "vaid",
                        IdCache.formatCounts(
                            target as IdCache,
                            IdCache.vaidCallCount,
                            IdCache.vaidSuccessCount,
                            IdCache.vaidFailCount,
                            IdCache.vaidErrorCount,
                        ),
                    )
                    values.put(
                        "aaid",
                        IdCache.formatCounts(
                            target as IdCache,
                            IdCache.aaidCallCount,
                            IdCache.aaidSuccessCount,
                            IdCache.aaidFailCount,
                            IdCache.aaidErrorCount,
                        ),
                    )
                    val dbHelper = IdCache.dbHelper
                    val uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/STATISTICS_vivo")
                    if (uri != null) {
                        try {
                            // Logs the count bulkInsert returns; an exception is logged and not
                            // rethrown.
                            Log.d(
                                "VMS_SDK_DB",
                                "insert:" + (dbHelper.context as Context).contentResolver.bulkInsert(uri, valuesArray),
                            )
                        } catch (e: Exception) {
                            Log.e("VMS_SDK_DB", "return insert is error")
                        }
                    }
                    // The counters are reset whether or not the insert succeeded.
                    IdCache.aaidSuccessCount = 0
                    IdCache.aaidCallCount = 0
                    IdCache.vaidSuccessCount = 0
                    IdCache.vaidCallCount = 0
                    IdCache.oaidSuccessCount = 0
                    IdCache.oaidCallCount = 0
                    IdCache.aaidErrorCount = 0
                    IdCache.aaidFailCount = 0
                    IdCache.vaidErrorCount = 0
                    IdCache.vaidFailCount = 0
                    IdCache.oaidErrorCount = 0
                    IdCache.oaidFailCount = 0
                }
            }

            8 -> {
                val biddingAd = target as BiddingAd
                // Reports the win with the bid price converted by toInt.
                biddingAd.ksAd.sendWinNotification(biddingAd.cpm.toInt())
            }

            9 -> {
                ToastUtils.cancel()
            }

            10 -> {
                ToastUtils.cancel()
            }

            11 -> {
                val drawAd = target as DrawAd
                // Renders only if the ad exists and the weakly held context is still alive;
                // otherwise no render success is sent.
                if (drawAd.ksDrawAd != null) {
                    val context = drawAd.contextRef.get()
                    if (context != null) {
                        drawAd.drawView = drawAd.ksDrawAd.getDrawView(context)
                        drawAd.notifyRenderSuccess(drawAd.size.width, drawAd.size.height)
                    }
                }
            }

            12 -> {
                runBanner(target as BannerLoader)
            }

            13 -> {
                runDraw(target as DrawLoader)
            }

            14 -> {
                runNative(target as NativeAdLoader)
            }

            15 -> {
                runFullVideo(target as FullVideoLoader)
            }

            16 -> {
                runSplash(target as SplashLoader)
            }

            17 -> {
                runInterstitial(target as InterstitialAdLoader)
            }

            18 -> {
                runRewardVideo(target as RewardVideoLoader)
            }

            19 -> {
                runVideoCut(target as VideoCutActivity)
            }

            20 -> {
                runVideoSplice(target as VideoSpliceActivity)
            }

            21 -> {
                runVideoTailor(target as VideoTailorActivity)
            }

            22 -> {
                runVideoText(target as VideoTextActivity)
            }

            23 -> {
                (target as BaseSelectActivity).dismissLoadingDialog()
            }

            else -> {
                runCachedConnectionCleanup()
            }
        }
    }

    /**
     * Same 500 ms position refresh as runVideoCut, reposted through the splice screen's handler.
     */
    private fun runVideoSplice(activity: VideoSpliceActivity) {
        val dataBinding = activity.mDataBinding
        dataBinding.startTimeText.setText(TimeUtil.getMmss(dataBinding.videoView.currentPosition))
        dataBinding.seekBar.setProgress(dataBinding.videoView.currentPosition)
        VideoSpliceActivity.getHandler(activity).postDelayed(this, 500L)
    }

    /**
     * Same 500 ms position refresh as runVideoCut, reposted through the tailor screen's handler.
     */
    private fun runVideoTailor(activity: VideoTailorActivity) {
        val dataBinding = activity.mDataBinding
        dataBinding.startTimeText.setText(TimeUtil.getMmss(dataBinding.videoView.currentPosition))
        dataBinding.seekBar.setProgress(dataBinding.videoView.currentPosition)
        VideoTailorActivity.getHandler(activity).postDelayed(this, 500L)
    }

    /**
     * Same 500 ms position refresh as runVideoCut, reposted through the text screen's handler.
     */
    private fun runVideoText(activity: VideoTextActivity) {
        val dataBinding = activity.mDataBinding
        dataBinding.startTimeText.setText(TimeUtil.getMmss(dataBinding.videoView.currentPosition))
        dataBinding.seekBar.setProgress(dataBinding.videoView.currentPosition)
        VideoTextActivity.getHandler(activity).postDelayed(this, 500L)
    }
}
