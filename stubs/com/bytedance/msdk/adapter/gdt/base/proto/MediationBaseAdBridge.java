// Stand-in for GroMore's GDT adapter base MediationBaseAdBridge: holds the mediation ad (mGMAd) events go to, and the price/reward it was given.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public class MediationBaseAdBridge {
  /** The mediation side of the ad; each event array is handed to its apply. */
  public Function<SparseArray<Object>, Object> mGMAd;
  public double cpm;
  public String cpmLevel;
  public float rewardAmount;
  public String rewardName;

  public void setCpm(double cpm) {
    this.cpm = cpm;
  }

  public void setCpmLevel(String cpmLevel) {
    this.cpmLevel = cpmLevel;
  }

  public float getRewardAmount() {
    return rewardAmount;
  }

  public String getRewardName() {
    return rewardName;
  }
}
