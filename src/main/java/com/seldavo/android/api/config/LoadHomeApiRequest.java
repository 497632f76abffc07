/*
 * Requests the home screen data, splits the JSON reply into a LoadHomeResponse and stores
 * account-level values in the Account singleton. onRequestSuccess calls one parse method per
 * section, then writes rating, remittance, email and id values through Account, and only then
 * calls the listener, so the listener sees the saved values. parseWallets also writes XLD and XFT
 * addresses to Account as a side effect. Some parsers return null for a missing key and others an
 * empty list, and users of the response must tell these apart.
 */
package com.seldavo.android.api.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldavo.android.Config;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.config.entities.LoadHomeResponse;
import com.seldavo.android.api.kyc.UserVerificationLevel;
import com.seldavo.android.api.response.home.Ids;
import com.seldavo.android.api.response.in_house_ads.InHouseAds;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.persistence.model.App;
import com.seldavo.android.persistence.model.Wallet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadHomeApiRequest extends Request {

    /**
     * Both fields are set in the constructor; context is reused by every Account.getInstance call
     * during parsing.
     */
    public Listener listener;
    public Context context;

    public LoadHomeApiRequest(Context context, Listener listener) {
        // The fixed path "/home" is passed directly, with no query parameters.
        setRequest(context, "/home");
        this.context = context;
        this.listener = listener;
    }

    public final InHouseAds parseInHouseAds(JSONObject jsonObject) {
        Gson gson = new Gson();
        JSONObject inHouseJSONObject = jsonObject.optJSONObject("ads");
        InHouseAds inHouseAds = null;
        // Returns null, not an empty object, when "ads" is missing or not an object.
        if (inHouseJSONObject == null) return null;
        inHouseAds = gson.fromJson(inHouseJSONObject.toString(), InHouseAds.class);
        return inHouseAds;
    }

    public final List<String> parseBronze(JSONObject jsonObject) {
        List<String> bronzeList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("bronze");
        // A missing "bronze" array yields an empty list; entries are read with optString, so each
        // becomes a string.
        if (jsonArray == null)
            return bronzeList;
        for (int i = 0; i < jsonArray.length(); i++)
            bronzeList.add(jsonArray.optString(i));
        return bronzeList;
    }

    public final List<App> parseButtons(JSONObject jsonObject) {
        List<App> buttons = null;
        JSONArray jsonArray = jsonObject.optJSONArray("main_buttons");
        // Unlike the tier lists, a missing "main_buttons" array gives null, not an empty list.
        if (jsonArray == null)
            return null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<App>>() {
        }.getType();
        buttons = gson.fromJson(jsonArray.toString(), type);
        return buttons;
    }

    public final List<App> parseGold(JSONObject jsonObject) {
        List<App> partners = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("gold");
        // Gold, silver, featured and social share this pattern: an empty list when the key is
        // missing, otherwise Gson maps the array to App objects.
        if (jsonArray == null)
            return partners;
        Gson gson = new Gson();
        Type type = new TypeToken<List<App>>() {
        }.getType();
        partners = gson.fromJson(jsonArray.toString(), type);
        return partners;
    }

    public final List<App> parsePartners(JSONObject jsonObject) {
        List<App> partners = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("featured");
        if (jsonArray == null)
            return partners;
        Gson gson = new Gson();
        Type type = new TypeToken<List<App>>() {
        }.getType();
        partners = gson.fromJson(jsonArray.toString(), type);
        return partners;
    }

    public final Reward parseReward(JSONObject jsonObject) {
        Gson gson = new Gson();
        JSONObject bestJSONObject = jsonObject.optJSONObject("best_reward");
        Reward reward = null;
        if (bestJSONObject == null) return null;
        reward = gson.fromJson(bestJSONObject.toString(), Reward.class);
        return reward;
    }

    public final List<App> parseSilver(JSONObject jsonObject) {
        List<App> partners = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("silver");
        if (jsonArray == null)
            return partners;
        Gson gson = new Gson();
        Type type = new TypeToken<List<App>>() {
        }.getType();
        partners = gson.fromJson(jsonArray.toString(), type);
        return partners;
    }

    public final List<App> parseSocial(JSONObject jsonObject) {
        List<App> partners = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("social");
        if (jsonArray == null)
            return partners;
        Gson gson = new Gson();
        Type type = new TypeToken<List<App>>() {
        }.getType();
        partners = gson.fromJson(jsonArray.toString(), type);
        return partners;
    }

    public final UserVerificationLevel parseStatusAndLevel(JSONObject jsonObject) {
        // Gson reads the whole top-level reply, not a nested key, so UserVerificationLevel fields
        // are matched against top-level keys.
        UserVerificationLevel statusAndLevel = new Gson().fromJson(jsonObject.toString(), UserVerificationLevel.class);
        return statusAndLevel;
    }

    public final List<Transaction> parseTransactions(JSONObject jsonObject) {
        List<Transaction> transactions = null;
        Gson gson = new Gson();
        JSONArray transactionArray = jsonObject.optJSONArray("transactions");
        // Null when "transactions" is missing, in line with parseButtons.
        if (transactionArray == null) return null;
        Type type = new TypeToken<List<Transaction>>() {
        }.getType();
        transactions = gson.fromJson(transactionArray.toString(), type);
        return transactions;
    }

    public final String parseEmail(JSONObject jsonObject) {
        JSONObject user = jsonObject.optJSONObject("user");
        // Null when there is no "user" object; if "user" exists but lacks "email", optString gives
        // an empty string instead.
        if (user == null)
            return null;
        return user.optString("email");
    }


    public final List<Wallet> parseWallets(JSONObject jsonObject) {
        List<Wallet> wallets = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("wallets");
        // Read once from the top level and copied into every wallet that takes the off-chain
        // branch; it defaults to 0 when absent.
        double sflPendingBalance = jsonObject.optDouble("pending_sfl_balance", 0);
        if (jsonArray == null)
            return wallets;
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries that are not JSON objects are skipped entirely.
            if (jsonArray.optJSONObject(i) == null)
                continue;
            Wallet wallet = new Wallet();
            // The off-chain branch runs when the Config flag hides the blockchain or the entry's
            // "wallet" value is JSON null or absent, since isNull is true for both; the name then
            // comes from "name".
            if (Config.HIDE_BLOCKCHAIN || jsonArray.optJSONObject(i).isNull("wallet")) {
                wallet.setName(jsonArray.optJSONObject(i).optString("name"));
                wallet.setXldUserId(jsonArray.optJSONObject(i).optString("xld_user_id"));
                wallet.setSflPendingBalance(sflPendingBalance);
            }
            else {
                wallet.setName(jsonArray.optJSONObject(i).optString("wallet"));
                wallet.setContractAddress(jsonArray.optJSONObject(i).optString("token_address"));
                wallet.setAddress(jsonArray.optJSONObject(i).optString("address"));
                // On-chain wallets whose name matches the XLD or XFT abbreviation also store their
                // address in Account, so parsing has a lasting side effect.
                if (wallet.getName() != null) {
                    if (wallet.getName().equals(Currency.XLD.getAbbreviation()))
                        Account.getInstance(context).setXldEthAddress(wallet.getAddress());
                    else if (wallet.getName().equals(Currency.XFT.getAbbreviation()))
                        Account.getInstance(context).setInvestorAddress(wallet.getAddress());
                }
            }
            // optDouble without a default yields NaN for a missing balance, while optBoolean and
            // optInt fall back to false and 0.
            wallet.setOffChainBalance(jsonArray.optJSONObject(i).optDouble("off_chain_balance"));
            wallet.setBalance(jsonArray.optJSONObject(i).optDouble("balance"));
            wallet.setLinked(jsonArray.optJSONObject(i).optBoolean("linked"));
            wallet.setStatus(jsonArray.optJSONObject(i).optInt("status"));
            wallet.setOtp(jsonArray.optJSONObject(i).optInt("otp"));
            // Wallets with an empty name are fully parsed but left out of the result; optString
            // gives an empty string for a missing name.
            if (wallet.getName() != null && !wallet.getName().isEmpty())
                wallets.add(wallet);
            // The error is attached after the add, and it still reaches the listed wallet because
            // the list holds the same object.
            if (jsonArray.optJSONObject(i).optJSONObject("error") != null) {
                JSONObject errorJsonObject = jsonArray.optJSONObject(i).optJSONObject("error");
                com.seldavo.android.api.Error error = new com.seldavo.android.api.Error(errorJsonObject.optInt("code"), errorJsonObject.optString("message"));
                wallet.setError(error);
            }
        }
        return wallets;
    }

    @Override
    public void onRequestError(com.seldavo.android.api.Error error) {
        listener.onLoadHomeError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onLoadHomeFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            // Only this constructor can throw JSONException here, on malformed text; the opt
            // accessors below return defaults instead.
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            LoadHomeResponse loadHomeResponse = new LoadHomeResponse();
            loadHomeResponse.setWallets(parseWallets(jsonObject));
            loadHomeResponse.setButtons(parseButtons(jsonObject));
            loadHomeResponse.setPartners(parsePartners(jsonObject));
            loadHomeResponse.setGold(parseGold(jsonObject));
            loadHomeResponse.setSilver(parseSilver(jsonObject));
            loadHomeResponse.setBronze(parseBronze(jsonObject));
            loadHomeResponse.setSocial(parseSocial(jsonObject));
            loadHomeResponse.setTransactions(parseTransactions(jsonObject));
            loadHomeResponse.setReward(parseReward(jsonObject));
            loadHomeResponse.setInHouseAds(parseInHouseAds(jsonObject));
            loadHomeResponse.setStatusAndLevel(parseStatusAndLevel(jsonObject));
            // The same "last_version_rated_xload" value is saved twice, once as the version code
            // and once for the voucher.
            Account.getInstance(context).saveVersionCode(jsonObject.optInt("last_version_rated_xload"));
            Account.getInstance(context).saveVersionCodeInVoucher(jsonObject.optInt("last_version_rated_xload"));
            Account.getInstance(context).setHasRated(jsonObject.optBoolean("has_rated_xload"));
            Account.getInstance(context).setRemittance(jsonObject.optString("remittance"));
            Account.getInstance(context).setEmail(parseEmail(jsonObject));

            JSONObject ids = jsonObject.optJSONObject("ids");
            // Without an "ids" object the stored ids are left as they were.
            if (ids != null) {
                Ids idsObj = gson.fromJson(ids.toString(), Ids.class);
                Account.getInstance(context).setTheoremReachId(idsObj.getTheoremReach());
                Account.getInstance(context).setSwipeId(idsObj.getSwipe());
                Account.getInstance(context).setPollFishId(idsObj.getPollFish());
                Account.getInstance(context).setPaymentId(idsObj.getPayment());
                Account.getInstance(context).setShopForLoadId(idsObj.getShopForLoad());
            }

            // The listener is called last, after every Account write above.
            listener.onLoadHomeSuccess(loadHomeResponse);
        } catch (JSONException e) {
            onRequestFailed(e);
        }
    }

    public interface Listener {

        void onLoadHomeSuccess(LoadHomeResponse loadHomeResponse);

        void onLoadHomeError(com.seldavo.android.api.Error error);

        void onLoadHomeFailed(Exception e);
    }
}
