/*
 * Routes callbacks from many listener interfaces to one owner object, and the integer kind decides
 * which type that owner is taken to be. One class therefore serves ad holders, list screens, title
 * bars and the video splice flow. Each override casts owner to the type its kind implies and
 * forwards the event, often as a SparseArray event map handed to the owner's callback. Native ad
 * loads wrap each item in a RewardAdHolder whose media listener is a kind-13 dispatcher, so later
 * video events for those items take the fallback branches. The utility methods instead need owner
 * to be a task list, a route set, SharedPreferences or a Context, and a mismatched owner throws
 * ClassCastException at the cast.
 */
package ads.callback

import mediation.AdEventNotifier
import mediation.InitAdHolder
import mediation.VideoAdHolder
import adn.AdnError
import adholder.NativeAdHolder2
import adholder.RewardAdHolder
import adholder.SplashAdHolder
import adholder.VideoAdHolderA
import adholder.VideoAdHolderB
import adstatus.AdStatusListener
import itemaction.ItemActionListener
import logging.RewardLog
import task.PostTask
import model.FenbianItem
import route.RouteListener
import click.ClickListener
import exit.ExitListener
import editor.EditListener
import util.AppContext
import util.LogUtil

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.kwad.components.ad.c_2
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError
import com.valtaza.imgedit.ImgEditActivity
import com.valtaza.more.CommonMoreInfoActivity
import com.valtaza.picselect.activity.PictureSelectActivity
import com.valtaza.picselect.entity.SelectMediaEntity
import com.valtaza.picselect.fragment.SelectVideoFragment
import com.valtaza.ve.audio.ExtractAudioOperationFragment

import flc.ast.R
import flc.ast.activity.VideoSpliceActivity
import flc.ast.fragment.HomeFragment

import okhttp3.Route

import stark.common.basic.media.audio.AudioFormat
import stark.common.basic.utils.SPUtil

/**
 * 按kind分发广告、列表、标题栏与视频处理等回调
 */
class CallbackDispatcher(@JvmField val kind: Int) : AdStatusListener, ItemActionListener, OnItemClickListener, NativeADEventListener
, NativeADMediaListener, GDTAppDialogClickListener, ADRewardListener, NativeADUnifiedListener, RouteListener, EditListener, ClickListener, ExitListener {

    //回调所作用的对象，类型取决于kind
    @JvmField
    var owner: Any? = null

    companion object {
        /**
         * 创建持有一个投递到handler的任务的分发器
         */
        @JvmStatic
        fun create(handler: Handler): CallbackDispatcher {
            // Kind 4 marks the task-list form: the list starts with a single task bound to
            // handler, ready for postPending to post.
            val dispatcher = CallbackDispatcher(4)
            val tasks = ArrayList<PostTask>(3)
            dispatcher.owner = tasks
            val task = PostTask()
            task.handler = handler
            tasks.add(task)
            return dispatcher
        }
    }

    // For callers that already hold the owner: the kind goes to the primary constructor first, and
    // owner is set right after.
    constructor(owner: Any?, kind: Int) : this(kind) {
        this.owner = owner
    }

    // The no-argument form uses kind 23 with an empty insertion-ordered route set, from which
    // removeRoute later takes entries.
    constructor() : this(23) {
        this.owner = LinkedHashSet<Route>()
    }

    private fun onViewClick(view: View) {

    }

    private fun onViewLongClick(view: View) {

    }

    private fun onViewFocus(view: View) {

    }

    private fun onStart(){

    }

    private fun onAdFailed(adError: AdError) {

    }

    private fun onResume() {

    }

    private fun onPause() {

    }

    private fun onStop() {
    }

    private fun onStateChanged(state: Int) {
    }

    private fun onIndexChanged(index: Int) {

    }

    private fun onTypeChanged(type: Int) {

    }

    private fun onRefresh() {

    }

    private fun onLoadMore() {

    }

    private fun onReset() {

    }

    private fun onShow() {

    }

    private fun onHide() {

    }

    private fun onDismiss() {

    }

    private fun onCancel() {

    }

    private fun onConfirm() {

    }

    private fun onRetry() {

    }

    private fun onEnd() {

    }

    private fun onReady() {

    }

    //获取设备唯一ID
    fun getDeviceId(): String? {
        val deviceId: String? = AppContext.instance.config.getDeviceId()

        // Falls back to the stored preference when the configured id is null, empty or the literal
        // "0". Owner must then be SharedPreferences, and a missing "device_id" entry still yields
        // "0".
        if (!TextUtils.isEmpty(deviceId) && "0" != deviceId) {
            return deviceId
        } else {
            return (owner as SharedPreferences).getString("device_id", "0")
        }
    }

    //把待处理任务投递到各自的Handler
    fun postPending() {
        // Owner must be the task list built by create, and the size is read once before the loop
        // starts.
        val tasks = owner as ArrayList<PostTask>
        val context: Context = AppContext.context
        val size = tasks.size
        var i = 0
        while (i < size) {
            val task = tasks[i]
            i++
            try {
                // A failure while posting one task is swallowed, so the remaining tasks are still
                // posted.
                task.handler.post(task)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * 查询vivo设备标识
     */
    fun queryVivoId(code: Int, packageName: String?): String? {
        // Codes 0 to 5 each pick one content URI, three of them suffixed with packageName. Any
        // other code returns null before a query is made.
        val uri: Uri =
            when (code) {
                0 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID")
                1 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_$packageName")
                2 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_$packageName")
                3 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/UDID")
                4 -> Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS_$packageName")
                5 -> Uri.parse("content://com.vivo.abe.exidentifier/guid")
                else -> return null
            } ?: return null

        var cursor: Cursor? = null
        var result: String? = null
        try {
            // Owner must be a Context. Only the first row's "value" column is read, and an empty
            // result leaves result null.
            cursor = (owner as Context).contentResolver.query(uri, null, null, null, null)
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex("value"))
                }
            } else {
                Log.d("VMS_SDK_DB", "return cursor is null,return")
            }
        } catch (e: Exception) {
            Log.e("VMS_SDK_DB", "return cursor is error")
            // Any exception during the query or read yields null, and the finally block still
            // closes the cursor.
            return null
        } finally {
            cursor?.close()
        }

        return result
    }


    // Synchronized on this dispatcher, so concurrent removals from the route set held in owner run
    // one at a time.
    @Synchronized
    fun removeRoute(route: Route) {
        (owner as LinkedHashSet<Route>).remove(route)
    }

    override fun onItemSelected(position: Int, item: Any?) {
        // Kind 18 expects owner to be the picture selection activity and refreshes every position.
        // Any other kind expects a video selection fragment and opens the preview in its host
        // activity at the clicked position, with 1 as the first argument.
        when (kind) {
            18 -> {
                val selectMediaEntity = item as SelectMediaEntity?
                ((owner) as PictureSelectActivity).refreshAllPosition()
            }
            else -> {
                val selectMediaEntity = item as SelectMediaEntity?
                (((owner) as SelectVideoFragment).getActivity() as PictureSelectActivity).goPreview(1,position)
            }
        }
    }

    // Clicks, and exposures below, are forwarded straight to the owner as an AdEventNotifier.
    override fun onADClicked() {
        (owner as AdEventNotifier).notifyOnClickAd()
    }

    override fun onADError(adError: AdError?) {

    }

    override fun onADExposed() {
        (owner as AdEventNotifier).notifyOnShowAd()
    }

    override fun onADLoaded(list: List<NativeUnifiedADData>?) {
        LogUtil.log("onADLoaded native list = "+list+" list.size = "+(list?.size ?: 0))
        (owner as NativeAdHolder2).also {
            // Nothing is reported when the holder has no load callback or the list is null. An
            // empty list still reports an empty ads list.
            if(it.loadCallback!=null&&list!=null) {
                val eventInfo = SparseArray<Any?>()
                // Capacity matches the loaded list, so each loaded item gets exactly one holder,
                // in the same order.
                val ads = ArrayList<RewardAdHolder>(list.size)
                list.forEach { data ->
                    val adHolder = RewardAdHolder().also { holder ->
                        holder.shown = false
                        // Kind 13 sends this item's video events to the fallback branches, and
                        // those branches treat owner as a RewardAdHolder.
                        holder.mediaListener = CallbackDispatcher(holder, 13)
                        holder.adData = data
                    }
                    ads.add(adHolder)
                }
                // The wrapped ads go under key 50015, with 60000 and null under the two negative
                // keys that the video callbacks also fill.
                eventInfo.put(50015, ads)
                eventInfo.put(-99999987, 60000)
                eventInfo.put(-99999985, null)
                it.loadCallback!!.apply(eventInfo)
            }
        }
    }

    override fun onADStatusChanged() {
        return
    }

    override fun onButtonClick(clickType: Int) {
        (owner as InitAdHolder).also {
            // Reports only when the holder has an init config that carries a callback. Otherwise
            // the click is dropped.
            if(it.initConfig!=null&&it.initConfig.initCallback!=null){
                val eventInfo = SparseArray<Any?>()

                // Code 8212 goes to c_2.k together with the map, the two negative keys and Void
                // class, the same call shape the video callbacks use. The click type is then added
                // under 8095.
                c_2.k(8212,eventInfo,-99999987,-99999985, Void::class.java)
                eventInfo.put(8095, clickType)
                it.initConfig.initCallback.apply(eventInfo)
            }
        }
        return
    }

    override fun onFailure() {
        // Merge failure on the splice screen: the progress dialog shown by onProgress is closed
        // before the toast appears.
        val activity = owner as VideoSpliceActivity
        activity.dismissDialog()
        ToastUtils.showShort(R.string.tip_merge_failed)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(kind){
            5->{
                (owner as HomeFragment).also {
                // Single selection: every item is cleared and then the clicked one is marked, so
                // the scans below find exactly the clicked index.
                for (fenbianItem in HomeFragment.getItemAdapter(it).data) {
                    fenbianItem.selected = false
                }
                HomeFragment.getItemAdapter(it).data.get(position).selected = true
                HomeFragment.getItemAdapter(it).notifyDataSetChanged()
                HomeFragment.getDialog(it).dismiss()
                // Select type 0 saves the index under "fenbian" and type 1 under "luzhifan", and
                // each shows the chosen label. For clicked position 2, the scan stops at i = 2 and
                // stores 2. Any other select type only changes the selection.
                if (HomeFragment.getSelectType(it) == 0) {
                    for (i in HomeFragment.getItemAdapter(it).data.indices) {
                        val fenbianItem: FenbianItem = HomeFragment.getItemAdapter(it).data.get(i)
                        if (fenbianItem.selected) {
                            SPUtil.putInt(it.mContext, "fenbian", i)
                            it.mDataBinding.tvFenbian.text = fenbianItem.name
                            break
                        }
                    }
                } else if (HomeFragment.getSelectType(it) == 1) {
                    for (i in HomeFragment.getItemAdapter(it).data.indices) {
                        val fenbianItem: FenbianItem = HomeFragment.getItemAdapter(it).data
                            .get(i)
                        if (fenbianItem.selected) {
                            SPUtil.putInt(it.mContext, "luzhifan", i)
                            it.mDataBinding.tvLuzhifan.text = fenbianItem.name
                            break
                        }
                    }
                }
                }
            }
            else -> {
                (owner as ExtractAudioOperationFragment).also {
                    // The adapter is redrawn only when the selection moves. The chosen format and
                    // its view are refreshed even on a repeated click.
                    if (it.mFormatAdapter.selectedPosition != position) {
                        it.mFormatAdapter.selectedPosition = position
                        it.mFormatAdapter.notifyDataSetChanged()
                    }
                    // The cast assumes every item in the format adapter is an AudioFormat.
                    it.mSelAudioFormat = (it.mFormatAdapter.getItem(position)) as AudioFormat
                    it.updateSelFormatView(it.mSelAudioFormat)
                }
            }
        }
        return
    }

    override fun onLeftClick(view: View) {
        // Kind 15 leaves the image editor, and every other kind backs out of the more-info screen.
        when (kind) {
            15 -> (owner as ImgEditActivity).onBackPressed()
            else -> (owner as CommonMoreInfoActivity).onBackPressed()
        }
        return

    }

    //当没有广告时的回调
    override fun onNoAD(adError: AdError?) {
        LogUtil.log("onNoAD adError = "+adError)
        // The failure goes, with the possibly null raw error, to the holder's static
        // notifyLoadFail.
        NativeAdHolder2.notifyLoadFail(owner as NativeAdHolder2, adError)

    }

    override fun onProgress(progress: Int) {
        val activity = owner as VideoSpliceActivity
        // The resource text is followed by the percentage, so progress = 40 ends the message with "40%".
        val message = activity.getString(R.string.str_export_progress) + progress + "%"
        activity.showDialog(message)
    }

    override fun onReward(map: MutableMap<String, Any>?) {
        RewardLog.log("onReward map = ", map)
        (owner as SplashAdHolder).also {
            if(it.callback!=null) {
                val eventInfo = SparseArray<Any?>()

                c_2.k(60007,eventInfo,-99999987,-99999985, Void::class.java)
                eventInfo.put(50010,map)
                it.callback.apply(eventInfo)
            }
        }

    }

    override fun onRightClick(view: View) {
        // Only kind 15 saves. Other kinds ignore the right button.
        when (kind) {
            15 -> (owner as ImgEditActivity).save()
        }
        return
    }

    override fun onSuccess(path: String?) {
        val activity = owner as VideoSpliceActivity
        // The save is triggered with only the activity, so the path is stored on the activity
        // first.
        VideoSpliceActivity.setSavePath(activity, path)
        VideoSpliceActivity.triggerSaveVideo(activity)
    }

    override fun onTitleClick(view: View?) {
        // Title clicks do nothing for any kind.
        when (kind) {
            else -> {

            }
        }
        return
    }

    override fun onVideoClicked() {
        // Kind 8 only logs under the holder's tag. Kinds 10 and 11 and every other kind, including
        // the kind-13 dispatchers from onADLoaded, log and then tell their holder about the click.
        when (kind) {
            8 -> MediationApiLog.i((owner as VideoAdHolder).tag, "onVideoClicked")
            10 -> {
                LogUtil.log("onVideoCompleted")
                (owner as VideoAdHolderA).also{
                    it.notifyVideoClicked()
                }
            }
            11 -> {
                LogUtil.log("onVideoCompleted")
                (owner as VideoAdHolderB).also{
                    it.notifyVideoClicked()
                }
            }
            else -> {
                LogUtil.log("onVideoCompleted")
                (owner as RewardAdHolder).also{
                    it.notifyVideoClicked()
                }
            }
        }
    }

    override fun onVideoCompleted() {
        // Completion is sent as code 60005 to the holder's callback for kinds 10 and 11 and the
        // fallback. Kind 8 ignores it, and a holder without a callback gets nothing.
        when (kind) {
            8 -> {
            }
            10 -> {
                LogUtil.log("onVideoCompleted")
                (owner as VideoAdHolderA).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(
                            60005,
                            eventInfo,
                            -99999987,
                            -99999985,
                            Void::class.java
                        )
                        it.callback.apply(eventInfo)
                    }
                }
            }
            11 -> {
                LogUtil.log("onVideoCompleted")
                (owner as VideoAdHolderB).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(
                            60005,
                            eventInfo,
                            -99999987,
                            -99999985,
                            Void::class.java
                        )
                        it.callback.apply(eventInfo)
                    }
                }
            }
            else -> {
                LogUtil.log("onVideoCompleted")
                (owner as RewardAdHolder).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(
                            60005,
                            eventInfo,
                            -99999987,
                            -99999985,
                            Void::class.java
                        )
                        it.callback.apply(eventInfo)
                    }
                }
            }
        }
    }

    override fun onVideoError(adError: AdError?) {
        // Unlike the other video events, the error map sets the two negative keys directly, to
        // 60010 and Void class, and wraps the possibly null error in AdnError under 50006.
        when (kind) {
            8 -> {
            }
            10 -> {
                LogUtil.log("onVideoError adError = "+adError)
                (owner as VideoAdHolderA).also {
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()

                        eventInfo.put(-99999987, 60010)
                        eventInfo.put(-99999985, Void::class.java)
                        eventInfo.put(50006, AdnError(adError))
                        it.callback.apply(eventInfo)
                    }
                }
            }
            11 -> {
                LogUtil.log("onVideoError adError = " + adError)
                (owner as VideoAdHolderB).also {
                    if (it.callback != null) {
                        val eventInfo = SparseArray<Any?>()

                        eventInfo.put(-99999987, 60010)
                        eventInfo.put(-99999985, Void::class.java)
                        eventInfo.put(50006, AdnError(adError))

                        it.callback.apply(eventInfo)
                    }
                }
            }
            else -> {
                LogUtil.log("onVideoError adError = "+adError)
                (owner as RewardAdHolder).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()

                        eventInfo.put(-99999987, 60010)
                        eventInfo.put(-99999985, Void::class.java)
                        eventInfo.put(50006, AdnError(adError))

                        it.callback.apply(eventInfo)
                    }
                }
            }
        }

    }

    // The init, loaded, loading, ready and stop events are only logged, and only for kind 8. The
    // loaded duration is not used.
    override fun onVideoInit() {
        when (kind) {
            8 -> MediationApiLog.i((owner as VideoAdHolder).tag, "onVideoInit: ")
        }
    }

    override fun onVideoLoaded(videoDuration: Int) {
        when (kind) {
            8 -> MediationApiLog.i((owner as VideoAdHolder).tag, "onVideoLoaded: ")
        }
    }

    override fun onVideoLoading() {
        when (kind) {
            8 -> MediationApiLog.i((owner as VideoAdHolder).tag, "onVideoLoading: ")
            else -> {

            }
        }
    }

    override fun onVideoPause() {
        // Pause (60019), resume (60020) and start (60018) follow the same pattern as completion:
        // kind 8 at most logs, and the other kinds send the code to a non-null holder callback.
        when (kind) {
            8 -> {

            }
            10 -> {
                LogUtil.log("onVideoPause")
                (owner as VideoAdHolderA).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60019,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }
                }
            }
            11 -> {
                LogUtil.log("onVideoPause")
                (owner as VideoAdHolderB).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60019,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }
                }
            }
            else -> {
                LogUtil.log("onVideoPause")
                (owner as RewardAdHolder).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60019,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }
                }
            }
        }
    }

    override fun onVideoReady() {
        when (kind) {
            8 -> MediationApiLog.i((owner as VideoAdHolder).tag, "onVideoReady")
            else -> {

            }
        }
    }

    override fun onVideoResume() {
        when (kind) {
            8 -> {
            }
            10 -> {
                LogUtil.log("onVideoResume")
                (owner as VideoAdHolderA).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60020,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }
                }
            }
            11 -> {
                LogUtil.log("onVideoResume")
                (owner as VideoAdHolderB).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60020,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }
                }
            }
            else -> {
                LogUtil.log("onVideoResume")
                (owner as RewardAdHolder).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60020,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }
                }
            }
        }
    }

    override fun onVideoStart() {
        when (kind) {
            8 -> MediationApiLog.i((owner as VideoAdHolder).tag, "onVideoStart")
            10 -> {
                LogUtil.log("onVideoStart")
                (owner as VideoAdHolderA).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60018,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }}
            }
            11 -> {
                LogUtil.log("onVideoStart")
                (owner as VideoAdHolderB).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60018,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }}
            }
            else -> {
                LogUtil.log("onVideoStart")
                (owner as RewardAdHolder).also{
                    if(it.callback!=null) {
                        val eventInfo = SparseArray<Any?>()
                        c_2.k(60018,eventInfo,-99999987,-99999985, Void::class.java)
                        it.callback.apply(eventInfo)
                    }}
            }
        }
    }

    override fun onVideoStop() {
        when (kind) {
            8 -> MediationApiLog.i((owner as VideoAdHolder).tag, "onVideoStop")
            else -> {

            }
        }
    }
}
