// Stand-in for the JY ad network SDK (cn.imeiadx.jsdk.jy.mob), which can't be had here: an ad
// view's callbacks.
package cn.imeiadx.jsdk.jy.mob;

public interface JyAdListener2 {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onClosed();

    void onNoAD(String msg);
}
