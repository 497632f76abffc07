/*
 * Shows the user's notifications in a paged list, first from entries cached in the local database
 * and then from server pages fetched by GetNotificationRequest. requestNextPage guards each fetch,
 * so a new request starts only when none is running and reachedEnd is false. Setup, scrolling near
 * the end, resume and refresh all go through that method. A non-empty first page replaces both the
 * database cache and the list; every successful page is appended and moves offset forward by 10.
 * Tapping an entry marks it read locally and on the server, then opens a screen chosen by its
 * type.
 */
package com.seldavo.android.activities.notification;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.activities.transaction.TransactionDetailsActivity;
import com.seldavo.android.adapters.notification.NotificationAdapter;
import com.seldavo.android.api.entities.NotificationType;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.notification.GetNotificationOpenedRequest;
import com.seldavo.android.api.notification.GetNotificationRequest;
import com.seldavo.android.database.entities.NotificationEntry;
import com.seldavo.android.database.manager.NotificationEntryManager;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.XLog;
import com.seldavo.android.libs.constant.ApplicationConstant;
import com.seldavo.android.libs.constant.BundleIds;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.views.FontedTextView;

import java.util.List;

public class NotificationActivity extends ActivityWithBackButton implements NotificationAdapter.Listener, SwipeRefreshLayout.OnRefreshListener, GetNotificationRequest.Listener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public NotificationAdapter notificationAdapter;
    public ShimmerFrameLayout shimmerLayout;
    public FontedTextView notificationIndicator;

    /**
     * Set true only by onGetNotificationError and reset by setup and refresh; while it is true,
     * requestNextPage starts nothing.
     */
    public boolean reachedEnd;
    /** 分页偏移（每次成功加载后 +10），作为 offset 传给 API */
    public int offset;
    public int totalItemCount;
    public int lastVisiblePosition;
    public GetNotificationRequest loadTask = null;
    /**
     * Stays true until the first response arrives or cached entries are shown; while true, load
     * shows the shimmer placeholder instead of the list.
     */
    public boolean firstLoad = true;

    @Override
    public void onPause() {
        // Puts the screen back in the list state with no loader row before the request is dropped;
        // onResume starts a fresh one through start.
        showContent();
        notificationAdapter.removeLoader();
        cancelLoad();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        cancelLoad();
        super.onDestroy();
    }

    /** 设置界面布局 */
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_notification;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.notification;
    }

    /** 初始化 notificationAdapter，swipe refresh，recycler view */
    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        offset = 0;
        reachedEnd = false;
        // Drops any request still held from before, since the adapter it would feed is replaced
        // just below.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        notificationAdapter = new NotificationAdapter(this, this);
        shimmerLayout = findViewById(R.id.sfl_placeholder);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Cached entries are shown at once; if any exist, firstLoad turns false so the fetch below
        // keeps them visible instead of showing the shimmer.
        List<NotificationEntry> notificationEntries = NotificationEntryManager.getNotificationEntries();
        if (notificationEntries.size() > 0) {
            notificationAdapter.add(notificationEntries);
            showContent();
            firstLoad = false;
        }

        notificationIndicator = findViewById(R.id.ftv_notif_indicator);
        notificationIndicator.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.rv_notification);
        recyclerView.setLayoutManager(notificationAdapter.getLinearLayoutManager());
        recyclerView.setAdapter(notificationAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = notificationAdapter.getLinearLayoutManager().getItemCount();
                lastVisiblePosition = notificationAdapter.getLinearLayoutManager().findLastCompletelyVisibleItemPosition();
                // Fetches the next page once the last fully visible row is within 10 of the end.
                // For example, 20 items with row 10 last fully visible gives 20 <= 20 and
                // requests. With no fully visible row the position is -1, so lists of up to 9
                // items request on any scroll.
                if (totalItemCount <= (lastVisiblePosition + 10)) {
                    requestNextPage();
                }
            }
        });

        // Starts the first server fetch; a later start call does nothing while this request is
        // unfinished.
        requestNextPage();
    }

    public final void cancelLoad() {
        if (loadTask != null) {
            // Clearing the reference makes isLoadFinished true, so the next requestNextPage can
            // start a new load.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public final boolean isLoadFinished() {
        // A null task counts as finished, which allows both the very first request and the first
        // request after cancelLoad.
        return loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED;
    }

    public final void requestNextPage() {
        if (isLoadFinished() && !reachedEnd) {
            load();
        }
    }

    public final void load() {
        // The bottom loader row is added only for later pages of a non-empty list; the first page
        // relies on the shimmer or the cached list instead.
        if (offset > 0 && notificationAdapter.getItemCount() > 0) {
            notificationAdapter.addLoader();
        }
        if (firstLoad) {
            showLoading();
        }
        // offset moves by 10 per successful page, so the third request after a refresh sends 20.
        loadTask = new GetNotificationRequest(this, offset);
        loadTask.setListener(this);
        loadTask.execute();
    }

    public final void showLoading() {
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        notificationIndicator.setVisibility(View.GONE);
    }

    public final void showContent() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void showEmptyStateIfNeeded() {
        // Applies only to the first page: onGetNotificationSuccess advances offset after calling
        // this, so an empty first page shows the indicator while later empty pages leave the list
        // as is.
        if (offset == 0 && notificationAdapter.getItemCount() <= 0) {
            notificationIndicator.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    public final void openAdLink(int i) {
        // i must lie within ADS_LINK; onNotificationClick passes 0, 1 or 2.
        String link = ApplicationConstant.ADS_LINK[i];
        Activities.openWebView(this, link);
    }

    /** 首页结果非空时清空列表并重新缓存到数据库，然后追加结果，offset += 10 */
    @Override
    public void onGetNotificationSuccess(List<NotificationEntry> results) {
        firstLoad = false;
        notificationAdapter.removeLoader();
        // The combined test reduces to offset 0 with at least one result, because its last clause
        // requires offset to be 0.
        if ((offset == 0 || offset == 10) && results.size() > 0 && offset == 0) {
            recyclerView.setAdapter(notificationAdapter);
            recyclerView.setLayoutManager(notificationAdapter.getLinearLayoutManager());
            notificationAdapter.clearAdapter();

            // The cache is wiped and rewritten with just this page, so the entries shown at the
            // next setup are the latest first page.
            NotificationEntryManager.clear();
            for (NotificationEntry result : results) {
                NotificationEntryManager.insert(result);
            }
        }
        showContent();
        notificationAdapter.add(results);
        showEmptyStateIfNeeded();
        // offset advances by 10 whatever the size of results, so an empty later page still moves
        // it forward.
        offset = offset + 10;
    }

    @Override
    public void onGetNotificationFailed(Exception error) {
        // A failure leaves offset and reachedEnd unchanged, so the same page is requested again on
        // the next near-end scroll or resume.
        firstLoad = false;
        notificationAdapter.removeLoader();
        showContent();
        showEmptyStateIfNeeded();
        ToastManager.show(this, R.string.oops_theres_something_wrong);
        XLog.d(NotificationActivity.class, "onGetNotificationFailed", error.getMessage());
    }

    /** 服务端返回错误：停止继续分页，并弹窗显示错误信息 */
    @Override
    public void onGetNotificationError(com.seldavo.android.api.Error error) {
        firstLoad = false;
        notificationAdapter.removeLoader();
        showContent();
        showEmptyStateIfNeeded();
        // Paging stays stopped until refresh or setup clears this flag.
        reachedEnd = true;
        new MessagePopup(this, error.getMessage()).show();
        XLog.d(NotificationActivity.class, "onGetNotificationError", error.getMessage());
    }

    @Override
    public void onRefresh() {
        // Paging starts again from the first page.
        cancelLoad();
        offset = 0;
        reachedEnd = false;
        firstLoad = true;
        // The refresh spinner goes off at once; start then requests page 0, whose success handler
        // replaces the list and cache if it has results.
        swipeRefreshLayout.setRefreshing(false);
        notificationAdapter.removeLoader();
        start();
    }

    @Override
    public void onNotificationClick(NotificationEntry entry, int position) {
        entry.setIsRead(true);
        // The read flag is also saved on the database copy when one exists, so the cache matches
        // the tapped entry.
        NotificationEntry findNotificationEntry = NotificationEntryManager.findNotificationEntryById(entry.getId());
        if (findNotificationEntry != null) {
            findNotificationEntry.setIsRead(true);
            NotificationEntryManager.update(findNotificationEntry);
        }
        // Reports the opening to the server; nothing here waits for or reads its result.
        GetNotificationOpenedRequest request = new GetNotificationOpenedRequest(getApplicationContext(), "/notification/opened-notification", entry.getId());
        request.execute();

        // A transaction id of 0 becomes the string "0", which the final branch treats as having no
        // transaction.
        String transactionId = Long.toString(entry.getTransactionId());
        notificationAdapter.setReadItemList(position);

        if (entry.getType() == NotificationType.POKE) {
            Activities.openEarnXload(this);
        } else if (entry.getType() == NotificationType.WALLET) {
            Activities.openHome(this);
        } else if (entry.getType() == NotificationType.EARN_PR) {
            Activities.openEarnXload(this);
        } else if (entry.getType() == NotificationType.BUY_LOAD || entry.getType() == NotificationType.BUY_DATA) {
            Activities.openBuyPrepaidLoad(this, new Wallet(getUser().getXld()));
        } else if (entry.getType() == NotificationType.TRANSFER_PR) {
            Activities.openTransferXLD(this, new Wallet(getUser().getXld()));
        } else if (entry.getType() == NotificationType.REFER_FRIENDS) {
            Activities.openReferFriends(this);
        } else if (entry.getType() == NotificationType.REWARD_REFERRAL) {
            Activities.openRewards(this);
        } else if (entry.getType() == NotificationType.FACEBOOK) {
            openAdLink(0);
        } else if (entry.getType() == NotificationType.TWITTER) {
            openAdLink(1);
        } else if (entry.getType() == NotificationType.MEDIUM) {
            openAdLink(2);
        } else {
            // Types without their own screen open transaction details when the entry has a
            // non-zero transaction id; otherwise a toast says nothing is needed.
            if (!Validation.isEmpty(transactionId) && !transactionId.equals("0")) {
                Intent intent = new Intent(this, TransactionDetailsActivity.class);
                intent.putExtra("transaction_id", transactionId);
                intent.putExtra("redirect_to", BundleIds.RedirectAt.Notification);
                startActivity(intent);
            } else {
                ToastManager.show(this, "No action needed");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes paging after onPause cancelled the request; requestNextPage skips this if a load
        // is still running or reachedEnd is set.
        start();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void start() {
        requestNextPage();
    }
}
