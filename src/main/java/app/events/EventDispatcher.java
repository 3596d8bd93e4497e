/*
 * Routes callbacks from many listener interfaces to one object held in target, and the type value
 * fixed at construction decides what class that object must be. Ad SDK callbacks become
 * SparseArray event maps that are passed to the callback of the loader, ad data or bridge held in
 * target. Editing, slider, picker, permission and format callbacks update the activity or fragment
 * in target. The Context constructor prepares an instance for reportJavaCrash, which builds a JSON
 * crash record with thread stacks and memory data and writes it to a file. Methods cast target
 * without checking, so the caller must pair each type value with the matching target class before
 * any callback arrives.
 */
package app.events;

import adevent.AdEventHandler;

import gdt.GdtFullVideoAd;
import gdt.GdtNativeAdBridge;
import mediation.AdEventNotifier;

import adn.AdnError;
import adn.ExpressVideoAdLoader;
import adn.FeedAdData;
import adn.InterstitialAdData;
import adn.InterstitialAdLoader;
import adn.NativeAdData;
import adn.NativeAdListLoader;
import adn.NativeAdLoader;
import adn.NativeVideoAdLoader;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kwad.components.ad.c_2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;
import com.valtaza.picselect.activity.PictureSelectActivity;
import com.valtaza.screenshot.ScreenShotEntry;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.fragment.SelectPhotoFragment;
import com.valtaza.ve.cut.CutOperationFragment;
import com.valtaza.ve.format.FmtConvertOperationFragment;
import com.valtaza.ve.gif.ShowGifActivity;
import com.valtaza.ve.gif.VideoGifActivity;

import flc.ast.R;
import flc.ast.activity.VideoCutActivity;
import flc.ast.fragment.HomeFragment;
import flc.ast.screen.ScreenRecordService2;
import flc.ast.utils.BusMutableLiveData;

import assembly.CrashContextAssembly;
import collector.CrashLogCollector;
import crashcore.CrashConfig;
import crashcore.CrashType;
import util.LogUtil;
import crashdata.CrashBody;
import crashlog.CrashLogStore;
import filter.ThreadNameFilter;
import track.ClipSliderListener;

import app.ad.bridge.AdBridgeListener;
import splash.SplashAdProvider;
import picker.MediaClickListener;
import editor.EditListener;
import bus.EventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stark.common.basic.device.DeviceCheckUtil;
import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.core.splash.ADBaseSplashActivity;

/**
 * Each instance carries one target and one type. A callback that reaches an instance whose target
 * is of another class throws ClassCastException at its cast.
 */
public final class EventDispatcher
        implements OnItemClickListener,
        MediaClickListener, EditListener, PermissionUtils.SimpleCallback,
        NativeADEventListener, ADRewardListener, NativeADUnifiedListener, UnifiedInterstitialMediaListener,
        UnifiedInterstitialADListener, NativeExpressMediaListener,
        SplashAdProvider,
        ClipSliderListener, EventListener {
  /**
   * Shared by every callback on this instance. Its class depends on type: a HashMap for the no-arg
   * constructor, a ContextWrapper for crash reporting, a String when toString is used with type
   * 18, otherwise a loader, bridge, activity or fragment.
   */
  public Object target;
  /**
   * Picks the branch in methods that switch on it. Methods without a switch ignore it and always
   * use one cast.
   */
  public final int type;

  public static volatile EventDispatcher instance;

  /**
   * Type 6 is matched by no case below. Its HashMap target is the store that getIntegerLiveData
   * reads and fills.
   */
  public EventDispatcher() {
    type = 6;
    target = new HashMap();
  }

  /**
   * Leaves target null. The field is public, so a caller must assign it before any callback that
   * dereferences it runs.
   */
  public EventDispatcher(int kind) {
    type = kind;
  }

  public EventDispatcher(Object initialTarget, int kind) {
    type = kind;
    target = initialTarget;
  }

  @Override
  public void showSplash(ADBaseSplashActivity activity, FrameLayout container, String adId, AdBridgeListener listener) {
    stark.common.core.appconfig.AppConfig appConfig = stark.common.core.appconfig.AppConfig.getInstance();
    // The splash is shown only when all three checks pass. Otherwise goToMain is called, so the
    // caller never waits on a splash that will not come.
    if (!appConfig.isAdBlocked(activity) && appConfig.isAdEnabled() && DeviceCheckUtil.isRealUserDevice()) {
      ((SplashAdProvider) target).showSplash(activity, container, adId, listener);
      // Returning here means goToMain runs only on the fallback path. When the delegate is used,
      // the listener is handed to it instead.
      return;
    }
    listener.goToMain();
  }

  private void handleAdError(AdError adError) {

  }

  private void handleAdFailure(AdError adError) {

  }

  @Override
  public void onADClicked() {
    // Type 7 expects an AdEventNotifier and type 8 a GdtNativeAdBridge. Every other type value treats
    // target as an InterstitialAdLoader.
    switch (type) {
      case 7:
        ((AdEventNotifier) target).notifyOnClickAd();
        break;
      case 8:
        // The map is handed to c_2.k along with 1009 and the same two keys that the hand-built
        // maps elsewhere use, and only then passed to mGMAd.apply.
        MediationBaseAdBridge bridge = ((GdtNativeAdBridge) target);
        if (null != bridge.mGMAd) {
          SparseArray<Object> eventInfo = new SparseArray<>();
          c_2.k(1009, eventInfo, -99999987, -99999985, Void.class);
          bridge.mGMAd.apply(eventInfo);
        }
        break;
      default:
        LogUtil.log("onADClicked");
        // A null adData or a null callback drops the event silently. adData is created in
        // onADReceive if it is missing, so a click that comes before any receive sends nothing.
        InterstitialAdLoader interstitialLoader = ((InterstitialAdLoader) target);
        InterstitialAdData adData = interstitialLoader.adData;
        if (adData != null && adData.callback != null) {
          SparseArray<Object> eventInfo = new SparseArray<>();
          c_2.k(60004, eventInfo, -99999987, -99999985, Void.class);
          adData.callback.apply(eventInfo);
        }
        break;
    }
  }

  @Override
  public void onADClosed() {
    LogUtil.log("onADClose");
    // Unlike onADClicked, this method does not switch on type. Any instance that gets this
    // callback must hold an InterstitialAdLoader.
    InterstitialAdLoader interstitialLoader = ((InterstitialAdLoader) target);
    InterstitialAdData adData = interstitialLoader.adData;
    if (adData != null && adData.callback != null) {
      SparseArray<Object> eventInfo = new SparseArray<>();
      c_2.k(60006, eventInfo, -99999987, -99999985, Void.class);
      adData.callback.apply(eventInfo);
    }
  }

  @Override
  public void onADError(AdError adError) {
    switch (type) {
      case 10:
        break;
      case 11:
        break;
      case 9:
        break;
      default:
        break;
    }
  }

  @Override
  public void onADExposed() {
    // Only type 7 is special. Every other type, including the interstitial types, is cast to
    // GdtNativeAdBridge here and reports with 1008.
    switch (type) {
      case 7:
        ((AdEventNotifier) target).notifyOnShowAd();
        break;
      default:
        MediationBaseAdBridge bridge = ((GdtNativeAdBridge) target);
        if (null != bridge.mGMAd) {
          SparseArray<Object> eventInfo = new SparseArray<>();
          c_2.k(1008, eventInfo, -99999987, -99999985, Void.class);
          bridge.mGMAd.apply(eventInfo);
        }
        break;
    }
  }

  @Override
  public void onADExposure() {
    LogUtil.log("onADExposure");
    // Uses the same guard as onADClicked's default branch, but reports with 60009.
    InterstitialAdLoader interstitialLoader = ((InterstitialAdLoader) target);
    InterstitialAdData adData = interstitialLoader.adData;
    if (adData != null && adData.callback != null) {
      SparseArray<Object> eventInfo = new SparseArray<>();
      c_2.k(60009, eventInfo, -99999987, -99999985, Void.class);
      adData.callback.apply(eventInfo);
    }
  }

  @Override
  public void onADLeftApplication() {
    LogUtil.log("onADLeftApplication");
    InterstitialAdLoader interstitialLoader = ((InterstitialAdLoader) target);
    InterstitialAdData adData = interstitialLoader.adData;
    if (adData != null && adData.callback != null) {
      SparseArray<Object> eventInfo = new SparseArray<>();
      c_2.k(60012, eventInfo, -99999987, -99999985, Void.class);
      adData.callback.apply(eventInfo);
    }
  }

  @Override
  public void onADLoaded(List list) {
    // Type 10 reports a single native ad. Every other type reports the whole list as feed ads.
    switch (type) {
      case 10:
        LogUtil.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
        NativeAdLoader nativeAdLoader = ((NativeAdLoader) target);
        // A null or empty list sends nothing, so the listener gets neither success nor failure
        // from this call.
        if (nativeAdLoader.listener != null && list != null && list.size() > 0) {
          SparseArray<Object> eventInfo = new SparseArray<Object>();
          eventInfo.put(-99999987, 60000);
          eventInfo.put(-99999985, null);

          // Only the first element is used. The wrapper starts unreleased, and its AdEventHandler
          // is built with type 10, the same type this branch handles.
          NativeUnifiedADData unifiedAdData = (NativeUnifiedADData) list.get(0);
          NativeAdData nativeAdData = new NativeAdData();
          nativeAdData.released = false;
          nativeAdData.eventHandler = new AdEventHandler(nativeAdData, 10);
          nativeAdData.adData = unifiedAdData;

          // The ad goes under key 50005, the same key onADReceive uses for interstitial data, next
          // to 60000 and null under the two header keys.
          eventInfo.put(50005, nativeAdData);
          nativeAdLoader.listener.apply(eventInfo);
        }
        break;
      default:
        LogUtil.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
        NativeAdListLoader listLoader = ((NativeAdListLoader) target);
        // Unlike type 10, a non-null empty list still calls back, with an empty list under 50015.
        if (listLoader.callback != null && list != null) {
          SparseArray<Object> eventInfo = new SparseArray<Object>();
          eventInfo.put(-99999987, 60000);
          eventInfo.put(-99999985, null);

          // Sized to the input, so each SDK item becomes one FeedAdData in the same order. For
          // example, three items give a three-element list, each with its own handler of type 11.
          List<FeedAdData> feedAdList = new ArrayList<>(list.size());
          for (Object item : list) {
            NativeUnifiedADData unifiedAdData = (NativeUnifiedADData) item;
            FeedAdData feedAdData = new FeedAdData();
            feedAdData.released = false;
            feedAdData.eventHandler = new AdEventHandler(feedAdData, 11);
            feedAdData.adData = unifiedAdData;
            feedAdList.add(feedAdData);
          }
          eventInfo.put(50015, feedAdList);

          listLoader.callback.apply(eventInfo);
        }
        break;
    }
  }

  @Override
  public void onADOpened() {
    LogUtil.log("onADOpened");
    InterstitialAdLoader interstitialLoader = ((InterstitialAdLoader) target);
    InterstitialAdData adData = interstitialLoader.adData;
    if (adData != null && adData.callback != null) {
      SparseArray<Object> eventInfo = new SparseArray<>();
      c_2.k(60011, eventInfo, -99999987, -99999985, Void.class);
      adData.callback.apply(eventInfo);
    }
  }

  @Override
  public void onADReceive() {
    LogUtil.log("adn onADReceive");
    InterstitialAdLoader interstitialLoader = ((InterstitialAdLoader) target);
    // adData is created on the first receive and reused after that. Later clicks, exposures and
    // closes therefore find the same object, and a repeated receive keeps the first one.
    if (null != interstitialLoader.callback) {
      if (interstitialLoader.adData == null) {
        InterstitialAdData newAdData = new InterstitialAdData();
        newAdData.interstitialAd = interstitialLoader.interstitialAd;
        interstitialLoader.adData = newAdData;
      }
      // Built by hand with 60008 and null under the header keys and the ad data under 50005.
      // Without a callback, adData is not created either.
      SparseArray<Object> eventInfo = new SparseArray<>();
      eventInfo.put(-99999987, 60008);
      eventInfo.put(-99999985, null);
      eventInfo.put(50005, interstitialLoader.adData);
      interstitialLoader.callback.apply(eventInfo);
    }
  }

  @Override
  public void onADStatusChanged() {
    switch (type) {
      case 10:
        break;
      case 11:
        break;
      case 9:
        break;
      default:
        break;
    }
  }

  @Override
  public void onNoAD(AdError adError) {
    // Type 10 hands failure reporting to NativeAdLoader. Type 11 and the default interstitial
    // branch each build the same failure map for their own loader's callback.
    switch (type) {
      case 10:
        LogUtil.log("onNoAD adError = " + adError);
        NativeAdLoader.notifyLoadFailed((NativeAdLoader) target, adError);
        break;
      case 11:
        LogUtil.log("onNoAD adError = " + adError);
        NativeAdListLoader listLoader = ((NativeAdListLoader) target);
        if (listLoader.callback != null) {
          SparseArray<Object> eventInfo = new SparseArray<>();
          eventInfo.put(-99999987, 60001);
          eventInfo.put(-99999985, null);
          // The SDK error is wrapped in AdnError under key 50006, with 60001 and null under the
          // header keys.
          eventInfo.put(50006, new AdnError(adError));
          listLoader.callback.apply(eventInfo);
        }
        break;
      default:
        LogUtil.log("adnOnError adError = " + adError);
        InterstitialAdLoader interstitialLoader = ((InterstitialAdLoader) target);
        if (interstitialLoader.callback != null) {
          SparseArray<Object> eventInfo = new SparseArray<>();
          eventInfo.put(-99999987, 60001);
          eventInfo.put(-99999985, null);
          eventInfo.put(50006, new AdnError(adError));
          interstitialLoader.callback.apply(eventInfo);
        }
        break;
    }
  }

  @Override
  public void onRenderFail() {
  }

  @Override
  public void onRenderSuccess() {
  }

  @Override
  public void onDenied() {
  }

  @Override
  public void onGranted() {
    // Stores 1 under "xfc" in preferences, switches the float-window icon and label, and then asks
    // ScreenShotEntry to show the float window for ScreenRecordService2.
    HomeFragment homeFragment = (HomeFragment) target;
    SPUtil.putInt(homeFragment.mContext, "xfc", 1);
    homeFragment.mDataBinding.ivFloatWindow.setImageResource(R.drawable.ic_home_screen_record_that);
    homeFragment.mDataBinding.tvFloatWindow.setText(homeFragment.getString(R.string.str_use_help));
    ScreenShotEntry.screenRecShowFloatOrNot(ScreenRecordService2.class, true);
  }

  @Override
  public void onSuccess(final String outName) {
    // Type 2 finishes a GIF export. Every other type finishes a video cut.
    switch (type) {
      case 2:
        VideoGifActivity videoGifActivity = ((VideoGifActivity) target);
        videoGifActivity.dismissDialog();
        // hasReqRet chooses between starting ShowGifActivity for a result with request code 1,
        // which keeps this activity open, and a plain start that finishes it.
        if (videoGifActivity.hasReqRet) {
          ShowGifActivity.startForRet(videoGifActivity, outName, 1);
        } else {
          ShowGifActivity.start(videoGifActivity, outName);
          videoGifActivity.finish();
        }
        break;
      default:
        VideoCutActivity videoCutActivity = ((VideoCutActivity) target);
        videoCutActivity.dismissDialog();
        // The save path is set before triggerSaveVideo runs at the end of this branch. A null File
        // from getFileByPath skips the temp copy but not the save.
        VideoCutActivity.setSavePath(videoCutActivity, outName);
        // keep a copy of the result in the temp folder
        String filePath = FileUtil.generateFilePath("/temp", ".mp4");
        File inFile = FileUtils.getFileByPath(outName);
        File outFile = FileUtils.getFileByPath(filePath);
        if (inFile != null) {
          // A directory and a single file are copied by separate calls.
          if (inFile.isDirectory()) {
            FileUtils.copy(inFile, outFile);
          } else {
            FileUtils.copy(inFile, outFile);
          }
        }
        VideoCutActivity.triggerSaveVideo(videoCutActivity);
        break;
    }
  }

  @Override
  public void onFailure() {
    // The GIF branch passes a null first argument and a failure text to onEditFailure. The cut
    // branch closes its own dialog and shows a short toast.
    switch (type) {
      case 2:
        VideoGifActivity videoGifActivity = ((VideoGifActivity) target);
        videoGifActivity.onEditFailure(null, videoGifActivity.getString(R.string.tip_gif_failed));
        break;
      default:
        VideoCutActivity videoCutActivity = ((VideoCutActivity) target);
        videoCutActivity.dismissDialog();
        ToastUtils.showShort(R.string.tip_cut_failed);
        break;
    }
  }

  @Override
  public void onProgress(int progress) {
    // For example, progress 45 shows the export-progress text followed by "45%" in the cut dialog.
    // The GIF activity handles the raw number itself.
    switch (type) {
      case 2:
        ((VideoGifActivity) target).onEditProgress(progress);
        break;
      default:
        VideoCutActivity videoCutActivity = ((VideoCutActivity) target);
        videoCutActivity.showDialog(videoCutActivity.getString(R.string.str_export_progress) + progress + "%");
        break;
    }
  }

  @Override
  public void onReward(Map map) {
    // Case 12 falls through to default, so every type runs this branch and target must be a
    // GdtFullVideoAd.
    switch (type) {
      case 12:
      default:
        MediationApiLog.i("TMe", "GdtFullVideoLoader onRewardVerify");
        MediationBaseAdBridge bridge = ((GdtFullVideoAd) target);
        if (null != bridge.mGMAd) {
          // After the c_2.k call, the map gets true under 8017 and the bridge's reward amount and
          // name under 8018 and 8019.
          SparseArray<Object> eventInfo = new SparseArray<>();
          c_2.k(1018, eventInfo, -99999987, -99999985, Void.class);
          eventInfo.put(8017, true);
          eventInfo.put(8018, bridge.getRewardAmount());
          eventInfo.put(8019, bridge.getRewardName());
          bridge.mGMAd.apply(eventInfo);
        }
        break;
    }
  }

  @Override
  public void onVideoCached() {
  }

  @Override
  public void onVideoComplete() {
    LogUtil.log("onVideoComplete");
    // The plain overload expects a NativeVideoAdLoader. The overload that takes a
    // NativeExpressADView expects an ExpressVideoAdLoader, and both send 60005.
    NativeVideoAdLoader videoLoader = ((NativeVideoAdLoader) target);
    if (videoLoader.callback != null) {
      SparseArray<Object> eventInfo = new SparseArray<>();
      c_2.k(60005, eventInfo, -99999987, -99999985, Void.class);
      videoLoader.callback.apply(eventInfo);
    }
  }

  @Override
  public void onVideoComplete(NativeExpressADView nativeExpressADView) {
    LogUtil.log("onVideoComplete nativeExpressADView = " + nativeExpressADView);
    ExpressVideoAdLoader expressLoader = ((ExpressVideoAdLoader) target);
    if (expressLoader.callback != null) {
      SparseArray<Object> eventInfo = new SparseArray<>();
      c_2.k(60005, eventInfo, -99999987, -99999985, Void.class);
      expressLoader.callback.apply(eventInfo);
    }
  }

  @Override
  public void onVideoError(AdError adError) {
    LogUtil.log("onVideoError adError = " + adError);
    // Unlike the other hand-built maps, the second header key gets Void.class rather than null,
    // the same value the c_2.k calls receive.
    NativeVideoAdLoader videoLoader = ((NativeVideoAdLoader) target);
    if (videoLoader.callback != null) {
      SparseArray<Object> eventInfo = new SparseArray<>();
      eventInfo.put(-99999987, 60010);
      eventInfo.put(-99999985, Void.class);
      eventInfo.put(50006, new AdnError(adError));
      videoLoader.callback.apply(eventInfo);
    }
  }

  @Override
  public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
    LogUtil.log("onVideoError nativeExpressADView = " + nativeExpressADView + " adError = " + adError);
    ExpressVideoAdLoader expressLoader = ((ExpressVideoAdLoader) target);
    if (expressLoader.callback != null) {
      SparseArray<Object> eventInfo = new SparseArray<>();
      eventInfo.put(-99999987, 60010);
      eventInfo.put(-99999985, Void.class);
      eventInfo.put(50006, new AdnError(adError));
      expressLoader.callback.apply(eventInfo);
    }
  }

  @Override
  public void onVideoInit() {
  }

  @Override
  public void onVideoLoading() {
  }

  @Override
  public void onVideoPageClose() {
  }

  @Override
  public void onVideoPageOpen() {
  }

  @Override
  public void onVideoPause() {
  }

  @Override
  public void onVideoReady(long videoDuration) {
  }

  @Override
  public void onVideoStart() {
  }

  @Override
  public void onVideoCached(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onVideoInit(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onVideoLoading(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onVideoPause(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
  }

  @Override
  public void onVideoStart(NativeExpressADView nativeExpressADView) {
  }

  @Override
  public boolean isAvailable() {
    // Delegates directly and skips the ad-block, enabled and device checks that showSplash makes.
    return ((SplashAdProvider) target).isAvailable();
  }

  @Override
  public void onMediaClick(int index, Object item) {
    // The fragment must be attached to a PictureSelectActivity. The preview opens with 2 and the
    // clicked index.
    SelectMediaEntity selectMediaEntity = (SelectMediaEntity) item;
    ((PictureSelectActivity) ((SelectPhotoFragment) target).getActivity()).goPreview(2, index);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The adapter is redrawn only when the selection moves. Tapping the selected item again still
    // rereads the format and refreshes the view.
    FmtConvertOperationFragment fmtConvertOperationFragment = ((FmtConvertOperationFragment) target);
    if (fmtConvertOperationFragment.mFormatAdapter.selectedPosition != position) {
      fmtConvertOperationFragment.mFormatAdapter.selectedPosition = position;
      fmtConvertOperationFragment.mFormatAdapter.notifyDataSetChanged();
    }
    fmtConvertOperationFragment.mSelVideoFormat = (VideoFormat) fmtConvertOperationFragment.mFormatAdapter.getItem(position);
    fmtConvertOperationFragment.updateSelFormatView(fmtConvertOperationFragment.mSelVideoFormat);
  }

  @Override
  public void splitFirstSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
  }

  @Override
  public void splitSecondSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
  }

  @Override
  public void clipLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
    // Each slider event carries the full range, so both clip handlers copy start and end. For
    // example, startTime 1500 and endTime 9000 set both cut fields and show both times through
    // CrashLogStore.formatTime.
    CutOperationFragment fragment = (CutOperationFragment) target;
    fragment.mDataBinding.tvStartTime.setText(CrashLogStore.formatTime(startTime));
    fragment.mDataBinding.tvEndTime.setText(CrashLogStore.formatTime(endTime));
    fragment.mCutStartTime = startTime;
    fragment.mCutEndTime = endTime;
  }

  @Override
  public void clipRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
    CutOperationFragment fragment = (CutOperationFragment) target;
    fragment.mDataBinding.tvStartTime.setText(CrashLogStore.formatTime(startTime));
    fragment.mDataBinding.tvEndTime.setText(CrashLogStore.formatTime(endTime));
    fragment.mCutStartTime = startTime;
    fragment.mCutEndTime = endTime;
  }

  @Override
  public void cropFirstLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
  }

  @Override
  public void cropFirstRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
  }

  @Override
  public void cropSecondLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
  }

  @Override
  public void cropSecondRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
  }

  /**
   * Requires the HashMap target of the no-arg constructor. The first call stores a
   * BusMutableLiveData under "integer", and later calls return that same object. The lock stops
   * two threads from each creating one.
   */
  public synchronized MutableLiveData getIntegerLiveData() {
    if (!((HashMap) target).containsKey("integer")) {
      ((HashMap) target).put("integer", new BusMutableLiveData());
    }
    return (MutableLiveData) ((HashMap) target).get("integer");
  }

  private void onPrepared() {

  }

  private void onReleased() {

  }

  /**
   * reportJavaCrash casts target to Context, so this ContextWrapper target is the kind it expects.
   */
  public EventDispatcher(Context context) {
    // No case matches 0, so any switching method called on this instance takes its default branch.
    type = 0;
    this.target = new android.content.ContextWrapper(context);
  }

  @Override
  public String toString() {
    // Only type 18 has a custom form, which needs a String target. For example, a target of "abc"
    // gives "<abc>".
    switch (type) {
      case 18:
        return "<" + (String) target + ">";
    }
    return super.toString();
  }

  /**
   * Fills a CrashBody from the throwable, the process, memory data and all thread stacks, lets
   * CrashContextAssembly add its part, and writes the JSON as a java_<nanoTime>.npth file under
   * CrashLogJava. The target must be a Context.
   */
  public void reportJavaCrash(long timestamp, Thread reThread, Throwable exception) {
    Context appContext = (Context) target;
    // A zero timestamp is replaced by the current time. "timestamp" always records when the report
    // was built, while "crash_time" records this value.
    long crashTime = timestamp == 0L ? System.currentTimeMillis() : timestamp;

    CrashBody crashResult = new CrashBody();
    crashResult.put("isJava", 1);
    crashResult.put("event_type", "java_crash");
    crashResult.put("timestamp", System.currentTimeMillis());
    crashResult.put("data", LogUtil.getStackTraceString(exception));

    // walk the cause chain (at most 21 levels) looking for an OutOfMemoryError
    boolean isOOM = false;
    if (exception != null) {
      Throwable newException = exception;
      // Up to 22 throwables are checked, for depth values 0 to 21. The counter also stops a cause
      // chain that loops back on itself. When the chain ends, getCause is called on null, and the
      // caught exception ends the walk.
      int depth = 0;
      do {
        if (newException instanceof OutOfMemoryError) {
          isOOM = true;
          break;
        }
        if (depth > 20) {
          break;
        }
        depth++;
        try {
          newException = newException.getCause();
        } catch (Throwable throwable) {
          break;
        }
      } while (true);
    }

    crashResult.put("isOOM", isOOM);
    crashResult.put("crash_time", crashTime);
    crashResult.put("process_name", CrashLogStore.getProcessName());

    String currentName = CrashLogStore.getProcessName();
    // Remote when the name contains a colon, or matches neither the package name nor the
    // application's processName. A null name also counts as remote. For example, "com.x:push" is
    // remote, and "com.x" equal to the package name is not.
    if ((currentName != null && currentName.contains(":")) || (currentName == null || !currentName.equals(appContext.getPackageName())) && (currentName == null || !currentName.equals(appContext.getApplicationInfo().processName))) {
      crashResult.put("remote_process", 1);
    }

    JSONObject config = crashResult.json;
    // Any failure while adding base or memory data is swallowed, so the report continues without
    // it.
    try {
      CrashLogStore.putBaseInfo(config);
      ActivityManager am = (ActivityManager) appContext.getSystemService("activity");
      if (am != null) {
        CrashLogStore.putMemoryInfo(config, am);
      }
      CrashLogStore.putProcessMemoryInfo(config, am);
    } catch (Throwable ignored) {
    }

    // The crashing thread's name is recorded and used below to leave that thread out of the
    // all-thread dump.
    String thName = reThread == null ? null : reThread.getName();

    if (thName != null) {
      crashResult.put("crash_thread_name", thName);
    }

    JSONObject pThreadJson = null;
    try {
      //获取运行中的所有线程信息
      Map<Thread, StackTraceElement[]> pMap = Thread.getAllStackTraces();
      pThreadJson = new JSONObject();

      if (pMap != null) {
        pThreadJson.put("thread_all_count", pMap.size());

        JSONArray threadsJson = new JSONArray();
        for (Map.Entry<Thread, StackTraceElement[]> eachEntry : pMap.entrySet()) {
          JSONObject eachJsonItem = new JSONObject();

          Thread eachThread = eachEntry.getKey();

          String threadName = eachThread.getName();
          // Exact matches are skipped first. The loop below then skips any name that starts with
          // an ignored entry.
          if (ThreadNameFilter.ignoredNames.contains(threadName)) {
            continue;
          }

          boolean canBreak = false;
          for (String ignoredName : ThreadNameFilter.ignoredNames) {
            if (!TextUtils.isEmpty(threadName)) {
              if (threadName.startsWith(ignoredName)) {
                canBreak = true;
                break;
              }
            }
          }
          if (canBreak) continue;

          // The crashing thread is excluded by exact, prefix or suffix match. For example, with
          // "main", threads named "main", "main-2" and "my-main" are all skipped.
          if (thName != null) {
            if (thName.equals(threadName)) continue;
            if (threadName.startsWith(thName)) continue;
            if (threadName.endsWith(thName)) continue;
          }
          eachJsonItem.put("thread_name", eachThread.getName() + "(" + eachThread.getId() + ")");

          StackTraceElement[] stsArray = eachEntry.getValue();
          // Each frame is written as class.method(line). A thread with an empty stack is dropped
          // after its array is built, while a null array keeps the thread with its name only.
          if (stsArray != null) {
            JSONArray stsJsonArray = new JSONArray();
            for (StackTraceElement sts : stsArray) {
              StringBuilder sb = new StringBuilder();
              sb.append(sts.getClassName()).append(".").append(sts.getMethodName());
              sb.append("(");
              sb.append(sts.getLineNumber());
              sb.append(")");
              stsJsonArray.put(sb.toString());
            }
            eachJsonItem.put("thread_stack", stsJsonArray);
            if (stsJsonArray.length() <= 0) {
              continue;
            }
          }

          threadsJson.put(eachJsonItem);
        }
        pThreadJson.put("thread_stacks", threadsJson);
      } else {
        pThreadJson = null;
      }
    } catch (Throwable throwable) {
      // Any failure discards the whole thread section, so the report stores null rather than a
      // partial list.
      pThreadJson = null;
    }
    crashResult.put("all_thread_stacks", pThreadJson);
    // Uses the current thread's name, which can differ from reThread, and runs before the assembly
    // check below.
    CrashLogStore.recordCrashEvent(appContext, "java", Thread.currentThread().getName());
    // The assembly must be set up before a crash is reported. Otherwise this throws after all the
    // data is collected, and no file is written.
    if (CrashContextAssembly.instance == null) {
      throw new IllegalArgumentException("CrashContextAssembly not init");
    }
    crashResult = CrashContextAssembly.instance.assemble(CrashType.JAVA, crashResult);
    //传入内置收集类  保存crash文件
    CrashLogCollector crashLogCollector = CrashLogCollector.getInstance();
    JSONObject jsonCrashInfo = crashResult.json;
    // An empty result writes no file. The nanoTime suffix varies the file name between reports.
    if (jsonCrashInfo != null && jsonCrashInfo.length() > 0) {
      try {
        // The crash directory comes from the collector's context, not this dispatcher's target.
        // Any failure while writing is swallowed.
        CrashConfig.instance.refresh();
        Context collectorContext = crashLogCollector.context;

        File crashDiskFile = new File(LogUtil.getCrashDir(collectorContext), "CrashLogJava");
        String crashFileName = "java_" + String.valueOf(System.nanoTime()) + ".npth";
        CrashLogStore.writeJsonFile(crashDiskFile, crashFileName, jsonCrashInfo);
      } catch (Throwable ignored) {
      }
    }

  }
}
