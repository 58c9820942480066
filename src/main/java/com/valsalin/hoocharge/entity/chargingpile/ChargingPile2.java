/*
 * Pairs a ChargingPile with a CanCharge verdict about it, as carried by ChargingPile2Response.
 * CanCharge holds an integer can flag and code, a message, and the pid and rid it refers to. It
 * also keeps a booked marker as a String, unlike the boolean isBooked on ChargingPile.
 */
package com.valsalin.hoocharge.entity.chargingpile;

public class ChargingPile2 {
    private ChargingPile pile;
    private CanCharge chargeable;

    public CanCharge getChargeable() {
        return chargeable;
    }

    public ChargingPile getPile() {
        return pile;
    }

    public void setChargeable(CanCharge chargeable) {
        this.chargeable = chargeable;
    }

    public void setPile(ChargingPile pile) {
        this.pile = pile;
    }

    /**
     * A non-static inner class, so building one directly needs an enclosing ChargingPile2
     * instance, as in pile2.new CanCharge().
     */
    public class CanCharge {
        private Integer can;
        private Integer code;
        private String isBooked;
        private String message;
        /**
         * No code here checks that this pid matches pile.getPid().
         */
        private String pid;
        private String rid;

        public Integer getCan() {
            return can;
        }

        public Integer getCode() {
            return code;
        }

        public String getIsBooked() {
            return isBooked;
        }

        public String getMessage() {
            return message;
        }

        public String getPid() {
            return pid;
        }

        public String getRid() {
            return rid;
        }

        public void setCan(Integer can) {
            this.can = can;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setIsBooked(String isBooked) {
            this.isBooked = isBooked;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }
    }
}
