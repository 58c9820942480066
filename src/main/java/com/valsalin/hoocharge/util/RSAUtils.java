package com.valsalin.hoocharge.util;

import android.util.Base64;

import com.valsalin.hoocharge.entity.AppConfigEntity;
import com.valsalin.hoocharge.support.data.remote.request.SystemConfigRequest;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * RSA 解密与签名。私钥（Base64 的 PKCS#8）由服务端的应用配置下发：
 * {@link #sKey} 解密支付参数，{@link #sCodeKey} 给验证码请求签名。
 */
public class RSAUtils {

    public static volatile String sKey;

    public static volatile String sCodeKey;

    /**
     * 向服务端请求应用配置，收到后保存其中的两个私钥；请求失败时私钥保持不变
     */
    public static void getPrivateKey() {
        Observable<AppConfigEntity> observable = new SystemConfigRequest().getAppConfig();
        if (observable == null) {
            return;
        }
        observable.subscribe(new DisposableObserver<AppConfigEntity>() {
            @Override
            public void onNext(AppConfigEntity entity) {
                if (entity.getEncipher() != null) {
                    sKey = entity.getEncipher().getPrivateKey();
                }
                if (entity.getEncipher2() != null) {
                    sCodeKey = entity.getEncipher2().getPrivateKey();
                }
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /**
     * 用私钥分段解密 Base64 密文（RSA/ECB/PKCS1Padding，每段为密钥长度），返回 UTF-8 明文；失败时返回 null
     */
    public static String decryptLong(String encrypted, String privateKey) {
        try {
            PrivateKey key = toPrivateKey(privateKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            int blockSize = ((RSAKey) key).getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SHA256withRSA 签名，返回 Base64（不换行）
     */
    public static String generateSHA256Signature(String content, String privateKey) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(toPrivateKey(privateKey));
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static PrivateKey toPrivateKey(String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
    }
}
