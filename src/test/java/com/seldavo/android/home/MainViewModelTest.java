/*
 * Robolectric tests that drive MainViewModel with MainStateEvent objects and record every
 * DataState it emits, using a real HomeRepositoryImpl against the local backend. setUp builds the
 * view model and observes its data state forever, so states collects loading, data and message
 * emissions in order. lastData and lastMessage read content out of that list, and tests wait for
 * the list to grow to know that an asynchronous answer has arrived.
 */
package com.seldavo.android.home;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.activities.home.MainViewModel;
import com.seldavo.android.activities.home.state.MainStateEvent;
import com.seldavo.android.activities.home.state.MainViewState;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.DataState;
import com.seldavo.android.libs.MessageType;
import com.seldavo.android.libs.Response;
import com.seldavo.android.libs.UIComponentType;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;
import com.seldavo.android.persistence.model.Wallet;
import com.seldavo.android.repository.home.HomeRepositoryImpl;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** MainViewModel's events and the view states HomeRepositoryImpl answers them with. */
@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {
    private Application app;
    private BackendServer backend;
    private MainViewModel viewModel;
    /**
     * Filled by the observer in emission order and never cleared; each test gets a new instance,
     * so it starts empty.
     */
    private final List<DataState<MainViewState>> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        backend = Backend.get();
        viewModel = new MainViewModel(app,
                new HomeRepositoryImpl(app, FirebaseAnalytics.getInstance(app), new CaptchaStorage(app)));
        // observeForever needs no lifecycle owner, so every emission is recorded without an
        // activity.
        viewModel.getDataState().observeForever(states::add);
    }

    private MainViewState lastData() {
        // Scans back to the newest state that carries data, skipping loading and message states
        // that came after it.
        for (int i = states.size() - 1; i >= 0; i--) {
            if (states.get(i).getData() != null) return states.get(i).getData().getContentIfNotHandled();
        }
        return null;
    }

    private Response lastMessage() {
        // Reads only the very last state, unlike lastData, so it returns null when the newest
        // emission carries no message.
        DataState<MainViewState> s = states.get(states.size() - 1);
        return s.getMessage() == null ? null : s.getMessage().getContentIfNotHandled().getResponse();
    }

    /** A load shows the spinner, then one full state: the 8 static buttons first, the server's wallets. */
    @Test
    public void loadHomeStates() {
        String email = Session.newEmail();
        Session.login(app, email);
        backend.credit(email, 25, BackendServer.T_REFERRAL_REWARD, "Test");
        viewModel.setStateEvent(new MainStateEvent.LoadHomeRequest(true));
        // The loading state is already recorded when setStateEvent returns, before any server
        // answer.
        assertTrue(states.get(0).getLoading());
        Session.await(() -> states.size() > 1);
        MainViewState state = lastData();
        assertNotNull(state);
        assertEquals("daily_check_in", state.getHomeButtons().get(0).getId());
        // Indexes 0 and 7 pin both ends of the eight static buttons.
        assertEquals("more", state.getHomeButtons().get(7).getId());
        Wallet pr = state.getWallets().get(0);
        assertEquals("Prepaid Rewards", pr.getName());
        assertEquals(25.0, pr.getBalance(), 0.001);
        // The one transaction is the credit made above.
        assertEquals(1, state.getTransactions().size());
        assertEquals(6, state.getBronzeApps().size());

        // The cached balance follows the prepaid rewards wallet only.
        Wallet other = new Wallet();
        other.setName("FlyHigh");
        other.setBalance(99.0);
        // The partner wallet with 99 comes first in the list, yet the cached balance stays 25, so
        // only the prepaid rewards wallet is taken.
        viewModel.setStateEvent(new MainStateEvent.UpdateXLoadBalance(Arrays.asList(other, pr)));
        assertEquals(25.0, UserManager.getUser().getXld(), 0.001);

        // The unread count arrives as a state holding the count only.
        backend.sendNotification(email, "general", "Hi", "Hello", 0);
        // Counted after the notification is sent, so any growth past it means the count state has
        // arrived.
        int before = states.size();
        viewModel.setStateEvent(MainStateEvent.OnNotificationApiRequest.INSTANCE);
        Session.await(() -> states.size() > before);
        MainViewState count = lastData();
        assertEquals(1, count.getNotificationNumber());
        // A count state leaves wallets and buttons null, so the view must not treat it as a full
        // reload.
        assertNull(count.getWallets());
        assertNull(count.getHomeButtons());
    }

    /** Unlinking a wallet: a notice first, then the success message; the server unlinks it. A bronze key that names no network: a toast. */
    @Test
    public void unlinkAndUnknownRewardEvents() {
        String email = Session.newEmail();
        Session.login(app, email);
        String id = backend.creditPartnerCoins(email, "FlyHigh", 10);
        Wallet wallet = new Wallet();
        wallet.setName("FlyHigh");
        wallet.setXldUserId(id);
        // The notice dialog is emitted as soon as the event is set; the server's answer follows as
        // a later state.
        viewModel.setStateEvent(new MainStateEvent.UnLinkedWallet(wallet));
        Response notice = lastMessage();
        assertSame(UIComponentType.Dialog.INSTANCE, notice.getUiComponentType());
        // Counted after the notice, so the wait below is only for the server's answer.
        int before = states.size();
        Session.await(() -> states.size() > before);
        Response done = lastMessage();
        assertSame(MessageType.UnlinkedWalletSuccess.INSTANCE, done.getMessageType());
        assertTrue(done.getMessage(), done.getMessage().contains("FlyHigh"));

        // Unlinking again: the server refuses, shown as an info toast.
        viewModel.setStateEvent(new MainStateEvent.UnLinkedWallet(wallet));
        // Counted after the event, so the immediate notice is already included and the wait is for
        // the server's refusal.
        int again = states.size();
        Session.await(() -> states.size() > again);
        Response refused = lastMessage();
        assertSame(MessageType.Info.INSTANCE, refused.getMessageType());
        assertTrue(refused.getMessage(), refused.getMessage().contains("not linked"));

        // An unknown bronze key gives a toast as soon as the event is set, with no server answer
        // awaited.
        viewModel.setStateEvent(new MainStateEvent.OnRvClick("no_such_network"));
        Response unknown = lastMessage();
        assertSame(UIComponentType.Toast.INSTANCE, unknown.getUiComponentType());
    }
}
