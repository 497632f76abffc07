// Stand-in for the Vungle publisher SDK 6.8 (com.vungle.warren.VungleSettings), which the registry does not serve.
package com.vungle.warren;

/**
 * Minimum free disk space, in bytes, the SDK wants before it initializes and before it caches an
 * ad. The stand-in stores nothing on disk, so the values are kept but not checked.
 */
public final class VungleSettings {
  private final long minimumSpaceForAd;
  private final long minimumSpaceForInit;

  private VungleSettings(Builder builder) {
    this.minimumSpaceForAd = builder.minimumSpaceForAd;
    this.minimumSpaceForInit = builder.minimumSpaceForInit;
  }

  public static final class Builder {
    private long minimumSpaceForAd;
    private long minimumSpaceForInit;

    public Builder setMinimumSpaceForAd(long bytes) {
      this.minimumSpaceForAd = bytes;
      return this;
    }

    public Builder setMinimumSpaceForInit(long bytes) {
      this.minimumSpaceForInit = bytes;
      return this;
    }

    public VungleSettings build() {
      return new VungleSettings(this);
    }
  }
}
