// Stand-in for the Pollfish SDK 5.x (com.pollfish.interfaces.PollfishUserNotEligibleListener), which the registry does not serve.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
  void onUserNotEligible();
}
