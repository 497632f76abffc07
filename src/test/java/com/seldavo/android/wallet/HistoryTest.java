/*
 * Robolectric tests for the transaction history and details screens against the BackendServer.
 * userWithTransactions logs a new user in and credits numbered referral rewards, so row contents
 * and counts are predictable. Screens are opened through Session.open, and lists are polled until
 * the adapter reaches the expected count. The tests cover opening details from a row and by id,
 * paging in tens, caching of the first page in TransactionManager, and pull to refresh.
 */
package com.seldavo.android.wallet;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.R;
import com.seldavo.android.activities.transaction.TransactionDetailsActivity;
import com.seldavo.android.activities.transaction.TransactionHistoryActivity;
import com.seldavo.android.database.manager.TransactionManager;
import com.seldavo.android.Session;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        backend = Backend.get();
    }

    /**
     * Credits amounts 1 to count, each from "Partner" plus its number, in that order. With count 3
     * the last credit, and so the newest, is amount 3.
     */
    private String userWithTransactions(int count) {
        String email = Session.newEmail();
        Session.login(app, email);
        for (int i = 1; i <= count; i++) backend.credit(email, i, BackendServer.T_REFERRAL_REWARD, "Partner" + i);
        return email;
    }

    /** The history lists the server's transactions; a row opens its details. */
    @Test
    public void historyRowOpensDetails() {
        userWithTransactions(3);
        TransactionHistoryActivity history = Session.open(TransactionHistoryActivity.class,
                new Intent(app, TransactionHistoryActivity.class), R.id.ftv_title);
        RecyclerView list = history.findViewById(R.id.rv_transactions);
        Session.await(() -> list.getAdapter().getItemCount() == 3);
        // findViewByPosition finds only laid-out rows; position 0 is the newest transaction,
        // amount 3.
        View newest = list.getLayoutManager().findViewByPosition(0);
        newest.findViewById(R.id.button).performClick();
        Intent intent = Session.next(history, TransactionDetailsActivity.class);

        TransactionDetailsActivity details =
                Robolectric.buildActivity(TransactionDetailsActivity.class, intent).setup().get();
        String shown = Session.text(details.getWindow().getDecorView());
        // The details show the newest transaction's amount, 3.
        assertTrue(shown, shown.contains("3"));
        // The reference line is the format string filled with the id of the Transaction that the
        // row passed in the "transaction" extra.
        assertEquals(String.format(app.getString(R.string.format_reference_id),
                ((com.seldavo.android.database.entities.Transaction) intent.getSerializableExtra("transaction")).getId()),
                ((TextView) details.findViewById(R.id.ftv_reference_id)).getText().toString());
    }

    /** By id (as a notification opens it): the details are fetched from the server. */
    @Test
    public void detailsFetchedById() {
        String email = Session.newEmail();
        Session.login(app, email);
        long id = backend.credit(email, 7, BackendServer.T_REFERRAL_REWARD, "Partner");
        // Only the id is passed, as a String under "transaction_id", so the screen must fetch the
        // details from the server.
        Intent intent = new Intent(app, TransactionDetailsActivity.class).putExtra("transaction_id", String.valueOf(id));
        TransactionDetailsActivity details = Session.open(TransactionDetailsActivity.class, intent, R.id.ll_content);
        assertEquals(String.format(app.getString(R.string.format_reference_id), id),
                ((TextView) details.findViewById(R.id.ftv_reference_id)).getText().toString());
    }

    /**
     * Paging and caching: pages of ten load as the list nears its end; only the first page is
     * cached, and a new screen shows the cache before the server answers.
     */
    @Test
    public void historyPagesAndCachesFirstPage() {
        userWithTransactions(12);
        TransactionHistoryActivity history = Session.open(TransactionHistoryActivity.class,
                new Intent(app, TransactionHistoryActivity.class), R.id.ftv_title);
        RecyclerView list = history.findViewById(R.id.rv_transactions);
        // 12 transactions take two pages: ten first, then the last two, loaded as the list nears
        // its end.
        Session.await(() -> list.getAdapter().getItemCount() == 12);
        // Only the first page is kept locally, so the cache holds 10 of the 12.
        assertEquals(10, TransactionManager.getTransactions().size());

        ActivityController<TransactionHistoryActivity> again =
                Robolectric.buildActivity(TransactionHistoryActivity.class, new Intent(app, TransactionHistoryActivity.class)).create();
        assertEquals(10, again.get().adapter.getItemCount());
    }

    /** Pull to refresh starts again from the first page, with a transaction added since, and shows the list. */
    @Test
    public void refreshShowsFirstPage() {
        String email = userWithTransactions(12);
        TransactionHistoryActivity history = Session.open(TransactionHistoryActivity.class,
                new Intent(app, TransactionHistoryActivity.class), R.id.ftv_title);
        RecyclerView list = history.findViewById(R.id.rv_transactions);
        // Waiting for isRequestFinished keeps the refresh from overlapping a page load that is
        // still running.
        Session.await(() -> list.getAdapter().getItemCount() == 12 && history.isRequestFinished());
        // This 13th transaction is added after the list has loaded, so only a freshly loaded first
        // page can show it.
        backend.credit(email, 13, BackendServer.T_VOUCHER_CLAIM, "Newest");
        // Called directly, as the swipe-refresh callback would call it.
        history.onRefresh();
        Session.await("first page shown", () -> list.isShown() && Session.text(list).contains("Reward from Newest"));
    }
}
