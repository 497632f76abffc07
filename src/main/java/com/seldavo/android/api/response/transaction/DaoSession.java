/*
 * Builds the per-session set of twelve DAOs from the config map that a DaoMaster registered. The
 * constructor runs three ordered passes: it clones each DaoConfig and gives the clone its own
 * identity scope, then builds each DAO on its clone with this session as owner, then registers
 * each DAO under its entity class. All twelve DAOs share the one Database handed to the base
 * class, so they see the same tables and can take part in the same transaction. Every field is
 * final and set once in the constructor; clear() and the getters only read them.
 */
package com.seldavo.android.api.response.transaction;

import com.seldavo.android.database.entities.NotificationEntry;
import com.seldavo.android.database.entities.NotificationEntryDao;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.RewardDao;
import com.seldavo.android.database.entities.RewardUser;
import com.seldavo.android.database.entities.RewardUserDao;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.database.entities.TransactionDao;
import com.seldavo.android.database.entities.TransferXLDTransaction;
import com.seldavo.android.database.entities.TransferXLDTransactionDao;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.entities.UserDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, all on the same database, and registers each so that getAllDaos()
 * returns every table (logout deletes from each of them).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each session works on its own copy of the master's config, so the identity scope (the cache
     * of loaded entities) belongs to this session only.
     */
    public final DaoConfig userDaoConfig;
    public final DaoConfig notificationEntryDaoConfig;
    public final DaoConfig rewardDaoConfig;
    public final DaoConfig rewardUserDaoConfig;
    public final DaoConfig transactionDaoConfig;
    public final DaoConfig transferXLDTransactionDaoConfig;
    public final DaoConfig buyLoadTransactionDaoConfig;
    public final DaoConfig refundedLoadDaoConfig;
    public final DaoConfig sourceDaoConfig;
    public final DaoConfig destinationDaoConfig;
    public final DaoConfig buyDataTransactionDaoConfig;
    public final DaoConfig refundedDataDaoConfig;

    /**
     * These DAOs are public and final, so callers may use these fields or the getters below
     * interchangeably; each DAO works through its matching config field above.
     */
    public final UserDao userDao;
    public final NotificationEntryDao notificationEntryDao;
    public final RewardDao rewardDao;
    public final RewardUserDao rewardUserDao;
    public final TransactionDao transactionDao;
    public final TransferXLDTransactionDao transferXLDTransactionDao;
    public final BuyLoadTransactionDao buyLoadTransactionDao;
    public final RefundedLoadDao refundedLoadDao;
    public final SourceDao sourceDao;
    public final DestinationDao destinationDao;
    public final BuyDataTransactionDao buyDataTransactionDao;
    public final RefundedDataDao refundedDataDao;

    /**
     * If the map lacks any of the twelve DAO classes, get returns null and the clone call throws
     * NullPointerException. A map from DaoMaster's constructor always holds all twelve.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Gives db to the base session for session-wide work; each DAO reaches the database
        // through its cloned config.
        super(db);

        // The master's config is never changed here, so one map can seed any number of later
        // sessions, each starting with an empty cache of the requested type.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        notificationEntryDaoConfig = daoConfigMap.get(NotificationEntryDao.class).clone();
        notificationEntryDaoConfig.initIdentityScope(type);

        rewardDaoConfig = daoConfigMap.get(RewardDao.class).clone();
        rewardDaoConfig.initIdentityScope(type);

        rewardUserDaoConfig = daoConfigMap.get(RewardUserDao.class).clone();
        rewardUserDaoConfig.initIdentityScope(type);

        transactionDaoConfig = daoConfigMap.get(TransactionDao.class).clone();
        transactionDaoConfig.initIdentityScope(type);

        transferXLDTransactionDaoConfig = daoConfigMap.get(TransferXLDTransactionDao.class).clone();
        transferXLDTransactionDaoConfig.initIdentityScope(type);

        buyLoadTransactionDaoConfig = daoConfigMap.get(BuyLoadTransactionDao.class).clone();
        buyLoadTransactionDaoConfig.initIdentityScope(type);

        refundedLoadDaoConfig = daoConfigMap.get(RefundedLoadDao.class).clone();
        refundedLoadDaoConfig.initIdentityScope(type);

        sourceDaoConfig = daoConfigMap.get(SourceDao.class).clone();
        sourceDaoConfig.initIdentityScope(type);

        destinationDaoConfig = daoConfigMap.get(DestinationDao.class).clone();
        destinationDaoConfig.initIdentityScope(type);

        buyDataTransactionDaoConfig = daoConfigMap.get(BuyDataTransactionDao.class).clone();
        buyDataTransactionDaoConfig.initIdentityScope(type);

        refundedDataDaoConfig = daoConfigMap.get(RefundedDataDao.class).clone();
        refundedDataDaoConfig.initIdentityScope(type);

        // Each DAO picks up its config's identity scope when it is constructed, so every
        // initIdentityScope call above must run before this block.
        userDao = new UserDao(userDaoConfig, this);
        notificationEntryDao = new NotificationEntryDao(notificationEntryDaoConfig, this);
        rewardDao = new RewardDao(rewardDaoConfig, this);
        rewardUserDao = new RewardUserDao(rewardUserDaoConfig, this);
        transactionDao = new TransactionDao(transactionDaoConfig, this);
        transferXLDTransactionDao = new TransferXLDTransactionDao(transferXLDTransactionDaoConfig, this);
        buyLoadTransactionDao = new BuyLoadTransactionDao(buyLoadTransactionDaoConfig, this);
        refundedLoadDao = new RefundedLoadDao(refundedLoadDaoConfig, this);
        sourceDao = new SourceDao(sourceDaoConfig, this);
        destinationDao = new DestinationDao(destinationDaoConfig, this);
        buyDataTransactionDao = new BuyDataTransactionDao(buyDataTransactionDaoConfig, this);
        refundedDataDao = new RefundedDataDao(refundedDataDaoConfig, this);

        // Maps each entity class to its DAO in the base class. Generic session calls such as
        // insert(entity) find the DAO by the entity's class, so an entity left out here cannot be
        // handled that way.
        registerDao(User.class, userDao);
        registerDao(NotificationEntry.class, notificationEntryDao);
        registerDao(Reward.class, rewardDao);
        registerDao(RewardUser.class, rewardUserDao);
        registerDao(Transaction.class, transactionDao);
        registerDao(TransferXLDTransaction.class, transferXLDTransactionDao);
        registerDao(BuyLoadTransaction.class, buyLoadTransactionDao);
        registerDao(RefundedLoad.class, refundedLoadDao);
        registerDao(Source.class, sourceDao);
        registerDao(Destination.class, destinationDao);
        registerDao(BuyDataTransaction.class, buyDataTransactionDao);
        registerDao(RefundedData.class, refundedDataDao);
    }

    /**
     * Empties every identity scope; the rows stay in the database.
     */
    public void clear() {
        // Call this after rows are changed outside these DAOs, for example by raw SQL, so later
        // loads read the database instead of returning stale cached objects. With
        // IdentityScopeType.None there is no scope and this does nothing.
        userDaoConfig.clearIdentityScope();
        notificationEntryDaoConfig.clearIdentityScope();
        rewardDaoConfig.clearIdentityScope();
        rewardUserDaoConfig.clearIdentityScope();
        transactionDaoConfig.clearIdentityScope();
        transferXLDTransactionDaoConfig.clearIdentityScope();
        buyLoadTransactionDaoConfig.clearIdentityScope();
        refundedLoadDaoConfig.clearIdentityScope();
        sourceDaoConfig.clearIdentityScope();
        destinationDaoConfig.clearIdentityScope();
        buyDataTransactionDaoConfig.clearIdentityScope();
        refundedDataDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, the same instance for the whole life
     * of the session.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public NotificationEntryDao getNotificationEntryDao() {
        return notificationEntryDao;
    }

    public RewardDao getRewardDao() {
        return rewardDao;
    }

    public RewardUserDao getRewardUserDao() {
        return rewardUserDao;
    }

    public TransactionDao getTransactionDao() {
        return transactionDao;
    }

    public TransferXLDTransactionDao getTransferXLDTransactionDao() {
        return transferXLDTransactionDao;
    }

    public BuyLoadTransactionDao getBuyLoadTransactionDao() {
        return buyLoadTransactionDao;
    }

    public RefundedLoadDao getRefundedLoadDao() {
        return refundedLoadDao;
    }

    public SourceDao getSourceDao() {
        return sourceDao;
    }

    public DestinationDao getDestinationDao() {
        return destinationDao;
    }

    public BuyDataTransactionDao getBuyDataTransactionDao() {
        return buyDataTransactionDao;
    }

    public RefundedDataDao getRefundedDataDao() {
        return refundedDataDao;
    }

}
