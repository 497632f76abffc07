/*
 * Keeps plain maps, lists and public id counters with no locking of its own; callers advance the
 * counters, and the lookups scan every user in insertion order. All random codes come from one
 * shared SecureRandom. randomHex gives two hex characters per byte, so randomHex(4) is eight
 * characters, and randomDigits gives exactly the requested number of decimal digits.
 */
package com.seldavo.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the stand-in for the app's backend (see BackendServer): the state kept in memory while
 * the server runs. Every access happens under the BackendServer's lock.
 */
public class Store {

    public static final SecureRandom RANDOM = new SecureRandom();

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final List<Txn> transactions = new ArrayList<>();
    public final List<Note> notifications = new ArrayList<>();
    public final List<Message> outbox = new ArrayList<>();
    public final List<PaymentOrder> payments = new ArrayList<>();
    public final Map<String, Voucher> vouchers = new LinkedHashMap<>();
    public final Map<String, List<Nft>> nfts = new LinkedHashMap<>();
    public final List<JsonObject> trackedEvents = new ArrayList<>();
    public final List<Reward> rewards = new ArrayList<>();
    public final TreeSet<String> blockedNumbers = new TreeSet<>();

    public long nextUserId = 1001;
    public long nextTransactionId = 5001;
    public long nextNotificationId = 9001;
    public long nextDetailId = 1;
    public long nextRewardId = 301;

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    public User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    public User userByReferralCode(String code) {
        if (code == null) return null;
        for (User u : users.values()) {
            if (u.referralCode.equalsIgnoreCase(code.trim())) return u;
        }
        return null;
    }

    public User userByPaymentId(String paymentId) {
        for (User u : users.values()) {
            if (u.paymentId.equals(paymentId)) return u;
        }
        return null;
    }

    public PartnerAccount partnerAccount(String xldUserId) {
        for (User u : users.values()) {
            for (PartnerAccount p : u.partners) {
                if (p.xldUserId.equals(xldUserId)) return p;
            }
        }
        return null;
    }

    /** A registered account. Passwords and PINs are kept only as BCrypt hashes. */
    public static class User {
        public long id;
        public String email;
        public String passwordHash;
        public String pinHash;
        public String firstName = "";
        public String lastName = "";
        public String middleName = "";
        public String countryCode = "";
        public String mobileNumber = "";
        public String residence = "";
        public String gender = "";
        public String birthday = "";
        public String facebookId = "";
        public String googleId = "";
        public String referralCode;
        public String referrerCode = "";
        public boolean emailVerified;
        public boolean mobileVerified;
        public boolean socialLoggedIn;
        public boolean blocked;
        public JsonObject kyc;
        public boolean kycPhotos;
        /** 0 none, 1 pending, 2 approved, 3 declined. */
        public int kycStatus;
        /** Prepaid Rewards balance. */
        public double prepaidRewards;
        /** XLD held on chain, and XLD rewards not yet claimed (off chain). */
        public double xldOnChain;
        public double xldOffChain;
        public String xldAddress;
        public String investorAddress = "";
        public String paymentId;
        public String pollFishId;
        public String swipeId;
        public String theoremReachId;
        public String shopForLoadId;
        public String homeCity = "";
        public String homeCountry = "";
        public String currentCity = "";
        public String currentCountry = "";
        public Double latitude;
        public Double longitude;
        public String notificationToken = "";
        public final List<String> deviceIds = new ArrayList<>();
        public final List<String> checkInDays = new ArrayList<>();
        public final List<Long> checkInTimes = new ArrayList<>();
        public final List<PartnerAccount> partners = new ArrayList<>();
        public final Map<String, Integer> ratings = new LinkedHashMap<>();
        public int lastVersionRated;
        public String pendingMobileOtp;
        public String pendingMobileNumber;
        public String pendingCountryCode;
        public long pendingMobileOtpExpiry;
        public String emailToken;
        public String resetToken;
        public final Map<String, Integer> engagements = new LinkedHashMap<>();

        /** The level completed: 0 unverified, 1 email verified, 2 mobile verified, 3 identity (KYC) approved. */
        public int level() {
            if (!emailVerified) return 0;
            if (!mobileVerified) return 1;
            if (kycStatus != 2) return 2;
            return 3;
        }

        public String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    /** A coin account the user holds in a partner app, linkable to this account. */
    public static class PartnerAccount {
        public String name;
        public String packageName;
        public String xldUserId;
        public int otp;
        public double balance;
        public double conversion;
        public boolean linked;
    }

    /** One logged-in device. The key stays for the session; the otp changes on every answer. */
    public static class Session {
        public String key;
        public long userId;
        public String deviceId;
        public String otp;
        public String previousOtp;
        public long lastSeen;
    }

    public static class Txn {
        public long id;
        public long userId;
        public int type;
        public int status;
        public long timestamp;
        public String currency = "PR";
        public Double amount;
        public Double xld;
        public String partnerName;
        public String transactionHash;
        public JsonObject buyLoad;
        public JsonObject buyData;
        public JsonObject source;
        public JsonObject destination;
    }

    public static class Note {
        public long id;
        public long userId;
        public String type;
        public String title;
        public String body;
        public boolean read;
        public long queueTimestamp;
        public long timestamp;
        public long transactionId;
    }

    /** Something the server "sent" by email or SMS; tests read them through BackendServer. */
    public static class Message {
        public String to;
        public String subject;
        public String body;
        public long timestamp;
    }

    /** A card payment opened through the payment page; paid only through BackendServer.markPaymentPaid. */
    public static class PaymentOrder {
        public String orderId;
        public String paymentId;
        public long userId;
        public long skuId;
        public String mobileNumber;
        public boolean paid;
        public long transactionId;
        public long created;
    }

    public static class Voucher {
        public String code;
        public double xld;
        public String partner;
        public Long claimedBy;
    }

    public static class Nft {
        public int tokenId;
        public String name;
        public String description;
        public String image;
    }

    public static class Reward {
        public long id;
        public int type;
        public long userId;
        public long referredUserId;
        public double xld;
        public double xldToReach;
        public int status;
        public long timestamp;
        public long poked;
    }
}
