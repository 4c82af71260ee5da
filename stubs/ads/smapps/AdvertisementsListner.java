/*
 * Stand-in for the ad SDK's listener interface (the SDK can't be had): the canvases implement it
 * to hear of a chosen or skipped ad and to be asked for a repaint.
 */
package smapps;

public interface AdvertisementsListner {

	public void advertisementsCallBack(int type);

	public void doRepaint();
}
