/*
 * Lazily builds one process-wide instance holding a 128-bit AES key, which it loads from private
 * preferences or, on first use, creates and stores there. encode and decode use that key and carry
 * the ciphertext as Base64 text without line breaks.
 */
package com.valsalin.hoocharge.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valsalin.hoocharge.common.AppContext;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据库敏感字段（账号、密码、token）的加解密：AES，同一明文总是得到同一密文，便于按密文查询。
 * 密钥在首次使用时随机生成，保存在应用私有的 SharedPreferences 中。
 */
public class EncryptionUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile EncryptionUtils instance;

    private final SecretKeySpec key;

    public static EncryptionUtils getInstance() {
        if (instance == null) {
            synchronized (EncryptionUtils.class) {
                if (instance == null) {
                    // Uses the application-wide context, so the instance holds no activity.
                    instance = new EncryptionUtils(AppContext.getInstance());
                }
            }
        }
        return instance;
    }

    private EncryptionUtils(Context context) {
        SharedPreferences sp = context.getSharedPreferences("hoocharge_encryption", Context.MODE_PRIVATE);
        String stored = sp.getString("key", null);
        byte[] keyBytes;
        if (stored == null) {
            // 16 random bytes give an AES-128 key.
            keyBytes = new byte[16];
            new SecureRandom().nextBytes(keyBytes);
            // commit writes synchronously, so the key is stored before this constructor returns.
            // If the preference is later cleared, a new key is made and earlier ciphertext no
            // longer decodes.
            sp.edit().putString("key", Base64.encodeToString(keyBytes, Base64.NO_WRAP)).commit();
        } else {
            keyBytes = Base64.decode(stored, Base64.NO_WRAP);
        }
        key = new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * 加密为 Base64 文本；null 仍为 null
     */
    public String encode(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // A new Cipher per call, since Cipher instances are not safe to share between threads.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Encoding failures are thrown, unlike decoding failures, which return null.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密 {@link #encode} 的结果；null 或无法解密（如密钥已丢失）时返回 null
     */
    public String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, whether a wrong key, bad Base64 or bad padding, gives null, so callers
            // cannot tell these cases apart.
            return null;
        }
    }
}
