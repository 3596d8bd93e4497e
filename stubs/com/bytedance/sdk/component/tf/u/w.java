// Stand-in for Pangle's worker Thread subclass (com.bytedance.sdk.component.tf.u.w).
package com.bytedance.sdk.component.tf.u;

public class w extends Thread {
  public w(ThreadGroup group, Runnable target, String name, long stackSize) {
    super(group, target, name, stackSize);
  }
}
