/*
 * Drives each ad glue class with plain loader and holder instances and records every event they
 * emit through one shared listener function. Each case sets a recording field on a loader or
 * holder and wraps it in a dispatcher (AdBridgeListener, EventDispatcher, CallbackDispatcher or
 * TaskRunnable) together with an integer kind. It then fires callbacks and reads the end of the
 * event list with last. Events pile up in one list within a test, so each check concerns only the
 * newest event. The splash case needs no wiring, because building the activity alone must start
 * the home screen.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import adholder.NativeAdHolder2;
import adholder.RewardAdHolder;
import adholder.SplashAdHolder;
import adholder.VideoAdHolderA;
import adn.AdnError;
import adn.AdLoader;
import adn.AdnError;
import adn.FeedAdData;
import adn.InterstitialAdData;
import adn.InterstitialAdLoader;
import adn.NativeAdData;
import adn.NativeAdListLoader;
import adn.NativeAdLoader;
import adn.NativeVideoAdLoader;
import ads.callback.CallbackDispatcher;
import app.ad.bridge.AdBridgeListener;
import app.events.EventDispatcher;
import app.worker.TaskRunnable;
import bidding.BiddingAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import gdt.GdtBannerAd;
import gdt.GdtNativeAdBridge;
import ksad.BannerLoader;
import ksad.DrawAd;
import ksad.RewardVideoLoader;
import mediation.InitAdHolder;
import mediation.MediationAdLoader;
import stark.common.core.splash.ADBaseSplashActivity;

/**
 * The ad glue: each dispatcher's ad branches hand their event code and payload to the mediation
 * listener of their loader/holder; the splash gate goes to the main screen when ads are off.
 */
@RunWith(RobolectricTestRunner.class)
public class AdGlueTest {
  /**
   * Keys under which every emitted SparseArray holds its event code (CODE) and its result value
   * (RESULT); last reads both keys.
   */
  private static final int CODE = -99999987;
  private static final int RESULT = -99999985;

  /**
   * Every event passed to listener, in arrival order; JUnit makes a new test instance per test
   * method, so the list starts empty in each test.
   */
  private final List<SparseArray<Object>> events = new ArrayList<>();
  /**
   * The one recorder wired into every loader and holder under test; it stores the event and
   * returns null, so any value the glue code reads back from it is null.
   */
  private final Function<SparseArray<Object>, Object> listener = e -> {
    events.add(e);
    return null;
  };

  /**
   * Checks only the newest event: its code must equal code and its result must equal result.
   * Result is null for load and error events here and Void.class for click, close and reward
   * events. Returns the event so callers can read payload keys such as 50005 or 50006, and throws
   * IndexOutOfBoundsException if nothing was recorded yet.
   */
  private SparseArray<Object> last(int code, Object result) {
    SparseArray<Object> e = events.get(events.size() - 1);
    assertEquals(code, e.get(CODE));
    assertEquals(result, e.get(RESULT));
    return e;
  }

  @Test
  public void adBridgeListenerLoadClickError() {
    // reward video: load binds the ad first, then 60000 carries it under 50005
    AdLoader loader = new AdLoader();
    // The loader's listener gets the load event; the click and reward events go to the ad's own
    // listener, which can only be set once onADLoad has created the ad.
    loader.listener = listener;
    AdBridgeListener reward = new AdBridgeListener(loader, 0);
    reward.onADLoad();
    assertNotNull(loader.ad);
    assertSame(loader.ad, last(60000, null).get(50005));
    loader.ad.listener = listener;
    reward.onADClick();
    last(60004, Void.class);
    // The reward map is passed through unchanged, so assertSame checks that the very same map
    // object arrives under key 50010.
    Map<String, Object> map = Collections.singletonMap("transId", "t1");
    reward.onReward(map);
    assertSame(map, last(60007, Void.class).get(50010));
    // The platform AdError is rewrapped as an AdnError with the same code and message, carried
    // under 50006 with a null result.
    reward.onError(new AdError(5004, "no fill"));
    AdnError error = (AdnError) last(60001, null).get(50006);
    assertEquals(5004, error.code);
    assertEquals("no fill", error.message);

    // banner: the first of receive / no-ad wins; client bidding sends a non-positive ecpm as 0
    GdtBannerAd banner = new GdtBannerAd();
    banner.bannerView = new UnifiedBannerView(ApplicationProvider.getApplicationContext());
    banner.loader = new GdtBannerAd.Loader();
    banner.loader.mediationLoader = new MediationAdLoader();
    banner.loader.mediationLoader.clientBidding = true;
    banner.loader.mediationLoader.listener = listener;
    // cpm is preset to 5, so the 0.0 check after receive proves that receiving overwrote it.
    banner.cpm = 5;
    // Clicks and closes travel through mGMAd while the load goes through the mediation loader's
    // listener; both point at the same recorder here.
    banner.mGMAd = listener;
    AdBridgeListener bannerListener = new AdBridgeListener(banner, 7);
    // Count taken before the two competing callbacks; exactly one new event afterwards shows that
    // the late onNoAD was dropped once onADReceive had fired.
    int before = events.size();
    bannerListener.onADReceive();
    bannerListener.onNoAD(new AdError(1, "late"));
    assertEquals(before + 1, events.size());
    assertEquals(0.0, banner.cpm, 0);
    assertSame(banner, last(60000, null).get(50005));
    bannerListener.onADClicked();
    last(1009, Void.class);
    bannerListener.onADClosed();
    last(1014, Void.class);

    // native banner loader: receive wraps the banner view into the ad; no-ad reports the error
    NativeAdLoader nativeLoader = new NativeAdLoader();
    nativeLoader.listener = listener;
    // bannerView must be set before receive, because receive wraps this exact view object into the
    // new ad.
    nativeLoader.bannerView = new View(ApplicationProvider.getApplicationContext());
    AdBridgeListener nativeListener = new AdBridgeListener(nativeLoader, 9);
    nativeListener.onADReceive();
    assertSame(nativeLoader.bannerView, nativeLoader.ad.bannerView);
    assertSame(nativeLoader.ad, last(60008, null).get(50005));
    nativeLoader.ad.listener = listener;
    nativeListener.onADClicked();
    last(60004, Void.class);
    // No-ad on the native loader uses the same 60001/50006 error shape as the reward case.
    nativeListener.onNoAD(new AdError(6000, "none"));
    assertEquals(6000, ((AdnError) last(60001, null).get(50006)).code);
  }

  @Test
  public void eventDispatcherLoadClickError() {
    // native (type 10): only the first ad is wrapped and delivered under 50005
    NativeAdLoader nativeLoader = new NativeAdLoader();
    nativeLoader.listener = listener;
    NativeUnifiedADData first = new NativeUnifiedADData() {};
    // Two ads are delivered but only the first is wrapped. The wrapper starts unreleased, and its
    // event handler keeps kind 10 and points back at the wrapper.
    new EventDispatcher(nativeLoader, 10).onADLoaded(Arrays.asList(first, new NativeUnifiedADData() {}));
    NativeAdData data = (NativeAdData) last(60000, null).get(50005);
    assertSame(first, data.adData);
    assertFalse(data.released);
    assertEquals(10, data.eventHandler.kind);
    assertSame(data, data.eventHandler.adData);

    // feed list (other types): every ad is wrapped, under 50015
    NativeAdListLoader listLoader = new NativeAdListLoader();
    // The list loader records through callback rather than listener.
    listLoader.callback = listener;
    EventDispatcher feed = new EventDispatcher(listLoader, 11);
    // The same ad twice still gives two wrappers, so the list path wraps per entry and keeps
    // duplicates.
    feed.onADLoaded(Arrays.asList(first, first));
    List<?> feedAds = (List<?>) last(60000, null).get(50015);
    assertEquals(2, feedAds.size());
    assertEquals(11, ((FeedAdData) feedAds.get(1)).eventHandler.kind);
    feed.onNoAD(new AdError(4011, "no ad"));
    assertEquals(4011, ((AdnError) last(60001, null).get(50006)).code);

    // mediation bridge (type 8): click 1009, exposure 1008
    GdtNativeAdBridge bridge = new GdtNativeAdBridge();
    bridge.mGMAd = listener;
    EventDispatcher gdt = new EventDispatcher(bridge, 8);
    gdt.onADClicked();
    last(1009, Void.class);
    gdt.onADExposed();
    last(1008, Void.class);

    // interstitial: the ad data is made once on receive; its own callback gets the click
    InterstitialAdLoader interstitial = new InterstitialAdLoader();
    interstitial.callback = listener;
    EventDispatcher inter = new EventDispatcher(interstitial, 9);
    inter.onADReceive();
    InterstitialAdData adData = (InterstitialAdData) last(60008, null).get(50005);
    // A second receive must deliver the same InterstitialAdData, so the wrapper is created once
    // and then reused.
    inter.onADReceive();
    assertSame(adData, last(60008, null).get(50005));
    adData.callback = listener;
    inter.onADClicked();
    last(60004, Void.class);
    // A null error still produces an error event; the wrapped AdnError then has code -1.
    inter.onNoAD(null);
    assertEquals(-1, ((AdnError) last(60001, null).get(50006)).code);

    // native video error: 60010 with the error wrapped
    NativeVideoAdLoader video = new NativeVideoAdLoader();
    video.callback = listener;
    new EventDispatcher(video, 0).onVideoError(new AdError(5001, "video"));
    assertEquals("video", ((AdnError) last(60010, Void.class).get(50006)).message);
  }

  @Test
  public void callbackDispatcherLoadClickError() {
    // load: every ad becomes a holder whose video events come back through kind 13
    NativeAdHolder2 holder = new NativeAdHolder2();
    holder.loadCallback = listener;
    CallbackDispatcher dispatcher = new CallbackDispatcher(holder, 0);
    NativeUnifiedADData ad = new NativeUnifiedADData() {};
    // The holder uses loadCallback for the load list, while each created RewardAdHolder reports
    // video start (60018) and completion (60005) to its own callback.
    dispatcher.onADLoaded(Collections.singletonList(ad));
    List<?> ads = (List<?>) last(60000, null).get(50015);
    RewardAdHolder rewardAd = (RewardAdHolder) ads.get(0);
    assertSame(ad, rewardAd.adData);
    assertFalse(rewardAd.shown);
    rewardAd.callback = listener;
    rewardAd.mediaListener.onVideoStart();
    last(60018, Void.class);
    rewardAd.mediaListener.onVideoCompleted();
    last(60005, Void.class);
    dispatcher.onNoAD(new AdError(3003, "empty"));
    assertEquals(3003, ((AdnError) last(60001, null).get(50006)).code);

    // click: the download dialog's button goes to the init callback with its click type
    InitAdHolder init = new InitAdHolder();
    init.initConfig = new InitAdHolder.InitConfig();
    init.initConfig.initCallback = listener;
    // Click type 2 travels under key 8095 of an 8212 event to the init config's callback, so
    // initConfig must be set before the click.
    new CallbackDispatcher(init, 0).onButtonClick(2);
    assertEquals(2, last(8212, Void.class).get(8095));

    // error: a video holder gets 60010 with the error wrapped
    VideoAdHolderA videoAd = new VideoAdHolderA();
    videoAd.callback = listener;
    CallbackDispatcher video = new CallbackDispatcher(videoAd, 10);
    video.onVideoError(new AdError(6001, "decode"));
    assertEquals("decode", ((AdnError) last(60010, Void.class).get(50006)).message);
    // Pause on the same video holder is reported as 60019.
    video.onVideoPause();
    last(60019, Void.class);

    SplashAdHolder rewardHolder = new SplashAdHolder();
    rewardHolder.callback = listener;
    Map<String, Object> map = Collections.singletonMap("amount", 1);
    // A SplashAdHolder wrapped with kind 0 still forwards onReward with the same map object under
    // 50010.
    new CallbackDispatcher(rewardHolder, 0).onReward(map);
    assertSame(map, last(60007, Void.class).get(50010));
  }

  @Test
  public void taskRunnableAdKinds() {
    Context context = ApplicationProvider.getApplicationContext();
    // kind 11: the draw ad's view is built from the Kuaishou ad and its size reported
    View view = new View(context);
    DrawAd draw = new DrawAd();
    // The draw ad returns a fixed view so the test can check by identity that run stored it as
    // drawView.
    draw.ksDrawAd = new KsDrawAd() {
      @Override
      public View getDrawView(Context c) {
        return view;
      }
    };
    // run reads the context from this weak reference, so it must still be reachable when run is
    // called.
    draw.contextRef = new WeakReference<>(context);
    draw.size = new SizeF(320f, 480f);
    new TaskRunnable(draw, 11).run();
    assertSame(view, draw.drawView);
    assertEquals(new SizeF(320f, 480f), draw.renderedSize);

    // kind 8: the bid win is reported at the ad's price
    BiddingAd bid = new BiddingAd();
    bid.ksAd = new BiddingAd.KsBidAd();
    // A cpm of 150.9 ends up as winPrice 150, so the price is cut down rather than rounded to 151.
    bid.cpm = 150.9;
    new TaskRunnable(bid, 8).run();
    assertEquals(150, bid.ksAd.winPrice);

    // kinds 17/18: the Kuaishou ad's listener is dropped and the loader lets go of the ad
    KsInterstitialAd interstitialAd = new KsInterstitialAd();
    // The listener is attached first so the null checks below prove that run cleared it.
    interstitialAd.setAdInteractionListener(listener);
    // Written fully qualified because adn.InterstitialAdLoader is imported under the same simple
    // name.
    ksad.InterstitialAdLoader interstitial = new ksad.InterstitialAdLoader();
    interstitial.ad = interstitialAd;
    new TaskRunnable(interstitial, 17).run();
    assertNull(interstitialAd.listener);
    assertNull(interstitial.ad);
    KsRewardVideoAd rewardAd = new KsRewardVideoAd();
    rewardAd.setRewardAdInteractionListener(listener);
    RewardVideoLoader reward = new RewardVideoLoader();
    reward.ad = rewardAd;
    new TaskRunnable(reward, 18).run();
    assertNull(rewardAd.listener);
    assertNull(reward.ad);

    // kind 12: destroying the banner loader drops its mediation listener
    BannerLoader banner = new BannerLoader();
    banner.listener = listener;
    new TaskRunnable(banner, 12).run();
    assertNull(banner.listener);
  }

  @Test
  public void splashGoesToMainWhenAdsAreOff() {
    // setup runs create, start and resume; with ads off, that alone must start the home activity
    // and leave the splash finishing.
    ADBaseSplashActivity splash = Robolectric.buildActivity(ADBaseSplashActivity.class).setup().get();
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertNotNull(next);
    assertEquals("flc.ast.HomeActivity", next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }
}
