// Stand-in for KJFrame's KJBitmap (the library is served by no registry), written from the app's
// calls only: the app makes one and calls nothing on it; its images load through Glide.
package org.kymjs.kjframe;

public class KJBitmap {
}
