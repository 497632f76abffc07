/*
 * Maps User objects to rows of the user table and back, and greenDAO calls these methods from its
 * generic insert, update, load and query code. Writing binds a User's fields into a prepared
 * statement. After an insert, greenDAO passes the new rowid to updateKeyAfterInsert. Reading
 * either builds a new User from a cursor row or refills an existing one. The fixed column order is
 * shared by Properties, the CREATE TABLE text, both bindValues overloads and both readEntity
 * methods. Gender is the only field that goes through a converter; the rest map directly to TEXT,
 * INTEGER or REAL.
 */
package com.seldavo.android.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.api.response.transaction.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "user". The password is not a column.
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * createTable and dropTable spell "user" out in their SQL instead of using this constant, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "user";

    /**
     * This one instance serves both bindValues overloads and both readEntity methods, turning a
     * Gender into the TEXT stored in the gender column and back.
     */
    public final User.GenderConverter genderConverter = new User.GenderConverter();

    /** Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 to 13 is the column index used by bindValues (index plus 1) and by readEntity
         * (offset plus ordinal); keep all three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "email");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "first_name");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "last_name");
        public final static Property CountryCode = new Property(4, String.class, "countryCode", false, "country_code");
        public final static Property MobileNumber = new Property(5, String.class, "mobileNumber", false, "mobile_number");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "birthday");
        public final static Property Gender = new Property(7, String.class, "gender", false, "gender");
        /**
         * This is a primitive long, so it has no null case. bindValues always binds it, and the
         * column is declared NOT NULL.
         */
        public final static Property FacebookId = new Property(8, long.class, "facebookId", false, "facebook_id");
        public final static Property GoogleId = new Property(9, String.class, "googleId", false, "google_id");
        public final static Property Residence = new Property(10, String.class, "residence", false, "residence");
        public final static Property CurrentCountry = new Property(11, String.class, "currentCountry", false, "current_country");
        /**
         * This is a primitive double, always bound and stored in a NOT NULL REAL column.
         */
        public final static Property Xld = new Property(12, double.class, "xld", false, "xld");
        /**
         * The property name and column name differ here: pinSet is stored in is_pin_set as an
         * INTEGER holding 0 or 1.
         */
        public final static Property PinSet = new Property(13, boolean.class, "pinSet", false, "is_pin_set");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "user" (...), so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, which makes it SQLite's rowid. The three NOT NULL columns
        // are exactly the ones backed by primitive fields that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"email\" TEXT," + // 1: email
                "\"first_name\" TEXT," + // 2: firstName
                "\"last_name\" TEXT," + // 3: lastName
                "\"country_code\" TEXT," + // 4: countryCode
                "\"mobile_number\" TEXT," + // 5: mobileNumber
                "\"birthday\" TEXT," + // 6: birthday
                "\"gender\" TEXT," + // 7: gender
                "\"facebook_id\" INTEGER NOT NULL ," + // 8: facebookId
                "\"google_id\" TEXT," + // 9: googleId
                "\"residence\" TEXT," + // 10: residence
                "\"current_country\" TEXT," + // 11: currentCountry
                "\"xld\" REAL NOT NULL ," + // 12: xld
                "\"is_pin_set\" INTEGER NOT NULL );"); // 13: pinSet
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this becomes DROP TABLE "user", which fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, User entity) {
        // Clears earlier bindings so a null value below leaves its parameter NULL rather than
        // reusing a prior row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id binds nothing, so SQLite assigns the rowid; updateKeyAfterInsert then writes
        // it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(5, countryCode);
        }

        String mobileNumber = entity.getMobileNumber();
        if (mobileNumber != null) {
            stmt.bindString(6, mobileNumber);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }

        // The converter runs only for a non-null gender. A null gender leaves parameter 8 unbound,
        // so the column is stored as NULL.
        Gender gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, genderConverter.convertToDatabaseValue(gender));
        }
        // Bound unconditionally because the field is primitive. A user without one stores its
        // default value instead of NULL, which satisfies the NOT NULL column.
        stmt.bindLong(9, entity.getFacebookId());

        String googleId = entity.getGoogleId();
        if (googleId != null) {
            stmt.bindString(10, googleId);
        }

        String residence = entity.getResidence();
        if (residence != null) {
            stmt.bindString(11, residence);
        }

        String currentCountry = entity.getCurrentCountry();
        if (currentCountry != null) {
            stmt.bindString(12, currentCountry);
        }
        stmt.bindDouble(13, entity.getXld());
        // SQLite has no boolean type, so true binds 1 and false binds 0. The readEntity methods
        // turn any nonzero value back into true.
        stmt.bindLong(14, entity.isPinSet() ? 1L : 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(5, countryCode);
        }

        String mobileNumber = entity.getMobileNumber();
        if (mobileNumber != null) {
            stmt.bindString(6, mobileNumber);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }

        Gender gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, genderConverter.convertToDatabaseValue(gender));
        }
        // Changing a parameter index in one overload without the other would write columns
        // differently depending on which statement type greenDAO uses.
        stmt.bindLong(9, entity.getFacebookId());

        String googleId = entity.getGoogleId();
        if (googleId != null) {
            stmt.bindString(10, googleId);
        }

        String residence = entity.getResidence();
        if (residence != null) {
            stmt.bindString(11, residence);
        }

        String currentCountry = entity.getCurrentCountry();
        if (currentCountry != null) {
            stmt.bindString(12, currentCountry);
        }
        stmt.bindDouble(13, entity.getXld());
        stmt.bindLong(14, entity.isPinSet() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. It is 0 for a plain query
        // and larger when the user's columns follow another table's in a join. A NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The arguments must follow the order of User's constructor parameters. With offset 14,
        // for example, the id comes from cursor column 14 and pinSet from column 27.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // countryCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobileNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday
            cursor.isNull(offset + 7) ? null : genderConverter.convertToEntityProperty(cursor.getString(offset + 7)), // gender
            cursor.getLong(offset + 8), // facebookId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // googleId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // residence
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // currentCountry
            cursor.getDouble(offset + 12), // xld
            cursor.getShort(offset + 13) != 0 // pinSet
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Every field is overwritten, nulls included, so a refilled User keeps nothing from its
        // previous contents.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountryCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobileNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL gender column gives null without calling the converter.
        entity.setGender(cursor.isNull(offset + 7) ? null : genderConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setFacebookId(cursor.getLong(offset + 8));
        entity.setGoogleId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResidence(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCurrentCountry(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setXld(cursor.getDouble(offset + 12));
        entity.setPinSet(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the rowid SQLite assigned, so a later update or delete finds the row.
        entity.setId(rowId);
        // The rowid is returned boxed as the key greenDAO records for the inserted entity.
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // A user without an id counts as new, so a save inserts it rather than updating.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that existing User rows may be updated in place.
        return true;
    }
    
}
