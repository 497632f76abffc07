/*
 * Holds the parsed home screen data as public fields with plain getters and setters and no checks.
 * LoadHomeApiRequest fills wallets through statusAndLevel plus inHouseAds; adContents,
 * inHouseContents, appTiers and homeButtons are not set by that parser and stay null unless other
 * code assigns them.
 */
package com.seldavo.android.api.config.entities;

import com.seldavo.android.adapters.main.model.AppTier;
import com.seldavo.android.api.kyc.UserVerificationLevel;
import com.seldavo.android.api.response.in_house_ads.InHouseAds;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.monetization.in_house.AdContent;
import com.seldavo.android.monetization.in_house.InHouseContent;
import com.seldavo.android.persistence.model.App;
import com.seldavo.android.persistence.model.Wallet;
import com.seldavo.android.repository.home.HomeButton;

import java.util.List;

public class LoadHomeResponse {

    /**
     * Not null after LoadHomeApiRequest parsing: an empty list when the reply has no wallets.
     */
    public List<Wallet> wallets;
    /**
     * Null when the reply has no "main_buttons" array, unlike the tier lists below.
     */
    public List<App> buttons;
    /**
     * Filled from the reply's "featured" array, not from a key named partners.
     */
    public List<App> partners;
    /**
     * Gold, silver, partners and social are empty rather than null when their keys are missing.
     */
    public List<App> gold;
    public List<App> silver;
    /**
     * Plain strings, not App objects, unlike the other tiers.
     */
    public List<String> bronze;
    public List<App> social;
    /**
     * Null when the reply has no "transactions" array.
     */
    public List<Transaction> transactions;
    /**
     * Reward and inHouseAds are null when the reply lacks the "best_reward" or "ads" object.
     */
    public Reward reward;
    /**
     * Built by Gson from the whole top-level reply, not from a nested object.
     */
    public UserVerificationLevel statusAndLevel;
    public InHouseAds inHouseAds;
    public List<AdContent> adContents;
    public List<InHouseContent> inHouseContents;
    public List<AppTier> appTiers;
    public List<HomeButton> homeButtons;

    /**
     * The no-argument constructor leaves every field null until a setter runs.
     */
    public LoadHomeResponse(){
    }

    public List<Wallet> getWallets() {
        return wallets;
    }

    public void setWallets(List<Wallet> wallets) {
        this.wallets = wallets;
    }

    public List<App> getButtons() {
        return buttons;
    }

    public void setButtons(List<App> buttons) {
        this.buttons = buttons;
    }

    public List<App> getPartners() {
        return partners;
    }

    public void setPartners(List<App> partners) {
        this.partners = partners;
    }

    public List<App> getGold() {
        return gold;
    }

    public void setGold(List<App> gold) {
        this.gold = gold;
    }

    public List<App> getSilver() {
        return silver;
    }

    public void setSilver(List<App> silver) {
        this.silver = silver;
    }

    public List<String> getBronze() {
        return bronze;
    }

    public void setBronze(List<String> bronze) {
        this.bronze = bronze;
    }

    public List<App> getSocial() {
        return social;
    }

    public void setSocial(List<App> social) {
        this.social = social;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public UserVerificationLevel getStatusAndLevel() {
        return statusAndLevel;
    }

    public void setStatusAndLevel(UserVerificationLevel statusAndLevel) {
        this.statusAndLevel = statusAndLevel;
    }

    public InHouseAds getInHouseAds() {
        return inHouseAds;
    }

    public void setInHouseAds(InHouseAds inHouseAds) {
        this.inHouseAds = inHouseAds;
    }

    public List<AdContent> getAdContents() {
        return adContents;
    }

    public void setAdContents(List<AdContent> adContents) {
        this.adContents = adContents;
    }

    public List<InHouseContent> getInHouseContents() {
        return inHouseContents;
    }

    public void setInHouseContents(List<InHouseContent> inHouseContents) {
        this.inHouseContents = inHouseContents;
    }

    public List<AppTier> getAppTiers() {
        return appTiers;
    }

    public void setAppTiers(List<AppTier> appTiers) {
        this.appTiers = appTiers;
    }

    public List<HomeButton> getHomeButtons() {
        return homeButtons;
    }

    public void setHomeButtons(List<HomeButton> homeButtons) {
        this.homeButtons = homeButtons;
    }
}
