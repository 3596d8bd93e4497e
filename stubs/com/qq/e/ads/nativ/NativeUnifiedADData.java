// Stand-in for the GDT SDK's NativeUnifiedADData (one loaded native ad; type only).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
