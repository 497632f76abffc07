/*
 * Application base that brings up the host side of the lock-screen bridge when the process starts.
 * onCreate calls startBuzzScreenHost. That method gives BuzzScreenHost the expected client signing
 * certificate first and only then calls init with the client's package name. The certificate must
 * be set before init, because init decides which client may use the bridge components.
 */
package unnamed;

import android.app.Application;

import com.seldavo.android.libs.constant.ApplicationConstant;
import com.zenvitec.buzzscreen.extension.BuzzScreenHost;

/**
 * The app's Application base. At start it brings up the host side of the bridge to the lock-screen
 * client app: the client's expected signing certificate is set first, because init enables the
 * bridge components only for a client signed with it.
 */
public class BaseApplication extends Application {

    /**
     * The signing certificate (DER, in hex) of the lock-screen client build this host pairs with.
     * The bridge stays disabled for a client package signed with any other certificate.
     */
    public static final String LOCK_SCREEN_APP_SIGNATURE =
            "3082019230820138a003020102020900fd6e757b38520e26300a06082a8648ce3d040302303c3114"
            + "3012060355040a130b4272696467652074657374312430220603550403131b4c6f636b20736372"
            + "65656e20636c69656e74207374616e642d696e3020170d3236313231343132313030335a180f32"
            + "313236313132303132313030335a303c31143012060355040a130b427269646765207465737431"
            + "2430220603550403131b4c6f636b2073637265656e20636c69656e74207374616e642d696e3059"
            + "301306072a8648ce3d020106082a8648ce3d030107034200045c9b4b4a16328c8fc2ed81821567"
            + "9bf3fdd751879b1db106a5ae5cd38e8d49218f2c6008c9a40a0e0d1a3ec39102e7f471fa3405ca"
            + "707bf6fd661698c3de4110a321301f301d0603551d0e04160414682c27134c96f3ac6258ecb4b5"
            + "cf6369ad857bb0300a06082a8648ce3d04030203480030450220404c03c27286d8a206431b0419"
            + "7182243ad78142baa17ed0a3013444ceea679f022100d02e626fcbfaf3e4a2e06783ecf0efd302"
            + "df47aa48b4953c79759e7284b0729b";

    /**
     * Runs once per process start, before any activity, service or receiver of the app is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Called after super.onCreate so the Application is fully set up when the bridge starts.
        startBuzzScreenHost();
    }

    /**
     * Public, so the host can be started again from outside onCreate; the certificate is set anew
     * on each call, before init.
     */
    public void startBuzzScreenHost() {
        BuzzScreenHost.setLockScreenAppSignature(LOCK_SCREEN_APP_SIGNATURE);
        // The client is named by the package constant, and init compares that package's
        // certificate with the one just set.
        BuzzScreenHost.init(this, ApplicationConstant.LOCKSCREEN_APP_PACKAGE);
    }
}
