// Stand-in for the GDT SDK's NativeExpressADView (the view of a native express ad; type only).
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
