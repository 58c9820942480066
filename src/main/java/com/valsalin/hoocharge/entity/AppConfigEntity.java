/*
 * Holds app configuration: two EncipherEntity key holders and a scan rule string, each set and
 * read through plain accessors.
 */
package com.valsalin.hoocharge.entity;

public class AppConfigEntity {
    // 加密rsa密钥
    private EncipherEntity encipher;
    /**
     * A second key holder of the same type, stored independently of encipher.
     */
    private EncipherEntity encipher2;
    private String scanRule;

    public EncipherEntity getEncipher() {
        return encipher;
    }

    public EncipherEntity getEncipher2() {
        return encipher2;
    }

    public String getScanRule() {
        return scanRule;
    }

    public void setEncipher(EncipherEntity encipher) {
        this.encipher = encipher;
    }

    public void setEncipher2(EncipherEntity encipher2) {
        this.encipher2 = encipher2;
    }

    public void setScanRule(String scanRule) {
        this.scanRule = scanRule;
    }

    /**
     * EncipherEntity is an inner, non-static class, so creating one directly needs an enclosing
     * AppConfigEntity instance.
     */
    public class EncipherEntity {

        private String privateKey; // rsa私钥

        public String getPrivateKey() {
            return privateKey;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }
    }
}
