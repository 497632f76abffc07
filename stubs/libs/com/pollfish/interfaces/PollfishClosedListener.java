// Stand-in for the Pollfish SDK 5.x (com.pollfish.interfaces.PollfishClosedListener), which the registry does not serve.
package com.pollfish.interfaces;

public interface PollfishClosedListener {
  void onPollfishClosed();
}
