/*
 * Data for one home-screen section. The id decides identity and the type decides layout, while the
 * other fields carry what a given type shows: an article, a reward, transactions, the xld amount
 * or the two carousel flags. HomeAdapter reads these when binding, and its setters change them in
 * place on the shared item.
 */
package com.seldavo.android.adapters.home;

import com.seldavo.android.database.entities.Article;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.Transaction;

import java.util.List;

public class HomeItem {

    public String id;

    public int type;

    /**
     * Stays -1 until setXld is called.
     */
    public double xld = -1;

    public boolean hasRated = false; // for carousel

    public boolean canBeTracked = false; // for carousel

    public Article article;

    public Reward reward;

    public List<Transaction> transactions;

    public HomeItem(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public Article getArticle() {
        return this.article;
    }

    public String getId() {
        return this.id;
    }

    public Reward getReward() {
        return this.reward;
    }

    public List<Transaction> getTransactions() {
        return this.transactions;
    }

    public int getType() {
        return this.type;
    }

    public double getXld() {
        return this.xld;
    }

    public boolean isCanBeTracked() {
        return this.canBeTracked;
    }

    public boolean isHasRated() {
        return this.hasRated;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setCanBeTracked(boolean canBeTracked) {
        this.canBeTracked = canBeTracked;
    }

    public void setHasRated(boolean hasRated) {
        this.hasRated = hasRated;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    public void setXld(double xld) {
        this.xld = xld;
    }

    /**
     * Integer view types passed to RecyclerView. HomeAdapter's constructor reuses these same
     * numbers as string ids, and it returns LOADING as the view type for a null item.
     */
    public static class Type {
        public static final int BALANCE = 0;
        public static final int MAIN_BUTTONS = 1;
        public static final int ARTICLE = 2;
        public static final int TRANSACTIONS = 3;
        public static final int REWARDS = 4;
        public static final int CAROUSEL = 5;
        public static final int FACEBOOK_BANNER_WALLET = 14;
        public static final int FACEBOOK_BANNER = 15;
        public static final int LOADING = 20;
    }
}
