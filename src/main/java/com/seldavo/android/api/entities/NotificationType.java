/*
 * Defines every push notification kind the app knows, each with a server tag, a click action, and
 * title and message format templates. The constructor turns each click suffix into a full action
 * string by prefixing the package name. valueOfFromTag maps an incoming tag back to a constant,
 * and getTag rebuilds a tag with an optional numeric id appended. Templates use String.format
 * placeholders whose count and order vary per constant, so callers must supply matching arguments.
 * The id is a mutable field on a shared enum constant, so setId affects every later getTag call on
 * that constant across the process.
 */
package com.seldavo.android.api.entities;

import com.seldavo.android.libs.Validation;

public enum NotificationType {
    /**
     * The message takes four %s arguments in order.
     */
    BUY_LOAD_SUCCESS(
            "buy_load_success",
            ".BUY_LOAD_SUCCESS",
            "Buy Load Successful",
            "%s%s prepaid load was sent to +%s%s"),
    BUY_LOAD_FAILED(
            "buy_load_failed",
            ".BUY_LOAD_FAILED",
            "Buy Load Failed",
            "There was a problem when sending a load to +%s%s"),
    /**
     * Here the amount goes in the title, and the message has no placeholder.
     */
    BUY_LOAD_REFUND(
            "buy_load_refund",
            ".BUY_LOAD_REFUND",
            "You received %s Prepaid Rewards as Refund",
            "We apologize for the inconvenience."),
    BUY_MOBILE_DATA_SUCCESS(
            "buy_mobile_data_success",
            ".BUY_MOBILE_DATA_SUCCESS",
            "Buy Mobile Data Successful",
            "%s bundle was sent to +%s%s"),
    BUY_MOBILE_DATA_FAILED(
            "buy_mobile_data_failed",
            ".BUY_MOBILE_DATA_FAILED",
            "Buy Mobile Data Failed",
            "There was a problem when sending a load to +%s%s"),
    /**
     * The click suffix ".BUY_DATA_REFUND" differs from the tag, so a click action cannot be
     * derived from a tag.
     */
    BUY_MOBILE_DATA_REFUND(
            "buy_mobile_data_refund",
            ".BUY_DATA_REFUND",
            "You received %s Prepaid Rewards as Refund",
            "We apologize for the inconvenience."),
    TRANSFER_XLD_SOURCE(
            "transfer_xld_source",
            ".TRANSFER_XLD_SOURCE",
            "You sent %s Prepaid Rewards",
            "To %s. See transaction."),
    TRANSFER_XLD_DESTINATION(
            "transfer_xld_destination",
            ".TRANSFER_XLD_DESTINATION",
            "You received %s Prepaid Rewards",
            "Sent by %s. See transaction."),
    /**
     * This tag is matched by prefix in valueOfFromTag, so a tag such as "disbuse_xld_42" still
     * resolves to this constant.
     */
    DISBURSE_PR(
            "disbuse_xld",
            ".DISBURSE_XLD",
            "You received %s Prepaid Rewards",
            "Reward from Videos for %s"),
    REWARD_SIGN_UP(
            "reward_sign_up",
            ".REWARD_SIGN_UP",
            "XLOAD Sign-up Reward",
            "Congratulations! You earn %s Prepaid Rewards as a reward"),
    /**
     * The message takes three %s arguments.
     */
    REWARD_REFERRAL(
            "reward_referral",
            ".REWARD_REFERRAL",
            "Referral Reward",
            "You get %s Prepaid Rewards for referring %s %s"),
    THEOREM_REACH_SURVEY(
            "theorem_reach_survey",
            ".THEOREM_REACH_SURVEY",
            "You received %s Prepaid Rewards",
            "TheoremReach Survey Reward"),
    POLLFISH_SURVEY(
            "pollfish_survey",
            ".POLLFISH_SURVEY",
            "You received %s Prepaid Rewards",
            "Pollfish Survey Reward"),
    REWARD_SURVEY(
            "reward_survey",
            ".REWARD_SURVEY",
            "You received %s Prepaid Rewards",
            "Rewards from Survey"),
    RATE_US_REWARD(
            "rate_us_reward",
            ".RATE_US_REWARD",
            "You received %s Prepaid Rewards",
            "Feedback Reward"),
    IRON_SOURCE_REWARD(
            "iron_source_reward",
            ".IRON_SOURCE_REWARD",
            "You received %s Prepaid Rewards",
            "Rewards from Offer Wall"),
    /**
     * The title takes one argument and the message two, with the sender before the amount in the
     * message.
     */
    WALLET_TO_WALLET_TO(
            "wallet_to_wallet_to",
            ".WALLET_TO_WALLET_TO",
            "You received %s Prepaid Rewards",
            "%s sent you %s Prepaid Rewards."),
    WALLET_TO_WALLET_FROM(
            "wallet_to_wallet_from",
            ".WALLET_TO_WALLET_FROM",
            "You sent %s Prepaid Rewards",
            "You sent %s %s Prepaid Rewards."),
    SDK_REWARD(
            "sdk_reward",
            ".SDK_REWARD",
            "You received %s Prepaid Rewards",
            "You received %s Prepaid Rewards."),
    /**
     * Placeholders span both strings: one in the title and two in the message.
     */
    POKE(
            "poke",
            ".POKE",
            "%s poked you!",
            "You're %s Prepaid Rewards away from unlocking the %s Prepaid Rewards sign up reward. Complete tasks on the XLOAD app now to earn more Prepaid Rewards!"),
    SWIPE_DISBURSE_PR(
            "swipe_disburse_xld",
            ".SWIPE_DISBURSE_XLD",
            "You received %s Prepaid Rewards",
            "Reward from XLOAD Swipe for %s"),
    SPIN_REWARD(
            "spin_reward",
            ".SPIN_REWARD",
            "You received %s Prepaid Rewards",
            "Reward from XLOAD Spin"),
    SLOTS_REWARD(
            "slots_reward",
            ".SLOTS_REWARD",
            "You received %s Prepaid Rewards",
            "Reward from XLOAD Slots"),
    TEST(
            "test",
            ".TEST",
            "Hi from XLOAD",
            "Thicc Thighs Save Lives"),

    /**
     * From here through MEDIUM the constants set only a tag and a click action; their title and
     * message hold no text.
     */
    WALLET(
            "wallet",
            ".WALLET",
            "",
            ""),
    EARN_PR(
            "earn_xld",
            ".EARN_XLD",
            "",
            ""),
    BUY_LOAD(
            "buy_load",
            ".BUY_LOAD",
            "",
            ""),
    BUY_DATA(
            "buy_data",
            ".BUY_DATA",
            "",
            ""),
    TRANSFER_PR(
            "transfer_xld",
            ".TRANSFER_XLD",
            "",
            ""),
    REFER_FRIENDS(
            "refer_friends",
            ".REFER_FRIENDS",
            "",
            ""),
    FACEBOOK(
            "facebook",
            ".FACEBOOK",
            "",
            ""),
    TWITTER(
            "twitter",
            ".TWITTER",
            "",
            ""),
    MEDIUM(
            "medium",
            ".MEDIUM",
            "",
            ""),

    /**
     * %d needs an integral argument; String.format throws IllegalFormatConversionException if it
     * is given a String.
     */
    FREE_SPINS_FROM_TAPJOY(
            "free_spins_from_tapjoy",
            ".FREE_SPINS_FROM_TAPJOY",
            "You received %d free spins",
            "Go to XLOAD Spin now!"),

    FREE_PULLS_FROM_TAPJOY(
            "free_pulls_from_tapjoy",
            ".FREE_PULLS_FROM_TAPJOY",
            "You received %d free pulls",
            "Go to XLOAD Slots now!"),
    DAILY_CHECK_IN(
            "daily_check_in_reward",
            ".DAILY_CHECK_IN_REWARD",
            "Check In Successful",
            "You received %s Prepaid Rewards as a reward"),
    /**
     * Shares its title with DAILY_CHECK_IN; only the tag, click action and message tell the two
     * apart.
     */
    XLD_DAILY_CHECK_IN(
            "xld_daily_check_in_reward",
            ".XLD_DAILY_CHECK_IN_REWARD",
            "Check In Successful",
            "You received %s XLD as a reward"),
    DAILY_CHECK_IN_TRANSFER(
            "daily_check_in_transfer_success",
            ".DAILY_CHECK_IN_TRANSFER_SUCCESS",
            "XLD was successfully sent to your wallet",
            "View your wallet on XLOAD now."),
    CLAIM_VOUCHER(
            "claim_voucher",
            ".CLAIM_VOUCHER",
            "Congratulations! You received %s Prepaid Rewards from %s!",
            "Use your Prepaid Rewards to buy top-up now!"),
    KYC_APPROVE_NOTIFICATION(
            "kyc_verification_approved",
            ".KYC_APPROVED",
            "KYC Verification Approved",
            "Your KYC verification has been approved."),
    /**
     * The message takes the decline reason as its single argument.
     */
    KYC_DECLINE_NOTIFICATION(
            "kyc_verification_declined",
            ".KYC_DECLINED",
            "KYC Verification Declined",
            "Reason: %s"),
    NFT_APPROVE(
            "nft_approve",
            ".NFT_APPROVE",
            "Address approved",
            "Your address has been approved."),
    NFT_DECLINE(
            "nft_decline",
            ".NFT_DECLINE",
            "Address declined",
            "Reason: %s"),
    XFT_REWARDED(
            "xft_rewarded",
            ".XFT_REWARDED",
            "XFT Rewarded",
            "You received %s XLD as XFT Reward. Check your wallet now."),
    CONVERT_XLD_SUCCESS(
            "convert_xld_success",
            ".CONVERT_XLD_SUCCESS",
            "You converted %s XLD",
            "Check your new balance now!"),
    SHOP_FOR_LOAD_REWARD(
            "shop_for_load_reward",
            ".SHOP_FOR_LOAD_REWARD",
            "You received %s Prepaid Rewards",
            "Shop For Load Reward"),
    ;

    /**
     * Prefixed onto every click suffix in the constructor.
     */
    public static final String PACKAGE_NAME = "com.seldavo.android";
    public String tag;
    public String clickUrl;
    public String title;
    public String message;
    /**
     * Zero means no id; see getTag.
     */
    public long id;

    NotificationType(String tag, String clickUrl, String title, String message) {
        this.tag = tag;
        // E.g. ".POKE" becomes "com.seldavo.android.POKE".
        this.clickUrl = PACKAGE_NAME + clickUrl;
        this.title = title;
        this.message = message;
    }

    /**
     * Returns null for an empty or unknown tag. DISBURSE_PR is checked by prefix before the
     * exact-match loop, so any tag that begins with its tag maps to it even if more text follows.
     * Every other constant needs an exact, case-sensitive match, so a tag with an id appended by
     * getTag resolves only for DISBURSE_PR.
     */
    public static NotificationType valueOfFromTag(String tag) {
        if (Validation.isEmpty(tag)) return null;

        if (tag.startsWith(DISBURSE_PR.tag)) return DISBURSE_PR;

        for (NotificationType notification : values()) {
            if (tag.equals(notification.tag)) return notification;
        }

        return null;
    }

    public String getClick() {
        return clickUrl;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Appends the id when it is set: with id 0, BUY_LOAD_SUCCESS gives "buy_load_success", and
     * after setId(7) it gives "buy_load_success_7".
     */
    public String getTag() {
        return id == 0 ? tag : tag + "_" + id;
    }

    /**
     * The bare tag, ignoring any id.
     */
    public String getTagString() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changes the id on the single shared constant, and the value stays until it is set again.
     */
    public void setId(long id) {
        this.id = id;
    }
}
