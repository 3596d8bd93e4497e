// Stand-in for the GDT SDK's GDTAppDialogClickListener (download-confirm dialog button callback).
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
  void onButtonClick(int clickType);
}
