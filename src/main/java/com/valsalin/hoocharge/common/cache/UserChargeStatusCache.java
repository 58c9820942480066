/*
 * Maps user ids to their latest charging status, built from ChargingRecord arrays. put merges
 * records into the map, clear and an empty array wipe it, and get reads by uid string.
 */
package com.valsalin.hoocharge.common.cache;

import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;

import java.util.HashMap;

/**
 * 描　述:用户和充电状态对应关系缓存
 */
public class UserChargeStatusCache {
    private static HashMap<String, UserChargingStatus> statusByUser = new HashMap<>();

    /**
     * Records without a uid are dropped, since the uid string is the map key.
     */
    private static UserChargingStatus toChargingStatus(ChargingRecord chargingRecord) {
        if (chargingRecord == null || chargingRecord.getUid() == null) {
            return null;
        }
        return new UserChargingStatus(chargingRecord.getUid().toString(), chargingRecord.getChargeStatus(), chargingRecord.getChargeStatusName(), chargingRecord.getCarport());
    }

    public synchronized static void clear() {
        statusByUser.clear();
    }

    /**
     * Returns null for a uid with no stored status.
     */
    public static UserChargingStatus get(String uid) {
        return statusByUser.get(uid);
    }

    public synchronized static void put(ChargingRecord[] chargingRecords) {
        // A null or empty array empties the whole cache instead of leaving it as is.
        if (chargingRecords == null || chargingRecords.length <= 0) {
            statusByUser.clear();
            return;
        }
        // Merges rather than replaces: users missing from the array keep their old entry, and a
        // later record for the same uid overwrites an earlier one.
        for (ChargingRecord chargingRecord : chargingRecords) {
            UserChargingStatus chargingStatus = toChargingStatus(chargingRecord);
            if (chargingStatus != null) {
                statusByUser.put(chargingStatus.userId, chargingStatus);
            }
        }
    }

    public static class UserChargingStatus {
        public final String userId;
        public Integer chargeStatus;
        public String chargeStatusText;
        public String carport;

        public UserChargingStatus(String userId, Integer chargeStatus, String chargeStatusText, String carport) {
            this.userId = userId;
            this.chargeStatus = chargeStatus;
            this.chargeStatusText = chargeStatusText;
            this.carport = carport;
        }

    }
}
