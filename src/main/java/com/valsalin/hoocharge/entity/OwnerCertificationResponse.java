/*
 * Response envelope whose data nests three parts: car info, a driving check and extended personal
 * details. Only ExtendInfo has setters, so its values can change after parsing while the other
 * parts are read-only.
 */
package com.valsalin.hoocharge.entity;

public class OwnerCertificationResponse extends BaseResponse {
    private Certification data;

    public Certification getData() {
        return data;
    }

    public static class Certification {
        private CarInfo car;
        private Driving driving;
        private ExtendInfo extend;

        public CarInfo getCar() {
            return car;
        }

        public Driving getDriving() {
            return driving;
        }

        public ExtendInfo getExtend() {
            return extend;
        }

        public static class Driving {
            /**
             * Boxed Integer that reads as null when unset.
             */
            private Integer check;

            public Integer getCheck() {
                return check;
            }
        }

        /**
         * sex: 1 male, 0 female.
         */
        public static class ExtendInfo {
            /**
             * A plain string; no date format is checked here.
             */
            private String birthday;
            private Integer sex;

            public String getBirthday() {
                return birthday;
            }

            public Integer getSex() {
                return sex;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setSex(Integer sex) {
                this.sex = sex;
            }
        }
    }
}
