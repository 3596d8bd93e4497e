/*
 * Adapts one object to many unrelated callback interfaces (ad SDK listeners, editing progress,
 * list clicks, network event factory), choosing its behaviour from the `source` code given at
 * construction and the `target` object the callbacks act on. Each callback casts `target` to the
 * type its `source` branch expects and forwards there. Ad events become SparseArray event maps
 * passed to an `apply` on a listener or on `mGMAd`. Editing callbacks update dialogs and start
 * screens. It also doubles as a 3x3 float matrix holder, a crash-log scanner and a lazily built
 * process-wide instance, so each caller must pair the right `source` with the right `target` type.
 */
package app.ad.bridge

import crashlog.CrashFileFilter
import crashlog.CrashLogStore

import zoom.ZoomAttacher

import gdt.GdtBannerAd
import gdt.GdtFullVideoAd

import adn.AdLoader
import adn.AdnError
import adn.InterstitialLoader
import adn.NativeAdHolder
import adn.NativeAdLoader
import adn.NativeExpressAd
import adn.NativeFeedAd
import adn.NativeUnifiedAd

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View

import crashdb.CrashDbManager
import crashentity.CrashRecord

import extract.ExtractAudioTask
import helper.StrUtil
import editor.EditListener
import preview.PreviewListener
import vefilter.FilterItem

import com.blankj.utilcode.util.ToastUtils
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.bytedance.sdk.component.utils.pl
import com.bytedance.sdk.openadsdk.api.plugin.hf_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.kwad.components.ad.c_2
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.valtaza.picselect.activity.PictureSelectActivity
import com.valtaza.picselect.fragment.SelectAllFragment
import com.valtaza.screenshot.ScreenRecCallback
import com.valtaza.ve.audio.AudioPlayerActivity
import com.valtaza.ve.filter.FilterAdapter
import com.valtaza.ve.filter.FilterOperationFragment

import flc.ast.R
import flc.ast.activity.VideoTailorActivity

import util.LogUtil

import java.io.File
import java.io.PrintWriter
import java.io.Serializable
import java.util.Arrays
import java.util.Collections
import java.util.HashMap

import okhttp3.Call
import okhttp3.EventListener


import stark.common.core.splash.ADBaseSplashActivity

/**
 * `source` picks the branch inside each `when`: 7, 8, 9, 10, 11, 12 and 17 have their own branches
 * in the callbacks below, and any other value falls into the `else` branch where one exists.
 */
class AdBridgeListener(@JvmField val source: Int) : PreviewListener,
    ScreenRecCallback,
    UnifiedBannerADListener,
    UnifiedInterstitialMediaListener,
    NativeADEventListener,
    UnifiedInterstitialADListener,
    RewardVideoADListener,
    EditListener,
    EventListener.Factory,
    OnItemClickListener {

    /**
     * Holds whatever the active role needs (matrix array, activity, loader, writer, cache).
     * Nothing checks its type up front, so a mismatched pairing shows up only when a callback
     * runs, as a ClassCastException.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, source: Int) : this(source) {
        this.target = target
    }

    /**
     * Keeps `name` as the target and fixes `source` at 6, which has no branch of its own, so
     * source-dependent callbacks on this object take their `else` paths.
     */
    constructor(name: String?, map: HashMap<*, *>?) : this(source = 6) {
        this.target = name
    }

    /**
     * Always allocates exactly 9 slots. A longer input throws on index 9, and a shorter one leaves
     * the rest at 0, e.g. 4 values leave slots 4 to 8 zero.
     */
    constructor(values: FloatArray) : this(16) {
        this.target = FloatArray(9)
        for (i in 0 until values.size) {
            (this.target as FloatArray)[i] = values[i]
        }
    }

    /**
     * Returns a fresh copy of the first 9 entries, so callers can edit the result without touching
     * `target`. `target` must be a FloatArray of at least 9 elements.
     */
    fun copyValues(): FloatArray {
        val values = FloatArray(9)
        System.arraycopy(target as FloatArray, 0, values, 0, 9)
        return values
    }

    // Inverse of a scale/translate matrix
    fun invert(): AdBridgeListener {
        // Row-major layout: [0] and [4] are the scales, [2] and [5] the translations. Inverting x'
        // = s*x + t gives x = x'/s - t/s. For example, scale 2 and translate 10 become scale 0.5
        // and translate -5. Skew slots [1] and [3] and the bottom row are reset, and a zero scale
        // yields Infinity.
        val inverse = AdBridgeListener(copyValues()).copyValues()
        val scaleX = inverse[0]
        val scaleY = inverse[4]
        val matrix = target as FloatArray
        inverse[0] = 1.0f / scaleX
        inverse[1] = 0.0f
        inverse[2] = matrix[2] / scaleX * -1.0f
        inverse[3] = 0.0f
        inverse[4] = 1.0f / scaleY
        inverse[5] = matrix[5] / scaleY * -1.0f
        inverse[6] = 0.0f
        inverse[7] = 0.0f
        inverse[8] = 1.0f
        return AdBridgeListener(inverse)
    }

    /**
     * Requires `target` to be an ADBaseSplashActivity.
     */
    fun goToMain() {
        (target as ADBaseSplashActivity).goToMainActivity()
    }

    /**
     * Blocks further enlargement once the current scale reaches the maximum, but always lets a
     * shrinking factor through. With current 3 and max 3, a factor of 1.2 returns here while 0.8
     * is applied. No minimum scale is checked in this method.
     */
    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        val attacher = target as ZoomAttacher
        if (!(attacher.currentScale() < attacher.maxScale) && !(scaleFactor < 1.0f)) {
            return
        }
        // Scales the supplementary matrix about the focus point so the pinch centre stays fixed,
        // then calls applyMatrix after every accepted change.
        attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
        attacher.applyMatrix()
    }

    fun printLine(value: Serializable) {
        (target as PrintWriter).println(value)
    }

    /**
     * Runs in two phases: a daily reset of the crash-history file, then, only when `upload` is
     * true, a capped pass over stored Java crash logs. `target` must be a Context.
     */
    fun scanCrashLogs(upload: Boolean) {
        val context = target as Context
        // Clear the crash history at most once a day
        try {
            // The timestamp lives in the "npth" preferences under "history_time". It defaults to
            // -1 when it has never been written.
            val preferences: SharedPreferences = hf_2.hf(context, "npth", Context.MODE_PRIVATE)
            val historyTime = preferences.getLong("history_time", -1L)
            // On the very first run there is nothing to compare against, so the current time is
            // only recorded and no file is deleted.
            if (historyTime < 0L) {
                preferences.edit().putLong("history_time", System.currentTimeMillis()).apply()
            } else if (System.currentTimeMillis() - historyTime > 86400000L) {
                // Reached when more than 86,400,000 ms (24 hours) have passed since the stamp,
                // e.g. stamped at T and called at T + 25 h. The history file is removed and the
                // stamp restarts from now.
                val historyFile = File(LogUtil.getCrashDir(context), "crash_history")
                if (historyFile.exists()) {
                    historyFile.delete()
                }
                preferences.edit().putLong("history_time", System.currentTimeMillis()).apply()
            }
        } catch (e: Exception) {
            // Any failure in the housekeeping is caught here, so the upload phase below still
            // runs.
            pl.xj(e)
        }
        if (upload) {
            val logDir = File(LogUtil.getCrashDir(context), "CrashLogJava")
            // A missing CrashLogJava directory yields null and the whole upload phase is skipped.
            // The same happens when listing fails and returns null.
            val files: Array<File>? = if (!logDir.exists()) {
                null
            } else if (TextUtils.isEmpty(".npth")) {
                logDir.listFiles()
            } else {
                logDir.listFiles(CrashFileFilter(0))
            }
            if (files != null) {
                // Newest first, at most 50 logs per scan
                Arrays.sort(files, Collections.reverseOrder())
                // File compares by pathname, so the reversed sort orders logs by descending name.
                // The cap of 50 is counted after sorting.
                var i = 0
                while (i < files.size && i < 50) {
                    val logFile = files[i]
                    try {
                        val dbManager = CrashDbManager.getInstance()
                        val absolutePath = logFile.absolutePath
                        // Locks on the manager singleton, so this lookup and the insert further
                        // down never interleave on the DAO. A null DAO counts as "not recorded".
                        val recorded = synchronized(dbManager) {
                            val dao = dbManager.dao
                            if (dao != null) {
                                dao.isRecorded(dbManager.database, absolutePath)
                            } else {
                                false
                            }
                        }
                        // A recorded path means an earlier scan already uploaded this log but
                        // could not delete it. The file is deleted now without a second upload.
                        if (recorded) {
                            if (logFile.exists()) {
                                logFile.delete()
                            }
                        } else {
                            // If the log cannot be read or has no JSON, nothing is uploaded and
                            // the file stays on disk to be seen again by a later scan.
                            val entry = CrashLogStore.readLog(logFile.absolutePath)
                            if (entry != null) {
                                val json = entry.json
                                if (json != null) {
                                    val name = logFile.name
                                    if (!name.startsWith("launch_") && !name.startsWith("anr_")
                                        && (name.startsWith("java_") && json.optInt("is_dart") != 1)
                                    ) {
                                        json.optInt("isJava")
                                    }
                                    // The scene tag is added before the JSON is serialised for
                                    // upload.
                                    json.put("upload_scene", "launch_scan")
                                    // Remember uploaded logs that could not be deleted
                                    if (CrashLogStore.upload(entry.url as String, json.toString(), entry.flag).code == 0
                                        && !(logFile.exists() && logFile.delete())
                                    ) {
                                        // Because of short-circuiting, this runs only after an
                                        // upload with code 0 where the file was already gone or
                                        // its deletion failed. A failed upload leaves the file in
                                        // place for the next scan.
                                        val recordManager = CrashDbManager.getInstance()
                                        val record = CrashRecord()
                                        record.path = logFile.absolutePath
                                        record.time = System.currentTimeMillis()
                                        synchronized(recordManager) {
                                            val dao = recordManager.dao
                                            dao?.insert(recordManager.database, record)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // Exceptions for one file are swallowed above, so one bad log does not stop
                    // the loop, and the counter advances in every case.
                    i++
                }
            }
        }
    }

    companion object {
        @JvmField
        @Volatile
        var sAdBridgeListener: AdBridgeListener? = null

        @JvmStatic
        fun getInstance(): AdBridgeListener? {
            if (sAdBridgeListener == null) {
                synchronized(AdBridgeListener::class.java) {
                    if (sAdBridgeListener == null) {
                        val instance = AdBridgeListener(0)
                        // Sizes the cache at one eighth of the maximum heap as reported by
                        // maxMemory (bytes). For example, a 256 MiB heap gives 33,554,432. The
                        // instance has `source` 0, so it takes `else` branches.
                        val maxMemory = (Runtime.getRuntime().maxMemory() / 8L).toInt()
                        instance.target = BitmapLruCache(maxMemory)
                        sAdBridgeListener = instance
                    }
                }
            }
            return sAdBridgeListener
        }
    }

    private fun handleAdError(adError: AdError) {

    }

    private fun handleAdFailure(adError: AdError) {

    }

    private fun handleAdNotice(adError: AdError) {

    }

    private fun handleAdLoaded() {

    }

    private fun handleAdShown() {

    }

    private fun handleAdClicked() {

    }

    private fun handleAdClosed() {

    }

    /**
     * Sends the reward to the listener of the loader's `ad`, not to the loader's own listener.
     * Nothing is sent when either is null. After c_2.k is called with 60007 and the two keys, the
     * reward map is stored under 50010.
     */
    override fun onReward(map: MutableMap<String, Any>?) {
        StrUtil.logWith("adn onReward map = ", map)
        val ad = (target as AdLoader).ad
        if (ad != null && ad.listener != null) {
            val eventInfo = SparseArray<Any?>()
            c_2.k(60007, eventInfo, -99999987, -99999985, Void::class.java)
            eventInfo.put(50010, map)
            ad.listener.apply(eventInfo)
        }
    }

    /**
     * Load and error results go to the loader's own `listener`, while show, click and close events
     * further down go to the listener of its `ad`. bindAd runs first, and `ad` is read only after
     * it returns. The map carries 60000 under -99999987, null under -99999985 and the ad under
     * 50005.
     */
    override fun onADLoad() {
        LogUtil.log("adn onADLoad")
        (target as AdLoader).apply a@{
            if (listener != null) {
                bindAd()
                listener.apply(SparseArray<Any?>().apply {
                    put(-99999987, 60000)
                    put(-99999985, null)
                    put(50005, this@a.ad)
                })
            }
        }
    }

    /**
     * Same forwarding pattern as onReward, with event 60002 and no payload.
     */
    override fun onADShow() {
        LogUtil.log("adn onADShow")
        val ad = (target as AdLoader).ad
        if (ad != null && ad.listener != null) {
            val eventInfo = SparseArray<Any?>()
            c_2.k(60002, eventInfo, -99999987, -99999985, Void::class.java)
            ad.listener.apply(eventInfo)
        }
    }

    override fun onADExpose() {

    }

    /**
     * The error is wrapped in AdnError under key 50006, with event 60001. A null `adError` is
     * passed into AdnError as it is, and nothing is sent when the loader has no listener.
     */
    override fun onError(adError: AdError?) {
        LogUtil.log("adnOnError adError = $adError")
        (target as AdLoader).apply {
            if (listener != null) {
                listener.apply(SparseArray<Any?>().apply {
                    put(-99999987, 60001)
                    put(-99999985, null)
                    put(50006, AdnError(adError))
                })
            }
        }
    }

    /**
     * Click and close below follow the same pattern with 60004 and 60006.
     */
    override fun onADClick() {
        LogUtil.log("adn onADClick")
        val ad = (target as AdLoader).ad
        if (ad != null && ad.listener != null) {
            val eventInfo = SparseArray<Any?>()
            c_2.k(60004, eventInfo, -99999987, -99999985, Void::class.java)
            ad.listener.apply(eventInfo)
        }
    }

    override fun onADClose() {
        LogUtil.log("adn onADClose")
        val ad = (target as AdLoader).ad
        if (ad != null && ad.listener != null) {
            val eventInfo = SparseArray<Any?>()
            c_2.k(60006, eventInfo, -99999987, -99999985, Void::class.java)
            ad.listener.apply(eventInfo)
        }
    }

    override fun onRenderSuccess() {

    }

    override fun onRenderFail() {

    }

    /**
     * Works only while the fragment is attached to a PictureSelectActivity. goPreview receives a
     * fixed 0 and the clicked index.
     */
    override fun openPreview(index: Int, item: Any?) {
        ((target as SelectAllFragment).activity as PictureSelectActivity).goPreview(0, index)
    }

    /**
     * Every network call gets the same EventListener instance held in `target`, so any state in it
     * is shared across calls.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Source 17 means a video cut on VideoTailorActivity. Every other source treats `target` as an
     * ExtractAudioTask and reports through its activity.
     */
    override fun onFailure() {
        when (source) {
            17 -> {
                (target as VideoTailorActivity).apply {
                    dismissDialog()
                    Log.e("TAG", "onFailure: null")
                    ToastUtils.showShort(R.string.tip_cut_failed)
                }
            }

            else -> {
                val task = target as ExtractAudioTask
                task.activity.dismissDialog()
                ToastUtils.showShort(
                    if (TextUtils.isEmpty(null)) task.activity.getString(R.string.tip_audio_ext_failed) else null
                )
            }
        }
    }

    /**
     * Updates the same progress dialog on each call. For example, progress 42 shows the cutting
     * text followed by "42%".
     */
    override fun onProgress(progress: Int) {
        when (source) {
            17 -> {
                (target as VideoTailorActivity).apply {
                    showDialog(getString(R.string.tip_cutting) + progress + "%")
                }
            }

            else -> {
                (target as ExtractAudioTask).activity.apply {
                    showDialog(getString(R.string.tip_audio_extracting, StrUtil.concat(progress, "%")))
                }
            }
        }
    }

    /**
     * For a cut, the save path must be set before triggerSaveVideo runs. For extraction, the
     * result goes to the audio player.
     */
    override fun onSuccess(path: String?) {
        when (source) {
            17 -> {
                (target as VideoTailorActivity).apply {
                    dismissDialog()
                    VideoTailorActivity.setSavePath(this, path)
                    VideoTailorActivity.triggerSaveVideo(this)
                }
            }

            else -> {
                (target as ExtractAudioTask).activity.apply {
                    // When the caller asked for a result, the player is started with request code
                    // 1 and this screen stays open. Otherwise the player is opened and this
                    // activity finishes.
                    if (hasReqRet) {
                        AudioPlayerActivity.startForRet(this, path, 1)
                    } else {
                        AudioPlayerActivity.start(this, path)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The clicked item is stored on the fragment even when the position is unchanged, because the
     * early return comes after this assignment.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as FilterItem
        (target as FilterOperationFragment).mSelFilterItem = item
        (adapter as FilterAdapter).apply {
            // Re-clicking the selected row skips the refresh. With mSelIndex 2, clicking row 2
            // returns here, while clicking row 3 redraws the whole list.
            if (mSelIndex == position) {
                return
            }
            mSelIndex = position
            notifyDataSetChanged()
        }
    }

    /**
     * Source 7 is a GDT banner reported to the mediation loader, 9 is a native loader and every
     * other source is an interstitial loader. The last two send event 60008 with the ad under
     * 50005.
     */
    override fun onADReceive() {
        when (source) {
            7 -> {
                (target as GdtBannerAd).apply a@{
                    // `callbackDone` is shared with onNoAD, so a banner reports at most one
                    // success or failure, whichever callback arrives first.
                    if (!this@a.callbackDone) {
                        this@a.callbackDone = true
                        val bannerView: UnifiedBannerView? = this@a.bannerView
                        val bannerLoader = this@a.loader
                        if (bannerView != null) {
                            // Client bidding reports the banner's eCPM as a price, with
                            // non-positive values sent as 0.0. Multi-bidding reports only the eCPM
                            // level. With neither mode, no price is set before notifyAdSuccess.
                            if (bannerLoader.mediationLoader.isClientBidding()) {
                                val ecpm = this@a.bannerView.ecpm
                                this@a.setCpm(if (ecpm > 0) ecpm.toDouble() else 0.0)
                            } else if (bannerLoader.mediationLoader.isMultiBidding()) {
                                this@a.setCpmLevel(this@a.bannerView.ecpmLevel)
                            }
                        }
                        bannerLoader.mediationLoader.notifyAdSuccess(this@a, this@a.mGMAd)
                    }
                }
            }

            // When a banner view exists it is wrapped in a new NativeAdHolder that replaces `ad`.
            // Without one, whatever `ad` already held is sent.
            9 -> {
                LogUtil.log("onADReceive")
                (target as NativeAdLoader).apply a@{
                    if (listener != null) {
                        val view = bannerView
                        if (view != null) {
                            val holder = NativeAdHolder()
                            holder.bannerView = view
                            ad = holder
                        }
                        listener.apply(SparseArray<Any?>().apply {
                            put(-99999987, 60008)
                            put(-99999985, null)
                            put(50005, this@a.ad)
                        })
                    }
                }
            }

            else -> {
                // bindAd runs before the listener is notified, as in onADLoad.
                LogUtil.log("adn onADReceive")
                (target as InterstitialLoader).apply a@{
                    if (listener != null) {
                        bindAd()
                        listener.apply(SparseArray<Any?>().apply {
                            put(-99999987, 60008)
                            put(-99999985, null)
                            put(50005, this@a.ad)
                        })
                    }
                }
            }
        }
    }

    /**
     * Sources 10, 11 and the rest map to three native ad types. All three send event 60009 to the
     * target's own listener, not to an inner ad's.
     */
    override fun onADExposed() {
        when (source) {
            10 -> {
                LogUtil.log("onADExposed")
                (target as NativeUnifiedAd).apply {
                    if (listener != null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60009, eventInfo, -99999987, -99999985, Void::class.java)
                        listener.apply(eventInfo)
                    }
                }
            }

            11 -> {
                LogUtil.log("onADExposed")
                (target as NativeExpressAd).apply {
                    if (listener != null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60009, eventInfo, -99999987, -99999985, Void::class.java)
                        listener.apply(eventInfo)
                    }
                }
            }

            else -> {
                LogUtil.log("onADExposed")
                (target as NativeFeedAd).apply {
                    if (listener != null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60009, eventInfo, -99999987, -99999985, Void::class.java)
                        listener.apply(eventInfo)
                    }
                }
            }
        }
    }

    override fun onADStatusChanged() {
        when (source) {
            else -> {

            }
        }
    }

    override fun onADOpened() {

    }

    override fun onADError(adError: AdError?) {
        when (source) {
            else -> {

            }
        }
    }

    override fun onVideoInit() {

    }

    override fun onVideoLoading() {

    }

    override fun onVideoReady(millisecond: Long) {

    }

    override fun onVideoStart() {

    }

    override fun onVideoPause() {

    }

    /**
     * Always treats `target` as a GdtFullVideoAd, whatever the source. Event 1021 carries the
     * message under 8015 and the code under 8014. Nothing is sent if mGMAd or the error is null.
     */
    override fun onVideoError(adError: AdError?) {
        MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoError")
        val bridge: MediationBaseAdBridge = target as GdtFullVideoAd
        if (bridge.mGMAd != null && adError != null) {
            val eventInfo = SparseArray<Any?>()
            c_2.k(1021, eventInfo, -99999987, -99999985, Void::class.java)
            eventInfo.put(8015, adError.errorMsg)
            eventInfo.put(8014, adError.errorCode)
            bridge.mGMAd.apply(eventInfo)
        }
    }

    /**
     * Source 12 is an interstitial loader and every other source a plain AdLoader. Both bind the
     * ad and send 60003 with it under 50005.
     */
    override fun onVideoCached() {
        when (source) {
            12 -> {
                LogUtil.log("adn onVideoCached")
                (target as InterstitialLoader).apply a@{
                    if (listener != null) {
                        bindAd()
                        listener.apply(SparseArray<Any?>().apply {
                            put(-99999987, 60003)
                            put(-99999985, null)
                            put(50005, this@a.ad)
                        })
                    }
                }
            }

            else -> {
                LogUtil.log("adn onVideoCached")
                (target as AdLoader).apply a@{
                    if (listener != null) {
                        bindAd()
                        listener.apply(SparseArray<Any?>().apply {
                            put(-99999987, 60003)
                            put(-99999985, null)
                            put(50005, this@a.ad)
                        })
                    }
                }
            }
        }
    }

    /**
     * Source 8 reports to the GDT full-video bridge's mGMAd with event 1026. Other sources send
     * 60005 to the AdLoader ad's listener.
     */
    override fun onVideoComplete() {
        when (source) {
            8 -> {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoComplete")
                val bridge: MediationBaseAdBridge = target as GdtFullVideoAd
                if (bridge.mGMAd != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(1026, eventInfo, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(eventInfo)
                }
            }

            else -> {
                LogUtil.log("adn onVideoComplete")
                val ad = (target as AdLoader).ad
                if (ad != null && ad.listener != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(60005, eventInfo, -99999987, -99999985, Void::class.java)
                    ad.listener.apply(eventInfo)
                }
            }
        }
    }

    override fun onVideoPageOpen() {

    }

    override fun onVideoPageClose() {

    }

    /**
     * Banner clicks (7) go to mGMAd as 1009, and sources 9 and 12 send 60004 to their ad's
     * listener. Sources 10, 11 and all others hand the click to the native ad's notifyClick.
     */
    override fun onADClicked() {
        when (source) {
            7 -> {
                val bridge: MediationBaseAdBridge = target as GdtBannerAd
                if (bridge.mGMAd != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(1009, eventInfo, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(eventInfo)
                }
            }

            9 -> {
                LogUtil.log("onADClicked ")
                val ad = (target as NativeAdLoader).ad
                if (ad != null && ad.listener != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(60004, eventInfo, -99999987, -99999985, Void::class.java)
                    ad.listener.apply(eventInfo)
                }
            }

            10 -> {
                LogUtil.log("onADClicked")
                (target as NativeUnifiedAd).notifyClick()
            }

            11 -> {
                LogUtil.log("onADClicked")
                (target as NativeExpressAd).notifyClick()
            }

            12 -> {
                LogUtil.log("onADClicked")
                val ad = (target as InterstitialLoader).ad
                if (ad != null && ad.listener != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(60004, eventInfo, -99999987, -99999985, Void::class.java)
                    ad.listener.apply(eventInfo)
                }
            }

            else -> {
                LogUtil.log("onADClicked")
                (target as NativeFeedAd).notifyClick()
            }
        }
    }

    /**
     * Banner closes go to mGMAd as 1014. Sources 9 and the rest send 60006 to the ad listener of a
     * native or interstitial loader.
     */
    override fun onADClosed() {
        when (source) {
            7 -> {
                val bridge: MediationBaseAdBridge = target as GdtBannerAd
                if (bridge.mGMAd != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(1014, eventInfo, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(eventInfo)
                }
            }

            9 -> {
                LogUtil.log("onADClosed ")
                val ad = (target as NativeAdLoader).ad
                if (ad != null && ad.listener != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(60006, eventInfo, -99999987, -99999985, Void::class.java)
                    ad.listener.apply(eventInfo)
                }
            }

            else -> {
                LogUtil.log("onADClose")
                val ad = (target as InterstitialLoader).ad
                if (ad != null && ad.listener != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(60006, eventInfo, -99999987, -99999985, Void::class.java)
                    ad.listener.apply(eventInfo)
                }
            }
        }
    }

    /**
     * Banner exposure is reported to mGMAd as 1008. Native and interstitial loaders send 60009 to
     * their ad's listener.
     */
    override fun onADExposure() {
        when (source) {
            7 -> {
                val bridge: MediationBaseAdBridge = target as GdtBannerAd
                if (bridge.mGMAd != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(1008, eventInfo, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(eventInfo)
                }
            }

            9 -> {
                LogUtil.log("onADExposure ")
                val ad = (target as NativeAdLoader).ad
                if (ad != null && ad.listener != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(60009, eventInfo, -99999987, -99999985, Void::class.java)
                    ad.listener.apply(eventInfo)
                }
            }

            else -> {
                LogUtil.log("onADExposure")
                val ad = (target as InterstitialLoader).ad
                if (ad != null && ad.listener != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(60009, eventInfo, -99999987, -99999985, Void::class.java)
                    ad.listener.apply(eventInfo)
                }
            }
        }
    }

    /**
     * This `when` has no `else`, so only sources 7 and 9 react. Banners send 1016 to mGMAd and
     * native loaders send 60012.
     */
    override fun onADLeftApplication() {
        when (source) {
            7 -> {
                val bridge: MediationBaseAdBridge = target as GdtBannerAd
                if (bridge.mGMAd != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(1016, eventInfo, -99999987, -99999985, Void::class.java)
                    bridge.mGMAd.apply(eventInfo)
                }
            }

            9 -> {
                LogUtil.log("onADLeftApplication ")
                val ad = (target as NativeAdLoader).ad
                if (ad != null && ad.listener != null) {
                    val eventInfo = SparseArray<Any?>()
                    c_2.k(60012, eventInfo, -99999987, -99999985, Void::class.java)
                    ad.listener.apply(eventInfo)
                }
            }
        }
    }

    /**
     * Failure counterpart of onADReceive, split by the same source codes.
     */
    override fun onNoAD(adError: AdError?) {
        when (source) {
            7 -> {
                (target as GdtBannerAd).apply a@{
                    // If onADReceive already reported, this failure is dropped. A null error falls
                    // back to code -1 and a fixed message.
                    if (this@a.callbackDone) {
                        return@a
                    }
                    this@a.callbackDone = true
                    this@a.loader.mediationLoader.notifyAdFailed(
                        if (adError != null) adError.errorCode else -1,
                        if (adError != null) adError.errorMsg else "位置错误"
                    )
                }
            }

            // Native-loader failures are handed to NativeAdLoader.notifyLoadFailed together with
            // the raw error.
            9 -> {
                LogUtil.log("onNoAD adError = $adError")
                NativeAdLoader.notifyLoadFailed(target as NativeAdLoader, adError)
            }

            else -> {
                LogUtil.log("adnOnError adError = $adError")
                (target as InterstitialLoader).apply {
                    if (listener != null) {
                        listener.apply(SparseArray<Any?>().apply {
                            put(-99999987, 60001)
                            put(-99999985, null)
                            put(50006, AdnError(adError))
                        })
                    }
                }
            }
        }
    }
}
