/*
 * Stores preferences encrypted in a private SharedPreferences file. Each value is turned into a
 * string, encrypted with AES/CBC under a key hashed from a passphrase, and saved as Base64. Key
 * names are also encrypted, with AES/ECB, so each lookup re-encrypts the plain key and matches the
 * stored name. The three Cipher objects are created and initialised once in the constructor
 * through initCiphers and reused for every call through runCipher. Typed getters decrypt the
 * stored string and parse it, and the put methods that take a boxed value remove the entry when
 * that value is null.
 */
package com.seldavo.android.libs.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.seldavo.android.libs.XLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecuredSharedPreference
{
    public static SecuredSharedPreference instance;
    public SharedPreferences sharedPreferences;
    public Cipher encryptCipher;
    public Cipher decryptCipher;
    public Cipher keyCipher;
    public boolean keysEncrypted;

    /**
     * Any exception while creating ciphers or opening the file is logged and swallowed, so the
     * constructor always returns normally.
     */
    public SecuredSharedPreference(Context context, String sharedPrefName, String encryptionKey, boolean enableKeyEncryption)
            throws SecurePreferencesException
    {
        try
        {
            encryptCipher = Cipher.getInstance(CIPHER_METHOD);
            decryptCipher = Cipher.getInstance(CIPHER_METHOD);
            keyCipher = Cipher.getInstance(KEY_CIPHER_METHOD);
            initCiphers(encryptionKey);

            sharedPreferences = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            keysEncrypted = enableKeyEncryption;
        }
        catch (Exception e)
        {
            String error = e.getMessage();
            XLog.d(SecuredSharedPreference.class, "Error " + error);
        }
    }

    public static SecuredSharedPreference getInstance(Context context, String sharedPrefName)
    {
        if (instance == null)
        {
            // The passphrase is the file name with "Key" appended; for example, "prefs" gives
            // "prefsKey", which createKeyBytes then hashes.
            String encryptionKey = sharedPrefName + "Key";
            instance = new SecuredSharedPreference(context, sharedPrefName, encryptionKey, true);
        }

        return instance;
    }


    final static private String CIPHER_METHOD = "AES/CBC/PKCS5Padding";
    final static private String KEY_CIPHER_METHOD = "AES/ECB/PKCS5Padding";

    public String getString(String key, String defaultValue)
    {
        // The lookup works because keyCipher runs ECB without an IV under a fixed key, so the same
        // plain key always encrypts to the same stored name.
        if (sharedPreferences.contains(encryptKey(key)))
        {
            String encryptedValue = sharedPreferences.getString(encryptKey(key), "");
            return decrypt(encryptedValue);
        }

        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        if (sharedPreferences.contains(encryptKey(key)))
        {
            // parseBoolean yields true only for "true", ignoring case, so the "" returned by a
            // failed decrypt reads as false.
            String decryptedValue = decrypt(sharedPreferences.getString(encryptKey(key), ""));
            return Boolean.parseBoolean(decryptedValue);
        }

        return defaultValue;
    }

    public long getLong(String key, long defaultValue)
    {
        if (sharedPreferences.contains(encryptKey(key)))
        {
            String decryptedValue = decrypt(sharedPreferences.getString(encryptKey(key), ""));
            // parseLong throws NumberFormatException if the entry does not decrypt to a number,
            // including the "" returned by a failed decrypt; getInt and getDouble behave the same
            // way.
            return Long.parseLong(decryptedValue);
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue)
    {
        if (sharedPreferences.contains(encryptKey(key)))
        {
            String decryptedValue = decrypt(sharedPreferences.getString(encryptKey(key), ""));
            return Integer.parseInt(decryptedValue);
        }

        return defaultValue;
    }

    public double getDouble(String key, double defaultValue)
    {
        if (sharedPreferences.contains(encryptKey(key)))
        {
            String decryptedValue = decrypt(sharedPreferences.getString(encryptKey(key), ""));
            return Double.parseDouble(decryptedValue);
        }

        return defaultValue;
    }

    public void putString(String key, String value)
    {
        // A null value deletes the entry instead of storing anything.
        if (value == null)
        {
            sharedPreferences.edit().remove(encryptKey(key)).commit();
        } else
        {
            putEncryptedString(encryptKey(key), value);
        }
    }

    public boolean putStringWithResponse(String key, String value)
    {
        if (value == null)
        {
            // Returns commit()'s result, which is true once the change has been written to
            // storage.
            return sharedPreferences.edit().remove(encryptKey(key)).commit();
        } else
        {
            return putEncryptedStringWithResponse(encryptKey(key), value);
        }
    }

    public void putBoolean(String key, Boolean value)
    {
        if (value == null)
        {
            sharedPreferences.edit().remove(encryptKey(key)).commit();
        } else
        {
            putEncryptedString(encryptKey(key), Boolean.toString(value));
        }
    }

    public boolean putBooleanWithResponse(String key, Boolean value)
    {
        if (value == null)
        {
            return sharedPreferences.edit().remove(encryptKey(key)).commit();
        } else
        {
            return putEncryptedStringWithResponse(encryptKey(key), Boolean.toString(value));
        }
    }

    public void putDouble(String key, double value)
    {
        // Double.toString and Double.parseDouble in getDouble round-trip the exact value.
        putEncryptedString(encryptKey(key), Double.toString(value));
    }

    public void putInt(String key, int value)
    {
        putEncryptedString(encryptKey(key), Integer.toString(value));
    }

    public boolean putIntWithResponse(String key, int value)
    {
        return putEncryptedStringWithResponse(encryptKey(key), Integer.toString(value));
    }

    public void putLong(String key, long value)
    {
        putEncryptedString(encryptKey(key), Long.toString(value));
    }

    public boolean putLongWithResponse(String key, long value)
    {
        return putEncryptedStringWithResponse(encryptKey(key), Long.toString(value));
    }

    public boolean containsKey(String key)
    {
        return sharedPreferences.contains(encryptKey(key));
    }

    public void removeValue(String key)
    {
        sharedPreferences.edit().remove(encryptKey(key)).commit();
    }

    public void clear()
    {
        // apply() changes memory immediately and writes to disk later, unlike the commit() used by
        // the put methods.
        sharedPreferences.edit().clear().apply();
    }

    public void commit()
    {
        sharedPreferences.edit().apply();
    }

    /**
     * The encrypt and decrypt ciphers share one key and IV, so a value written by one reads back
     * with the other. keyCipher uses the same key without an IV. Errors are only logged, leaving
     * the ciphers uninitialised.
     */
    public void initCiphers(String secureKey) {
        try {
            IvParameterSpec ivSpec = getIv();
            SecretKeySpec secretKey = getSecretKey(secureKey);

            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            keyCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } catch (Exception e) {
            String error = e.getMessage();
            XLog.d(SecuredSharedPreference.class, "error " + error);
        }
    }

    /**
     * Copies the first block-size bytes of a fixed string, 16 for AES, so every value is encrypted
     * with the same IV. encryptCipher must already exist because its block size sets the length.
     */
    public IvParameterSpec getIv() {
        String ivString = "fldsjfodasjifudslfjdsaofshaufihadsf";
        byte[] iv = new byte[encryptCipher.getBlockSize()];
        System.arraycopy(ivString.getBytes(), 0, iv, 0, encryptCipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    /**
     * SHA-256 of the UTF-8 passphrase yields 32 bytes, which is an AES-256 key; any exception
     * makes the result null.
     */
    public byte[] createKeyBytes(String key_string) {
        String key_data = key_string;
        byte[] encodedKey;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.reset();
            encodedKey = sha.digest(key_data.getBytes("UTF-8"));
        } catch (Exception ignored) {
            encodedKey = null;
        }

        return encodedKey;
    }

    public SecretKeySpec getSecretKey(String key) {
        byte[] encodedKey = createKeyBytes(key);
        return new SecretKeySpec(encodedKey, CIPHER_METHOD);
    }

    /**
     * Exceptions from encrypting or writing are swallowed, so a failed write keeps the old value
     * and reports nothing; the WithResponse variant returns the outcome.
     */
    public final void putEncryptedString(String key, String value)
    {
        try
        {
            String encryptionString = encrypt(value, encryptCipher);
            sharedPreferences.edit().putString(key, encryptionString).commit();
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Unlike putEncryptedString, this lets exceptions reach the caller and returns commit()'s
     * result.
     */
    public final boolean putEncryptedStringWithResponse(String key, String value)
    {
        String encryptionString = encrypt(value, encryptCipher);
        return sharedPreferences.edit().putString(key, encryptionString).commit();
    }

    public final String encryptKey(String key)
    {
        // When keysEncrypted is false the plain key is used as the stored name; getInstance always
        // passes true.
        if (keysEncrypted)
        {
            return encrypt(key, keyCipher);
        }
        return key;
    }

    /**
     * Any cipher error is logged and turned into a null result.
     */
    public static byte[] runCipher(Cipher cipher, byte[] bytes) {
        try {
            // doFinal returns the cipher to its initialized state with the same key and IV, so one
            // Cipher object serves every call; a Cipher is not thread-safe, and requests write the
            // session from their own threads, so the calls take turns.
            synchronized (cipher) {
                return cipher.doFinal(bytes);
            }
        } catch (Exception e) {
            String error = e.getMessage();
            XLog.d(SecuredSharedPreference.class, "error "+error);
            return null;
        }
    }

    public final String encrypt(String value, Cipher cipher)
    {
        byte[] encodedBytes;
        try {
            encodedBytes = runCipher(cipher, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            String error = e.getMessage();
            XLog.d(SecuredSharedPreference.class, "error "+error);
            return "";
        }
        // NO_WRAP keeps the Base64 output on one line and matches the NO_WRAP flag used when
        // decrypt decodes it.
        return Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt in three steps: Base64 decode, CBC decrypt, then UTF-8 decode. A null from
     * runCipher makes the String constructor throw, and that exception is caught so the method
     * returns "".
     */
    public final String decrypt(String encrypted) {
        byte[] bytes = Base64.decode(encrypted, Base64.NO_WRAP);
        byte[] decrypted = runCipher(decryptCipher, bytes);
        String decryptedString;
        try {
            decryptedString = new String(decrypted, "UTF-8");
        } catch (Exception ignored) {
           decryptedString = "";
        }

        return decryptedString;
    }

    /**
     * An unchecked wrapper around a cause; the constructor declares that it throws this type.
     */
    public static class SecurePreferencesException extends RuntimeException
    {
        public SecurePreferencesException(Throwable e)
        {
            super(e);
        }
    }
}
